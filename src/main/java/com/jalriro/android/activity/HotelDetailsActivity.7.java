package com.jalriro.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jalriro.android.R;
import com.jalriro.android.activity.controllers.HotelDetailController;
import com.jalriro.android.adapter.HotelDetailsListAdapter;
import com.jalriro.android.bean.HotelDetailsBean;
import com.jalriro.android.tools.CustomDigitalClock;
import com.jalriro.android.view.MyListView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

public class HotelDetailsActivity extends JalriRoBaseActivity implements  View.OnClickListener, EasyPermissions.PermissionCallbacks, HotelDetailController.HotelDetailListener{
    private TextView roomtypesale;

    private TextView button;
    private MyListView mylistView;
    private CustomDigitalClock opennewmembertime;
    private RelativeLayout isnewmemberbook;
    private LinearLayout mLlDetailLayout;
    private boolean adflag;
    private HotelDetailsBean.RActivityrooms acroomm =null;
    private HotelDetailsBean.RActivityrooms acroomma = null;
    private ListView listView;
    private HotelDetailsListAdapter listAdapter;
    private LinearLayout linearLayout;
    private int heigth;
    private int bannerImageheight;
    private View popView;
    private String overseaurl;
    private String mHotelBrand = "";

    private HotelDetailsBean hotelDetailsBeans;
    private String isCollectHotel;
    private ArrayList<Float> priceList = new ArrayList<>();


    private List<HotelDetailsBean.RActivityrooms> lists;
    private List<HotelDetailsBean.RActivityrooms> lists11;
    private List<HotelDetailsBean.RActivityrooms> lists22;

    /**
     * 房型信息解析
     */
    private void onResponsesucess(HotelDetailsBean hotelDetailsBean) {
        // Handles the hotel detail response. A null bean does nothing. Otherwise the bean is kept
        // in hotelDetailsBeans, even when the result is not "0".
        if (hotelDetailsBean != null) {
            hotelDetailsBeans = hotelDetailsBean;
            // Only result "0" fills the room list. Any other result shows the server message in a
            // one-button dialog.
            if ("0".equals(hotelDetailsBean.getResult())) {
                if (hotelDetailsBean.getResponseData() != null) {
                    HotelDetailsBean.ResponseData responseData = hotelDetailsBean.getResponseData();
                    mHotelBrand = responseData.getHotelBrand();
                    String cardtime = responseData.getNewCardFirsResvExpireDay();
                    if (cardtime != null && !"".equals(cardtime)) {
                        // The expiry must match "yyyy-MM-dd HH:mm:ss". A string in another format
                        // is only logged, and the countdown keeps its earlier end time.
                        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date carddate = null;
                        try {
                            carddate = sDateFormat.parse(cardtime);
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                        }
                        if (carddate != null) {
                            long carddatel = carddate.getTime();
                            opennewmembertime.setEndTime(carddatel);
                        }
                    }
                    String isHotelNewGuest = responseData.getIsHotelNewGuest();
                    if ("1".equals(isHotelNewGuest)) {
                        isnewmemberbook.setVisibility(View.VISIBLE);
                    } else {
                        isnewmemberbook.setVisibility(View.GONE);
                    }
                    String resvCountDesc = responseData.getResvCountDesc();
                    if (resvCountDesc != null && !"".equals(resvCountDesc)) {
                        // The sales text is only shown while the detail layout is INVISIBLE. An
                        // empty description hides it whatever the layout state.
                        if (mLlDetailLayout.getVisibility() == View.INVISIBLE) {
                            roomtypesale.setVisibility(View.VISIBLE);
                            roomtypesale.setText(responseData.getResvCountDesc());
                        }
                    } else {
                        roomtypesale.setVisibility(View.GONE);
                    }

                    isCollectHotel = responseData.getIsCollectHotel();
                    setStarIcon(true);
                    HotelDetailsBean.Activityrooms[] activityrooms = null;
                    HotelDetailsBean.Rooms[] rooms = null;
                    List<HotelDetailsBean.Rooms> lists1 = new ArrayList<HotelDetailsBean.Rooms>();
                    lists11 = new ArrayList<HotelDetailsBean.RActivityrooms>();
                    List<HotelDetailsBean.Activityrooms> lists2 = new ArrayList<HotelDetailsBean.Activityrooms>();
                    lists22 = new ArrayList<HotelDetailsBean.RActivityrooms>();
                    lists = new ArrayList<>();
                    // A null or empty array leaves its list empty, so the matching conversion loop
                    // below is skipped.
                    if (responseData.getRooms() != null && responseData.getRooms().length > 0) {
                        rooms = responseData.getRooms();
                        lists1 = Arrays.asList(rooms);
                    }
                    if (responseData.getActivityrooms() != null && responseData.getActivityrooms().length > 0) {
                        activityrooms = responseData.getActivityrooms();
                        lists2 = Arrays.asList(activityrooms);
                    }
                    if (lists1.size() > 0) {
                        // Each plain room becomes an RActivityrooms. A null activityId and null
                        // days set it apart from the activity entries built below.
                        for (int i = 0; i < rooms.length; i++) {
                            // Every price goes into priceList. A price that is not numeric throws
                            // NumberFormatException and stops the whole parse.
                            priceList.add(Float.parseFloat(rooms[i].getPrice()));
                            acroomm = new HotelDetailsBean.RActivityrooms();
                            HotelDetailsBean.Rooms room = rooms[i];
                            acroomm.setId(room.getId());
                            acroomm.setTypeName(room.getTypeName());
                            acroomm.setPrice(room.getPrice());
                            acroomm.setIsOnlyMember(room.getIsOnlyMember());
                            acroomm.setDiscountInfoList(room.getDiscountInfoList());
                            acroomm.setIsFull(room.getIsFull());
                            acroomm.setIsFullState(room.getIsFullState());
                            acroomm.setDetail(room.getRoom_detail());
                            acroomm.setAllPrice(room.getAllPrice());
                            acroomm.setActivityId(null);
                            acroomm.setDays(null);
                            acroomm.setIsShowFreeVoucher(room.getIsShowFreeVoucher());
                            acroomm.setTypeDescription(room.getTypeDescription());
                            acroomm.setAvailableRms(room.getAvailableRms());
                            acroomm.setDiscountDec(room.getDiscountDec());
                            acroomm.setRoomTypePhotoUrl(room.getRoomTypePhotoUrl());

                            // The green coin data is copied field by field into a new object, not
                            // shared with the response bean.
                            if (room.getGreencoinrooms() != null) {
                                HotelDetailsBean.Greencoinrooms greencoinrooms1 = new HotelDetailsBean.Greencoinrooms();
                                greencoinrooms1.setActivityCode(room.getGreencoinrooms().getActivityCode());
                                greencoinrooms1.setAvailRooms(room.getGreencoinrooms().getAvailRooms());
                                greencoinrooms1.setHotelCode(room.getGreencoinrooms().getHotelCode());
                                greencoinrooms1.setRoomReplace(room.getGreencoinrooms().getRoomReplace());
                                greencoinrooms1.setRoomTypeId(room.getGreencoinrooms().getRoomTypeId());

                                acroomm.setGreencoinrooms(greencoinrooms1);
                            }
                            lists11.add(acroomm);
                        }
                    }
                    if (lists2.size() > 0) {
                        for (int j = 0; j < activityrooms.length; j++) {
                            // Activity prices are also added to priceList, after all plain room
                            // prices.
                            priceList.add(Float.parseFloat(activityrooms[j].getPrice()));
                            acroomma = new HotelDetailsBean.RActivityrooms();
                            HotelDetailsBean.Activityrooms acroom = activityrooms[j];
                            acroomma.setId(acroom.getId());
                            acroomma.setTypeName(acroom.getTypeName());
                            acroomma.setPrice(acroom.getPrice());
                            acroomma.setIsFull(acroom.getIsFull());
                            acroomma.setIsFullState(acroom.getIsFullState());
                            acroomma.setActivityId(acroom.getActivityId());
                            acroomma.setDays(acroom.getDays());
                            acroomma.setPresentBreakfastTimes(acroom.getPresentBreakfastTimes());
                            // Member, discount, voucher and description fields are cleared for
                            // activity entries. Detail and allPrice come from the plain room
                            // below.
                            acroomma.setIsOnlyMember(null);
                            acroomma.setDiscountInfoList(null);
                            acroomma.setIsShowFreeVoucher(null);
                            acroomma.setTypeDescription(null);
                            acroomma.setDiscountDec(null);
                            acroomma.setIsHealthyRoom(acroom.getIsHealthyRoom());
                            acroomma.setAvailableRms(acroom.getAvailableRms());
                            acroomma.setRoomTypePhotoUrl(acroom.getRoomTypePhotoUrl());
                            String aaid = acroom.getId();
                            // Detail and total price are taken from the plain room with the same
                            // id. If no id matches, they stay unset. A match also gets green coin
                            // data with every field null.
                            for (int k = 0; k < rooms.length; k++) {
                                HotelDetailsBean.Rooms room = rooms[k];
                                String ccid = room.getId();
                                if (aaid.equals(ccid)) {
                                    acroomma.setDetail(room.getRoom_detail());
                                    acroomma.setAllPrice(room.getAllPrice());
                                    HotelDetailsBean.Greencoinrooms greencoinrooms = new HotelDetailsBean.Greencoinrooms();
                                    greencoinrooms.setActivityCode(null);
                                    greencoinrooms.setAvailRooms(null);
                                    greencoinrooms.setHotelCode(null);
                                    greencoinrooms.setRoomReplace(null);
                                    greencoinrooms.setRoomTypeId(null);
                                    acroomma.setGreencoinrooms(greencoinrooms);
                                }
                            }
                            // Only activity entries whose isHealthyRoom is "0" go on to be merged.
                            // All others are dropped.
                            if ("0".equals(acroomma.getIsHealthyRoom())) {
                                lists22.add(acroomma);
                            }
                        }
                    }
                    //对房型列表按照价格降序排
                    Collections.sort(lists11, new Comparator<HotelDetailsBean.RActivityrooms>() {
                        @Override
                        public int compare(HotelDetailsBean.RActivityrooms actroom1, HotelDetailsBean.RActivityrooms actroom2) {
                            int num = 0;
                            if (Double.parseDouble(actroom1.getPrice()) > Double.parseDouble(actroom2.getPrice())) {
                                num = -1;
                            } else if (Double.parseDouble(actroom1.getPrice()) < Double.parseDouble(actroom2.getPrice())) {
                                num = 1;
                            } else {
                                num = 0;
                            }
                            return num;
                        }
                    });
                    //对活动列表按照id，然后按照价格降序排
                    Collections.sort(lists22, new Comparator<HotelDetailsBean.RActivityrooms>() {
                        @Override
                        public int compare(HotelDetailsBean.RActivityrooms actroom1, HotelDetailsBean.RActivityrooms actroom2) {
                            int num = 0;
                            num = Integer.parseInt(actroom1.getId()) - Integer.parseInt(actroom2.getId());
                            if (num == 0) {
                                if (Double.parseDouble(actroom1.getPrice()) > Double.parseDouble(actroom2.getPrice())) {
                                    num = -1;
                                } else if (Double.parseDouble(actroom1.getPrice()) < Double.parseDouble(actroom2.getPrice())) {
                                    num = 1;
                                } else {
                                    num = 0;
                                }
                            }
                            return num;
                        }
                    });
                    //遍历房型，将房型和活动整合
                    for (int i = 0; i < lists11.size(); i++) {
                        acroomm = lists11.get(i);
                        String id = acroomm.getId();
                        lists.add(acroomm);
                        // Activity entries are attached only when the room's isHealthyRoom is not
                        // "1".
                        if (!"1".equals(lists11.get(i).getIsHealthyRoom())) {
                            for (int z = 0; z < lists22.size(); z++) {
                                acroomma = lists22.get(z);
                                if (id.equals(acroomma.getId())) {
                                    lists.add(acroomma);
                                }

                            }
                        }
                        //带着k币换房
                        if (acroomm.getGreencoinrooms() != null && !TextUtils.isEmpty(acroomm.getGreencoinrooms().getRoomReplace())) {
                            HotelDetailsBean.RActivityrooms kRooms = new HotelDetailsBean.RActivityrooms();
                            kRooms.setActivityId("");
                            kRooms.setId(acroomm.getId());
                            kRooms.setGreencoinrooms(acroomm.getGreencoinrooms());
                            kRooms.setTypeName("K币换房");
                            kRooms.setIsHealthyRoom("0");
                            kRooms.setDiscountInfoList(null);
                            // The K coin row always has price "0", an empty activityId and
                            // kActivity "0".
                            kRooms.setPrice("0");
                            kRooms.setAllPrice(acroomm.getAllPrice());
                            kRooms.setIsFull(acroomm.getIsFull());
                            kRooms.setIsFullState(acroomm.getIsFullState());
                            kRooms.setAvailableRms(acroomm.getAvailableRms());
                            kRooms.setkActivity("0");
                            kRooms.setIsShowFreeVoucher(acroomm.getIsShowFreeVoucher());

                            lists.add(kRooms);
                        }
                    }
                    // The adapter is only created when there is at least one row. The cast works
                    // because lists was built as an ArrayList above.
                    if (lists != null && lists.size() > 0) {
                        listAdapter = new HotelDetailsListAdapter(this, (ArrayList<HotelDetailsBean.RActivityrooms>) lists, hotelDetailsBean.getResponseData().getCardKind());
                        listView.setAdapter(listAdapter);
                        listView.setDivider(null);
                    }

                    //获取上半部分高度
                    ViewTreeObserver vto1 = linearLayout.getViewTreeObserver();
                    vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself first, so the paddings are applied only
                            // once.
                            linearLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            int linearLayoutheight = linearLayout.getMeasuredHeight();
                            if (linearLayoutheight < heigth) {
                                popView.findViewById(R.id.boarddetailtext2).setVisibility(View.VISIBLE);
                                // The text is padded to fill the gap left below the layout, minus
                                // 150 px. For example, heigth 1920 and a layout of 1200 give 1920
                                // - 1200 - 150 = 570.
                                int textheight = heigth - linearLayoutheight - 150;
                                popView.findViewById(R.id.boarddetailtext2).setPadding(0, 0, 0, textheight);
                            }
                            // The back view's bottom padding is the layout height minus the banner
                            // height. For example, 1200 - 400 gives 800.
                            popView.findViewById(R.id.hoteldetailback).setPadding(0, 0, 0, linearLayoutheight - bannerImageheight);
                        }
                    });
                    Handler mhandler = new Handler();
                    // The button and list are shown after 500 ms. By then the deferred layout pass
                    // has normally run.
                    mhandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A non-empty overseaurl hides the button. An empty or null one shows
                            // it.
                            if (overseaurl!= null && !"".equals(overseaurl)){
                                button.setVisibility(View.GONE);
                            }else{
                                button.setVisibility(View.VISIBLE);
                            }
                            mylistView.setVisibility(View.VISIBLE);
                        }
                    }, 500);

                }

            } else {
                //响应码为非0
                int mTheme = 4;
                final AlertDialog dialog = new AlertDialog.Builder(this, mTheme).create();
                LayoutInflater inflater = LayoutInflater.from(this);
                View view = inflater.inflate(R.layout.dialog_onebutton, null);
                TextView msgtxt = (TextView) view.findViewById(R.id.dialog_msg);
                msgtxt.setText(hotelDetailsBean.getMessage());
                Button ok = (Button) view.findViewById(R.id.dialog_ok);
                dialog.setView(view);
                dialog.show();
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // When adflag is set, closing the dialog finishes any existing
                        // IndexActivity, starts a new one and closes this screen. Otherwise this
                        // screen just closes.
                        if (adflag) {
                            if (IndexActivity.isExist != null) {
                                IndexActivity.isExist.finish();
                            }
                            Intent intent2 = new Intent(HotelDetailsActivity.this, IndexActivity.class);
                            startActivity(intent2);
                            finish();
                        } else {
                            finish();
                        }
                    }
                });
            }
        }
    }
}
