/*
 * Shows a paged list of hotels for the stored city or around the device position, with a filter
 * bar whose tabs open popups for dates, location filters (distance, area, hot point, brand,
 * facility), sort order, promotions and brand/price. Confirmed filter changes end in onRequest,
 * which copies the current selections into a SearchHotelNetHelper. Those selections live in fields
 * and in static state held by Constans, GreenSearchyUtil and the adapters' selection maps.
 * requestSearchHotel then posts the form with OkHttp, and handler2 parses the JSON on the main
 * thread into onResponse, which replaces or appends rows. Popup rows report picks back through the
 * handler field as numbered messages, and an empty result swaps the hotel list for a paged news
 * recommendation list. For nearby or promotion-code launches, the first search waits for the
 * location fix or the promotions request.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.acache.ACache;
import com.jalriro.android.adapter.CuxiaoAdapter;
import com.jalriro.android.adapter.DivisionAdapter;
import com.jalriro.android.adapter.HotelTagAdapter;
import com.jalriro.android.adapter.IntelligentlistAdapter;
import com.jalriro.android.adapter.ListBestUserAdapter;
import com.jalriro.android.adapter.ListFiveAdapter;
import com.jalriro.android.adapter.ListOneAdapter;
import com.jalriro.android.adapter.ListSixAdapter;
import com.jalriro.android.adapter.NewHotelListAdapter;
import com.jalriro.android.adapter.ShopCenterAdapter;
import com.jalriro.android.adapter.TravelHotCityAdapter;
import com.jalriro.android.bean.CityIdBean;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.HotPointBean;
import com.jalriro.android.bean.HotelTgBean;
import com.jalriro.android.bean.SalesBean;
import com.jalriro.android.bean.SalesPromotionBean;
import com.jalriro.android.bean.SearchHotelBean;
import com.jalriro.android.bean.SheshiBean;
import com.jalriro.android.bean.TravelHotCityBean;
import com.jalriro.android.bean.ZoneBean;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.GreenSearchyUtil;
import com.jalriro.android.common.JalriRoCommonHelper;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.GetCityIdandCityNearby;
import com.jalriro.android.nethelper.GetCountryHelper;
import com.jalriro.android.nethelper.GetHotPointHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.SearchHotelNetHelper;
import com.jalriro.android.nethelper.TravelHotCityHelper;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.tools.InterfaceUtil;
import com.jalriro.android.tools.JosonUtil;
import com.jalriro.android.tools.MyTool;
import com.jalriro.android.tools.ThreadPoolManager;
import com.jalriro.android.view.BottomScrollView;
import com.jalriro.android.view.BrandPriceSearch;
import com.jalriro.android.view.MyGrideView;
import com.jalriro.android.view.MyListView;
import com.jalriro.android.view.MyProcessDialog;
import com.jalriro.android.view.TVHorizontalListView;
import com.umeng.socialize.utils.DeviceConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is its own click listener for the filter bar, title, back, map and keyword views,
 * and its own geocoder listener, so reverse-geocode results of the first location fix come back to
 * onGetReverseGeoCodeResult.
 */
public class JalriroHotelListActivity extends JalriRoBaseActivity implements View.OnClickListener,
        OnGetGeoCoderResultListener {
    /**
     * Holds every hotel row loaded so far, across pages. A page-1 response clears it before
     * adding, and later pages append, so a list position from the ListView indexes straight into
     * it for the item click and the map button.
     */
    private ArrayList<SearchHotelBean.Items> allList;
    private LinearLayout mLlGreenTime;
    private LinearLayout mgLlGreenSelect;
    private LinearLayout mLlIntelligentOrder;
    private LinearLayout mLlSalesPromotion;
    private TextView mShopListTitleText1;
    private TextView mShopListTitleText2;
    private TextView mShopListTitleText3;
    private TextView mShopListTitleText4;
    private TextView mShopListTitleText5;
    private NewHotelListAdapter adapter;
    private TextView txtshow;
    private ProgressBar progressbar;
    private ImageView mapseach;
    private TextView keywordtxt;
    /**
     * Parsed from the response's TotalPage. The scroll listener requests the next page only while
     * pageindex is below it; at equality it shows the end-of-list footer text instead.
     */
    private int totalpage;
    private ImageView backimg;
    private RelativeLayout relay01;
    private long starttime;

    /**
     * Intent extra. While it is non-empty, onRequest takes its first branch and reads the search
     * key from Constans.CHOOSEKEYID. The first response with result "0" empties it, so later
     * searches use the user's filters instead.
     */
    private String isfisrtgethotel;
    private String homeshopid;
    private ImageView addressClose;
    private RelativeLayout showAddress;
    private TextView addressTxt;

    private TextView promptText;


    /**
     * The distance radius in kilometres as text, sent only in distance modes. An empty value means
     * a city search: onRequest then sends the city id and blank coordinates. A non-empty value
     * sends a blank city id plus the keyword coordinates. "-1" is the no-limit choice, and "5" is
     * the starting radius for nearby launches.
     */
    private String hotelDistance;
    private String cityameformnews;

    private LinearLayout mLlSelectBrandPrice;

    /**
     * Brand id passed in the intent. initBrandJson turns it into brandjson for the first search.
     * showBrandPriceSelecteDialog hands it to BrandPriceSearch once and then empties it, so later
     * openings of the brand/price popup don't reapply it.
     */
    private String mBrandId="";

    /**
     * Marker searched for in Constans.CHOOSEKEYID. When it is present, onRequest treats everything
     * after the first five characters as a hot point id and stores it in shopId.
     */
    private String mYekSq="yeksq";

    /**
     * Marker searched for in Constans.CHOOSEKEYID. When it is present, onRequest treats everything
     * after the first five characters as a division id and stores it in divisionId.
     */
    private String mYekXz="yekxz";

    /**
     * Promotion code from the intent. When it is set, process skips its own first search, and
     * getHotelTagSucess later calls setSearchLable with it. setSearchLable preselects the matching
     * tag and searches, and a failed promotions request searches without it.
     */
    private String activityCode="";

    /**
     * Intent flag checked by the back button: when true, back finishes the recorded IndexActivity
     * instance and starts a fresh IndexActivity before finishing this screen, instead of only
     * finishing.
     */
    private boolean adflag;


    /**
     * Builds a comma list of the ticked facility row indexes from listfiveAdapter. With rows 0 and
     * 2 ticked it returns "0,2,"; String.split(",") drops the trailing empty piece, so callers get
     * ["0","2"]. An empty result means nothing is ticked. listfiveAdapter has to exist whenever
     * sheshilist holds rows.
     */
    private String getResult2() {

        String str = "";
        for (int i = 0; i < sheshilist.size(); i++) {
            if (listfiveAdapter.getChecked().get(i)) {
                str += i + ",";
            }
        }
        return str;
    }

    /**
     * Same index list for the brand rows, read from listfourAdapter. The indexes follow the
     * geticonname order, which is also the order of the brandIds array in the location popup's
     * sure button.
     */
    private String getResult() {

        String str = "";
        for (int i = 0; i < icronlist.size(); i++) {
            if (listfourAdapter.getChecked().get(i)) {
                str += i + ",";
            }
        }
        return str;
    }


    /**
     * Index list of the ticked rows in the promotion popup. It runs to the size of CuxiaoAdapter's
     * static map and reads the ticks from the cuoxiaoAdapter instance. An empty string tells the
     * callers that no promotion is ticked.
     */
    private String getResult3() {

        String str = "";
        for (int i = 0; i < CuxiaoAdapter.getIsSelected().size(); i++) {
            if (cuoxiaoAdapter.getChecked().get(i)) {
                str += i + ",";
            }
        }
        return str;
    }




    /**
     * Shows the loading dialog and hands a GetCountryHelper to requestNetData. getDataSuccess is
     * the method here that takes a ZoneBean division list and fills divisionlist and
     * divisionlistbean for the area tab.
     */
    private void getCountrydata() {
        showLoadingDialog();
        GetCountryHelper nethelp = new GetCountryHelper(NetHeaderHelper.getInstance(), this);
        requestNetData(nethelp);
    }

    /**
     * Last position delivered by the location client, in the coordinate type set in process;
     * written only by the listener in getCurrentLocation.
     */
    public double latitude;
    public double longitude;
    /**
     * Timestamp of the latest onScroll call. It is compared with mEndTime to allow at most one
     * tag-bar show/hide decision per 20 ms.
     */
    private long mStartTime;

    /**
     * Starts the location client and registers a listener. Each fix is copied into the search
     * coordinates in Constans and GreenSearchyUtil and into LoginState. The client is stopped once
     * a fix arrives, so each call yields a single fix.
     */
    private void getCurrentLocation() {

        mLocationClient.start();
        mLocationClient.registerLocationListener(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null) {

                    longitude = location.getLongitude();
                    latitude = location.getLatitude();


                    // The distance search reads Constans.KEYWORDS_*, and the location popup's sure
                    // button copies the GreenSearchyUtil pair back into them, so both pairs start
                    // from the same fix.
                    Constans.KEYWORDS_LATITUDE = latitude + "";
                    Constans.KEYWORDS_LONGITUDE = longitude + "";
                    GreenSearchyUtil.LATITUDE = latitude + "";
                    GreenSearchyUtil.LONGITUDE = longitude + "";

                    LoginState.setGPSX(JalriroHotelListActivity.this, latitude + "");
                    LoginState.setGPSY(JalriroHotelListActivity.this, longitude + "");

                    LatLng myCenter = new LatLng(latitude, longitude);

                    // Only the first fix is reverse-geocoded, which fills the address bar and, in
                    // nearby modes, resolves the city. Clearing isFirstLoc also stops
                    // requestSearchHotel from showing its modal progress dialog on later searches.
                    if (isFirstLoc) {
                        isFirstLoc = false;
                        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(myCenter));

                    }

                    // In nearby mode, process does not search, so the first search runs here once
                    // coordinates exist. Resetting the flag keeps later fixes from starting more
                    // searches.
                    if (isnearby) {
                        onRequest();
                        isnearby = false;


                    }
                    if (mLocationClient.isStarted()) {
                        mLocationClient.stop();

                    }
                }
            }
        });
    }

    /**
     * Sets up the screen from the intent extras and the shared state, then starts location, loads
     * promotions and, depending on the launch mode, runs the first search. It uses the title-bar
     * views and downdrawable that initPageView assigns, so those must be set before this runs.
     */
    @Override
    protected void process(Bundle savedInstanceState) {

        // Saves the global keyword id and map-keyword values on entry, because this screen
        // overwrites them (setCityName and onRequest clear them). onDestroy puts the saved values
        // back for the screens behind it.
        protectData = Constans.CHOOSEKEYID;
        protextBaiduData = Constans.CHOOSEBAIDUKEYWORD;

        // Each extra falls back to false or null when absent. A null mBrandId makes initBrandJson
        // do nothing, and a null activityCode counts as "no promotion code" further down.
        if (getIntent() != null) {
            adflag = getIntent().getBooleanExtra("adflag",false);

            cityid = getIntent().getStringExtra("cityId");
            cityameformnews = getIntent().getStringExtra("cityName");
            isfisrtgethotel = getIntent().getStringExtra("isfisrtgethotel");

            ischosedetailloaction = getIntent().getBooleanExtra("ischosedetailloaction", false);

            isnearby = getIntent().getBooleanExtra("isnearby", false);
            ishomesearch = getIntent().getBooleanExtra("ishomesearch", false);
            homeshopid = getIntent().getStringExtra("homeshopid");


            ischoseninght = getIntent().getBooleanExtra("ischoseninght", false);
            mBrandId = getIntent().getStringExtra("brandID");
            activityCode = getIntent().getStringExtra("activityCode");


            initBrandJson();
        }

        // Promotion tab icon: a top dot plus a down arrow when a promotion filter is active,
        // otherwise just the arrow through setunSelectIcon.
        if (ischosecuxiao){
            Drawable downdrawable = getResources().getDrawable(R.drawable.ic_arrow_down_black);
            downdrawable.setBounds(0, 0, downdrawable.getMinimumWidth(), downdrawable.getMinimumHeight());
            Drawable navup = getTopPointDrawable();
            mShopListTitleText4.setCompoundDrawables(null, navup, downdrawable, null);
        }else{
            setunSelectIcon();
        }



        // Detail-location and nearby launches start as a 5 km distance search sorted by distance.
        // choseintelligent 4 is the index of the distance-sort label in getintelligentlist, and
        // sortorder "5" is the matching server code listed beside the sortorder field.
        if (ischosedetailloaction || isnearby) {

            isshowdistanceagain = true;
            hotelDistance = "5";

            GreenSearchyUtil.choseintelligent = 4;
            mShopListTitleText3.setText("距离排序");
            sortorder = "5";

        } else {
            hotelDistance = "";
        }
        // A home-screen search carries a hot point id. onRequest empties shopId right after
        // building the request, so this id applies to the first search only.
        if (ishomesearch) {
            shopId = homeshopid;
        }

        /**组件日期*/
        if (ischoseninght) {
            // Date tab text is month, day, a newline and the number of nights, for example
            // "03月05日\n住1晚". Night mode reads the NIGHT* values instead of the normal check-in
            // values.
            mShopListTitleText1.setText(Constans.NIGHTCHECKINDATEM + "月" + Constans.NIGHTCHECKINDATED + "日" + "\n住"
                    + Constans.NIGHTCHECKOUTDAYS_ITEM + "晚");
        } else {
            mShopListTitleText1.setText(Constans.CHECKINTIMEMONTH + "月" + Constans.CHECKINTIMEDAY + "日"
                    + "\n住" + Constans.CHECKOUTDAYS_ITEM + "晚");
        }


        // A home-screen search always starts from today for one night, overwriting any dates left
        // in Constans by earlier screens.
        if (ishomesearch) {



            Calendar c = Calendar.getInstance();

            // Calendar.MONTH is zero-based, hence the +1. Month and day are zero-padded, so March
            // 5 gives "03" and "05", and CHECKINTIME reads year/03/05.
            Constans.CHECKINTIME = c.get(Calendar.YEAR) + "/"
                    + (c.get(Calendar.MONTH) + 1 < 10 ? "0" + (c.get(Calendar.MONTH) + 1) : (c.get(Calendar.MONTH) + 1))
                    + "/" + (c.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + (c.get(Calendar.DAY_OF_MONTH)) : (c.get(Calendar.DAY_OF_MONTH)));

            Constans.CHECKINTIMEYEAR = c.get(Calendar.YEAR) + "";
            Constans.CHECKINTIMEMONTH = (c.get(Calendar.MONTH) + 1 < 10 ? "0" + (c.get(Calendar.MONTH) + 1) : (c.get(Calendar.MONTH) + 1)) + "";
            Constans.CHECKINTIMEDAY = (c.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + (c.get(Calendar.DAY_OF_MONTH)) : (c.get(Calendar.DAY_OF_MONTH))) + "";
            Constans.CHECKOUTDAYS_ITEM = "1";
            mShopListTitleText1.setText(Constans.CHECKINTIMEMONTH + "月" + Constans.CHECKINTIMEDAY + "日"
                    + "\n住" + Constans.CHECKOUTDAYS_ITEM + "晚");
            // Check-out is the next day. Calendar.add rolls over the month and year, so the last
            // day of a month yields day "01" of the following month.
            c.add(Calendar.DAY_OF_MONTH, 1);
            Constans.CHECKOUTTIMEYEAR = c.get(Calendar.YEAR) + "";
            Constans.CHECKOUTTIMEMONTH = (c.get(Calendar.MONTH) + 1 < 10 ? "0" + (c.get(Calendar.MONTH) + 1) : (c.get(Calendar.MONTH) + 1)) + "";
            Constans.CHECKOUTTIMEDAY = (c.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + (c.get(Calendar.DAY_OF_MONTH)) : (c.get(Calendar.DAY_OF_MONTH))) + "";
            Constans.CHECKOUTTIMEWEEK = JalriRoTools.normalWeek(c.get(Calendar.DAY_OF_WEEK)) + "";
            Constans.CHECKOUTTIME = (c.get(Calendar.MONTH) + 1 < 10 ? "0" + (c.get(Calendar.MONTH) + 1) : c.get(Calendar.MONTH) + 1) + "月" + (c.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + (c.get(Calendar.DAY_OF_MONTH)) : (c.get(Calendar.DAY_OF_MONTH))) + "日";


        }

        // If the chosen keyword id carries the area or hot point marker, iscontainskeyword asks
        // getDataSuccess or getHotDataSuccess to preselect the row whose name equals the keyword.
        // The popup close handler and onRequest read the flag too.
        if (!"".equals(Constans.CHOOSEKEYID)) {
            if ((Constans.CHOOSEKEYID.contains(mYekXz))

                    || (Constans.CHOOSEKEYID.contains(mYekSq))) {
                iscontainskeyword = true;
            }
        }

        // The location-filter tab gets the top dot when the screen opens in detail-location mode;
        // downdrawable was created in initPageView.
        if (ischosedetailloaction == true) {
            Drawable navup = getTopPointDrawable();
            mShopListTitleText2.setCompoundDrawables(null, navup, downdrawable, null);
        } else {
            mShopListTitleText2.setCompoundDrawables(null, null, downdrawable, null);
        }

        allList = new ArrayList<SearchHotelBean.Items>();
        // A city passed in the intent is stored first and then read back, so Constans.CITYID and
        // CITYNAME hold the intent city when one was given, and otherwise the last stored city.
        if (!"".equals(cityid) && cityid != null) {
            CityState.setCityId(this, cityid);
        }

        if (!"".equals(cityameformnews) && cityameformnews != null) {
            CityState.setCityName(this, cityameformnews);
        }
        Constans.CITYID = CityState.getCityId(this);
        Constans.CITYNAME = CityState.getCityName(this);
        String titlename = CityState.getCityName(this);

        // Without a stored city name, the title shows "附近" ("nearby").
        if (!"".equals(titlename) && titlename != null) {
            ((TextView) findViewById(R.id.title)).setText(titlename);
        } else {
            ((TextView) findViewById(R.id.title)).setText("附近");
        }
        // The location client gets GPS on, the bd09ll coordinate type and a 20000 ms timeout, so
        // the coordinates match what the map SDK's reverse geocoder receives in
        // getCurrentLocation.
        mLocationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setTimeOut(20000);
        mLocationClient.setLocOption(option);

        // Reverse-geocode answers for the first fix arrive in onGetReverseGeoCodeResult of this
        // activity.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        mSearch.setOnGetGeoCodeResultListener(this);

        // Starts the location fix and the promotions request together. Neither waits for the
        // other; their callbacks each run on the main thread.
        getCurrentLocation();
        requestSalesActivity();

        // With a promotion code, the first search is left to setSearchLable, reached from
        // requestSalesActivity, or to its failure branch. In nearby mode the location listener
        // runs it. Otherwise it starts here at once.
        if (activityCode!=null && !"".equals(activityCode)){

            ischosecuxiao = true;
        }else {
            if (!isnearby) {
                onRequest();
            }
        }
    }

    /**
     * Promotion tab in its plain state: the down arrow only, no top dot.
     */
    private void setunSelectIcon() {
        Drawable downdrawable = getResources().getDrawable(R.drawable.ic_arrow_down_black);
        downdrawable.setBounds(0, 0, downdrawable.getMinimumWidth(), downdrawable.getMinimumHeight());
        mShopListTitleText4.setCompoundDrawables(null, null, downdrawable, null);
    }

    /**
     * Loads this city's promotion list. RxJava runs the call on the io scheduler and delivers
     * onNext on the main thread.
     */
    private void requestSalesActivity() {
        Map<String,String> map=new HashMap<>(3);
        // If reading the city id throws, the trace is printed and the request goes out without a
        // cityId entry.
        try {
            map.put("cityId",CityState.getCityId(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService.getAllSales(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<SalesBean>(
                        ) {

                            @Override
                            public void onNext(SalesBean result) {
                                String res="0";

                                // Result "0" with a screen list stores it in mSaleList and builds
                                // the tag bar and promotion data. Any other answer leaves the
                                // previous list in place.
                                if (res.equals(result.getResult()) && result.getResponseData()!=null && result.getResponseData().getScreen()!=null){
                                    mSaleList = result.getResponseData().getScreen();

                                    if (mSaleList!=null){

                                        getHotelTagSucess();
                                    }

                                } else {
                                    // A launch with a promotion code has not searched yet (process
                                    // skipped it), so a failed promotions load must start the
                                    // search here or the list stays empty.
                                    if (activityCode!=null && !"".equals(activityCode)){

                                        onRequest();

                                    }
                                }

                            }

                        }

                        , this,false));


    }

    /**
     * Wraps the intent's single brand id into a JSON array string: id "A" becomes ["A"]. It then
     * marks the brand/price tab as selected. It does nothing when the id is null or empty.
     */
    private void initBrandJson() {

        if (mBrandId!=null && !TextUtils.isEmpty(mBrandId)){

            brandjson = "";
            ArrayList<String> brandlist=new ArrayList<>();

            brandlist.add(mBrandId);

            brandjson = new JSONArray(brandlist).toString();
            setBrandTitle();
        }
    }

    /**
     * Marks the brand/price tab active: green text, top dot and down arrow. It also flags the
     * shared BrandPriceSearch instance as selected, so its popup opens with that state.
     */
    private void setBrandTitle() {
        mIsChoseBrandOn = true;
        mShopListTitleText5.setTextColor(getResources().getColor(R.color.green_new));
        Drawable navUp = getTopPointDrawable();
        mShopListTitleText5.setCompoundDrawables(null, navUp, downdrawable, null);
        mInstance = BrandPriceSearch.getInstance();

        mInstance.setmIsSelect(true);
    }

    /**
     * Finds the views and prepares the load-more footer, drawables and listeners.
     * SDKInitializer.initialize runs first because process later creates map-SDK objects such as
     * the GeoCoder.
     */
    @Override
    @SuppressLint("InflateParams")
    protected void initPageView() {

        SDKInitializer.initialize(getApplicationContext());

        backimg = (ImageView) findViewById(R.id.backimg);


        relay01 = (RelativeLayout) findViewById(R.id.relay01);


        showAddress = (RelativeLayout) findViewById(R.id.showaddress);
        addressClose = (ImageView) findViewById(R.id.addressclose);
        addressTxt = (TextView) findViewById(R.id.addresstxt);

        mLlSelectBrandPrice = (LinearLayout) findViewById(R.id.llBrand_Price);



        inflater = LayoutInflater.from(JalriroHotelListActivity.this);
        // The footer starts hidden and is attached only when onResponse creates the hotel adapter.
        // The scroll listener makes it visible while a page loads or at the end of the list.
        loadmoreView = inflater.inflate(R.layout.footermore, null);
        txtshow = (TextView) loadmoreView.findViewById(R.id.txtshow);
        progressbar = (ProgressBar) loadmoreView.findViewById(R.id.progressbar);
        loadmoreView.setVisibility(View.GONE);

        listView = (ListView) findViewById(R.id.greenlistView);

        hoteltaglist = (TVHorizontalListView) findViewById(R.id.hoteltaglist);
        mLlGreenTime = (LinearLayout) findViewById(R.id.greentime);
        mgLlGreenSelect = (LinearLayout) findViewById(R.id.greenselect);
        mLlIntelligentOrder = (LinearLayout) findViewById(R.id.intelligentordern);
        mLlSalesPromotion = (LinearLayout) findViewById(R.id.salespromotion);
        mShopListTitleText1 = (TextView) findViewById(R.id.Shoplist_title_textbtn1);
        mShopListTitleText2 = (TextView) findViewById(R.id.Shoplist_title_textbtn2);
        mShopListTitleText3 = (TextView) findViewById(R.id.Shoplist_title_textbtn3);
        mShopListTitleText4 = (TextView) findViewById(R.id.Shoplist_title_textbtn4);
        mShopListTitleText5 = (TextView) findViewById(R.id.Shoplist_title_textbtn5);
        // The sort tab starts green because a sort order is always in effect ("1" by default).
        mShopListTitleText3.setTextColor(getResources().getColor(R.color.green_new));
        mapseach = (ImageView) findViewById(R.id.mapseach);
        keywordtxt = (TextView) findViewById(R.id.keywordtxt);

        promptText = (TextView) findViewById(R.id.promptText);

        mDialogBg = findViewById(R.id.FrameLayoutContian);

        mLlRecommentContain = (BottomScrollView) findViewById(R.id.ll_recomment_contain);
        mRecommentListView = (MyListView) findViewById(R.id.lv_recomment);


        // Shared down-arrow drawable whose bounds are set once here. setCompoundDrawables draws
        // nothing without bounds, and process uses this drawable, so it must be built before
        // process runs.
        downdrawable = getResources().getDrawable(R.drawable.ic_arrow_down_black);
        downdrawable.setBounds(0, 0, downdrawable.getMinimumWidth(), downdrawable.getMinimumHeight());
        // The recommendation list sits inside the BottomScrollView; taking focus off the list
        // leaves focus with the outer view.
        mRecommentListView.setFocusable(false);


        mRecommentList = new ArrayList<>();
        setListViewListener();
        mDialogBg.setOnClickListener(this);
        setRecommentListviewListener();


    }

    /**
     * Opens a tapped news item. Content starting with "http" (trimmed, any case) goes to
     * MessageDetailActivity with the link and type-specific extras; other items go to
     * NewDetailActivity. Both paths first ask the server to count the read.
     */
    private void setRecommentListviewListener() {
        mRecommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override

            @SuppressLint("DefaultLocale")
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {

                JalriRoTools.setOrderFrom(JalriroHotelListActivity.this,"行程助手","新闻中心",mRecommentList.get(position).getId());
                // The server-side count is bumped in the background while the detail screen opens
                // at once with a locally incremented number.
                updateReadingNum(position);

                String ii = mRecommentList.get(position).getContent();
                String type = mRecommentList.get(position).getType();

                if (ii != null && !"".equals(ii) && ii.trim().toLowerCase().startsWith("http")) {

                    // 内容中有链接地址时走这里
                    Intent intentUrl = new Intent(JalriroHotelListActivity.this, MessageDetailActivity.class);

                    intentUrl.putExtra("travelhot", "travelhot");
                    intentUrl.putExtra("url", ii);
                    intentUrl.putExtra("isNew", true);
                    intentUrl.putExtra("bannerurl", mRecommentList.get(position).getImageUrl());
                    intentUrl.putExtra("newsId", mRecommentList.get(position).getId());
                    intentUrl.putExtra("praiseState", mRecommentList.get(position).getPraiseState());

                    // The detail screen gets the count plus one, so "41" is passed as "42" to
                    // include this view. getReadingNumber must be an integer string, or parseInt
                    // throws before the screen opens.
                    intentUrl.putExtra("readingNum", (Integer.parseInt(mRecommentList.get(position).getReadingNumber()) + 1) + "");
                    intentUrl.putExtra("praiseNum", mRecommentList.get(position).getPraiseNumber());

                    // type decides the extra: a hotel id, a city id and name, the value with "储值"
                    // appended for stored-value items, or a fixed hotel-query marker. The last
                    // test calls contains on type, so type must not be null once the equality
                    // checks fail.
                    if ("酒店".equals(type)) {
                        intentUrl.putExtra("hotelId", mRecommentList.get(position).getValue());


                    } else if ("城市".equals(type)) {

                        intentUrl.putExtra("cityId", mRecommentList.get(position).getValue());

                        intentUrl.putExtra("cityName", mRecommentList.get(position).getCityName());
                    } else if ("储值活动".equals(type)) {


                        intentUrl.putExtra("memberId", mRecommentList.get(position).getValue() + "储值");
                    } else if (type.contains("酒店查询")) {
                        intentUrl.putExtra("type", "酒店查询");

                    }
                    intentUrl.putExtra("title", mRecommentList.get(position).getTitle());

                    startActivity(intentUrl);
                } else {
                    Intent intent = new Intent(JalriroHotelListActivity.this, NewDetailActivity.class);


                    intent.putExtra("travelhot", "travelhot");

                    intent.putExtra("newsId", mRecommentList.get(position).getId());
                    intent.putExtra("praiseState", mRecommentList.get(position).getPraiseState());

                    intent.putExtra("readingNum", (Integer.parseInt(mRecommentList.get(position).getReadingNumber()) + 1) + "");
                    intent.putExtra("praiseNum", mRecommentList.get(position).getPraiseNumber());

                    startActivity(intent);
                }


            }
        });

    }

    /**
     * Posts the news id to the reading-count service. On result "0" it increments the cached count
     * of that row and refreshes the list, so the count on screen matches the one passed to the
     * detail screen. Any other result shows the server message.
     */
    private void updateReadingNum(final int position) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            map.put("newsId", mRecommentList.get(position).getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService.UpdateReadingNum(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<CommonBean>(
                        ) {
                            @Override
                            public void onNext(CommonBean httpResult) {

                                // 添加浏览量

                                if ("0".equals(httpResult.getResult())) {
                                    // The row is looked up again by position when the answer
                                    // arrives, so it assumes mRecommentList still has the same
                                    // items as when the request was sent.
                                    int ReadingNumber = Integer.parseInt(mRecommentList.get(position).getReadingNumber());

                                    mRecommentList.get(position).setReadingNumber((ReadingNumber + 1) + "");
                                    mRecommentAdapter.notifyDataSetChanged();
                                } else {
                                    Utils.showDialogFinish(JalriroHotelListActivity.this, httpResult.getMessage());
                                }

                            }
                        }

                        , this,false));


    }

    /**
     * Gesture timing for the hotel list: mDownTime and mUpTime stamp the latest finger movement
     * down or up, and mFirstY and mCurrentY hold the previous and current Y.
     */
    private long mDownTime;
    private long mUpTime;
    private float mFirstY;
    private float mCurrentY;
    private long mEndTime;

    /**
     * Wires the hotel list's gestures and scrolling. The touch listener decides whether the finger
     * has held one direction long enough. The scroll listener then pages in more hotels and hides
     * or shows the tag bar. The scroll container's bottom callback pages in more recommendations.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setListViewListener() {
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // A new touch stamps both times equal, so the difference starts at 0 and
                    // tag-bar toggling stays blocked until the finger holds one direction.
                    case MotionEvent.ACTION_DOWN:
                        mFirstY = event.getY();


                        mDownTime = mUpTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurrentY = event.getY();

                        // Y growing means the finger moves down the screen. Only that direction's
                        // stamp advances; the other keeps the time of the last movement the other
                        // way.
                        if (mCurrentY - mFirstY > 0) {
                            mDownTime = System.currentTimeMillis();
                        } else {
                            mUpTime = System.currentTimeMillis();
                        }


                        // More than 50 ms between the two stamps means the finger has kept one
                        // direction. For example, 30 ms after reversing, the difference is 30 and
                        // toggling stays blocked; at 80 ms it is allowed.
                        if (Math.abs(mUpTime - mDownTime) > 50) {
                            mIsFrequentRefresh = false;
                        } else {
                            mIsFrequentRefresh = true;
                        }

                        // Each move is compared with the previous event, not with the first touch,
                        // so a reversal is noticed within one event.
                        mFirstY = mCurrentY;


                        break;
                    default:
                        break;
                }

                // Returning false lets the ListView handle the event and scroll normally; this
                // listener only observes.
                return false;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // mLastIndex equals mTotalIndex when the last row, the footer included, is on
                // screen. A page load is considered only when scrolling has come to rest there.
                if (mLastIndex == mTotalIndex) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        // isLoading is set before the request and cleared by onResponse or the
                        // failure callback, so resting at the bottom twice can't fetch the same
                        // page twice.
                        if (!isLoading) {


                            // With totalpage 3: on page 1 or 2 the next page is requested; on page
                            // 3 the footer loses its spinner and shows "已加载到最底部" ("loaded to the
                            // bottom").
                            if (pageindex < totalpage) {
                                isLoading = true;
                                loadmoreView.setVisibility(View.VISIBLE);
                                pageindex = pageindex + 1;
                                onRequest();
                            } else {
                                loadmoreView.setVisibility(View.VISIBLE);
                                progressbar.setVisibility(View.GONE);
                                txtshow.setText("已加载到最底部");
                            }
                        }
                    }
                }
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // First visible plus visible count: first 5 with 6 on screen gives 11, which
                // equals totalItemCount 11 when the footer row is showing.
                mLastIndex = firstVisibleItem + visibleItemCount;
                mTotalIndex = totalItemCount;
                // The first call seeds the comparison with the last visible position; from then on
                // it holds the previous first visible position.
                if (lastVisibleItemPosition == 0) {
                    lastVisibleItemPosition = view.getLastVisiblePosition();
                }


                Log.d("mylog", "lastVisibleItemPosition: " + lastVisibleItemPosition);
                mStartTime = System.currentTimeMillis();

                // The tag bar reacts only when the finger has kept one direction (see the touch
                // listener) and at most once per 20 ms.
                if (!mIsFrequentRefresh) {

                    if (Math.abs(mStartTime - mEndTime) > 20) {
                        mEndTime = mStartTime;
                        // Rows moving up past the previous first position means the list is
                        // scrolling toward its end, so the tag bar hides; scrolling back toward
                        // the top shows it again if promotions exist.
                        if (firstVisibleItem > lastVisibleItemPosition) {
                            Log.d("mylog", "Gone: " + firstVisibleItem);
                            hoteltaglist.setVisibility(View.GONE);
                        }
                        if (firstVisibleItem < lastVisibleItemPosition) {
                            Log.d("mylog", "visible: " + firstVisibleItem);
                            setTagShow();
                        }

                    }
                }

                // Records this call's first visible row as the reference for the next call.
                if (firstVisibleItem != lastVisibleItemPosition) {
                    lastVisibleItemPosition = firstVisibleItem;
                }
            }
        });

        mLlRecommentContain.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                // A next recommendation page is requested only when the container is at its
                // bottom, the previous page came back full (10 items), and no request is pending.
                // For example, a page of 7 items stops paging.
                if (isBottom && mRecommentPageSize == 10 && mRecommentIsRefresh) {
                    mRecommentIsRefresh = false;
                    mRecommentPageIndex++;
                    requestRecommentList();
                }
            }
        });


    }

    /**
     * Reference row for the tag-bar direction check; 0 means not yet seeded by onScroll.
     */
    private int lastVisibleItemPosition = 0;
    /**
     * Starts true so the tag bar doesn't toggle before a touch gesture has been measured.
     */
    private boolean mIsFrequentRefresh = true;

    /**
     * Wires the title, back, filter-bar and map clicks to onClick. The tag bar toggles promotions
     * and searches at once. A hotel row opens its detail screen.
     */
    @Override
    protected void initPageViewListener() {
        backimg.setOnClickListener(this);
        findViewById(R.id.title).setOnClickListener(this);
        hoteltaglist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                JalriRoTools.MobclickAgent(JalriroHotelListActivity.this, "KM075",taglist.get(position).getLabelName());
                // The tag adapter's static map and mCXMap are flipped together, so the tag bar and
                // the promotion popup show the same ticks.
                boolean isChoose = HotelTagAdapter.getIsSelected_tag().get(position);

                if (isChoose) {

                    mCXMap.put(position,false);
                    HotelTagAdapter.getIsSelected_tag().put(position, false);
                } else {

                    mCXMap.put(position,true);
                    HotelTagAdapter.getIsSelected_tag().put(position, true);
                }

                // The screening JSON is rebuilt from mCXMap before the search. Any tag still
                // selected keeps ischosecuxiao true; none selected turns the promotion filter off.
                initScreenJson();
                boolean flag = false;
                // Keys run 0..size-1 because getHotelTagSucess fills mCXMap by index; get(i) is
                // unboxed, so a gap in the keys would throw.
                for (int i = 0; i <mCXMap.size(); i++) {

                    if (mCXMap.get(i)){
                        flag = true;
                    }


                }

                if (flag){
                    ischosecuxiao = true;
                }else {

                    ischosecuxiao = false;
                }

                // A changed filter always restarts at page 1, so onResponse replaces allList
                // instead of appending.
                pageindex = 1;
                onRequest();
                hotelTagAdapter.notifyDataSetChanged();
                // mMsgId asks the handler to repaint the promotion tab's colour and dot from
                // ischosecuxiao.
                handler.sendMessage(handler.obtainMessage(mMsgId, 0));
            }
        });
        mLlGreenTime.setOnClickListener(this);
        mgLlGreenSelect.setOnClickListener(this);
        mLlIntelligentOrder.setOnClickListener(this);
        mLlSalesPromotion.setOnClickListener(this);
        mapseach.setOnClickListener(this);
        keywordtxt.setOnClickListener(this);

        addressClose.setOnClickListener(this);

        mLlSelectBrandPrice.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int postion, long id) {


                JalriRoTools.MobclickAgent(JalriroHotelListActivity.this, "KM125", (postion + 1) + "");

                // Records the tapped hotel as a footprint in the ACache before leaving.
                JosonUtil.saveFootPrint(mCache, postion, allList);

                Intent intent = new Intent(JalriroHotelListActivity.this, HotelDetailsActivity.class);
                // The footer is added as non-selectable in onResponse, so clicks only reach real
                // rows and the position is a valid allList index.
                intent.putExtra("hotelId", allList.get(postion).getId());
                intent.putExtra("longitude", allList.get(postion).getLongitude());
                intent.putExtra("latitude", allList.get(postion).getLatitude());
                // A full hotel passes the label "满房" ("full") in place of a price.
                if ("true".equals(allList.get(postion).getIsFull())) {
                    intent.putExtra("price", "满房");
                } else {
                    intent.putExtra("price", allList.get(postion).getPrice());
                }

                intent.putExtra("activityId", allList.get(postion).getActivityId());
                intent.putExtra("ischoseninght", ischoseninght);
                startActivity(intent);
            }
        });
    }

    /**
     * Serialises the ScreenBean of each selected promotion in index order. With mCXMap {0:false,
     * 1:true, 2:true}, the JSON holds mSaleList items 1 and 2. With none selected, Gson writes
     * "[]". The indexes are valid because mCXMap is built from mSaleList.
     */
    private void initScreenJson() {
        ArrayList<SalesBean.ResponseDataBean.ScreenBean> list = new ArrayList<>();

        Gson gson = new Gson();
        for (int i = 0; i < mCXMap.size(); i++) {
            if (mCXMap.get(i)){
                list.add(mSaleList.get(i));
            }
        }

        // onRequest sends this string unchanged as the screening parameter.
        mScreeningJson = gson.toJson(list);
    }

    /**
     * Reads the platform's status_bar_height dimension by name. It returns 0 when the resource id
     * isn't found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Receives touches that no view consumed. A press inside the title bar plus status bar height
     * repaints tabs 2 to 4 with down arrows, their dots following the active filters, and consumes
     * the event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            Drawable downdrawables = getResources().getDrawable(R.drawable.ic_arrow_down_black);
            if (y <= relay01.getHeight() + getStatusBarHeight()) {
                downdrawables.setBounds(0, 0, downdrawables.getMinimumWidth(), downdrawables.getMinimumHeight());

                changeRedPoint(mShopListTitleText2, downdrawables);

                mShopListTitleText3.setCompoundDrawables(null, null, downdrawables, null);

                changeSalesPoint(mShopListTitleText4, downdrawables);

                return true;
            }
        }

        return super.onTouchEvent(event);

    }

    /**
     * Handles the bar, title, back and map clicks. The four popup tabs share the mIs*Show toggles:
     * each tab case sets the other three false, so at most one is true. A second tap on the same
     * tab closes its popup.
     */
    @Override
    public void onClick(View v) {

        // The up arrow is rebuilt on every click. Until the first click updrawable is null, and
        // setCompoundDrawables then draws no right-hand icon.
        updrawable = getResources().getDrawable(R.drawable.ic_arrow_up_black);
        updrawable.setBounds(0, 0, updrawable.getMinimumWidth(), updrawable.getMinimumHeight());
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.backimg:
                resetDialogState();

                // With adflag, the previous IndexActivity (held in its static isExist) is finished
                // and a new one started, so back returns to a fresh home screen.
                if (adflag) {
                    if (IndexActivity.isExist != null) {
                        IndexActivity.isExist.finish();
                    }
                    Intent intent2 = new Intent(JalriroHotelListActivity.this, IndexActivity.class);
                    startActivity(intent2);
                    this.finish();
                }else {

                    finish();
                }
                break;

            case R.id.title:


                resetDialogState();
                setDiologBgGone();

                JalriRoTools.MobclickAgent(JalriroHotelListActivity.this, "KM135");
                intent.setClass(this, CityListActivity.class);
                intent.putExtra("where", "HOTELBOOKING");
                // Request code 100 is shared by the city, date and keyword screens;
                // onActivityResult tells them apart by result code (1003 for a city).
                startActivityForResult(intent, 100);
                break;
            case R.id.addressclose:

                resetDialogState();
                setDiologBgGone();

                showAddress.setVisibility(View.GONE);
                break;

            case R.id.greentime:
                resetDialogState();
                mShopListTitleText1.setCompoundDrawables(null, null, downdrawable, null);
                // Night mode uses the night date screen with request 1113, answered by result
                // 1112; the normal date screen uses 100 and answers with 1000.
                if (ischoseninght) {
                    Intent intent1 = new Intent();
                    intent1.setClass(this, NightCheckDateActivity.class);
                    startActivityForResult(intent1, 1113);

                } else {
                    Intent intent1 = new Intent();
                    intent1.setClass(this, CheckDateActivity.class);
                    startActivityForResult(intent1, 100);

                }
                break;

            case R.id.keywordtxt:
                resetDialogState();
                setDiologBgGone();

                intent.setClass(this, KeywordSearchActivity.class);
                intent.putExtra("cityId", CityState.getCityId(this));
                startActivityForResult(intent, 100);
                break;

            case R.id.llBrand_Price:

                // When the background is showing and this tap toggles the popup off, the popup is
                // dismissed and the method returns through break. Otherwise the tab shows the up
                // arrow and the popup opens again.
                mIsPriceShow = !mIsPriceShow;
                mIsLocShow = false;
                mIsSortShow = false;
                mIsSalesShow = false;

                if (mInstance!=null){
                    if (mDialogBg.getVisibility() == View.VISIBLE) {
                        if (!mIsPriceShow){


                        mInstance.dismissPopWindow();
                        mDialogBg.setVisibility(View.GONE);

                            break;
                        }
                    }
                }

                mShopListTitleText5.setCompoundDrawables(null, null, updrawable, null);

                showBrandPriceSelecteDialog();


                break;

            case R.id.greenselect:

                mIsPriceShow = false;
                mIsLocShow = !mIsLocShow;
                mIsSortShow = false;
                mIsSalesShow = false;

                // No dot when no location filter is active. Distance row 0 ("不限", "no limit") also
                // drops the dot even in distance mode.
                if (!ischosedetailloaction && !mIsChoseDistanceOn && !mIsChoseDivisionidOn && !mIsChoseShopidOn && !mIsChoseFacilityOn && !isshowdistanceagain) {
                    mShopListTitleText2.setCompoundDrawables(null, null, updrawable, null);

                    mShopListTitleText2.setTextColor(getResources().getColor(R.color.gray_word));
                } else {

                    Drawable navUp = getTopPointDrawable();
                    mShopListTitleText2.setCompoundDrawables(null, navUp, updrawable, null);

                    if (GreenSearchyUtil.chosedistancepos == 0) {
                        mShopListTitleText2.setCompoundDrawables(null, null, updrawable, null);
                    }
                    mShopListTitleText2.setTextColor(getResources().getColor(R.color.green_new));
                }
                // Opening a filter popup resets the page, so the search its sure button starts
                // begins on page 1.
                pageindex = 1;
                // The dim background's visibility marks an open popup. A second tap (toggle now
                // false) closes this one; otherwise the popup is rebuilt from scratch.
                if (mDialogBg.getVisibility() == View.VISIBLE && !mIsLocShow) {
                    if (popupWindow1 != null && popupWindow1.isShowing()) {
                        popupWindow1.dismiss();
                    }
                    mDialogBg.setVisibility(View.GONE);
                } else {
                    mDialogBg.setVisibility(View.VISIBLE);
                    dialogselet();
                }


                break;
            case R.id.intelligentordern:

                mIsPriceShow = false;
                mIsLocShow = false;
                mIsSortShow = !mIsSortShow;
                mIsSalesShow = false;
                JalriRoTools.MobclickAgent(JalriroHotelListActivity.this, "KM073");
                mShopListTitleText3.setCompoundDrawables(null, null, updrawable, null);
                pageindex = 1;

                if (mDialogBg.getVisibility() == View.VISIBLE && !mIsSortShow) {
                    if (popupWindow2 != null && popupWindow2.isShowing()) {
                        popupWindow2.dismiss();
                    }
                    mDialogBg.setVisibility(View.GONE);
                } else {
                    mDialogBg.setVisibility(View.VISIBLE);
                    dialogselet2();
                }
                break;
            case R.id.salespromotion:


                mIsPriceShow = false;
                mIsLocShow = false;
                mIsSortShow = false;
                mIsSalesShow = !mIsSalesShow;
                JalriRoTools.MobclickAgent(JalriroHotelListActivity.this, "KM074");

                // An active promotion filter keeps its top dot while the popup is open; otherwise
                // only the arrow flips up.
                if (ischosecuxiao){

                  setIcon();


                }else {
                    mShopListTitleText4.setCompoundDrawables(null, null, updrawable, null);
                }



                pageindex = 1;


                if (mDialogBg.getVisibility() == View.VISIBLE && !mIsSalesShow) {
                    if (popupWindow3 != null && popupWindow3.isShowing()) {
                        popupWindow3.dismiss();
                    }
                    mDialogBg.setVisibility(View.GONE);
                } else {
                    mDialogBg.setVisibility(View.VISIBLE);
                    dialogselet3();
                }
                break;

            case R.id.mapseach:


                resetDialogState();
                setDiologBgGone();

                // mapBean is set by the first non-null response, so the map opens only after a
                // search has answered. It receives the rows loaded so far and the current radius.
                if (null != mapBean) {
                    JalriRoTools.MobclickAgent(JalriroHotelListActivity.this, "KM124", "0");
                    intent = new Intent(this, HotelListMapActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("searchHotelBean", allList);
                    bundle.putSerializable("hotelDistance", hotelDistance);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                break;

            // Tapping the dim background only hides it, clears the toggles and repaints the
            // promotion tab.
            case R.id.FrameLayoutContian:

                mDialogBg.setVisibility(View.GONE);
                resetDialogState();
                handler.sendMessage(handler.obtainMessage(mMsgId, 0));
                break;


            default:
                break;
        }
    }

    /**
     * Hides the dim background if it is showing.
     */
    private void setDiologBgGone() {
        if (mDialogBg.getVisibility() == View.VISIBLE) {

            mDialogBg.setVisibility(View.GONE);

        }
    }

    /**
     * Clears all four popup toggles, so the next tap on any tab opens its popup.
     */
    private void resetDialogState() {
        mIsPriceShow = false;
        mIsLocShow = false;
        mIsSortShow = false;
        mIsSalesShow = false;
    }

    /**
     * Promotion tab with top dot and up arrow, for while the popup is open. setSearchLable calls
     * this before any click may have set updrawable, then redraws the tab with
     * setChuXiaoTitleColor.
     */
    private void setIcon() {

        Drawable navUp = getTopPointDrawable();
        mShopListTitleText4.setCompoundDrawables(null, navUp, updrawable, null);
    }

    /**
     * Builds a new top-dot drawable with bounds from its minimum size. setCompoundDrawables uses
     * the bounds as set, so a drawable without them would not show.
     */
    @NonNull
    private Drawable getTopPointDrawable() {
        Drawable navUp = getResources().getDrawable(R.drawable.top_point);
        navUp.setBounds(0, 0, navUp.getMinimumWidth(), navUp.getMinimumHeight());
        return navUp;
    }

    /**
     * Opens the shared brand/price popup under its tab. A selection made there becomes brandjson
     * and triggers a page-1 search when the popup closes; closing without a selection greys the
     * tab.
     */
    private void showBrandPriceSelecteDialog() {
        mInstance = BrandPriceSearch.getInstance();
        // The intent brand id is handed over once and then emptied, so it only seeds the first
        // opening.
        mInstance.setInitBrandId(mBrandId);
        mBrandId = "";
        mDialogBg.setVisibility(View.VISIBLE);
        PopupWindow popWindow = mInstance.createPopWindow(this, mLlSelectBrandPrice, mDialogBg);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                if (mInstance.getSelectState()) {
                    mShopListTitleText5.setTextColor(getResources().getColor(R.color.green_new));
                    Drawable navUp = getTopPointDrawable();
                    mShopListTitleText5.setCompoundDrawables(null, navUp, downdrawable, null);


                    if (mapbrand == null) {

                        mapbrand = new ArrayList<String>();
                    }

                    // getBrandJson is given the current mapbrand list, created empty when null,
                    // and its result replaces brandjson.
                    brandjson = mInstance.getBrandJson(mapbrand);

                    pageindex = 1;
                    mRecommentPageIndex = 1;
                    onRequest();
                } else {
                    mShopListTitleText5.setTextColor(getResources().getColor(R.color.gray_word));
                    mShopListTitleText5.setCompoundDrawables(null, null, downdrawable, null);
                }
            }
        });
    }


    /**
     * Sets the list layout and opens the ACache that the row click uses for footprints.
     */
    @Override
    protected void loadLayout() {
        setContentView(R.layout.greenlist);
        mCache = ACache.get(this);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.greenlist;
    }

    Dialog myDialog;

    /**
     * Builds the location-filter popup. Its six side tabs (realy1–realy6) switch the right-hand
     * list between distance, area, hot point, brand, facility and the extra tag list. It is
     * rebuilt on each opening, and the area and hot point lists are requested again each time.
     */
    @SuppressLint("InflateParams")
    private void dialogselet() {
        // Both requests are sent before the views exist. Their answers fill divisionlist and
        // shoppinglist and may set the dots on the views found below.
        getCountrydata();
        getHotPointData();
        // Dots point01 to point05 mark active brand, facility, area, hot point and distance
        // filters on the side tabs.
        View popupWindowvVew = getLayoutInflater().inflate(R.layout.greenselect, null, false);

        RelativeLayout realy1 = (RelativeLayout) popupWindowvVew.findViewById(R.id.realy1);

        RelativeLayout realy2 = (RelativeLayout) popupWindowvVew.findViewById(R.id.realy2);

        RelativeLayout realy3 = (RelativeLayout) popupWindowvVew.findViewById(R.id.realy3);

        RelativeLayout realy4 = (RelativeLayout) popupWindowvVew.findViewById(R.id.realy4);


        RelativeLayout realy5 = (RelativeLayout) popupWindowvVew.findViewById(R.id.realy5);
        RelativeLayout realy6 = (RelativeLayout) popupWindowvVew.findViewById(R.id.realy6);

        txt01 = (TextView) popupWindowvVew.findViewById(R.id.txt01);
        txt01.setTextColor(getResources().getColor(R.color.green_new));
        point01 = (ImageView) popupWindowvVew.findViewById(R.id.point01);
        point02 = (ImageView) popupWindowvVew.findViewById(R.id.point02);
        point03 = (ImageView) popupWindowvVew.findViewById(R.id.point03);
        point04 = (ImageView) popupWindowvVew.findViewById(R.id.point04);
        point05 = (ImageView) popupWindowvVew.findViewById(R.id.point05);

        Drawable nav_up = getResources().getDrawable(R.drawable.left_point);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());

        // chosedistancepos 0 is the "不限" row and 100 means no distance row, so only a real radius
        // with distance applied lights the distance dot.
        if (GreenSearchyUtil.chosedistancepos != 0) {
            if (mIsChoseDistanceOn) {
                point05.setVisibility(View.VISIBLE);
            }
        }

        // When the screen stays in distance mode but an area or hot point is applied, the distance
        // row is reset to 0, since those filters replace distance.
        if (isshowdistanceagain) {
            if (mIsChoseDivisionidOn || mIsChoseShopidOn) {
                GreenSearchyUtil.chosedistancepos = 0;
            }
        }

        /** 默认去除不限的选中状态**/
        if (GreenSearchyUtil.chosedistancepos == 100) {
            // Index 3 in getdistance is "5公里" (5 km), the same radius nearby launches start with.
            GreenSearchyUtil.chosedistancepos = 3;

        }
        txt02 = (TextView) popupWindowvVew.findViewById(R.id.txt02);
        if (GreenSearchyUtil.chosedivision != 100) {
            if (mIsChoseDivisionidOn) {
                point03.setVisibility(View.VISIBLE);
            }
        }

        txt03 = (TextView) popupWindowvVew.findViewById(R.id.txt03);

        if (mIsChoseShopidOn) {

            point04.setVisibility(View.VISIBLE);
        }
        txt04 = (TextView) popupWindowvVew.findViewById(R.id.txt04);

        // The brand and facility dots need both the adapter's static map to exist and the filter
        // to be applied by the last onRequest.
        if (ListFiveAdapter.isSelected != null) {
            if (mIsChoseBrandOn) {
                point01.setVisibility(View.VISIBLE);
            }
        }
        txt05 = (TextView) popupWindowvVew.findViewById(R.id.txt05);

        if (ListSixAdapter.isSelected_ss != null) {
            if (mIsChoseFacilityOn) {
                point02.setVisibility(View.VISIBLE);
            }
        }
        txt06 = (TextView) popupWindowvVew.findViewById(R.id.txt06);
        botomimg1 = (ImageView) popupWindowvVew.findViewById(R.id.botomimg1);
        botomimg2 = (ImageView) popupWindowvVew.findViewById(R.id.botomimg2);
        botomimg3 = (ImageView) popupWindowvVew.findViewById(R.id.botomimg3);
        botomimg4 = (ImageView) popupWindowvVew.findViewById(R.id.botomimg4);
        botomimg5 = (ImageView) popupWindowvVew.findViewById(R.id.botomimg5);
        botomimg6 = (ImageView) popupWindowvVew.findViewById(R.id.botomimg6);



        // unlimited is the facility tab's "不限" button and unlimited2 the brand tab's; the brand
        // one starts drawn as checked.
        unlimited= (TextView) popupWindowvVew.findViewById(R.id.unlimited); //不限
        unlimited2= (TextView) popupWindowvVew.findViewById(R.id.unlimited2); //不限 2
        unlimited2.setBackgroundResource(R.drawable.duihao_b);
        unlimited2.setTextColor(getResources().getColor(R.color.green_new));


        listone = (ListView) popupWindowvVew.findViewById(R.id.listone);   //距离
        listwo = (ListView) popupWindowvVew.findViewById(R.id.listtwo);    //区域
        listthree = (ListView) popupWindowvVew.findViewById(R.id.listthree);  //商圈
        listfourth = (ListView) popupWindowvVew.findViewById(R.id.listfour);    //品牌
        listfifth = (ListView) popupWindowvVew.findViewById(R.id.listfive);  //设施

        Button sureBtn = (Button) popupWindowvVew.findViewById(R.id.surebtn);

        mLineRight = popupWindowvVew.findViewById(R.id.line_right);

        // In distance modes the popup opens on the distance list; otherwise no right-hand list is
        // shown until a side tab is tapped or the area list arrives.
        if ((ischosedetailloaction) || (isshowdistanceagain)) {
            realy1.setVisibility(View.VISIBLE);
            listwoAdapter = new ListOneAdapter(JalriroHotelListActivity.this, handler);

            // getdistance appends to distancelist, so it is built only when the list is empty,
            // avoiding duplicate rows.
            if (distancelist == null || distancelist.size() <= 0) {
                distancelist = getdistance();
            }

            listwoAdapter.setList(distancelist);
            listone.setAdapter(listwoAdapter);
            listone.setVisibility(View.VISIBLE);
            listwo.setVisibility(View.GONE);
            listthree.setVisibility(View.GONE);
            listfourth.setVisibility(View.GONE);
            listfifth.setVisibility(View.GONE);
            // Row 0 is "不限" (no limit), which does not count as an active radius.
            if (GreenSearchyUtil.chosedistancepos == 0) {
                point05.setVisibility(View.GONE);
            } else {
                point05.setVisibility(View.VISIBLE);
            }
            botomimg1.setVisibility(View.VISIBLE);
            botomimg2.setVisibility(View.GONE);
            botomimg3.setVisibility(View.GONE);
            botomimg4.setVisibility(View.GONE);
            botomimg5.setVisibility(View.GONE);
            botomimg6.setVisibility(View.GONE);

        }
        // Opens as a drop-down under the location tab, full width, as tall as its content.
        popupWindow1 = new PopupWindow(popupWindowvVew, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow1.setAnimationStyle(R.style.testStyles);

        popupWindow1.setOutsideTouchable(true);
        popupWindow1.setFocusable(false);
        popupWindow1.setBackgroundDrawable(new BitmapDrawable(null, ""));

        popupWindow1.showAsDropDown(mgLlGreenSelect);
        // A touch that reaches the popup's root (outside its lists and buttons) closes it without
        // applying. Unconfirmed picks are rolled back to the values the last onRequest confirmed,
        // and the tab icon is redrawn from the applied flags. The listener returns false.
        popupWindowvVew.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (popupWindow1 != null && popupWindow1.isShowing()) {

                    if (!ischosedetailloaction && !mIsChoseDistanceOn && !mIsChoseDivisionidOn && !mIsChoseShopidOn &&
                            !mIsChoseBrandOn && !mIsChoseFacilityOn && !isshowdistanceagain) {
                        mShopListTitleText2.setCompoundDrawables(null, null, downdrawable, null);

                        mShopListTitleText2.setTextColor(getResources().getColor(R.color.gray_word));
                    } else {
                        Drawable nav_up = getTopPointDrawable();
                        mShopListTitleText2.setCompoundDrawables(null, nav_up, downdrawable, null);

                        mShopListTitleText2.setTextColor(getResources().getColor(R.color.green_new));
                    }
                    // The label lists are cleared because the next opening rebuilds them: the
                    // builders append, and the area and hot point lists are fetched again.
                    distancelist.clear();
                    divisionlist.clear();
                    icronlist.clear();
                    shoppinglist.clear();
                    sheshilist.clear();
                    // Without an applied distance, the row goes back to the 5 km default. With
                    // one, the confirmed row returns and area and hot point go to 100, since a
                    // distance excludes them.
                    if (!mIsChoseDistanceOn) {
                        GreenSearchyUtil.chosedistancepos = 3;
                    } else {
                        GreenSearchyUtil.chosedistancepos = GreenSearchyUtil.chosedistancepos_sure;

                        GreenSearchyUtil.chosedivision = 100;
                        GreenSearchyUtil.chosedivision_sure = 100;
                        GreenSearchyUtil.choseshopcenter = 100;
                        GreenSearchyUtil.choseshopcenter_sure = 100;
                    }

                    // 100 is the no-choice value; the sure button only indexes the bean lists when
                    // the value differs from 100.
                    if (!mIsChoseDivisionidOn) {
                        GreenSearchyUtil.chosedivision = 100;
                    } else {
                        // A keyword-preselected area is consumed here once, leaving the
                        // preselected row in place instead of restoring the confirmed copy.
                        if (iscontainskeyword) {
                            iscontainskeyword = false;
                        } else {
                            GreenSearchyUtil.chosedivision = GreenSearchyUtil.chosedivision_sure;
                        }
                    }

                    if (!mIsChoseShopidOn) {
                        GreenSearchyUtil.choseshopcenter = 100;
                    } else {
                        if (!iscontainskeyword) {
                            GreenSearchyUtil.choseshopcenter = GreenSearchyUtil.choseshopcenter_sure;
                        }
                    }
                    // Brand and facility ticks not applied by the last search are cleared from the
                    // static maps, so the next opening starts unticked.
                    if (!mIsChoseBrandOn) {
                        if (ListFiveAdapter.isSelected != null) {
                            for (Integer key : ListFiveAdapter.isSelected.keySet()) {
                                ListFiveAdapter.isSelected.put(key, false);
                            }
                        }
                    }

                    if (!mIsChoseFacilityOn) {
                        if (ListSixAdapter.isSelected_ss != null) {
                            if (ListSixAdapter.isSelected_ss != null) {
                                for (Integer key : ListSixAdapter.isSelected_ss.keySet()) {
                                    ListSixAdapter.isSelected_ss.put(key, false);
                                }
                            }
                        }
                    }
                    // popupWindow1 is nulled so later touches on the detached view do nothing and
                    // onClick sees no open popup.
                    popupWindow1.dismiss();
                    popupWindow1 = null;
                }


                return false;
            }
        });


        // Applies the popup's picks: a radius label becomes hotelDistance, area and hot point rows
        // become ids, and ticked facility and brand rows become JSON strings. An area or hot point
        // cancels the distance search; then a page-1 search runs.
        sureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Resetting the recommendation page means that if this search is empty, the
                // recommendation list starts again from page 1.
                mDialogBg.setVisibility(View.GONE);
                mRecommentPageIndex = 1;

                if (ischosedetailloaction || isshowdistanceagain) {

                    if (GreenSearchyUtil.chosedistancepos != 100) {
                        // chosedistancepos must be a valid distancelist row here; the 100 value is
                        // filtered out just above.
                        String distancedet = distancelist.get(GreenSearchyUtil.chosedistancepos);

                        // The label becomes the radius string sent to the server, for example
                        // "3公里" gives "3"; "不限" gives "-1".
                        if ("不限".equals(distancedet)) {
                            hotelDistance = "-1";
                        } else if ("1公里".equals(distancedet)) {
                            hotelDistance = "1";
                        } else if ("3公里".equals(distancedet)) {
                            hotelDistance = "3";
                        } else if ("5公里".equals(distancedet)) {
                            hotelDistance = "5";
                        } else if ("7公里".equals(distancedet)) {
                            hotelDistance = "7";
                        } else if ("10公里".equals(distancedet)) {
                            hotelDistance = "10";
                        } else if ("15公里".equals(distancedet)) {
                            hotelDistance = "15";
                        } else if ("20公里".equals(distancedet)) {
                            hotelDistance = "20";
                        } else if ("30公里".equals(distancedet)) {
                            hotelDistance = "30";
                        }

                    }

                }

                // The row index is looked up in divisionlistbean, which getDataSuccess fills in
                // the same order as the label list, so row i gives bean i's id.
                if (GreenSearchyUtil.chosedivision != 100) {
                    divisionId = divisionlistbean.get(GreenSearchyUtil.chosedivision).getXZId();


                }
                // Same for hot points: shoppinglistbean and shoppinglist are filled side by side
                // in getHotDataSuccess.
                if (GreenSearchyUtil.choseshopcenter != 100) {
                    shopId = shoppinglistbean.get(GreenSearchyUtil.choseshopcenter).getHotPointId();

                }




                mapsheshi = new ArrayList<SheshiBean>();
                // With rows 0 and 4 ticked, "0,4," splits into two indexes, and each label becomes
                // one SheshiBean.
                String sheshi = getResult2();
                if (sheshi != null && !"".equals(sheshi)) {
                    String[] ss = sheshi.split(",");
                    for (int i = 0; i < ss.length; i++) {

                        String sheshiname = sheshilist.get(Integer.parseInt(ss[i]));

                        // Each known facility label maps to a fixed key id and value; the invoice
                        // entry sends value "2" while the others send "true".
                        if (getString(R.string.provide_parking).equals(sheshiname)) {      // "停车场"
                            SheshiBean shbena = new SheshiBean();
                            shbena.setKeyID("41");
                            shbena.setKeyValue("true");
                            mapsheshi.add(shbena);
                        } else if (getString(R.string.provide_canteen).equals(sheshiname)) {       // "餐厅"
                            SheshiBean shbena = new SheshiBean();
                            shbena.setKeyID("48");
                            shbena.setKeyValue("true");
                            mapsheshi.add(shbena);
                        } else if (getString(R.string.provide_meetingroom).equals(sheshiname)) {        //"会议室"
                            SheshiBean shbena = new SheshiBean();
                            shbena.setKeyID("152");
                            shbena.setKeyValue("true");
                            mapsheshi.add(shbena);
                        } else if (getString(R.string.provide_auto_chose_room).equals(sheshiname)) {     //"自动选房"
                            SheshiBean shbena = new SheshiBean();
                            shbena.setKeyID("159");
                            shbena.setKeyValue("true");
                            mapsheshi.add(shbena);
                        } else if (getString(R.string.provide_fapian).equals(sheshiname)) {        //"发票"
                            SheshiBean shbena = new SheshiBean();
                            shbena.setKeyID("173");
                            shbena.setKeyValue("2");
                            mapsheshi.add(shbena);
                        } else if (getString(R.string.provide_wireless_wifi).equals(sheshiname)) {    //"无线WIFI"
                            SheshiBean shbena = new SheshiBean();
                            shbena.setKeyID("215");
                            shbena.setKeyValue("true");
                            mapsheshi.add(shbena);
                        }
                        else {
                            // A label outside the mapped set is sent as key -1 with value -1.
                            SheshiBean shbena = new SheshiBean();
                            shbena.setKeyID("-1");
                            shbena.setKeyValue("-1");
                            mapsheshi.add(shbena);
                        }
                    }
                    // facilityjson becomes a JSON array with one object per ticked label;
                    // onRequest reads it as active unless it contains "-1".
                    Gson gson = new Gson();
                    facilityjson = gson.toJson(mapsheshi);
                } else if (!sheshilist.isEmpty()) {
                    // The facility rows are loaded and none is ticked: no facility filter.
                    facilityjson = "";
                }

                // For example, ticks on rows 1 and 3 give "1,3,", so mapbrand holds "20" and "22"
                // and brandjson becomes ["20","22"].
                String pinpai = getResult();
                if (!"".equals(pinpai)) {
                    // The brand codes, in the order of geticonname's rows.
                    String[] brandIds = {"40", "20", "21", "22", "00", "30", "50", "70", "23"};
                    mapbrand = new ArrayList<String>();
                    for (String p : pinpai.split(",")) {
                        mapbrand.add(brandIds[Integer.parseInt(p)]);
                    }
                    brandjson = new Gson().toJson(mapbrand);
                }

                /** 判断根据距离查询的时候，设置经纬度 */
                if (hotelDistance != null && !"".equals(hotelDistance)) {

                    // For a real radius the search centre is the current GPS fix from
                    // GreenSearchyUtil. With "-1" the coordinates are left as they were.
                    if (!"-1".equals(hotelDistance)) {
                        Constans.KEYWORDS_LATITUDE = GreenSearchyUtil.LATITUDE;
                        Constans.KEYWORDS_LONGITUDE = GreenSearchyUtil.LONGITUDE;
                    }

                }

                // A hot point replaces the distance search: hotelDistance is emptied so onRequest
                // sends the city id. Detail-location mode turns into isshowdistanceagain so the
                // distance panel is still offered; otherwise the search coordinates are dropped.
                if (shopId != null && !"".equals(shopId)) {
                    hotelDistance = "";
                    if (ischosedetailloaction) {
                        ischosedetailloaction = false;
                        isshowdistanceagain = true;
                    } else {
                        ischosedetailloaction = false;
                        Constans.KEYWORDS_LATITUDE = "";
                        Constans.KEYWORDS_LONGITUDE = "";

                    }
                    // 100 marks no distance row; the popup close handler and onRequest treat it
                    // like the other 100 values.
                    GreenSearchyUtil.chosedistancepos = 100;


                }

                // An area choice ends a distance search the same way a hot point does.
                if (divisionId != null && !"".equals(divisionId)) {
                    hotelDistance = "";
                    if (ischosedetailloaction) {
                        ischosedetailloaction = false;
                        isshowdistanceagain = true;
                    } else {
                        ischosedetailloaction = false;
                        Constans.KEYWORDS_LATITUDE = "";
                        Constans.KEYWORDS_LONGITUDE = "";

                    }

                    GreenSearchyUtil.chosedistancepos = 100;
                }

                // The lists are only scratch space; the JSON strings built from them carry the
                // choice into onRequest.
                mapbrand = null;
                mapsheshi = null;

                pageindex = 1;
                onRequest();
                popupWindow1.dismiss();

            }
        });


        // Distance side tab: rebuilds the eight radius labels and shows them; the area/hot
        // point/brand/facility lists and the "no limit" buttons are hidden.
        realy1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                JalriRoTools.MobclickAgent(JalriroHotelListActivity.this, "KM120", "附近");

                mLineRight.setVisibility(View.GONE);
                txt01.setTextColor(getResources().getColor(R.color.green_new));
                txt05.setTextColor(getResources().getColor(R.color.gray_word));
                txt04.setTextColor(getResources().getColor(R.color.gray_word));
                txt03.setTextColor(getResources().getColor(R.color.gray_word));
                txt02.setTextColor(getResources().getColor(R.color.gray_word));
                txt06.setTextColor(getResources().getColor(R.color.gray_word));

                unlimited.setVisibility(View.GONE);
                unlimited2.setVisibility(View.GONE);

                // getdistance appends, so the list is cleared first; the same list then stays at
                // eight rows.
                distancelist.clear();
                listwoAdapter = new ListOneAdapter(JalriroHotelListActivity.this, handler);

                distancelist = getdistance();

                listwoAdapter.setList(distancelist);
                listone.setAdapter(listwoAdapter);
                listone.setVisibility(View.VISIBLE);
                listwo.setVisibility(View.GONE);
                listthree.setVisibility(View.GONE);
                listfourth.setVisibility(View.GONE);
                listfifth.setVisibility(View.GONE);


                botomimg1.setVisibility(View.VISIBLE);
                botomimg2.setVisibility(View.GONE);
                botomimg3.setVisibility(View.GONE);
                botomimg4.setVisibility(View.GONE);
                botomimg5.setVisibility(View.GONE);
                botomimg6.setVisibility(View.GONE);

            }
        });
        // Area side tab: shows divisionlist, reusing the adapter when one exists. The list stays
        // empty until the area request answers.
        realy2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                JalriRoTools.MobclickAgent(JalriroHotelListActivity.this, "KM120", "区域");

                mLineRight.setVisibility(View.GONE);
                txt02.setTextColor(getResources().getColor(R.color.green_new));
                txt05.setTextColor(getResources().getColor(R.color.gray_word));
                txt04.setTextColor(getResources().getColor(R.color.gray_word));
                txt03.setTextColor(getResources().getColor(R.color.gray_word));
                txt06.setTextColor(getResources().getColor(R.color.gray_word));
                txt01.setTextColor(getResources().getColor(R.color.gray_word));

                unlimited.setVisibility(View.GONE);
                unlimited2.setVisibility(View.GONE);

                // The adapter holds the list object, so a later getDataSuccess refill shows up
                // after notifyDataSetChanged or a new adapter.
                if (divisionAdapter == null) {
                    divisionAdapter = new DivisionAdapter(JalriroHotelListActivity.this, handler);

                    divisionAdapter.setList(divisionlist);

                } else {
                    divisionAdapter.setList(divisionlist);
                    divisionAdapter.notifyDataSetChanged();
                }
                listwo.setAdapter(divisionAdapter);
                listwo.setVisibility(View.VISIBLE);
                listone.setVisibility(View.GONE);
                listthree.setVisibility(View.GONE);
                listfourth.setVisibility(View.GONE);
                listfifth.setVisibility(View.GONE);

                botomimg1.setVisibility(View.GONE);
                botomimg2.setVisibility(View.VISIBLE);
                botomimg3.setVisibility(View.GONE);
                botomimg4.setVisibility(View.GONE);
                botomimg5.setVisibility(View.GONE);
                botomimg6.setVisibility(View.GONE);

            }
        });

        // Hot point side tab: shows shoppinglist the same way, reusing the adapter when present.
        realy3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                JalriRoTools.MobclickAgent(JalriroHotelListActivity.this, "KM120", "商圈");

                mLineRight.setVisibility(View.GONE);
                txt03.setTextColor(getResources().getColor(R.color.green_new));
                txt05.setTextColor(getResources().getColor(R.color.gray_word));
                txt04.setTextColor(getResources().getColor(R.color.gray_word));
                txt06.setTextColor(getResources().getColor(R.color.gray_word));
                txt02.setTextColor(getResources().getColor(R.color.gray_word));
                txt01.setTextColor(getResources().getColor(R.color.gray_word));

                unlimited.setVisibility(View.GONE);
                unlimited2.setVisibility(View.GONE);

                if (shopCenterAdapter == null) {
                    shopCenterAdapter = new ShopCenterAdapter(JalriroHotelListActivity.this, handler);

                    shopCenterAdapter.setList(shoppinglist);


                } else {

                    shopCenterAdapter.setList(shoppinglist);
                    shopCenterAdapter.notifyDataSetChanged();
                }
                listthree.setAdapter(shopCenterAdapter);
                listthree.setVisibility(View.VISIBLE);
                listone.setVisibility(View.GONE);
                listwo.setVisibility(View.GONE);
                listfourth.setVisibility(View.GONE);
                listfifth.setVisibility(View.GONE);

                botomimg1.setVisibility(View.GONE);
                botomimg2.setVisibility(View.GONE);
                botomimg3.setVisibility(View.VISIBLE);
                botomimg4.setVisibility(View.GONE);
                botomimg5.setVisibility(View.GONE);
                botomimg6.setVisibility(View.GONE);

            }
        });

        // Brand side tab: shows the nine brand labels with their own "no limit" button and
        // restores ticks that the last search applied.
        realy4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                JalriRoTools.MobclickAgent(JalriroHotelListActivity.this, "KM120", "品牌");

                txt04.setCompoundDrawables(null, null, null, null);

                mLineRight.setVisibility(View.VISIBLE);
                txt04.setTextColor(getResources().getColor(R.color.green_new));
                txt05.setTextColor(getResources().getColor(R.color.gray_word));
                txt06.setTextColor(getResources().getColor(R.color.gray_word));
                txt03.setTextColor(getResources().getColor(R.color.gray_word));
                txt02.setTextColor(getResources().getColor(R.color.gray_word));
                txt01.setTextColor(getResources().getColor(R.color.gray_word));

                // Message 12 makes the handler recompute the brand dot and grey the "no limit"
                // text from the current ticks.
                handler.sendMessage(handler.obtainMessage(12, 0));

                unlimited.setVisibility(View.GONE);
                unlimited2.setVisibility(View.VISIBLE);
                // geticonname appends, so the list is emptied first to keep exactly nine rows.
                icronlist.clear();
                icronlist = geticonname();


                // The first opening creates the adapter with the handler; later openings keep it
                // and reload the tick map.
                if (listfourAdapter == null) {

                    listfourAdapter = new ListFiveAdapter(icronlist, JalriroHotelListActivity.this, handler);

                } else {
                    if (mIsChoseBrandOn) {
                        // One flag per brand label. listpp holds the index strings onRequest saved
                        // from the last applied ticks, so listpp ["1","3"] ticks rows 1 and 3.
                        boolean[] flagtrue = {false, false, false, false, false, false, false, false, false};

                        for (int i = 0; i < icronlist.size(); i++) {

                            for (int j = 0; j < listpp.size(); j++) {

                                if (listpp.get(j).equals(i + "")) {

                                    flagtrue[i] = true;

                                }
                            }

                        }

                        for (int i = 0; i < flagtrue.length; i++) {
                            if (flagtrue[i]) {
                                ListFiveAdapter.getIsSelected().put(i, true);
                            } else {
                                ListFiveAdapter.getIsSelected().put(i, false);
                            }

                        }
                        listfourAdapter.setIsSelected(ListFiveAdapter.getIsSelected());
                    } else {
                        // Without an applied brand filter, the adapter gets back the static map as
                        // it stands; onRequest has unticked its keys.
                        listfourAdapter.setIsSelected(ListFiveAdapter.isSelected);
                    }
                    listfourAdapter.notifyDataSetChanged();

                }

                listfourth.setAdapter(listfourAdapter);
                listfourth.setVisibility(View.VISIBLE);
                listone.setVisibility(View.GONE);
                listwo.setVisibility(View.GONE);
                listthree.setVisibility(View.GONE);
                listfifth.setVisibility(View.GONE);

                botomimg1.setVisibility(View.GONE);
                botomimg2.setVisibility(View.GONE);
                botomimg3.setVisibility(View.GONE);
                botomimg4.setVisibility(View.VISIBLE);
                botomimg5.setVisibility(View.GONE);
                botomimg6.setVisibility(View.GONE);

            }
        });
        // Brand "no limit": unticks every brand, hides the dot and sets brandjson to ["-1"].
        // onRequest treats "-1" as no brand filter, so the sure button sends it as such.
        unlimited2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                unlimited2.setBackgroundResource(R.drawable.duihao_b);

                // Iterates the static map's keys; ListFiveAdapter.isSelected has to exist by now,
                // which the brand list's adapter is expected to have set up.
                for (Integer key : ListFiveAdapter.isSelected.keySet()) {
                    ListFiveAdapter.isSelected.put(key, false);
                }

                listfourAdapter.notifyDataSetChanged();
                point01.setVisibility(View.GONE);

                if (mapbrand != null) {
                    mapbrand.clear();
                }

                mapbrand = new ArrayList<String>();

                mapbrand.add("-1");

                Gson gson = new Gson();

                brandjson = gson.toJson(mapbrand);

            }
        });
        // Facility side tab: shows the facility labels with their "no limit" button and restores
        // ticks from listss, mirroring the brand tab.
        realy5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                JalriRoTools.MobclickAgent(JalriroHotelListActivity.this, "KM120", "设施");

                txt05.setCompoundDrawables(null, null, null, null);
                mLineRight.setVisibility(View.VISIBLE);
                txt05.setTextColor(getResources().getColor(R.color.green_new));
                txt06.setTextColor(getResources().getColor(R.color.gray_word));
                txt04.setTextColor(getResources().getColor(R.color.gray_word));
                txt03.setTextColor(getResources().getColor(R.color.gray_word));
                txt02.setTextColor(getResources().getColor(R.color.gray_word));
                txt01.setTextColor(getResources().getColor(R.color.gray_word));

                unlimited.setVisibility(View.VISIBLE);
                unlimited2.setVisibility(View.GONE);

                // getsehshi appends, so the list is emptied first to keep one row per facility
                // label.
                sheshilist.clear();
                sheshilist = getsehshi();

                if (listfiveAdapter == null) {

                    listfiveAdapter = new ListSixAdapter(sheshilist, JalriroHotelListActivity.this, handler);


                } else {
                    if (mIsChoseFacilityOn) {
                        // listss holds the index strings saved by onRequest for the applied
                        // facility ticks; each matching index sets its flag.
                        boolean[] sflagtrue = {false, false, false, false, false, false};

                        for (int i = 0; i < sheshilist.size(); i++) {

                            for (int j = 0; j < listss.size(); j++) {

                                if (listss.get(j).equals(i + "")) {

                                    sflagtrue[i] = true;

                                }
                            }

                        }

                        for (int i = 0; i < sflagtrue.length; i++) {
                            if (sflagtrue[i]) {
                                ListSixAdapter.getIsSelected_ss().put(i, true);
                            } else {
                                ListSixAdapter.getIsSelected_ss().put(i, false);
                            }

                        }
                        listfiveAdapter.setIsSelected_ss(ListSixAdapter.getIsSelected_ss());
                    } else {
                        listfiveAdapter.setIsSelected_ss(ListSixAdapter.isSelected_ss);
                    }
                    listfiveAdapter.notifyDataSetChanged();

                }
                listfifth.setAdapter(listfiveAdapter);
                listfifth.setVisibility(View.VISIBLE);
                listone.setVisibility(View.GONE);
                listwo.setVisibility(View.GONE);
                listthree.setVisibility(View.GONE);
                listfourth.setVisibility(View.GONE);

                botomimg1.setVisibility(View.GONE);
                botomimg2.setVisibility(View.GONE);
                botomimg3.setVisibility(View.GONE);
                botomimg4.setVisibility(View.GONE);
                botomimg5.setVisibility(View.VISIBLE);
                botomimg6.setVisibility(View.GONE);

            }
        });
        // Facility "no limit": unticks all facilities, hides the dot and sets facilityjson to a
        // single key -1, value -1 entry, which onRequest reads as no facility filter.
        unlimited.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                unlimited.setBackgroundResource(R.drawable.unduihao_b);
                for (Integer key : ListSixAdapter.isSelected_ss.keySet()) {
                    ListSixAdapter.isSelected_ss.put(key, false);
                }

                listfiveAdapter.notifyDataSetChanged();
                point02.setVisibility(View.GONE);

                if (mapsheshi != null) {
                    mapsheshi.clear();
                }
                SheshiBean benash = new SheshiBean();

                benash.setKeyID("-1");
                benash.setKeyValue("-1");
                mapsheshi = new ArrayList<SheshiBean>();
                mapsheshi.add(benash);

                Gson gson = new Gson();
                facilityjson = gson.toJson(mapsheshi);

            }
        });
        // Sixth side tab: rebuilds the ten review-tag labels and puts them in a new
        // ListBestUserAdapter on listwo, the list view the area tab also uses; message 17 from the
        // handler sets this tab's dot.
        realy6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mLineRight.setVisibility(View.GONE);
                txt06.setTextColor(getResources().getColor(R.color.green_new));
                txt05.setTextColor(getResources().getColor(R.color.gray_word));
                txt04.setTextColor(getResources().getColor(R.color.gray_word));
                txt03.setTextColor(getResources().getColor(R.color.gray_word));
                txt02.setTextColor(getResources().getColor(R.color.gray_word));
                txt01.setTextColor(getResources().getColor(R.color.gray_word));

                unlimited.setVisibility(View.GONE);
                unlimited2.setVisibility(View.GONE);

                // getbestuser appends, so the list is emptied before it is rebuilt.
                bestuserlist.clear();
                bestuserlist = getbestuser();

                listsixAdapter = new ListBestUserAdapter(JalriroHotelListActivity.this, handler);

                listsixAdapter.setList(bestuserlist);
                listwo.setAdapter(listsixAdapter);

                botomimg1.setVisibility(View.GONE);
                botomimg2.setVisibility(View.GONE);
                botomimg3.setVisibility(View.GONE);
                botomimg4.setVisibility(View.GONE);
                botomimg5.setVisibility(View.GONE);
                botomimg6.setVisibility(View.VISIBLE);

            }
        });

    }

    /**
     * Shows the loading dialog and requests the hot point list; getHotDataSuccess is the method
     * that takes a HotPointBean and fills shoppinglist and shoppinglistbean.
     */
    protected void getHotPointData() {
        showLoadingDialog();
        GetHotPointHelper nethelp = new GetHotPointHelper(NetHeaderHelper.getInstance(), this);
        requestNetData(nethelp);
    }

    /**
     * The sort popup; nulled when a touch on its root closes it.
     */
    PopupWindow popupWindow2;

    /**
     * Builds the sort popup under the sort tab with the five sort labels. A row pick comes back as
     * handler message 13 with the row index, which sets sortorder, searches and closes this popup.
     */
    @SuppressLint("InflateParams")
    private void dialogselet2() {

        View popupWindowView2 = getLayoutInflater().inflate(R.layout.greenintelligent, null, false);
        popupWindow2 = new PopupWindow(popupWindowView2, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);


        popupWindow2.setAnimationStyle(R.style.testStyles);

        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setFocusable(false);
        popupWindow2.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow2.showAsDropDown(mLlIntelligentOrder);

        ListView listView01 = (ListView) popupWindowView2.findViewById(R.id.intelligentlist);
        // 100 means no sort row chosen; the first row (smart sort) is then highlighted.
        if (GreenSearchyUtil.choseintelligent == 100) {
            GreenSearchyUtil.choseintelligent = 0;
        }
        IntelligentlistAdapter intelligentadapter = new IntelligentlistAdapter(JalriroHotelListActivity.this, handler);
        // intellist is emptied and rebuilt on each opening, since getintelligentlist appends to
        // it.
        if ((intellist.size() > 0) && (intellist != null)) {
            intellist.clear();
        }
        intellist = getintelligentlist();

        intelligentadapter.setList(intellist);
        listView01.setAdapter(intelligentadapter);

        // A touch reaching the popup root closes it, redraws the down arrow and empties intellist;
        // message 13 reads intellist, so a pick only works while the popup is open.
        popupWindowView2.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (popupWindow2 != null && popupWindow2.isShowing()) {

                    popupWindow2.dismiss();
                    popupWindow2 = null;
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_down_black);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mShopListTitleText3.setCompoundDrawables(null, null, drawable, null);
                    intellist.clear();
                }
                return false;
            }
        });
    }

    /**
     * The promotion popup; nulled when a touch on its root closes it.
     */
    PopupWindow popupWindow3;

    /**
     * Builds the promotion popup: a grid of promotion names with sure, reset and an empty area.
     * Sure copies the grid ticks into mCXMap and the tag bar, rebuilds the screening JSON and
     * searches from page 1. Reset only unticks; the search waits for sure.
     */
    @SuppressLint("InflateParams")
    private void dialogselet3() {

        View popWindow = getLayoutInflater().inflate(R.layout.holet_list_dialog_chuxiao, null, false);
        popupWindow3= new PopupWindow(popWindow, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        MyGrideView saleList = (MyGrideView) popWindow.findViewById(R.id.saleslay);
        Button salesurebtn = (Button) popWindow.findViewById(R.id.salesurebtn);
        Button resetBtn = (Button) popWindow.findViewById(R.id.reset);
        View emptyView = (View) popWindow.findViewById(R.id.view);



            // Each opening makes a new adapter over saleslist with every row unticked, then copies
            // the applied selection from mCXMap when a promotion filter is active.
            cuoxiaoAdapter = new CuxiaoAdapter(JalriroHotelListActivity.this, handler,saleslist);
            for (int j = 0; j < saleslist.size(); j++) {
                cuoxiaoAdapter.getChecked().put(j, false);
            }

        if (ischosecuxiao){
            for (int i = 0; i < mCXMap.size(); i++) {

                if (mCXMap.get(i)){
                    cuoxiaoAdapter.getChecked().put(i, true);
                }else {

                    cuoxiaoAdapter.getChecked().put(i, false);
                }
            }

        }

        saleList.setAdapter(cuoxiaoAdapter);



        popupWindow3.setAnimationStyle(R.style.testStyles);
        popupWindow3.setOutsideTouchable(true);
        popupWindow3.setFocusable(false);
        popupWindow3.setBackgroundDrawable(new BitmapDrawable(null,""));
        popupWindow3.showAsDropDown(mLlSalesPromotion);

        salesurebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mDialogBg.setVisibility(View.GONE);

                mRecommentPageIndex = 1;

                // getResult3 returns "" when nothing is ticked, so that case takes the else branch
                // and clears the promotion filter.
                if (!"".equals(getResult3()) && getResult3() != null) {

                    ischosecuxiao=true;
                    // Indexes in the adapter's map line up with mCXMap and the tag bar because all
                    // three come from mSaleList in the same order.
                    Map<Integer, Boolean> checked = cuoxiaoAdapter.getChecked();


                    for (int i = 0; i < checked.size(); i++) {
                        mCXMap.put(i, checked.get(i));
                        HotelTagAdapter.getIsSelected_tag().put(i, checked.get(i));
                        if (hotelTagAdapter != null) {
                            hotelTagAdapter.notifyDataSetChanged();
                        }
                    }


                    initScreenJson();
                }else {

                    // With no ticks, the screening parameter is emptied and every tag is
                    // unselected before the search.
                    ischosecuxiao=false;
                    mScreeningJson = "";
                    for (int i = 0; i < mCXMap.size(); i++) {
                        mCXMap.put(i, false);
                        HotelTagAdapter.getIsSelected_tag().put(i, false);
                        if (hotelTagAdapter != null) {
                            hotelTagAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // Searches from page 1 with the new screening JSON, then closes the popup and
                // repaints the tab from ischosecuxiao.
                pageindex = 1;
                onRequest();
                popupWindow3.dismiss();

                setChuXiaoTitleColor();


            }
        });

        resetBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Unticks the grid, the tag bar and mCXMap together and greys the tab;
                // ischosecuxiao and mScreeningJson keep their values until sure is pressed.
                Map<Integer, Boolean> checked = cuoxiaoAdapter.getChecked();

                for (int i = 0; i < checked.size(); i++) {
                    checked.put(i, false);
                    HotelTagAdapter.getIsSelected_tag().put(i, false);
                    mCXMap.put(i, false);
                }


                cuoxiaoAdapter.notifyDataSetChanged();
                if (hotelTagAdapter != null) {
                    hotelTagAdapter.notifyDataSetChanged();
                }

                // updrawable was set by the promotion tab click that opened this popup.
                mShopListTitleText4.setCompoundDrawables(null, null, updrawable, null);
                mShopListTitleText4.setTextColor(getResources().getColor(R.color.gray_word));
            }
        });

        // Tapping the empty area closes the popup without applying and shows the down arrow.
        emptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow3 != null) {
                    popupWindow3.dismiss();
                    mShopListTitleText4.setCompoundDrawables(null, null, downdrawable, null);
                }
            }
        });

        // A touch on the popup root closes it. An active promotion filter keeps its dot; otherwise
        // the plain icon returns and CuxiaoAdapter's static ticks are cleared.
        popWindow.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow3 != null && popupWindow3.isShowing()) {
                    popupWindow3.dismiss();
                    popupWindow3 = null;
                    if (ischosecuxiao){

                        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_down_black);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                        Drawable navup = getTopPointDrawable();
                        mShopListTitleText4.setCompoundDrawables(null, navup, drawable, null);

                    }else {
                        setunSelectIcon();

                        if (!ischosecuxiao ) {
                            if (CuxiaoAdapter.isSelected != null) {
                                for (Integer key : CuxiaoAdapter.isSelected.keySet()) {
                                    CuxiaoAdapter.isSelected.put(key, false);
                                }
                            }

                        }

                    }


                }
                return false;
            }
        });
    }

    /**
     * Repaints the promotion tab from ischosecuxiao: green with the top dot when active, grey
     * without; the down arrow is drawn in both cases.
     */
    private void setChuXiaoTitleColor() {

        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_down_black);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        Drawable navup = null;
        int colorResId = getResources().getColor(R.color.gray_word);
        if (ischosecuxiao){


            navup = getTopPointDrawable();
            colorResId = getResources().getColor(R.color.green_new);
        }

        mShopListTitleText4.setCompoundDrawables(null, navup, drawable, null);

        mShopListTitleText4.setTextColor(colorResId);
    }

    /**
     * Appends the nine brand labels to icronlist and returns that same list; callers empty it
     * first. Row i corresponds to brandIds[i] in the sure button.
     */
    protected List<String> geticonname() {
        icronlist.add("格林东方");
        icronlist.add("格美");

        icronlist.add("格雅");
        icronlist.add("格菲");

        icronlist.add("格林豪泰");
        icronlist.add("格林联盟");


        icronlist.add("青皮树");
        icronlist.add("贝壳");
        icronlist.add("无眠");

        return icronlist;
    }

    /**
     * Appends the eight radius labels and returns the same list. Row 0 is "不限" (no limit) and row
     * 3 "5公里", the default row; the sure button maps each label to its km string.
     */
    private List<String> getdistance() {
        distancelist.add("不限");
        distancelist.add("1公里");
        distancelist.add("3公里");
        distancelist.add("5公里");

        distancelist.add("10公里");
        distancelist.add("15公里");
        distancelist.add("20公里");
        distancelist.add("30公里");


        return distancelist;
    }
    /**
     * Appends the five facility labels from string resources; their order is the index order
     * getResult2 reports and the sure button maps.
     */
    private List<String> getsehshi() {

        sheshilist.add(getString(R.string.provide_parking));            //"停车场"
        sheshilist.add(getString(R.string.provide_canteen));            //"餐厅"
        sheshilist.add(getString(R.string.provide_meetingroom));        //"会议室"
        sheshilist.add(getString(R.string.provide_auto_chose_room));    //"自动选房"
        sheshilist.add(getString(R.string.provide_fapian));             //"发票"
        return sheshilist;
    }

    /**
     * Appends ten review-tag labels, starting with "不限" (no limit), for the sixth side tab.
     */
    private List<String> getbestuser() {

        bestuserlist.add("不限");
        bestuserlist.add("床品舒适");
        bestuserlist.add("优质服务");
        bestuserlist.add("性价比高");
        bestuserlist.add("交通便利");
        bestuserlist.add("设施齐全");
        bestuserlist.add("网络通畅");
        bestuserlist.add("干净整洁");
        bestuserlist.add("环境宁静");
        bestuserlist.add("周边安静");

        return bestuserlist;
    }

    /**
     * Appends the five sort labels. Handler message 13 maps row i to sortorder i+1, so smart sort
     * is "1" and distance sort "5".
     */
    private List<String> getintelligentlist() {
        intellist.add("智能排序");
        intellist.add("价格最高");
        intellist.add("价格最低");
        intellist.add("评分最好");
        intellist.add("距离排序");
        return intellist;
    }

    /**
     * Recommendation list shown when a search returns no hotels; paged through
     * mRecommentPageIndex.
     */
    private TravelHotCityAdapter mRecommentAdapter;
    private ArrayList<TravelHotCityBean.Items> mRecommentList;
    private MyListView mRecommentListView;

    /**
     * 1-based page of the recommendation list; filter confirmations and page-1 searches set it
     * back to 1.
     */
    private int mRecommentPageIndex = 1;
    /**
     * Item count of the last recommendation page. Only a full page (10) lets the bottom-scroll
     * callback ask for more.
     */
    private int mRecommentPageSize = 0;
    /**
     * False while a recommendation page is being fetched and true after one arrives, so a scroll
     * can't request the same page twice.
     */
    private boolean mRecommentIsRefresh = false;
    private BottomScrollView mLlRecommentContain;
    /**
     * Open/closed toggles for the brand/price, location, sort and promotion popups; onClick keeps
     * at most one of them true.
     */
    private boolean mIsPriceShow = false;
    private boolean mIsLocShow = false;
    private boolean mIsSortShow = false;
    private boolean mIsSalesShow = false;
    /**
     * The shared BrandPriceSearch instance; onStop clears it.
     */
    private BrandPriceSearch mInstance;
    /**
     * Shared arrows with bounds already set: downdrawable comes from initPageView, updrawable from
     * each onClick.
     */
    private Drawable downdrawable;
    private Drawable updrawable;

    /**
     * Collects every current filter into the SearchHotelNetHelper and sends the search. It then
     * recomputes which location filters are active, lights or greys the location tab, saves the
     * applied choices into the GreenSearchyUtil *_sure copies and into listpp and listss, and
     * resets the one-shot flags.
     */
    @SuppressLint("UseSparseArrays")
    public void onRequest() {
        // Start time for the response-time figure computed in onResponse.
        starttime = System.currentTimeMillis();
        // One SearchHotelNetHelper is kept, so values set on it earlier persist unless a branch
        // below overwrites them.
        if (netHelper == null) {
            netHelper = new SearchHotelNetHelper(NetHeaderHelper.getInstance(), this);
        }
        // First-load branch: the key id's marker decides which id is sent, and the id is taken
        // from after the fifth character. The "baidusearch" id sends the map keyword JSON instead;
        // any other id clears all four key fields.
        if (!"".equals(isfisrtgethotel) && isfisrtgethotel != null) {
            // 关键字ID以5位前缀区分区域、商圈和酒店编码
            String yekHc = "yekhc";
            if (Constans.CHOOSEKEYID.contains(mYekXz)) {
                // For example, the marker followed by "123" gives "123", which also goes into
                // divisionId so the area tab and the dot reflect it.
                String xzid = Constans.CHOOSEKEYID.substring(5, Constans.CHOOSEKEYID.length());
                netHelper.setDivisionId(xzid);
                divisionId = xzid;
            } else if (Constans.CHOOSEKEYID.contains(mYekSq)) {
                String sqid = Constans.CHOOSEKEYID.substring(5, Constans.CHOOSEKEYID.length());
                netHelper.setHotPointId(sqid);
                shopId = sqid;
            } else if (Constans.CHOOSEKEYID.contains(yekHc)) {
                String hcid = Constans.CHOOSEKEYID.substring(5, Constans.CHOOSEKEYID.length());
                netHelper.setHotelcode(hcid);
            } else if ("baidusearch".equals(Constans.CHOOSEKEYID)) {
                // The map-keyword search sends only the keyword JSON and blanks the three id
                // fields.
                netHelper.setKeysearchjson(Constans.CHOOSEBAIDUKEYWORD);
                netHelper.setDivisionId("");
                netHelper.setHotPointId("");
                netHelper.setHotelcode("");
            } else {
                netHelper.setDivisionId("");
                netHelper.setHotPointId("");
                netHelper.setHotelcode("");
                netHelper.setKeysearchjson("");
            }
        } else if (!"".equals(Constans.CHOOSEBAIDUKEYWORD) && Constans.CHOOSEBAIDUKEYWORD != null) {
            // A map keyword is used only while neither an area nor a hot point is chosen.
            boolean difg = false;
            if ("".equals(divisionId) || divisionId == null) {
                difg = true;
            }
            boolean htfg = false;
            if ("".equals(shopId) || shopId == null) {
                htfg = true;
            }
            if (difg && htfg) {
                netHelper.setDivisionId("");
                netHelper.setHotPointId("");
                netHelper.setHotelcode("");
                netHelper.setKeysearchjson(Constans.CHOOSEBAIDUKEYWORD);
            } else {
                // A chosen area or hot point wins over the keyword; the keyword globals are
                // emptied so later searches no longer see it.
                netHelper.setDivisionId(divisionId);
                netHelper.setHotPointId(shopId);
                netHelper.setHotelcode("");
                netHelper.setKeysearchjson("");
                Constans.CHOOSEBAIDUKEYWORD = "";
                Constans.CHOOSEKEYID = "";
            }
        } else {
            // Plain search: the chosen area and hot point ids (possibly empty) with no hotel code
            // or keyword.
            netHelper.setDivisionId(divisionId);
            netHelper.setHotPointId(shopId);
            netHelper.setHotelcode("");
            netHelper.setKeysearchjson("");
        }
        // Night mode sends the night dates and source type "2"; the normal mode sends the normal
        // dates and "1".
        if (ischoseninght) {
            netHelper.setDays(Constans.NIGHTCHECKOUTDAYS_ITEM);
            netHelper.setCheckintime(Constans.NIGHTCHECKINDATE);
            netHelper.setSourceType("2");
        } else {
            netHelper.setDays(Constans.CHECKOUTDAYS_ITEM);
            netHelper.setCheckintime(Constans.CHECKINTIME);
            netHelper.setSourceType("1");
        }
        netHelper.setPageindex(pageindex);
        // A distance search sends a blank city id, so the server locates by coordinates; otherwise
        // the stored city id is sent.
        if (!"".equals(hotelDistance) && hotelDistance != null) {
            netHelper.setCityId("");
        } else {
            netHelper.setCityId(CityState.getCityId(this));
        }
        // Without a radius, the search coordinates are emptied in Constans too, so no later search
        // picks up stale coordinates.
        if (!"".equals(hotelDistance) && hotelDistance != null) {
            netHelper.setLatitude(Constans.KEYWORDS_LATITUDE);
            netHelper.setLongitude(Constans.KEYWORDS_LONGITUDE);
        } else {
            netHelper.setLatitude("");
            netHelper.setLongitude("");
            Constans.KEYWORDS_LATITUDE = "";
            Constans.KEYWORDS_LONGITUDE = "";
        }
        netHelper.setBrandtype(brandjson);
        netHelper.setHotelFacility(facilityjson);
        netHelper.setSort(sortorder);
        netHelper.setScreeningJson(mScreeningJson);
        // The radius is sent only in the two distance modes; otherwise an empty radius is sent.
        if (!ischosedetailloaction && !isshowdistanceagain) {
            netHelper.setHotelDistance("");
        } else {
            netHelper.setHotelDistance(hotelDistance);
        }
        // Distance counts as an active filter only in a distance mode with a radius and no map
        // keyword.
        if (!"".equals(hotelDistance) && (ischosedetailloaction || isshowdistanceagain)) {
            if (!"".equals(Constans.CHOOSEBAIDUKEYWORD) && Constans.CHOOSEBAIDUKEYWORD != null) {
                ischosedistance = false;
            } else {
                ischosedistance = true;
            }
        }
        // "-1" stands for no choice, like the empty string, for both ids.
        String defaultStr = "-1";
        if (!"".equals(divisionId) && !defaultStr.equals(divisionId)) {
            ischosedivisionid = true;
        }
        // A hot point that came from a home-screen search does not light the location tab.
        if (!"".equals(shopId) && !defaultStr.equals(shopId)) {
            if (ishomesearch) {
                ischoseshopid = false;
            } else {
                ischoseshopid = true;
            }
        }
        // brandjson "" or any JSON containing "-1", such as ["-1"], is no brand filter; ["20"] is
        // one.
        if (!"".equals(brandjson) && !brandjson.contains(defaultStr)) {
            ischosebrand = true;
        }
        if (!"".equals(facilityjson) && !facilityjson.contains(defaultStr)) {
            ischosefacility = true;
        }
        // A keyword-preselected area or hot point counts as active even before its row is picked
        // in the popup.
        if (iscontainskeyword) {
            if (Constans.CHOOSEKEYID.contains(mYekXz)) {
                ischosedivisionid = true;
            }
            if (Constans.CHOOSEKEYID.contains(mYekSq)) {
                ischoseshopid = true;
            }
        }
        // No active location filter: the tab shows only the down arrow in grey. Any active filter:
        // top dot, arrow, green text.
        if (!ischosedistance && !ischosedivisionid && !ischoseshopid && !ischosebrand && !ischosefacility
                && !iscontainskeyword) {
            Drawable downdrawable = getResources().getDrawable(R.drawable.ic_arrow_down_black);
            downdrawable.setBounds(0, 0, downdrawable.getMinimumWidth(), downdrawable.getMinimumHeight());
            mShopListTitleText2.setCompoundDrawables(null, null, downdrawable, null);
            mShopListTitleText2.setTextColor(getResources().getColor(R.color.gray_word));
        } else {
            Drawable navUp = getTopPointDrawable();
            Drawable downdrawable2 = getResources().getDrawable(R.drawable.ic_arrow_down_black);
            downdrawable2.setBounds(0, 0, downdrawable2.getMinimumWidth(), downdrawable2.getMinimumHeight());
            mShopListTitleText2.setCompoundDrawables(null, navUp, downdrawable2, null);
            mShopListTitleText2.setTextColor(getResources().getColor(R.color.green_new));
        }
        // The applied state moves into the mIsChose*On fields, which the dots and the popup close
        // handler read, and the per-search flags are cleared for the next call.
        mIsChoseDistanceOn = ischosedistance;
        mIsChoseDivisionidOn = ischosedivisionid;
        mIsChoseShopidOn = ischoseshopid;
        mIsChoseBrandOn = ischosebrand;
        mIsChoseFacilityOn = ischosefacility;
        ischosedistance = false;
        ischosedivisionid = false;
        ischoseshopid = false;
        ischosebrand = false;
        ischosefacility = false;
        // After a keyword from the keyword screen, confirmed area and hot point choices are
        // dropped.
        if (isbaidukeyquest) {
            GreenSearchyUtil.choseshopcenter_sure = 100;
            GreenSearchyUtil.chosedivision_sure = 100;
            mIsChoseDivisionidOn = false;
            mIsChoseShopidOn = false;
        }
        // Distance not applied: with a map keyword, the radius and coordinates are dropped
        // entirely; otherwise the distance row returns to the 5 km default. Distance applied: its
        // row is saved as confirmed.
        if (!mIsChoseDistanceOn) {
            if (!"".equals(Constans.CHOOSEBAIDUKEYWORD) && Constans.CHOOSEBAIDUKEYWORD != null) {
                mIsChoseDistanceOn = false;
                hotelDistance = "";
                Constans.KEYWORDS_LATITUDE = "";
                Constans.KEYWORDS_LONGITUDE = "";
            } else {
                GreenSearchyUtil.chosedistancepos = 3;
            }
        } else {
            // The *_sure copies are what the popup close handler restores when the user backs out.
            GreenSearchyUtil.chosedistancepos_sure = GreenSearchyUtil.chosedistancepos;
        }
        // Area and hot point work the same way: not applied resets to 100; applied saves the row
        // unless it came from a keyword.
        if (!mIsChoseDivisionidOn) {
            GreenSearchyUtil.chosedivision = 100;
        } else if (!iscontainskeyword) {
            GreenSearchyUtil.chosedivision_sure = GreenSearchyUtil.chosedivision;
        }
        if (!mIsChoseShopidOn) {
            GreenSearchyUtil.choseshopcenter = 100;
        } else if (!iscontainskeyword) {
            GreenSearchyUtil.choseshopcenter_sure = GreenSearchyUtil.choseshopcenter;
        }
        // Brand ticks not applied are cleared; applied ones are saved as index strings in listpp
        // for the next opening of the brand tab.
        if (!mIsChoseBrandOn) {
            if (ListFiveAdapter.isSelected != null) {
                for (Integer key : ListFiveAdapter.isSelected.keySet()) {
                    ListFiveAdapter.isSelected.put(key, false);
                }
            }
        } else if (!isbaidukeyquest) {
            String pinpai = getResult();
            if (pinpai != null && !"".equals(pinpai)) {
                listpp = Arrays.asList(pinpai.split(","));
            }
        }
        // Facility ticks likewise: cleared when not applied, saved to listss when applied.
        if (!mIsChoseFacilityOn) {
            if (ListSixAdapter.isSelected_ss != null && ListSixAdapter.isSelected_ss != null) {
                for (Integer key : ListSixAdapter.isSelected_ss.keySet()) {
                    ListSixAdapter.isSelected_ss.put(key, false);
                }
            }
        } else if (!isbaidukeyquest) {
            String pinpai = getResult2();
            if (pinpai != null && !"".equals(pinpai)) {
                listss = Arrays.asList(pinpai.split(","));
            }
        }
        // The keyword flag applies to this one search only.
        isbaidukeyquest = false;
        // A home-search hot point is used in this request and then dropped.
        if (ishomesearch) {
            shopId = "";
        }
        if (!"".equals(Constans.CHOOSEBAIDUKEYWORD)) {
            Drawable navUp = getResources().getDrawable(R.drawable.selectpoint);
            navUp.setBounds(0, 0, navUp.getMinimumWidth(), navUp.getMinimumHeight());
        }
        Log.d("mylog", "js: " + mScreeningJson);
        // initParameter turns the helper's values into the form map that requestSearchHotel posts.
        requestSearchHotel(netHelper.initParameter());
    }

    /**
     * Receives the parsed search answer on the main thread from handler2. Result "0" fills or
     * replaces allList and the adapter or switches to the no-hotel view; any other result or a
     * null bean shows an alert.
     */
    public void onResponse(SearchHotelBean bean) {
        // Clears the paging guard so the scroll listener can ask for the next page.
        isLoading = false;
        mLlRecommentContain.setVisibility(View.GONE);
        // Elapsed seconds as text: 1530 ms gives "1.53", reported for the hotel-list call.
        long endtime = System.currentTimeMillis();
        String times = "" + (endtime - starttime) / 1000.0;
        new InterfaceUtil().Statisticsinterfaceinfor("Search/GetHotelList", times, "酒店查询", this);
        cancelPrcessDialog();
        if (bean != null) {
            mapBean = bean;
            if ("0".equals(bean.getResult())) {
                // A successful answer ends the first-load keyword path; later searches take the
                // filter branches of onRequest.
                isfisrtgethotel = "";
                if (bean.getResponseData() != null) {
                    String totalitems = bean.getResponseData().getTotalItems();
                    // Integer.parseInt needs TotalPage to be a number string; the value bounds
                    // paging in the scroll listener.
                    totalpage = Integer.parseInt(bean.getResponseData().getTotalPage());
                    // With page 1 and fewer than 10 items in total (an empty total is none), there
                    // is no next page, so the "load more" footer is removed.
                    if (pageindex == 1 && (TextUtils.isEmpty(totalitems) || Integer.parseInt(totalitems) < 10)) {
                        listView.removeFooterView(loadmoreView);
                    }
                    // A total of "0", empty or null means no hotels. On page 1, or when nothing
                    // was loaded, the list gives way to recommendations; a later empty page leaves
                    // the loaded rows.
                    if ("0".equals(totalitems) || "".equals(totalitems) || totalitems == null) {
                        if (allList.size() > 0 && allList != null) {
                            if (pageindex == 1) {
                                allList.clear();
                                noHotelListDataUi();
                            }
                        } else {
                            noHotelListDataUi();
                        }
                    }
                    // Rows present: page 1 replaces allList and later pages append to it.
                    if (bean.getResponseData() != null && bean.getResponseData().getItems() != null
                            && bean.getResponseData().getItems().length > 0) {
                        promptText.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        if (pageindex == 1 && allList.size() > 0 && allList != null) {
                            allList.clear();
                        }
                        addlist(bean.getResponseData().getItems());
                        // The first answer with rows creates the adapter and attaches the footer
                        // before setAdapter, which older Android versions require for footers.
                        // Later answers only refresh.
                        if (adapter == null) {
                            adapter = new NewHotelListAdapter(this, getPixels());
                            adapter.setAllList(allList);
                            // The footer is added as not selectable, so the item click never gets
                            // its position.
                            listView.addFooterView(loadmoreView, null, false);
                            listView.setAdapter(adapter);
                        } else {
                            adapter.setAllList(allList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    noHotelListDataUi();
                }
            } else {
                // A non-"0" result hides the list and shows the server's message.
                listView.setVisibility(View.GONE);
                showSimpleAlertDialog(bean.getMessage());
            }
        } else {
            // A null bean shows "网络繁忙，请稍后再试！" ("network busy, try again later").
            showSimpleAlertDialog("网络繁忙，请稍后再试！");
        }
    }

    /**
     * Switches to the recommendation view, scrolls it to the top and fetches the current
     * recommendation page.
     */
    private void noHotelListDataUi() {
        listView.setVisibility(View.GONE);
        mLlRecommentContain.setVisibility(View.VISIBLE);
        mLlRecommentContain.fullScroll(View.FOCUS_UP);
        requestRecommentList();
    }

    /**
     * Requests one page of city news for the stored city; recommentListSuccess is the method that
     * takes a TravelHotCityBean answer.
     */
    private void requestRecommentList() {
        TravelHotCityHelper netHelper=new TravelHotCityHelper(NetHeaderHelper.getInstance(), this,null);
        netHelper.setPageIndex(mRecommentPageIndex);
        netHelper.setCityId(CityState.getCityId(this));
        requestNetData(netHelper);
    }

    /**
     * Page 1 replaces the recommendation rows and creates the adapter once; later pages append.
     * getResponseData must be non-null. The page length and the re-armed flag decide whether
     * scrolling asks for the next page.
     */
    public void recommentListSuccess(TravelHotCityBean parse) {
        if (parse.getResponseData().getItems() != null) {
            if (mRecommentList==null){
                mRecommentList=new ArrayList<TravelHotCityBean.Items>();
            }
            // For example, pages of 10 then 10 then 4 items stop paging after the third, since
            // only a full page allows another.
            if (mRecommentPageIndex == 1) {
                mRecommentList.clear();
                mRecommentList.addAll(Arrays.asList(parse.getResponseData().getItems()));
                if (mRecommentAdapter == null) {
                    mRecommentAdapter = new TravelHotCityAdapter(this, mRecommentList);
                    mRecommentListView.setAdapter(mRecommentAdapter);
                }
            } else {
                mRecommentList.addAll(Arrays.asList(parse.getResponseData().getItems()));
            }
            mRecommentAdapter.notifyDataSetChanged();
            mRecommentPageSize = parse.getResponseData().getItems().length;
            mRecommentIsRefresh = true;
        }
    }

    /**
     * Appends one page of hotels; onResponse clears the list first for page 1.
     */
    public void addlist(SearchHotelBean.Items[] items) {
        allList.addAll(Arrays.asList(items));
    }

    /**
     * Only reverse geocoding is used; the forward result is ignored.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult arg0) {
    }

    /**
     * Fills the address bar from the first fix and stores province, city and district in
     * LoginState. In nearby or detail-location modes it also asks the server for the city id. Any
     * failure shows "定位失败" ("location failed").
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            if (result.getAddressDetail() != null) {
                // The address shown is city, district, street and street number joined with no
                // separators.
                String address = result.getAddressDetail().city + result.getAddressDetail().district
                        + result.getAddressDetail().street + result.getAddressDetail().streetNumber;
                showAddress.setVisibility(View.VISIBLE);
                addressTxt.setText(address);
                LoginState.setPROVINCE(this, result.getAddressDetail().province);
                LoginState.setCITY(this, result.getAddressDetail().city);
                LoginState.setCOUNTY(this, result.getAddressDetail().district);
                // getcityidsuccess is the method that takes a CityIdBean and sets the title and
                // CityState from it.
                if (ischosedetailloaction || isnearby) {
                    GetCityIdandCityNearby citynethelper = new GetCityIdandCityNearby(NetHeaderHelper.getInstance(), this);
                    citynethelper.setCityname(result.getAddressDetail().city);
                    citynethelper.setCountryname(result.getAddressDetail().district);
                    requestNetData(citynethelper);
                }
            }
            // Stops the client if a later fix restarted it, so location runs only until an address
            // is known.
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
        } else {
            showAddress.setVisibility(View.VISIBLE);
            addressTxt.setText("定位失败");
        }
    }

    /**
     * Dispatches the child screens' results by request and result code: (100,1000) day dates,
     * (1113,1112) night dates, (100,1003) a new city, (100,1001) a keyword.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The date screens have written the new dates into Constans; only the tab text and a
        // page-1 search follow here.
        if (requestCode == 100 && resultCode == 1000) {
            setCheckInTime();
        }
        if (requestCode == 1113 && resultCode == 1112) {
            setnightcheckInTime();
        }
        // New city: all filters, sort, distance, promotion code and tag state are cleared before
        // setCityName searches, so the first search for that city carries no old choices.
        // requestSalesActivity then loads its promotions.
        if (requestCode == 100 && resultCode == 1003) {
            restcanshu();
            Constans.CHOOSEBAIDUKEYWORD = "";
            divisionId = "";
            shopId = "";
            brandjson = "";
            facilityjson = "";
            sortorder = "1";
            mScreeningJson = "";
            hotelDistance = "";
            // Makes onStart grey the location tab once.
            ischangecity = true;
            isshowdistanceagain = false;
            setCityName(data.getStringExtra("cityid"), data.getStringExtra("cityname"));
            activityCode = "";
            // A null tag adapter makes getHotelTagSucess create a fresh one for the new city's
            // tags.
            hotelTagAdapter = null;
            if (labtaglist != null) {
                labtaglist.clear();
            }
            chosetaglist.clear();
            listKeyId.clear();
            ischosecuxiao = false;
            setunSelectIcon();
            requestSalesActivity();
        }
        // Keyword picked: tag selections, area, hot point and distance are cleared and
        // isbaidukeyquest is set, so onRequest drops confirmed area and hot point choices for this
        // search.
        if (requestCode == 100 && resultCode == 1001) {
            String keyword = data.getStringExtra("choosekeyword");
            Constans.CHOOSEKEYWORD = keyword;
            keywordtxt.setText(keyword);
            resettagparm();
            pageindex = 1;
            shopId = "";
            divisionId = "";
            isbaidukeyquest = true;
            hotelDistance = "";
            ischosedetailloaction = false;
            onRequest();
        }
    }

    /**
     * Unticks every tag in the tag adapter's static map and refreshes the tag bar when one exists.
     */
    private void resettagparm() {
        chosetaglist = new ArrayList<>();
        if (HotelTagAdapter.getIsSelected_tag() != null) {
            for (int i = 0; i < HotelTagAdapter.getIsSelected_tag().size(); i++) {
                HotelTagAdapter.getIsSelected_tag().put(i, false);
            }
            if (hotelTagAdapter != null) {
                hotelTagAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows and stores the new city, empties the keyword and coordinate globals so onRequest's
     * plain city branch is used, and searches from page 1.
     */
    private void setCityName(String cityid, String cityName) {
        ((TextView) findViewById(R.id.title)).setText(cityName);
        Constans.CHOOSEKEYWORD = "";
        Constans.CHOOSEKEYID = "";
        Constans.KEYWORDS_LATITUDE = "";
        Constans.KEYWORDS_LONGITUDE = "";
        CityState.setCityId(this, cityid);
        CityState.setCityName(this, cityName);
        pageindex = 1;
        onRequest();
    }

    /**
     * Redraws the date tab from the dates the date screen stored in Constans and searches from
     * page 1.
     */
    private void setCheckInTime() {
        String dateStr = Constans.CHECKINTIMEMONTH + "月" + Constans.CHECKINTIMEDAY + "日\n住"
                + Constans.CHECKOUTDAYS_ITEM + "晚";
        mShopListTitleText1.setText(dateStr);
        mShopListTitleText1.setCompoundDrawables(null, null, downdrawable, null);
        pageindex = 1;
        onRequest();
    }

    /**
     * Night variant: redraws the date tab from the NIGHT* dates and searches from page 1.
     */
    private void setnightcheckInTime() {
        String dateStr = Constans.NIGHTCHECKOUTDATEM + "月" + Constans.NIGHTCHECKOUTDATED + "日\n住"
                + Constans.NIGHTCHECKOUTDAYS_ITEM + "晚";
        mShopListTitleText1.setText(dateStr);
        mShopListTitleText1.setCompoundDrawables(null, null, downdrawable, null);
        pageindex = 1;
        onRequest();
    }

    /**
     * On result "0" rebuilds divisionlist and divisionlistbean side by side, so row i of the
     * labels is bean i. An area keyword then preselects its row by name. The area list is attached
     * to listwo, shown unless the screen is in distance-again mode. Any other result shows a
     * toast.
     */
    public void getDataSuccess(ZoneBean bean3) {
        String result = "0";
        if (bean3.getResult().equals(result)) {
            // The outer loop repeats the clear-and-fill; each pass leaves the same contents.
            for (int i = 0; i < bean3.getResponseData().getGetXZQList().length; i++) {
                if (divisionlistbean.size() > 0 && divisionlistbean != null) {
                    divisionlistbean.clear();
                }
                if (divisionlist.size() > 0 && divisionlist != null) {
                    divisionlist.clear();
                }
                for (int j = 0; j < bean3.getResponseData().getGetXZQList().length; j++) {
                    divisionlistbean.add(bean3.getResponseData().getGetXZQList()[j]);
                    divisionlist.add(bean3.getResponseData().getGetXZQList()[j].getXZName());
                }
            }
            // The row whose name equals the keyword becomes both current and confirmed area, and
            // the hot point is cleared. point03 belongs to the open popup, so this expects
            // dialogselet to have created it.
            if (iscontainskeyword && Constans.CHOOSEKEYID.contains(mYekXz)) {
                for (int i = 0; i < divisionlist.size(); i++) {
                    if (Constans.CHOOSEKEYWORD.equals(divisionlist.get(i))) {
                        GreenSearchyUtil.chosedivision = i;
                        GreenSearchyUtil.chosedivision_sure = GreenSearchyUtil.chosedivision;
                        GreenSearchyUtil.choseshopcenter = 100;
                    }
                }
                point03.setVisibility(View.VISIBLE);
                iscontainskeyword = false;
            }
            // The condition is false only when both distance flags are true, that is, while the
            // screen opened in detail-location mode and is still in distance-again mode.
            if (!ischosedetailloaction || !isshowdistanceagain) {
                ischosedetailloaction = false;
                divisionAdapter = new DivisionAdapter(this, handler);
                divisionAdapter.setList(divisionlist);
                listwo.setAdapter(divisionAdapter);
                // In distance-again mode the area list stays hidden because the distance list is
                // on screen.
                if (!isshowdistanceagain) {
                    listwo.setVisibility(View.VISIBLE);
                    botomimg2.setVisibility(View.VISIBLE);
                    botomimg3.setVisibility(View.GONE);
                } else {
                    listwo.setVisibility(View.GONE);
                    botomimg2.setVisibility(View.GONE);
                }
            }
        } else {
            Toast.makeText(this, "获取区域信息失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as getDataSuccess for hot points: rebuilds the two lists side by side and preselects a
     * keyword's hot point. It then attaches the list to listthree outside detail-location mode;
     * any other result shows a toast.
     */
    public void getHotDataSuccess(HotPointBean bean2) {
        String result = "0";
        if (bean2.getResult().equals(result)) {
            for (int i = 0; i < bean2.getResponseData().getGetHotPointList().length; i++) {
                if (shoppinglistbean.size() > 0 && shoppinglistbean != null) {
                    shoppinglistbean.clear();
                }
                if (shoppinglist.size() > 0 && shoppinglist != null) {
                    shoppinglist.clear();
                }
                for (int j = 0; j < bean2.getResponseData().getGetHotPointList().length; j++) {
                    shoppinglistbean.add(bean2.getResponseData().getGetHotPointList()[j]);
                    shoppinglist.add(bean2.getResponseData().getGetHotPointList()[j].getHotPointName());
                }
            }
            // For a hot point keyword, the matching row becomes current and confirmed. For a
            // home-screen search the preselection is skipped, and ishomesearch is cleared.
            if (iscontainskeyword && Constans.CHOOSEKEYID.contains(mYekSq)) {
                for (int i = 0; i < shoppinglist.size(); i++) {
                    if (!ishomesearch) {
                        if (Constans.CHOOSEKEYWORD.equals(shoppinglist.get(i))) {
                            GreenSearchyUtil.choseshopcenter = i;
                            GreenSearchyUtil.choseshopcenter_sure = GreenSearchyUtil.choseshopcenter;
                            GreenSearchyUtil.chosedivision = 100;
                        }
                        point04.setVisibility(View.VISIBLE);
                    }
                    ishomesearch = false;
                }
                iscontainskeyword = false;
            }
            // In detail-location mode the hot point adapter is not attached, and the distance list
            // stays in front.
            if (!ischosedetailloaction) {
                shopCenterAdapter = new ShopCenterAdapter(this, handler);
                shopCenterAdapter.setList(shoppinglist);
                listthree.setAdapter(shopCenterAdapter);
            }
        } else {
            Toast.makeText(this, "获取商圈信息失败", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Main-thread hub for the popups' adapters, which receive this handler, and for this class.
     * Codes: 10 distance row, 11 facility ticks, 12 brand ticks, 13 sort row, 14 promotion ticks,
     * 15 area row, 16 hot point row, 17 sixth-tab row, 20 and 21 hide and show the tag bar, and
     * mMsgId repaints the promotion tab.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @SuppressLint("ResourceAsColor")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            // A radius row other than 0 excludes area and hot point: both go to 100, their ids are
            // emptied and their dots are hidden. Row 0 ("不限") only hides the distance dot.
            if (msg.what == 10) {

                int num = (Integer) msg.obj;
                if (num != 0) {
                    point05.setVisibility(View.VISIBLE);
                    GreenSearchyUtil.chosedistancepos = num;
                    GreenSearchyUtil.choseshopcenter = 100;
                    GreenSearchyUtil.chosedivision = 100;
                    shopId = "";
                    divisionId = "";
                    point03.setVisibility(View.GONE);
                    point04.setVisibility(View.GONE);
                } else {
                    GreenSearchyUtil.chosedistancepos = num;
                    point05.setVisibility(View.GONE);
                }


            } else if (msg.what == 11) {
                // The facility dot follows whether any facility is ticked; a tick also shows the
                // "no limit" button as unchecked.
                if (!"".equals(getResult2()) && getResult2() != null) {
                    point02.setVisibility(View.VISIBLE);
                    unlimited.setBackgroundResource(R.drawable.unduihao_b);
                } else {
                    point02.setVisibility(View.GONE);
                }

            } else if (msg.what == 12) {
                // The brand dot follows the brand ticks the same way.
                if (!"".equals(getResult()) && getResult() != null) {
                    point01.setVisibility(View.VISIBLE);
                    unlimited2.setBackgroundResource(R.drawable.unduihao_b);
                    unlimited2.setTextColor(getResources().getColor(R.color.gray_word));
                } else {
                    point01.setVisibility(View.GONE);
                    unlimited2.setTextColor(getResources().getColor(R.color.gray_word));
                }
            } else if (msg.what == 13) {
                // msg.obj is the row index in intellist, which must still hold the five labels
                // from the open sort popup.
                int num = (Integer) msg.obj;
                mShopListTitleText3.setText(intellist.get(num));

                mShopListTitleText3.setTextColor(getResources().getColor(R.color.green_new));
                Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_down_black);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                mShopListTitleText3.setCompoundDrawables(null, null, drawable, null);
                // Label to server code, as listed beside the sortorder field: smart "1", highest
                // price "2", lowest price "3", best rated "4", distance "5".
                if ("智能排序".equals(intellist.get(num))) {
                    sortorder = "1";

                } else if ("价格最高".equals(intellist.get(num))) {
                    sortorder = "2";
                } else if ("价格最低".equals(intellist.get(num))) {
                    sortorder = "3";
                } else if ("评分最好".equals(intellist.get(num))) {
                    sortorder = "4";
                } else if ("距离排序".equals(intellist.get(num))) {
                    sortorder = "5";
                }

                mDialogBg.setVisibility(View.GONE);

                mRecommentPageIndex = 1;
                // Distance sort needs a hot point or a radius. Without either, a toast asks for a
                // hot point, the tab reverts to smart sort and choseintelligent goes back to 100
                // with no search.
                if ("5".equals(sortorder)) {
                    // sortorder has already been set to "5" above, and this branch does not change
                    // it back.
                    if (("".equals(shopId)) && "".equals(hotelDistance)) {
                        Toast.makeText(JalriroHotelListActivity.this, "请您先选择一个商圈！", Toast.LENGTH_SHORT).show();
                        GreenSearchyUtil.choseintelligent = 100;
                        mShopListTitleText3.setText("智能排序");
                        mShopListTitleText3.setTextColor(getResources().getColor(R.color.green_new));
                        popupWindow2.dismiss();
                    } else {
                        GreenSearchyUtil.choseintelligent = num;
                        pageindex = 1;
                        onRequest();
                        popupWindow2.dismiss();
                    }

                } else {

                    GreenSearchyUtil.choseintelligent = num;
                    pageindex = 1;
                    onRequest();
                    popupWindow2.dismiss();
                }


            } else if (msg.what == 14) {

                // The promotion tab shows the top dot in green while any promotion is ticked in
                // the popup, and the plain grey look otherwise, before sure is pressed.
                if (!"".equals(getResult3()) && getResult3() != null) {

                    Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_down_black);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                    Drawable navupg = getTopPointDrawable();
                    mShopListTitleText4.setCompoundDrawables(null, navupg, drawable, null);

                    mShopListTitleText4.setTextColor(getResources().getColor(R.color.green_new));
                } else {
                    setunSelectIcon();
                    mShopListTitleText4.setTextColor(getResources().getColor(R.color.gray_word));

                }
            } else if (msg.what == 15) {

                int dnum = (Integer) msg.obj;

                // In distance modes, picking an area resets the distance to row 0 and hides its
                // dot.
                if ((ischosedetailloaction) || (isshowdistanceagain)) {
                    GreenSearchyUtil.chosedistancepos = 0;
                    point05.setVisibility(View.GONE);

                }

                // A non-zero area row lights the area dot and clears a chosen hot point; row 0
                // hides both dots.
                if (dnum != 0) {
                    point03.setVisibility(View.VISIBLE);
                    point04.setVisibility(View.GONE);
                    /**设置区域的时候，选择商圈去除*/
                    if (GreenSearchyUtil.choseshopcenter != 100) {
                        GreenSearchyUtil.choseshopcenter = 100;
                        shopId = "";
                    }
                } else {
                    point03.setVisibility(View.GONE);
                    point04.setVisibility(View.GONE);
                }

            } else if (msg.what == 16) {

                // Mirror of code 15: a non-zero hot point row clears a chosen area, and in
                // distance modes the distance resets to row 0.
                int cnum = (Integer) msg.obj;

                if ((ischosedetailloaction) || (isshowdistanceagain)) {
                    GreenSearchyUtil.chosedistancepos = 0;
                    point05.setVisibility(View.GONE);

                }

                if (cnum != 0) {
                    point04.setVisibility(View.VISIBLE);
                    point03.setVisibility(View.GONE);
                    /**设置商圈的时候，选择区域去除*/
                    if ((GreenSearchyUtil.chosedivision != 100)) {
                        GreenSearchyUtil.chosedivision = 100;
                        divisionId = "";
                    }
                } else {
                    point03.setVisibility(View.GONE);
                    point04.setVisibility(View.GONE);
                }

            } else if (msg.what == 17) {

                // A non-zero row puts the left dot beside the sixth side tab's label; row 0
                // removes it.
                int num = (Integer) msg.obj;
                if (num != 0) {

                    Drawable nav_up = getResources().getDrawable(R.drawable.left_point);

                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());

                    txt06.setCompoundDrawables(nav_up, null, null, null);
                } else {
                    txt06.setCompoundDrawables(null, null, null, null);
                }

            } else if (msg.what == 20) {
                hoteltaglist.setVisibility(View.GONE);
            } else if (msg.what == 21) {
                setTagShow();
            }else if (msg.what == mMsgId) {

                setChuXiaoTitleColor();
            }
        }

    };

    /**
     * Gets the raw JSON body from the OkHttp callback as message 1 and turns it into a
     * SearchHotelBean on the main thread. A body that isn't valid JSON for that class makes
     * fromJson throw here.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler2 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // This parses the body that the message carries, on the main thread.
                    Gson gson = new Gson();
                    SearchHotelBean bean = gson.fromJson((String) msg.obj, SearchHotelBean.class);
                    onResponse(bean);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Index just past the last visible row, from onScroll; equal to mTotalIndex when the footer is
     * visible.
     */
    public int mLastIndex;

    public int mTotalIndex;
    /**
     * The modal progress dialog used for hotel searches before the first location fix.
     */
    protected MyProcessDialog mLoadingDialog = null;

    /**
     * Creates and shows a non-cancellable dialog only when none is showing, so repeated calls
     * don't stack dialogs.
     */
    public void showPrcessDialog() {

        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {

            mLoadingDialog = new MyProcessDialog(this);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        }
    }


    /**
     * Cancels the dialog if it is showing; otherwise it does nothing.
     */
    public void cancelPrcessDialog() {

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();

        }
    }

    /**
     * Reverse geocoder for the first fix; onDestroy destroys it.
     */
    GeoCoder mSearch = null;
    /**
     * Built on the first onRequest and reused, so earlier values stay on it unless overwritten.
     */
    private SearchHotelNetHelper netHelper;

    /**
     * Area and hot point ids sent with the search; "" or "-1" means none.
     */
    private String divisionId = "";
    private String shopId = "";
    /**
     * JSON array strings for the brand and facility filters; "" or any string containing "-1"
     * means no filter.
     */
    private String brandjson = "";
    private String facilityjson = "";
    private String sortorder = "1"; // 1综合智能 2价格最高 3价格最低 4评分最好 5距离排序

    /**
     * JSON of the selected promotion ScreenBeans from initScreenJson; "" when no promotion is
     * chosen.
     */
    private String mScreeningJson = "";

    /**
     * Label lists for the popups. Their builder methods append to these same objects, so callers
     * empty them before rebuilding.
     */
    private List<String> distancelist = new ArrayList<String>();

    private List<String> icronlist = new ArrayList<String>();
    private List<String> sheshilist = new ArrayList<String>();
    private List<String> bestuserlist = new ArrayList<String>();
    private List<String> intellist = new ArrayList<String>();
    /**
     * Promotion names for the popup grid, index-aligned with mSaleList, saleslistbean and mCXMap.
     */
    private ArrayList<String> saleslist = new ArrayList<String>();
    private List<SalesPromotionBean.Sales> saleslistbean = new ArrayList<SalesPromotionBean.Sales>();
    private ArrayList<Integer> lastchosesale = new ArrayList<Integer>();
    /**
     * Area beans and hot point beans, index-aligned with divisionlist and shoppinglist; the sure
     * button reads ids from them by row.
     */
    private List<ZoneBean.HotPoint> divisionlistbean = new ArrayList<ZoneBean.HotPoint>();
    private List<HotPointBean.HotPoint> shoppinglistbean = new ArrayList<HotPointBean.HotPoint>();
    private List<String> divisionlist = new ArrayList<String>();
    private List<String> shoppinglist = new ArrayList<String>();

    public String cityid = "";
    public String type = "0";
    public String searchword = "";

    /**
     * Scratch lists for building brandjson and facilityjson; null between confirmations.
     */
    private List<String> mapbrand = null;
    private List<SheshiBean> mapsheshi = null;


    /**
     * Dim layer shown behind the filter popups; its visibility doubles as the "a popup is open"
     * test in onClick.
     */
    private View mDialogBg;
    /**
     * Keeps the distance panel and the radius parameter active after detail-location mode has
     * ended, for example after an area or hot point was picked in that mode.
     */
    private boolean isshowdistanceagain = false;

    /**
     * Dots on the location popup's side tabs: 01 brand, 02 facility, 03 area, 04 hot point, 05
     * distance.
     */
    private ImageView point01;
    private ImageView point02;
    private ImageView point03;
    private ImageView point04;
    private ImageView point05;

    private View mLineRight;

    /**
     * 1-based hotel page; any filter change resets it to 1, and the scroll listener advances it.
     */
    public int pageindex = 1;
    public int pagesize = 10;

    public ListView listView;
    /**
     * Last non-null search answer; the map button needs it before opening.
     */
    private SearchHotelBean mapBean = null;

    private TextView txt01;
    private TextView txt02;
    private TextView txt03;
    private TextView txt04;
    private TextView txt05;
    private TextView txt06;
    /**
     * Footer row with the spinner and the end-of-list text.
     */
    public View loadmoreView;
    private ListView listone; // 距离的listview
    private ListView listwo; // 区域listview
    private ListView listthree; // 商圈listview
    private ListView listfourth; // 品牌listview
    private ListView listfifth; // 设施listview

    /**
     * Markers under the side tab whose list is showing; each side tab shows its own marker and
     * hides the rest.
     */
    private ImageView botomimg1;
    private ImageView botomimg2;
    private ImageView botomimg3;
    private ImageView botomimg4;
    private ImageView botomimg5;

    /**
     * "No limit" buttons: unlimited for facilities, unlimited2 for brands.
     */
    private TextView unlimited;
    private TextView unlimited2;


    public LayoutInflater inflater;


    PopupWindow popupWindow1;

    private DivisionAdapter divisionAdapter;

    private ShopCenterAdapter shopCenterAdapter;

    private ListFiveAdapter listfourAdapter;

    private ListSixAdapter listfiveAdapter;

    private ListBestUserAdapter listsixAdapter;

    private ListOneAdapter listwoAdapter;

    /**
     * Index strings of the brand (listpp) and facility (listss) ticks applied by the last search,
     * used to restore ticks when those tabs reopen.
     */
    private List<String> listpp = new ArrayList<String>();
    private List<String> listss = new ArrayList<String>();

    private List<String> listsale = new ArrayList<String>();

    private List<String> listKeyId = new ArrayList<String>();

    /**
     * Set after a city change so onStart resets the location tab once.
     */
    private boolean ischangecity = false;

    private ImageView botomimg6;

    private CuxiaoAdapter cuoxiaoAdapter;


    /**
     * Night mode: the night date screen, the NIGHT* dates in Constans and source type "2".
     */
    private boolean ischoseninght = false;


    /**
     * Tag bar items built from mSaleList in getHotelTagSucess; the tag click reads their names by
     * position.
     */
    private ArrayList<HotelTgBean.Item> taglist = new ArrayList<>();
    private ArrayList<HotelTgBean.Item> labtaglist;
    private ArrayList<String> chosetaglist = new ArrayList<>();

    /**
     * True until the first location fix; while true, searches show the modal progress dialog and
     * the next fix is reverse-geocoded.
     */
    private boolean isFirstLoc = true;

    /**
     * Paging guard: true from a next-page request until its answer or failure.
     */
    public boolean isLoading = false;

    /**
     * Shows the tag bar only when there are promotions to show.
     */
    private void setTagShow() {
        if (mSaleList != null && mSaleList.size() > 0) {

            hoteltaglist.setVisibility(View.VISIBLE);
        } else {

            hoteltaglist.setVisibility(View.GONE);
        }
    }


    private TVHorizontalListView hoteltaglist;

    /**
     * Cache that the hotel row click writes footprints into.
     */
    private ACache mCache;
    /**
     * Adapter of the tag bar; null until getHotelTagSucess builds it and again after a city
     * change.
     */
    HotelTagAdapter hotelTagAdapter;
    /**
     * Values of Constans.CHOOSEKEYID and CHOOSEBAIDUKEYWORD at entry, put back by onDestroy.
     */
    private String protectData;
    private String protextBaiduData;


    /**
     * Which location filters the last onRequest applied; the dots, the tab icon and the popup
     * close rollback read them.
     */
    private boolean mIsChoseDistanceOn = false;
    private boolean mIsChoseDivisionidOn = false;
    private boolean mIsChoseShopidOn = false;
    private boolean mIsChoseBrandOn = false;

    private boolean mIsChoseFacilityOn = false;
    /**
     * True when the entry keyword id names an area or hot point, until getDataSuccess,
     * getHotDataSuccess or the popup close handler consumes it.
     */
    private boolean iscontainskeyword = false;
    private boolean isbaidukeyquest = false; //点击百度关键词的时候，不用商圈，区域查询
    private boolean isnearby = false; //附近
    /**
     * Launched from a home-screen search: the hot point from the intent applies to the first
     * request only and doesn't light the location tab.
     */
    private boolean ishomesearch = false;


    /**
     * Per-call results inside onRequest, copied into the mIsChose*On fields and reset there.
     */
    private boolean ischosedistance = false;
    private boolean ischosedivisionid = false;
    private boolean ischoseshopid = false;
    private boolean ischosebrand = false;
    private boolean ischosefacility = false;
    /**
     * Whether a promotion filter is applied; drives the promotion tab and the screening JSON.
     */
    private boolean ischosecuxiao = false;


    private List<SalesPromotionBean.Sales> chosesalelist;
    /**
     * Promotions from the last successful promotions request; the source for the tag bar, the
     * popup grid and mCXMap.
     */
    private List<SalesBean.ResponseDataBean.ScreenBean> mSaleList;

    /**
     * Handler code for repainting the promotion tab, kept apart from codes 10–21.
     */
    private int mMsgId=201;
    /**
     * Promotion index to selected. getHotelTagSucess fills keys 0..n-1 with false, and the loops
     * read them by index with unboxing.
     */
    private HashMap<Integer,Boolean> mCXMap=new HashMap<>();

    /**
     * Refreshes the title from CityState on each start, since getcityidsuccess or the city screen
     * may have changed it. After a city change the location tab is greyed once.
     */
    @Override
    protected void onStart() {
        super.onStart();

        String titlename = CityState.getCityName(this);

        if (!"".equals(titlename) && titlename != null) {
            ((TextView) findViewById(R.id.title)).setText(titlename);
        } else {
            ((TextView) findViewById(R.id.title)).setText("附近");
        }
        if (ischangecity) {
            mShopListTitleText2.setCompoundDrawables(null, null, downdrawable, null);
            mShopListTitleText2.setTextColor(getResources().getColor(R.color.gray_word));
            ischangecity = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stops location updates and clears the shared brand/price state when the screen is no longer
     * visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        if (mInstance!=null){

            mInstance.clear();
        }
    }

    /**
     * Releases the geocoder and resets the static sort and distance choices to 100 for the next
     * screen that uses them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSearch != null) {
            mSearch.destroy();
        }

        GreenSearchyUtil.choseintelligent = 100;
        GreenSearchyUtil.chosedistancepos = 100;

        // Puts back the keyword globals saved in process, undoing the changes this screen made to
        // them.
        Constans.CHOOSEKEYID = protectData;
        Constans.CHOOSEBAIDUKEYWORD = protextBaiduData;

    }

    /**
     * Resets all GreenSearchyUtil choices and their confirmed copies to 100, resets the sort and
     * promotion tab text, unticks brands and facilities, and marks every location filter off.
     */
    private void restcanshu() {

        GreenSearchyUtil.chosedistancepos = 100;
        GreenSearchyUtil.chosedivision = 100;
        GreenSearchyUtil.choseshopcenter = 100;
        GreenSearchyUtil.chosedistancepos_sure = 100;
        GreenSearchyUtil.chosedivision_sure = 100;
        GreenSearchyUtil.choseshopcenter_sure = 100;
        GreenSearchyUtil.choseintelligent = 100;
        mShopListTitleText3.setText("智能排序");
        mShopListTitleText4.setText("促销");
        mShopListTitleText4.setTextColor(getResources().getColor(R.color.gray_word));
        if (ListFiveAdapter.isSelected != null) {
            for (Integer key : ListFiveAdapter.isSelected.keySet()) {
                ListFiveAdapter.isSelected.put(key, false);
            }
        }
        if (ListSixAdapter.isSelected_ss != null) {
            for (Integer key : ListSixAdapter.isSelected_ss.keySet()) {
                ListSixAdapter.isSelected_ss.put(key, false);
            }
        }
        mIsChoseDistanceOn = false;
        mIsChoseDivisionidOn = false;
        mIsChoseShopidOn = false;
        mIsChoseBrandOn = false;
        mIsChoseFacilityOn = false;
        ischosedetailloaction = false;


    }

    /**
     * Launched to search around the detail location; starts a distance search and is cleared once
     * an area or hot point is picked.
     */
    private boolean ischosedetailloaction;
    private LocationClient mLocationClient;

    /**
     * Stores the city the server matched to the located city and district and shows it as the
     * title; a home-screen search keeps its own city. With no data the city is emptied and the
     * title shows "附近" ("nearby").
     */
    public void getcityidsuccess(CityIdBean bean2) {

        if (bean2.getResponseData() != null) {
            String id = bean2.getResponseData().getCityid();
            String cityName = bean2.getResponseData().getCityname();
            if (!ishomesearch) {
                CityState.setCityId(this, id);
                CityState.setCityName(this, cityName);
                ((TextView) findViewById(R.id.title)).setText(cityName);
            }

        } else {
            if (!ishomesearch) {
                CityState.setCityId(this, "");
                CityState.setCityName(this, "");
                ((TextView) findViewById(R.id.title)).setText("附近");
            }

        }

    }

    /**
     * Promotion tab icon: top dot when a promotion is applied, the given arrow in both cases.
     */
    public void changeSalesPoint(TextView textbtn, Drawable downdrawable) {
        if (ischosecuxiao) {
            Drawable navUp = getTopPointDrawable();
            textbtn.setCompoundDrawables(null, navUp, downdrawable, null);
        } else {
            textbtn.setCompoundDrawables(null, null, downdrawable, null);
        }

    }

    /**
     * Location tab look from the applied filters: green with the top dot, except that distance row
     * 0 gets no dot; grey with only the arrow when nothing is applied.
     */
    public void changeRedPoint(TextView textbtn, Drawable downdrawable) {

        if (ischosedetailloaction || mIsChoseDistanceOn || mIsChoseDivisionidOn || mIsChoseShopidOn || mIsChoseBrandOn
                || mIsChoseFacilityOn || isshowdistanceagain) {
            Drawable navUp = getTopPointDrawable();
            textbtn.setCompoundDrawables(null, navUp, downdrawable, null);
            if (GreenSearchyUtil.chosedistancepos == 0) {
                textbtn.setCompoundDrawables(null, null, downdrawable, null);
            }
            textbtn.setTextColor(getResources().getColor(R.color.green_new));
        } else {
            textbtn.setCompoundDrawables(null, null, downdrawable, null);
            textbtn.setTextColor(getResources().getColor(R.color.gray_word));
        }
    }

    /**
     * Screen width in density-independent pixels, for example 1080 px at density 3.0 gives 360,
     * passed to the hotel adapter.
     */
    private int getPixels() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        float density = dm.density;
        // The cast truncates, so 1080 px at density 2.75 gives 392.
        return (int) (width / density);
    }

    /**
     * Rebuilds all promotion views from mSaleList: tag bar items, popup beans and names, and
     * mCXMap with every entry false. Index i is the same promotion everywhere. A launch promotion
     * code is then preselected through setSearchLable.
     */
    public void getHotelTagSucess() {


        setTagShow();

        // All structures are cleared first, so a reload, for example after a city change, doesn't
        // keep the previous city's promotions.
        taglist.clear();


        saleslistbean.clear();
        saleslist.clear();
        mCXMap.clear();

        for (int i=0;i<mSaleList.size();i++){
            HotelTgBean.Item tagBean = new HotelTgBean.Item();
            SalesBean.ResponseDataBean.ScreenBean screenBean = mSaleList.get(i);
            tagBean.setLabelKeyID(screenBean.getActivityCode());
            tagBean.setLabelName(screenBean.getName());
            tagBean.setLabelType("促销");
            tagBean.setLabelValue(screenBean.getType());

            taglist.add(tagBean);


            SalesPromotionBean.Sales salesBean = new SalesPromotionBean.Sales();
            salesBean.setActivityCode(screenBean.getActivityCode());
            salesBean.setActivityName(screenBean.getName());
            salesBean.setActivityType(screenBean.getActivityType());

            saleslistbean.add(salesBean);

            saleslist.add(screenBean.getName());


            mCXMap.put(i,false);


        }

        // The tag adapter is created once and reused; after a city change it is nulled so new tags
        // get a new adapter.
        if (hotelTagAdapter == null) {

            hotelTagAdapter = new HotelTagAdapter(taglist, this, handler);


            hoteltaglist.setAdapter(hotelTagAdapter);
        } else {
            hotelTagAdapter.notifyDataSetChanged();
        }

        // setSearchLable ends with onRequest, which is the first search for promotion-code
        // launches.
        if (activityCode!=null && !"".equals(activityCode)){

            setSearchLable(activityCode);

        }

    }

    /**
     * Selects the promotion whose getID equals labelKeyID in both the tag bar and mCXMap, rebuilds
     * the screening JSON and redraws the tab. It calls onRequest whether or not a match was found.
     */
    protected void setSearchLable(String labelKeyID) {

        for (int i=0;i<mSaleList.size();i++){

            String id = mSaleList.get(i).getID();
            // A match sets page 1 so the search replaces the list.
            if (labelKeyID.equals(id)){
                mScreeningJson = "";
                HotelTagAdapter.getIsSelected_tag().put(i,true);

                mCXMap.put(i,true);



                initScreenJson();
                pageindex =1;
                setIcon();
                setChuXiaoTitleColor();
                hotelTagAdapter.notifyDataSetChanged();

            }
        }
        onRequest();

    }

    /**
     * This posts the search form by hand. handler2 parses the body on the main thread through
     * onResponse. On a failure or an error status, a toast is shown.
     */
    public void requestSearchHotel(Map<String, String> map) {
        // A new client is built for each search, and newBuilder below adds a 10000 ms read timeout
        // to the call.
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // A null map sends an empty form; String.valueOf turns a null value into the text "null".
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                requestBody.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        // Request headers come from the app's helpers and preferences; the screen size header
        // falls back to "480x800" when no size is stored.
        Request request = new Request.Builder().addHeader("weblogid", JalriRoCommonHelper.getWebLogId(this))
                .addHeader("screensize", getSharedPreferences("screen", 0).getString("screenSize", "480x800"))
                .addHeader("platform", "Android").addHeader("macAddress", JalriRoCommonHelper.getMacAddress(this))
                .addHeader("clientVer", versionName).addHeader("protocolVer", "1.2.0")
                .addHeader("sourceId", Constans.SOURCE_ID).addHeader("subSourceId", "Channel07").addHeader("model", "")
                .addHeader("carrier", "").addHeader("osversion", Build.VERSION.RELEASE)
                .addHeader("MOBSource", "AC0014").addHeader("versionCode", "1")
                .addHeader("deviceId", MyTool.phoneDeviceId(this)).addHeader("session", "1")
                .url(Constans.NEWURL + "Search/GetHotelList").post(requestBody.build()).tag(DeviceConfig.context)
                .build();
        // The modal dialog appears only before the first location fix; later searches rely on the
        // footer spinner.
        if (isFirstLoc) {
            showPrcessDialog();
        }
        client.newBuilder().readTimeout(10000L, TimeUnit.MILLISECONDS).build().newCall(request)
                .enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on its own thread, so the UI work, clearing the paging guard
                // and dialog and showing the bottom toast, is posted to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isLoading = false;
                        cancelPrcessDialog();
                        Toast t = Toast.makeText(JalriroHotelListActivity.this,
                                "网络繁忙，请稍后再试！", Toast.LENGTH_SHORT);
                        // Gravity 80 is Gravity.BOTTOM.
                        t.setGravity(80, 0, 0);
                        t.show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // body().string() has to run on this OkHttp callback thread. Each body goes
                    // to the main thread in its own message, which handler2 parses there.
                    final String body = response.body().string();
                    // The message is sent from a pool thread; handler2 is bound to the main
                    // thread, so parsing and onResponse still run there.
                    ThreadPoolManager.getInstance().addRunnable(new Runnable() {
                        @Override
                        public void run() {
                            Message msg = handler2.obtainMessage();
                            msg.what = 1;
                            msg.obj = body;
                            handler2.sendMessage(msg);
                        }
                    });
                } else {
                    // An error status is a failed search, reported as one.
                    response.close();
                    // Going through onFailure resets isLoading and the dialog and shows the same
                    // toast as a network failure.
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }
}
