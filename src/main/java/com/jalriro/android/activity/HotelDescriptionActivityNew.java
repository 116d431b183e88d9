/*
 * Loads one hotel's description over the network and fills a detail screen with its text,
 * promotion, contact data and a grid of facilities, and lets the user dial a phone number or open
 * a map. process reads price and hotelId from the launching intent and calls togethoteldeviceinfo,
 * whose response arrives on the main thread and goes to onsuccess. onsuccess writes into the views
 * found in initPageView and stores phone, coordinates and name in fields that onClick reads later.
 * addServiceList splits facilities into a collapsed grid list and a full list, and the grid
 * listener swaps one for the other. A phone tap stores the chosen index in whichtellphone so the
 * permission callbacks can finish the call.
 */
package com.jalriro.android.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.HdescServiceAdapter;
import com.jalriro.android.adapter.HdescService_DesAdapter;
import com.jalriro.android.bean.HotelDescriptionBean;
import com.jalriro.android.bean.SeviceHotelBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotelDescriptionActivityNew extends JalriRoBaseActivity implements View.OnClickListener,EasyPermissions.PermissionCallbacks{

    /**
     * These stay empty strings until onsuccess sets them, so tapping the address or call button
     * before the response arrives passes empty values on.
     */
    private String phone="";
    private String longitude="";
    private String latitude="";
    private String hotelNames="";

    private TextView hotelname,address_tv,sale,prompt,hoteldescri;

    private ImageView callbtn;
    private RelativeLayout addressBtn;
    private GridView grid_view;
    private HdescServiceAdapter hdescServiceAdapter;
    private MyListView listview_des;

    private HdescService_DesAdapter hdescService_desAdapter;

    /**
     * servicelist is the collapsed grid content, capped at 8 entries including the "MoreService"
     * marker; allservicelist holds every facility in server order without the marker.
     */
    private ArrayList<SeviceHotelBean> servicelist=new ArrayList<SeviceHotelBean>();
    private ArrayList<SeviceHotelBean> allservicelist=new ArrayList<SeviceHotelBean>();

    private String price;
    private String hotelId;
    /**
     * True while the grid shows the collapsed list with the marker in slot 7; cleared once the
     * user expands it.
     */
    private boolean iszhankai = false;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.hoteldesnew);


    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // getStringExtra gives null for an absent extra; hotelId becomes the request parameter,
        // and both values are passed on to the map screen.
        if(getIntent()!=null){
            price=getIntent().getStringExtra("price");
            hotelId=getIntent().getStringExtra("hotelId");
        }

        togethoteldeviceinfo();
    }

    /**
     * Only called when the result is "0". An empty or missing description, name or address leaves
     * the layout text as it is, while an empty special note or promotion content shows "无".
     */
    private void onsuccess(HotelDescriptionBean bean ){
        if(bean !=null){

            //描述
            if(bean.getResponseData().getDescription()!=null&&!"".equals(bean.getResponseData().getDescription())) {
                hoteldescri.setText(bean.getResponseData().getDescription());
            }
            if(bean.getResponseData().getSpecialNote()!=null&&!bean.getResponseData().getSpecialNote().equals("")){
                prompt.setText(bean.getResponseData().getSpecialNote());
            }else{
                prompt.setText("无");
            }
            // getPromotions() and its content are both null-checked; a missing content shows "无".
            if(bean.getResponseData().getPromotions()!=null&&bean.getResponseData().getPromotions().getContent()!=null&&!bean.getResponseData().getPromotions().getContent().equals("")){
                // Builds a three-line text from title, start and end time, and content; title and
                // times are not checked and are appended as they come.
                sale.setText("活动标题:"+bean.getResponseData().getPromotions().getTitle()+"\n"+
                        "时间"+bean.getResponseData().getPromotions().getStartTime()+"--"+bean.getResponseData().getPromotions().getEndTime()+"\n"+
                        "内容"+bean.getResponseData().getPromotions().getContent());
            }else{
                sale.setText("无");
            }

            if(bean.getResponseData().getName()!=null&&!"".equals(bean.getResponseData().getName())){
                hotelNames=bean.getResponseData().getName();
                hotelname.setText(bean.getResponseData().getName());

            }
            if(bean.getResponseData().getAddress()!=null&&!"".equals(bean.getResponseData().getAddress())){
                address_tv.setText(bean.getResponseData().getAddress());
            }
            // phone may hold several numbers separated by commas; dashes are stripped only when it
            // is split for the dialog and for dialing.
            if(bean.getResponseData().getPhone()!=null){
                phone=bean.getResponseData().getPhone();
            }
            // Coordinates are taken only as a pair, so the map screen gets both new values or both
            // old ones.
            if(bean.getResponseData().getLongitude()!=null&&bean.getResponseData().getLatitude()!=null){
                longitude=bean.getResponseData().getLongitude();
                latitude=bean.getResponseData().getLatitude();
            }


            // NewHotelFacilities is a JSON array string of objects with Type, Name and Describe; a
            // parse error is printed and leaves the adapters unset.
            if(bean.getResponseData().getNewHotelFacilities()!=null&&!"".equals(bean.getResponseData().getNewHotelFacilities())){
                try {
                    JSONArray jsonArray=new JSONArray(bean.getResponseData().getNewHotelFacilities());
                    for (int i=0;i<jsonArray.length();i++ ){
                        // With 10 facilities, items 0–6 go into both lists; at i=7 the marker is
                        // added first, so the grid list reaches 8 and items 7–9 go only to the
                        // full list, leaving 7 facilities plus the marker in the grid. With
                        // exactly 8 there is no marker and all 8 fit.
                        if (jsonArray.length()>8&&i==7) {   //超过8项时插入“更多”入口
                            iszhankai=true;
                            addServiceList("MoreService","","");
                        }

                        addServiceList(jsonArray.getJSONObject(i).getString("Type"),jsonArray.getJSONObject(i).getString("Name"),jsonArray.getJSONObject(i).getString("Describe"));
                    }
                    hdescServiceAdapter=new HdescServiceAdapter(this,servicelist);
                    grid_view.setAdapter(hdescServiceAdapter);

                    hdescService_desAdapter=new HdescService_DesAdapter(this,allservicelist);
                    listview_des.setAdapter(hdescService_desAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Appends one entry to both lists under two rules: the grid list stops growing at 8 entries,
     * and the marker is kept out of the full list.
     */
    private void addServiceList(String type , String name , String describe) {

        SeviceHotelBean servicehotelbean=new SeviceHotelBean();
        servicehotelbean.setType(type);
        servicehotelbean.setName(name);
        servicehotelbean.setDescribe(describe);

        if (servicelist.size()<8)
        servicelist.add(servicehotelbean);

        if (!"MoreService".equals(type))
        allservicelist.add(servicehotelbean);

    }

    @Override
    protected void initPageView() {

        hotelname = (TextView) findViewById(R.id.hotelname);
        address_tv = (TextView) findViewById(R.id.address);
        findViewById(R.id.leftBtn).setOnClickListener(this);
        address_tv = (TextView) findViewById(R.id.address);
        address_tv = (TextView) findViewById(R.id.address);
        callbtn = (ImageView) findViewById(R.id.callbtn);
        addressBtn=(RelativeLayout) findViewById(R.id.addressBtn);

        sale=(TextView) findViewById(R.id.sale);
        prompt=(TextView) findViewById(R.id.prompt);
        hoteldescri=(TextView) findViewById(R.id.hoteldescri);

        grid_view= (GridView) findViewById(R.id.grid_view);
        listview_des= (MyListView) findViewById(R.id.grid_view_des);

    }

    @Override
    protected void initPageViewListener() {
        callbtn.setOnClickListener(this);
        addressBtn.setOnClickListener(this);

        // Slot 7 holds the marker only while iszhankai is true; tapping it puts the full list in
        // the grid and clears the flag, so later taps, slot 7 included, do nothing.
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (iszhankai){
                    if (position==7){
                        iszhankai=false;
                        hdescServiceAdapter=new HdescServiceAdapter(HotelDescriptionActivityNew.this,allservicelist);
                        grid_view.setAdapter(hdescServiceAdapter);
                    }
                }

            }
        });
    }

    private void togethoteldeviceinfo() {

        Map<String, String> map = new HashMap<>();
        map.put("hotelId", hotelId);
        map.put("startDate", Constans.CHECKINTIME);
        // The request runs on an IO thread and onNext is delivered on the main thread, so
        // onsuccess can touch views directly; the date parameter is the shared
        // Constans.CHECKINTIME value.
        RetrofitManager.getInstance(this).kosMosService.togethoteldeviceinfo(map).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<HotelDescriptionBean>(new
                SubscriberOnNextListener<HotelDescriptionBean>() {
                    @Override
                    public void onNext(HotelDescriptionBean httpResult) {

                        // "0" marks success; any other result shows the server's message as a
                        // toast and leaves the screen unfilled.
                        if("0".equals(httpResult.getResult())){
                            onsuccess(httpResult);

                        }else{
                            Toast.makeText(HotelDescriptionActivityNew.this , httpResult.getMessage() , Toast.LENGTH_SHORT).show();
                        }

                    }
                }, this, true));
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.addressBtn:

                // Passes the stored coordinates, name, price and hotelId to the map screen; they
                // come from fields, so they reflect the last response.
                intent=new Intent(this,HotelGpsMapActivity.class);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude",latitude);
                intent.putExtra("hotelName",hotelNames);
                intent.putExtra("price",price);

                intent.putExtra("hotelId",hotelId);

                startActivity(intent);
                break;

            case R.id.callbtn:
                // With phone "12-34,56", dashes go first, giving "1234,56"; after the headquarters
                // label and number are prefixed, each comma becomes ",酒店电话:", and splitting yields
                // three entries: headquarters, 酒店电话:1234 and 酒店电话:56. Entry 0 is always
                // headquarters and entry i is hotel number i-1, which tocall relies on.
                final String[] str=("总部电话:4001234567,"+phone).replace("-", "").replace(",", ",酒店电话:").split(",");
                List<String> data = new ArrayList<String>();
                for (int i = 0; i < str.length; i++) {
                    data.add(str[i]);
                }

                int mTheme = 4;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, mTheme);
                final AlertDialog dialog = dialogBuilder.create();
                View viewd = LayoutInflater.from(this).inflate(R.layout.dialog_selecttime, null);
                TextView title= (TextView) viewd.findViewById(R.id.title);
                title.setText("请选择拨打的电话");
                ListView pricelist = (ListView) viewd.findViewById(R.id.timelist);
                pricelist.setAdapter(new ArrayAdapter<String>(this, R.layout.my_list_item, data));
                dialog.setView(viewd);
                dialog.show();
                pricelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long l) {
                        dialog.dismiss();

                        // Kept in a field because, when permission has to be requested, the call
                        // only happens later in onPermissionsGranted.
                        whichtellphone=position;
                        // Below API 23, CALL_PHONE is granted at install time, so the call is made
                        // without a runtime check.
                        if(Build.VERSION.SDK_INT>=23){
                            String[] perms = {Manifest.permission.CALL_PHONE};
                            if (EasyPermissions.hasPermissions(HotelDescriptionActivityNew.this, perms)) {
                                tocall(whichtellphone);
                            } else {
                                EasyPermissions.requestPermissions(HotelDescriptionActivityNew.this, "示例APP需要开启打电话权限", RC_PHONE, perms);
                            }
                        }else{
                            tocall(whichtellphone);
                        }
                    }
                });
                break;
        }
    }

    private int whichtellphone;
    private static final int RC_PHONE = 108;

    /**
     * Reached after the user grants the request made from the dialog; it dials the number chosen
     * before the prompt.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        tocall(whichtellphone);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the app settings dialog; an ordinary denial does nothing,
        // and tapping a number again asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions , @NonNull int[] grantResults) {
        // Passing the result to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }



    /**
     * 进行打电话
     * @param index
     */
    private void tocall(int index) {
        Intent intent;
        // The index follows the dialog list: 0 dials the fixed headquarters number, and any other
        // index takes entry index-1 of phone after dashes are removed and it is split on commas,
        // e.g. index 2 with "12-34,56" dials 56.
        if(index==0){
            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4001234567"));
        }else{
            intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phone.replace("-", "").split(",")[index-1]));
        }
        // 直接拨打所选电话
        startActivity(intent);
    }
}
