/*
 * Takes one Baidu location fix and shows its address as row 0. It then asks for hotels within
 * distance "5" of that point and lists them after the address. The chosen row is returned with
 * RESULT_OK: row 0 as type "0" with the address and coordinates, and any other row as type "1"
 * with hotel code and name. names drives the display, and hotels is offset by one from it because
 * row 0 is the address.
 */
package com.jalriro.android.activity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.activity.JalriRoBaseActivity;
import com.jalriro.android.bean.TvNearbyHotealBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发布内容时选择位置：第一行是当前定位地址（type 0，带 adress、longitude、latitude），
 * 其余是附近酒店（type 1，带 hotelCode、hotelName），选中后以 RESULT_OK 返回。
 */
public class ContentLocationActivity extends JalriRoBaseActivity {

    private ListView listView;
    private ArrayList<String> names = new ArrayList<String>();
    /**
     * hotels.get(i) is the hotel shown at display row i + 1.
     */
    private ArrayList<TvNearbyHotealBean.NearHotelInfo> hotels = new ArrayList<TvNearbyHotealBean.NearHotelInfo>();
    private ArrayAdapter<String> adapter;
    private LocationClient locationClient;
    /**
     * An empty latitude means no fix has been accepted yet. onReceiveLocation uses this to accept
     * only the first fix.
     */
    private String address = "", longitude = "", latitude = "";

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_content_location);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_content_location;
    }

    @Override
    protected void initPageView() {
        ((TextView) findViewById(R.id.title)).setText("所在位置");
        listView = (ListView) findViewById(R.id.locationlist);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Row 0 is always the located address, because the list is empty until a fix
                // arrives.
                if (position == 0) {
                    intent.putExtra("type", "0");
                    intent.putExtra("adress", address);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("latitude", latitude);
                } else {
                    intent.putExtra("type", "1");
                    // Subtracting one skips the address row. For example, row 3 maps to hotels
                    // index 2.
                    intent.putExtra("hotelCode", hotels.get(position - 1).getHotelCode());
                    intent.putExtra("hotelName", hotels.get(position - 1).getHotelName());
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Coordinates come in Baidu's bd09ll system, and they are passed on to the hotel query and
        // the result in that form.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Null fixes are ignored. Once latitude is set, later callbacks return here, so
                // the address row and the hotel query happen only once.
                if (location == null || !"".equals(latitude)) {
                    return;
                }
                locationClient.stop();
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
                address = location.getAddrStr() == null ? "" : location.getAddrStr();
                // Clearing first guarantees the address is row 0 before any hotel rows are added.
                names.clear();
                names.add(address);
                adapter.notifyDataSetChanged();
                // The hotel query is started only after the address row exists, which the row
                // trimming in its reply depends on.
                getNearHotels();
            }
        });
        locationClient.start();
    }

    private void getNearHotels() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("strLat", latitude);
        map.put("strLng", longitude);
        // All parameters go as strings, including the coordinates taken from the accepted fix.
        map.put("distance", "5");
        RetrofitManager.getInstance(this).kosMosService.GetNearHotelList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<TvNearbyHotealBean>(new SubscriberOnNextListener<TvNearbyHotealBean>() {
                    @Override
                    public void onNext(TvNearbyHotealBean bean) {
                        // On a non-zero result or a missing list, only the address row stays and
                        // no message is shown.
                        if ("0".equals(bean.getResult()) && bean.getResponseData() != null
                                && bean.getResponseData().getNearHotelList() != null) {
                            hotels.clear();
                            hotels.addAll(Arrays.asList(bean.getResponseData().getNearHotelList()));
                            // Removes earlier hotel rows and keeps row 0. This relies on the
                            // address row already being present, which holds because getNearHotels
                            // is only called after it is added.
                            names.subList(1, names.size()).clear();
                            for (TvNearbyHotealBean.NearHotelInfo hotel : hotels) {
                                names.add(hotel.getHotelName());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, this, true));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also stops the client when the page is left before any fix arrived.
        if (locationClient != null) {
            locationClient.stop();
        }
    }
}
