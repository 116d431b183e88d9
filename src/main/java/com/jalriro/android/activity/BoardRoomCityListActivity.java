/*
 * Shows a list of cities loaded from the backend and also works out which city the device is in.
 * It returns the chosen city's id and name to the calling screen with result code 1003. Location
 * runs in steps: a Baidu LocationClient reports a fix, the GeoCoder turns its coordinates into a
 * city and district, and the backend maps those names to a city id. That id replaces the default
 * id and name sent when the current-city label is tapped. cityList is filled by the list request
 * and read by the row-click handler, so list rows and list indexes stay aligned.
 */
package com.jalriro.android.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.BoardRoom_CityAdapter;
import com.jalriro.android.bean.BoardRoom_CityListBean;
import com.jalriro.android.bean.CityIdBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BoardRoomCityListActivity extends JalriRoBaseActivity implements View.OnClickListener, OnGetGeoCoderResultListener {
    private ListView mBr_citylist;
    private TextView mBr_currentcity;
    /**
     * Created only in currentLocation, so it stays null if location never starts; onDestroy checks
     * for that.
     */
    private GeoCoder mSearch = null; // 搜索对象
    private LocationClient mLocationClient;
    /**
     * Latitude and longitude keep 0 until a fix of type 61 or 161 arrives, and are overwritten on
     * each later fix.
     */
    public double latitude = 0;// 纬度
    public double longitude = 0;// 经度
    /**
     * Filled from the reverse geocode and used only for the label text.
     */
    private String locationCity;
    /**
     * Returned by the current-city label until getcityidsuccess replaces both id and name; a tap
     * before the lookup finishes returns these defaults.
     */
    private String currentCityid = "226";
    private String currentCityname = "上海";
    /**
     * Rows are appended in response order, and the adapter is built over this same list, so a
     * ListView position is a direct index into it.
     */
    private ArrayList<BoardRoom_CityListBean.ResponseData> cityList = new ArrayList<>();
    /**
     * Per screen instance, so each opening of this screen starts location once.
     */
    private boolean isFrist = true;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_boardroom_citylist);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        //定位
        if (isFrist) {
            isFrist = false;
            // From API 23 location permission must be granted at runtime; older devices have it
            // from install, so location starts at once.
            if (Build.VERSION.SDK_INT >= 23) {
                String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                if (EasyPermissions.hasPermissions(this, perms)) {
                    currentLocation();
                } else {
                    // Location starts once permission is granted, from onRequestPermissionsResult.
                    EasyPermissions.requestPermissions(this, "示例APP需要获取位置权限", 108, perms);
                }
            } else {
                currentLocation();
            }
        }
        // Runs on every call to process, whatever happens with the location permission.
        requestCityData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The mLocationClient null check keeps location from starting twice. Both permissions must
        // be held, so partly granting them does not start it.
        if (requestCode == 108 && mLocationClient == null && EasyPermissions.hasPermissions(this,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            currentLocation();
        }
    }

    private void requestCityData() {
        Map<String, String> map = new HashMap<>();
        // The map is empty, so the city request carries no parameters.
        RetrofitManager.getInstance(this).kosMosService.GetMeetRoomCityInfo(map)
                .subscribeOn(Schedulers.io())                //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())   //回到主线程去处理请求结果
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<BoardRoom_CityListBean>() {
                    @Override
                    public void onNext(BoardRoom_CityListBean result) {
                        // Only a result of "0" with a non-empty array fills the list; any other
                        // response leaves the ListView without an adapter.
                        if ("0".equals(result.getResult())) {
                            if (null != result.getResponseData() && result.getResponseData().length > 0) {
                                for (int i = 0; i < result.getResponseData().length; i++) {
                                    cityList.add(result.getResponseData()[i]);
                                }
                                // A new adapter is set over the shared list, so earlier rows stay
                                // and new ones follow them.
                                mBr_citylist
                                        .setAdapter(new BoardRoom_CityAdapter(BoardRoomCityListActivity.this, cityList));
                            }
                        }
                    }
                }, this, true));

    }

    private void currentLocation() {
        // The GeoCoder is ready before the client starts, so the location callback can always call
        // mSearch.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        // 获取当前经纬度和城市名称
        mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll asks for coordinates in Baidu's own system, which is the form the reverse geocode
        // below takes.
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setPriority(LocationClientOption.NetWorkFirst); // 设置定位优先级
        option.setProdName("LocationDemo"); // 设置产品线名称
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置高精度定位模式
        mLocationClient.setLocOption(option);
        mLocationClient.start();

        // Only fixes of type 61 or 161 start a reverse geocode; other types are ignored and the
        // label stays as it was. The client keeps running until a reverse geocode succeeds.
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation arg0) {
                if (arg0 != null) {
                    int errorCode = arg0.getLocType();
                    //61	GPS定位结果，GPS定位成功
                    //161	网络定位结果，网络定位成功
                    if (errorCode == 61) {
                        longitude = arg0.getLongitude();
                        latitude = arg0.getLatitude();
                        LatLng latLng = new LatLng(latitude, longitude);
                        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));// 反Geo搜索
                    } else if (errorCode == 161) {
                        longitude = arg0.getLongitude();
                        latitude = arg0.getLatitude();
                        // 根据坐标获取具体地址。
                        LatLng latLng = new LatLng(latitude, longitude);
                        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));// 反Geo搜索
                    }

                }
            }
        });
    }

    @Override
    protected void initPageView() {
        ((TextView) findViewById(R.id.title)).setText(getResources().getString(R.string.br_city_title));
        ((ImageView) findViewById(R.id.leftImg)).setImageResource(R.drawable.tvbackb);
        mBr_currentcity = (TextView) findViewById(R.id.br_currentcity);

        mBr_citylist = (ListView) findViewById(R.id.br_citylist);
        // Position indexes cityList directly; this holds because the adapter shows that list in
        // order.
        mBr_citylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent = new Intent();
                intent.putExtra("cityid", cityList.get(position).getCityId());
                intent.putExtra("cityname", cityList.get(position).getCityName());
                // Uses the same result code and extras as the current-city tap, so the caller can
                // handle both the same way.
                setResult(1003, intent);
                finish();
            }
        });
    }

    @Override
    protected void initPageViewListener() {
        mBr_currentcity.setOnClickListener(this);
        findViewById(R.id.leftBtn).setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Sends whatever currentCityid and currentCityname hold right now: the defaults, or
            // the values from the backend lookup.
            case R.id.br_currentcity:
                Intent intent = new Intent();
                intent.putExtra("cityid", currentCityid);
                intent.putExtra("cityname", currentCityname);
                setResult(1003, intent);
                finish();
                break;
            case R.id.leftBtn:
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Stop only a started client, since a successful reverse geocode may already have stopped
        // it.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        if (mSearch != null) {
            // Releases the GeoCoder created in currentLocation.
            mSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult arg0) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On a null or failed result the method returns before stopping the client, so later fixes
        // can start new lookups.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        if (result.getAddressDetail() != null) {
            locationCity = result.getAddressDetail().city;// 逆地理编码获取到的城市名（如：北京市）
            mBr_currentcity.setText("当前城市："
                    + locationCity);
            // City and district from the geocode go in as the first and second arguments, which
            // GetCityIDbyName sends as "city" and "county".
            GetCityIDbyName(result.getAddressDetail().city, result.getAddressDetail().district);
        }
        // mLocationClient cannot be null here, because reverse geocodes are only started from its
        // own listener.
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }


    }

    private void GetCityIDbyName(String countryName, String cityName) {
        HashMap<String, String> params = new HashMap<>();
        // The second argument, the district here, goes under "county"; the first, the geocoded
        // city, goes under "city".
        params.put("county", cityName);
        params.put("city", countryName);
        RetrofitManager.getInstance(this).kosMosService.GetCityIDbyName(params)
                .subscribeOn(Schedulers.io())                //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())   //回到主线程去处理请求结果
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<CityIdBean>() {
                    @Override
                    public void onNext(CityIdBean httpResult) {
                        getcityidsuccess(httpResult);
                    }
                }, this, false));
    }

    public void getcityidsuccess(CityIdBean bean) {
        // Id and name are replaced together, and only when response data is present; otherwise the
        // earlier values stay.
        if (bean.getResponseData() != null && !"".equals(bean.getResponseData())) {
            currentCityid = bean.getResponseData().getCityid();
            currentCityname = bean.getResponseData().getCityname();
        }
    }
}
