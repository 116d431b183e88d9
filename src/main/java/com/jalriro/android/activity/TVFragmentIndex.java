/*
 * Drives the hotel home screen. It inflates one cached view and finds the device's location. A
 * reverse geocode turns that fix into a city, and the fix also loads nearby hotels, weather and
 * the app's city id. Separate requests fill the banners, service grids, community cards, activity
 * zones, new-store pages, a shop countdown and the message badge. Results arrive either through Rx
 * subscribers observed on the main thread, or from background threads that store raw data in
 * fields and post a message to handler for parsing. State is shared through CityState, LoginState
 * and static Constans fields, and lifecycle order matters: onAttach sets mActivity, onCreateView
 * binds views before onStart and onResume use them, and onPause stops the timers those start.
 */
package com.jalriro.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.bumptech.glide.Glide;
import com.cw.showcase.showcaseview.ShowcaseView;
import com.google.gson.Gson;
import com.jalriro.android.HorizontalListView.HorizontalListView;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.acache.ACache;
import com.jalriro.android.activity.friends.MainActivity;
import com.jalriro.android.activity.friends.utils.DensityUtil;
import com.jalriro.android.adapter.Actitity_Zone_Adapter;
import com.jalriro.android.adapter.HorizontalAdapter;
import com.jalriro.android.adapter.IndexBannerAdapter;
import com.jalriro.android.adapter.IndexBrandNewAdapter;
import com.jalriro.android.adapter.IndexBrandOldAdapter;
import com.jalriro.android.adapter.IndexGreenShopAdapter;
import com.jalriro.android.adapter.IndexNearHotelAdapter;
import com.jalriro.android.adapter.IndexPrefectureAdapter;
import com.jalriro.android.adapter.NewsStoreDisPagerAdapter;
import com.jalriro.android.bean.BannerBean;
import com.jalriro.android.bean.CityIdBean;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.GiftCardInfoBean;
import com.jalriro.android.bean.HomePageOperationBean;
import com.jalriro.android.bean.IndexActivitisBean;
import com.jalriro.android.bean.IndexCommunityBean;
import com.jalriro.android.bean.IndexServiceBean;
import com.jalriro.android.bean.IndexShopBean;
import com.jalriro.android.bean.MessageCountBean;
import com.jalriro.android.bean.NewsStoreDiscountBean;
import com.jalriro.android.bean.PersonBean;
import com.jalriro.android.bean.TvNearbyHotealBean;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.ShopDesEncrypt;
import com.jalriro.android.common.Utils;
import com.jalriro.android.common.WeatherUtils;
import com.jalriro.android.db.CityOperate;
import com.jalriro.android.db.HistoryCity;
import com.jalriro.android.nethelper.BannerHelper;
import com.jalriro.android.nethelper.MessageCountNethelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.TvFragmentIndexIsRegistrationHelper;
import com.jalriro.android.tools.DonwloadSaveImgUtils;
import com.jalriro.android.tools.GZipUtils;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.tools.HttpUtil;
import com.jalriro.android.tools.InitialDateCityTools;
import com.jalriro.android.tools.OpenNativeTools;
import com.jalriro.android.tools.ScrollViewListener;
import com.jalriro.android.tools.ShakeUtils;
import com.jalriro.android.view.CustomRotateAnim;
import com.jalriro.android.view.Gradient;
import com.jalriro.android.view.MyGrideView;
import com.jalriro.android.view.MyListView;
import com.jalriro.android.view.MyProcessDialog;
import com.jalriro.android.view.ObservableScrollView;
import com.jauker.widget.BadgeView;
import com.sdu.didi.openapi.DIOpenSDK;
import com.squareup.picasso.Picasso;
import com.yek.android.net.ConnectNetHelper;
import com.yek.android.net.DataRequestTask;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @ClassName: TVFragmentIndex
 * @Description: tv首页
 */
public class TVFragmentIndex extends Fragment implements View.OnClickListener, OnGetGeoCoderResultListener, EasyPermissions.PermissionCallbacks {

    /**
     * Latest vertical scroll offset of dropscroll, compared with titleHeight in the scroll
     * listener to decide when the title bar changes style.
     */
    int s = 0;// 得到滚动高度
    /**
     * True once the title bar has switched to its dark style after scrolling past the banner; the
     * scroll listener flips it only when crossing that height, so the drawables and colors are not
     * reset on every scroll event.
     */
    Boolean show = false;// 判断当前是否黑图标
    private View view = null;
    private String country = "";//国家
    private String province = "";//省份
    private String cityNameWeather = "";//城市名称
    private String district = "";//区县
    private String adress = "";//地址
    private String cityCode = "";//城市编码
    public double latitude;
    public double longitude;
    private TextView mTvcityName;
    private TextView hotelselectline, leisureline;//（选中）首页酒店预订下划线
    private LinearLayout mHotelselectbg;
    private LinearLayout mHoteSelectLin;
    private LinearLayout mHotelSelectLeisure;//首页长线路线背景
    private TextView mTvHotelselect_text, mTvleisure_text;
    private TextView mNearby_tiltle;//附近酒店
    private TextView mNews_tiltle;//最新酒店
    private ViewPager mNews_viewpager;
    private ImageView mNearby_line, mNews_line;// 附近酒店下划线
    private LinearLayout mNearby_linear;//附近酒店区域
    private LinearLayout mNews_linear;//最新开业
    private MyGrideView grideView;//附近酒店
    private LinearLayout mNearbymore;//附近酒店更多
    private Display display;
    private TextView temperature, adresstext;//温度和地址显示
    private ImageView temperatureimage;//温度和地址图标
    /**
     * Gzip-compressed weather response written by the thread in getWeatherData and read on the
     * main thread by getWeatherDataSucess after message 1; null or empty means there is nothing to
     * show.
     */
    private byte[] weatherResult = null;
    private CheckBox ischosenight;//当前是否选中  凌晨预订
    private ArrayList<TvNearbyHotealBean.NearHotelInfo> nearbyinfolist = new ArrayList<>();// 附近酒店列表
    private boolean isVisible;
    /**
     * Latitude and longitude of the last accepted fix as strings, copied into Constans for nearby
     * searches and sent to the nearby hotel request.
     */
    private String nblaitude = "";
    private String nblongitude = "";
    private String isCity = "";
    /**
     * Chosen city name read from CityState in onStart; setCityNameText falls back to 上海 when it is
     * null or empty.
     */
    private String cityName;
    /**
     * 日期选择
     */
    private TextView checkinday, checkinmonth, checkinweek;
    private TextView checkoutday, checkoutmonth, checkoutweek;
    private TextView bookdays;
    private LinearLayout checkindaylin;//长线路选择入住日区域
    private TextView checkintdayleisure, checkinweekleisure;
    private RelativeLayout leisuretimeselect;//长线路选择入离店时间
    private String flag;//是否是新开业酒店
    private ViewPager vp_banner;   //创建Vp
    private BannerBean bannerbean;//banner
    private Vibrator mVibrator;// 声明一个振动器对象
    /**
     * Set from the popup configuration; a shake acts only while this is true, and it is cleared
     * after one shake or when the popup is closed, so one popup yields at most one shake action.
     */
    private boolean iscanshake = false;
    /**
     * Weather code from the last weather response, kept so the scroll listener can redraw the icon
     * in its light or dark variant; it holds "1" until data arrives.
     */
    private String weastr = "1";
    protected Activity mActivity;
    protected MyProcessDialog mLoadingDialog = null;
    private TextView mTvIndex_fc_title, mTvIndex_fc_des;//共享空间标题描述
    private RelativeLayout index_fc_rel;//共享空间
    private LinearLayout mLLindex_fc_ll;//共享空间
    private Gradient index_gradient;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (getWeatherDataSucess()) {
                        return;
                    }
                    break;
                case 2:
                    if (getShopDataSucess()) {
                        return;
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Title and jump URL of the current popup activity; activityUrl is opened after a shake, after
     * tapping the popup, or when a login started from a shake returns with request code 1111.
     */
    private String activityTitle = "";
    private String activityUrl = "";
    /******************* 首页绿色小店 **************************/
    private MyGrideView mGVbrandOld;
    private IndexBrandOldAdapter brandOldAdapter;
    private IndexBrandNewAdapter brandNewAdapter;
    private MyGrideView mGVbrandNew;
    private MyGrideView mGVgreenShop;
    private MyGrideView mGvPrefectureTop, mGvPrefectureBottom;//首页服务
    private IndexPrefectureAdapter mPrefectureAdapterTop;
    private IndexPrefectureAdapter mPrefectureAdapterBottom;
    private IndexGreenShopAdapter greenShopAdapter;
    private ArrayList<IndexShopBean.GoodsList> goodsList = new ArrayList<>();
    private LinearLayout mLLshopMore;// 更多小店优惠品

    /** 绿色小店接口返回数据 */
    private String shopResult;
    /******************* 倒计时 **************************/
    private long hour = 0;
    /**
     * Countdown fields for the flash-sale area, set from each shop response and decremented once
     * per second by run; minute and second hold -1 until the first response sets them.
     */
    private long minute = -1;
    private long second = -1;
    private TextView mTVshopHour, mTVshopMM, mTVshopSS, mTVspecialField;
    /** 首页Top变色部分处理  start */
    private int titleHeight;
    /**
     * Title bar whose background alpha follows the scroll offset. titleHeight above is the banner
     * height measured after the first layout, and it is the scroll distance at which the bar
     * becomes fully opaque.
     */
    private RelativeLayout titleLayout;
    private BadgeView badgeView;
    private ImageView message;
    private LinearLayout banner_doc;
    private LinearLayout search_top;
    private View titleline;
    float scale;
    private LinearLayout showcaseView;
    @SuppressLint("HandlerLeak")
    Handler daohandler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 5) {
                getShopData();
            } else {
                if (hour < 10) {
                    mTVshopHour.setText("0" + hour);
                } else {
                    mTVshopHour.setText("" + hour);
                }

                if (minute < 10) {
                    mTVshopMM.setText("0" + minute);
                } else {
                    mTVshopMM.setText("" + minute);
                }

                if (second < 10) {
                    mTVshopSS.setText("0" + second);
                } else {
                    mTVshopSS.setText("" + second);
                }

                daohandler.postDelayed(run, 1000);
            }
        }
    };
    /**
     * Subtracts one second with borrowing: 1:00:00 becomes 0:59:59, because second and minute wrap
     * to 59 and hour drops by one. When all three are already zero, the message is tagged 5
     * instead, so the handler refetches rather than ticking.
     */
    Runnable run = new Runnable() {

        @Override
        public void run() {
            Message msg = Message.obtain();
            if (second > 0) {
                second--;
            } else {
                second = 59;
                if (minute > 0) {
                    minute--;
                } else {
                    minute = 59;
                    if (hour > 0) {
                        hour--;
                    } else {
                        // Reached only at 0:00:00; resetting minute and second undoes the 59 just
                        // assigned, so the display stays at zero.
                        minute = 0;
                        second = 0;
                        msg.what = 5;
                    }
                }
            }
            daohandler.sendMessage(msg);
        }
    };
    private ArrayList<BannerBean.BannerlistBean> bannerList = new ArrayList<>();
    /**
     * True until banner auto-scroll has been started. showBanner starts it only while this is
     * true, and onPause sets it back, so the next showBanner after a resume starts it again.
     */
    private boolean ISFIRSTBanner = true;
    private IndexBannerAdapter indexBannerAdapter = null;
    private NewsStoreDisPagerAdapter newsStoreDisPagerAdapter;
    private int count;
    private RelativeLayout weatherlayout;
    private ObservableScrollView dropscroll;
    private LinearLayout mNews_pager_doc;
    /**
     * Number of pages in the new-store pager, computed in initData at eight stores per page.
     */
    private int pageSize;
    private Intent intent = new Intent();
    private CityOperate operate;
    private boolean noCurCity;
    private ArrayList<NewsStoreDiscountBean.ResponseData> newsStoreList = new ArrayList<>();
    private ArrayList<String> newsPager = new ArrayList<>();
    private RelativeLayout hoteltime;//首页日期选择
    private RelativeLayout banner_layout;//banner
    private boolean isGiftCardInfo = false;//是否是礼品卡
    private ImageView loginpriseimg;//特惠活动
    //服务类分类接口
    private List<IndexServiceBean.ResponseDataBean.ServiceListBean> serviceList = new ArrayList<>();
    //福利区
    private List<IndexCommunityBean.ResponseDataBean.CommunityListBean> communityList = new ArrayList<>();
    private List<ImageView> imageViewsCommunity = new ArrayList<>();
    private boolean isoversea;//是否是海外
    private boolean ishasmessage;
    private IndexNearHotelAdapter adapter;
    /**
     * Holds "0" or "1". "1" marks the current location request as started from the my-location
     * button, which lets the fix overwrite the search coordinates, the chosen city and the failure
     * text. onPause resets it to "0".
     */
    private String isMyLocationClick = "0";
    /**
     * Whether the early-morning booking row is offered; set when the view is built, from whether
     * the hour is before 6, and read when switching back to the regular booking style.
     */
    private boolean ishowninghtbook = false;
    /**
     * Whether the early-morning checkbox is ticked; it selects the night date fields and the night
     * date picker instead of the regular check-in dates.
     */
    private boolean ischoseninght = false;
    private String address = "";
    private RelativeLayout keyword, city;
    private TextView keywordtxt;
    private Actitity_Zone_Adapter mActitity_ZoneAdapter;
    private ArrayList<IndexActivitisBean.Items> listActivitis = new ArrayList<>();
    private ArrayList<IndexActivitisBean.ActivemanageList> listActivemanage = new ArrayList<>();
    private HorizontalAdapter horizontalAdapter;
    private int activityChoose = 0;
    private String chooseTitle = "";
    private boolean isActivityShow = true;

    /**
     * 发送网络请求
     *
     * @param netHelper
     */
    public void requestNetData(ConnectNetHelper netHelper) {
        // Keeps the helper in connectNetHelper and runs a DataRequestTask built from that helper's
        // parameters, parser, URL and model; a null helper sends nothing. The callbacks passed
        // into each helper are where this class handles the results.
        if (netHelper != null) {
            connectNetHelper = netHelper;
            DataRequestTask mRequestTask = new DataRequestTask(mActivity, netHelper);
            mRequestTask.execute(4, connectNetHelper.initParameter(),
                    connectNetHelper.initParser(), connectNetHelper.initServerUrl(),
                    connectNetHelper.getModel());
        }
    }

    public void showLoadingDialog() {
        // Creates a fresh dialog only when none is showing, so repeated calls do not stack
        // dialogs; the dialog ignores back presses and outside touches, so cancelPrcessDialog must
        // be called to remove it.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new MyProcessDialog(mActivity);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        }
    }

    public void cancelPrcessDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
    }

    //服务类点击直接跳出去
    private void onServiceOrActiviesClicks(String type, String typeUrlID, String typeUrlValue, String url, String bigType) {
        // Type "1" routes to a native screen through openNative. Any other type opens url in
        // AcBannerActivity, but only for a logged-in user; others get the login screen with
        // request code 101, which onActivityResult has no branch for.
        if ("1".equals(type)) {
            //原生跳转
            openNative(typeUrlID, typeUrlValue, bigType);
        } else {
            Intent intent = new Intent();
            if (!com.jalriro.android.common.LoginState.isLogin(mActivity)) {
                intent.setClass(mActivity, LoginRegistActivity.class);
                intent.putExtra("activityCode", "AC0027");
                startActivityForResult(intent, 101);
            } else {
                intent.setClass(mActivity, AcBannerActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        }
    }

    private void openHotelDetails(String hotelcode, String latitude, String longitude) {
        // Uses the fragment's shared intent field with the hotel code and coordinates as given;
        // banner hotel taps pass empty strings for both coordinates.
        intent.setClass(mActivity, HotelDetailsActivity.class);
        intent.putExtra("hotelId", hotelcode);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        startActivity(intent);
    }

    private void setListener() {
        // Every view here routes to onClick. This must run after onCreateView has bound these
        // fields, or the calls would hit null references.
        titleLayout.setOnClickListener(this);
        message.setOnClickListener(this);
        weatherlayout.setOnClickListener(this);
        loginpriseimg.setOnClickListener(this);
        mLLshopMore.setOnClickListener(this);
        mNearby_linear.setOnClickListener(this);
        mNews_linear.setOnClickListener(this);
        mNearbymore.setOnClickListener(this);//附近酒店更多点击
        city.setOnClickListener(this);
        hoteltime.setOnClickListener(this);//日期更多点击
        keyword.setOnClickListener(this);//关键字进入
        hotelsurebtn.setOnClickListener(this);//开始预定
        myloaction.setOnClickListener(this);//全国酒店按钮
        ischosenight.setOnClickListener(this);//凌晨预订
        mHotelselectbtn.setOnClickListener(this);
        mLeisurebtn.setOnClickListener(this);
        leisuretimeselect.setOnClickListener(this);
        checkindaylin.setOnClickListener(this);
    }

    /**
     * 获取附近酒店数据
     */
    private void getnearbyhotel(String strLat, String strLng) {
        // Asks for hotels within a distance of "5" around the given coordinates, which come from
        // the latest fix in locationSucess.
        HashMap<String, String> hashmap = new HashMap<>();
        hashmap.put("strLat", strLat);
        hashmap.put("strLng", strLng);
        hashmap.put("distance", "5");
        RetrofitManager.getInstance(getContext()).kosMosService
                .GetNearHotelList(hashmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<TvNearbyHotealBean>() {
                    @Override
                    public void onNext(TvNearbyHotealBean obj) {
                        // Only a "0" result with a non-empty list fills the grid; any other result
                        // hides the nearby title and grid, so only the new-store content can show.
                        if ("0".equals(obj.getResult()) && obj.getResponseData().getNearHotelList() != null
                                && obj.getResponseData().getNearHotelList().length > 0) {
                            // Switches the tab strip to the nearby tab first, so a successful
                            // nearby load wins over the new-store tab that requestNewStoreOpening
                            // may already have shown.
                            setChooseNearHotel();
                            nearbyinfolist.clear();
                            mNearby_linear.setVisibility(View.VISIBLE);
                            grideView.setVisibility(View.VISIBLE);
                            mNews_viewpager.setVisibility(View.GONE);
                            mNews_pager_doc.setVisibility(View.GONE);
                            nearbyinfolist.addAll(Arrays.asList(obj.getResponseData().getNearHotelList()));
                            // flag "1" marks the list as newly opened hotels; it sets the heading
                            // here, and openNearMore uses it to choose where the more link goes.
                            flag = obj.getResponseData().getFlag();

                            mNearbymore.setVisibility(View.VISIBLE);
                            if ("1".equals(flag)) {
                                mNearby_tiltle.setText("新开业酒店");
                            } else {
                                mNearby_tiltle.setText("附近酒店");
                            }

                            // The adapter holds nearbyinfolist itself, so later loads only clear
                            // and refill that list and notify; the flag and display passed at
                            // construction are not updated by later loads.
                            if (adapter == null) {
                                adapter = new IndexNearHotelAdapter(mActivity, nearbyinfolist, flag, display);
                                grideView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            mNearby_tiltle.setVisibility(View.GONE);
                            grideView.setVisibility(View.GONE);
                        }
                    }
                }, getContext(), false));
    }

    private boolean ishasget = true;

    /**
     * Created in onCreate, resumed in onResume and paused in onPause along with the fragment.
     */
    private ShakeUtils mShakeUtils = null;

    /**************** 初始化 摇一摇 ********************/
    private void initShakeUtils() {
        mShakeUtils = new ShakeUtils(mActivity);
        mShakeUtils.setOnShakeListener(new ShakeUtils.OnShakeListener() {
            @Override
            public void onShake() {
                // A shake acts only when the popup allowed it and the fragment is visible to the
                // user; iscanshake is cleared at once, so further shakes are ignored.
                if (iscanshake && isVisible) {
                    showAnimation();
                    iscanshake = false;
                    todealsomething();
                }
            }
        });
    }

    private void showAnimation() {
        // Repeats a 1000 ms rotation cycle on parentview indefinitely with constant speed; the
        // spin runs until onPause clears the animation.
        CustomRotateAnim rotateAnim = CustomRotateAnim.getCustomRotateAnim();
        rotateAnim.setDuration(1000);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setInterpolator(new LinearInterpolator());
        parentview.startAnimation(rotateAnim);
    }

    private void todealsomething() {
        // The pattern alternates off and on durations in milliseconds: wait 100, vibrate 200, wait
        // 400, vibrate 200. A repeat index of -1 plays it once.
        mVibrator.vibrate(new long[]{100, 200, 400, 200}, -1);
        popupWindow.dismiss();//结束本次摇动，关闭弹框
        // The one-second delay lets the spin and vibration show before leaving the screen. A
        // logged-out user goes to login with request code 1111, and onActivityResult then opens
        // activityUrl.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (com.jalriro.android.common.LoginState.isLogin(mActivity)) {
                    openAcbanner(activityUrl);
                } else {
                    Intent intent = new Intent(mActivity, LoginRegistActivity.class);
                    intent.putExtra("pageType", 1024);
                    startActivityForResult(intent, 1111);
                }
            }
        }, 1000);

    }

    //首页消息推送个数
    private int hotcount;
    /**
     * Unread counts from the last message count response; messagetotalcount drives the badge, and
     * the others are passed to MessageActivity as extras.
     */
    private int messagetotalcount;
    private int syscount;

    private void requestmessagecount() {
        // Requests unread counts for the stored user id through requestNetData and a
        // DataRequestTask, not through the Retrofit service used elsewhere.
        HashMap<String, String> hashmap = new HashMap<>();
        hashmap.put("userId", com.jalriro.android.common.LoginState.getUserId(mActivity));
        requestNetData(new MessageCountNethelper(NetHeaderHelper.getInstance(), mActivity, hashmap,
                new MessageCountNethelper.getMessageCount() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void getmessagecount(MessageCountBean obj) {
                        if (obj != null) {
                            if ("0".equals(obj.getResult())) {
                                String hcount = obj.getResponseData().getHotActiveCount();
                                String scount = obj.getResponseData().getSystemInfoCount();
                                String tcount = obj.getResponseData().getAllInfoCount();
                                String mcount = obj.getResponseData().getDynamicInfoCount();
                                String fcount = obj.getResponseData().getMomentsUnreadInfoCount();
                                // Empty or missing counts become "0", so parseInt below gets a
                                // number; any other non-numeric text would still make parseInt
                                // throw NumberFormatException.
                                if ("".equals(hcount) || hcount == null) {
                                    hcount = "0";
                                }
                                if ("".equals(scount) || scount == null) {
                                    scount = "0";
                                }
                                if ("".equals(tcount) || tcount == null) {
                                    tcount = "0";
                                }
                                if ("".equals(mcount) || mcount == null) {
                                    mcount = "0";
                                }
                                if ("".equals(fcount) || fcount == null) {
                                    fcount = "0";
                                }
                                hotcount = Integer.parseInt(hcount);
                                syscount = Integer.parseInt(scount);
                                dynamicInfoCount = Integer.parseInt(mcount);
                                messagetotalcount = Integer.parseInt(tcount);
                                friendCount = Integer.parseInt(fcount);
                                // ishasmessage records whether a badge is present, so the scroll
                                // listener can reattach it after swapping the message icon; with
                                // no unread messages the badge view is hidden.
                                if (messagetotalcount > 0) {
                                    ishasmessage = true;
                                    badgeView.setTargetView(message);
                                    badgeView.setBadgeCount(messagetotalcount);
                                    badgeView.setTextSize(9);
                                    badgeView.setBadgeMargin(10, 0, 2, 0);
                                } else {
                                    ishasmessage = false;
                                    badgeView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }));
    }

    @SuppressLint("ResourceType")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated once per fragment instance and kept. When the view is requested
        // again, the cached view is first removed from its old parent, because a view cannot be
        // attached to two parents.
        if (view == null) {
            view = inflater.inflate(R.layout.tvactivity_index, container, false);
            /** 首页  附近酒店 和 新开业酒店  start */
            mNearbymore = view.findViewById(R.id.nearbymore);
            mNearby_linear = view.findViewById(R.id.nearby_linear);
            mNearby_tiltle = view.findViewById(R.id.nearby_tiltle);
            mNearby_line = view.findViewById(R.id.nearby_line);
            mNews_linear = view.findViewById(R.id.news_linear);
            mNews_tiltle = view.findViewById(R.id.news_tiltle);
            mNews_line = view.findViewById(R.id.news_line);
            mNews_viewpager = view.findViewById(R.id.news_viewpager);
            mNews_pager_doc = view.findViewById(R.id.news_pager_doc);
            /** 新开业酒店 start */

            mNews_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Turns the selected page into a dot index: with three pages, page 4 maps to
                    // dot 1, which is highlighted while all other dots get the plain drawable. An
                    // empty newsPager is skipped, which also avoids dividing by zero.
                    if (newsPager.size() != 0) {
                        position %= newsPager.size();
                        for (int i = 0; i < mNews_pager_doc.getChildCount(); i++) {
                            View tagView = mNews_pager_doc.getChildAt(i);
                            tagView
                                    .setBackgroundResource(i
                                            == position ? R.drawable.dot_greenclick : R.drawable.dot_linegreen);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            dropscroll = view.findViewById(R.id.dropscroll);
            grideView = view.findViewById(R.id.nearhotelgride);
            grideView.setFocusable(false);
            grideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The position is logged one-based, so the first hotel is reported as "1"; the
                    // same zero-based position indexes nearbyinfolist, which backs the grid
                    // adapter.
                    JalriRoTools.MobclickAgent(mActivity, "KM048", (i + 1) + "");
                    JalriRoTools.setOrderFrom(mActivity, "附近酒店", "酒店", (i + 1) + "");
                    openHotelDetails(nearbyinfolist.get(i).getHotelCode(), nearbyinfolist.get(i).getLatitude(), nearbyinfolist.get(i).getLongitude());
                }
            });
            titleLayout = view.findViewById(R.id.titleLayout);
            // Brought to front so it draws above its sibling views and takes their taps where they
            // overlap.
            titleLayout.bringToFront();
            titleLayout.setClickable(true);
            search_top = view.findViewById(R.id.search_top);
            titleline = view.findViewById(R.id.titleline);
            badgeView = new BadgeView(mActivity);
            // Screen density, used later to size the pager dots in dp.
            scale = getResources().getDisplayMetrics().density;

            banner_layout = view.findViewById(R.id.banner_layout);
            weatherlayout = view.findViewById(R.id.weatherlayout);
            temperature = view.findViewById(R.id.temperature);
            temperatureimage = view.findViewById(R.id.temperatureimage);
            adresstext = view.findViewById(R.id.weatheradress);
            banner_doc = view.findViewById(R.id.banner_doc);
            message = view.findViewById(R.id.message);
            message.setBackgroundResource(R.drawable.message_no);
            //获取当前屏幕
            WindowManager windowManager = mActivity.getWindowManager();
            display = windowManager.getDefaultDisplay();
            // The banner spans the screen width with a 280:640 height ratio; on a 1080 px wide
            // screen that is 1080*280/640 = 472 px after integer division.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(display.getWidth(), display.getWidth() * 280 / 640);

            /**************** 首页绿色小店 ****************/
            mGVbrandOld = view.findViewById(R.id.brand_old);
            mGVbrandOld.setFocusable(false);
            // Each brand cell gets a third of the screen width.
            brandOldAdapter = new IndexBrandOldAdapter(mActivity, display.getWidth() / 3);
            mGVbrandOld.setAdapter(brandOldAdapter);

            mGVbrandNew = view.findViewById(R.id.brand_new);
            mGVbrandNew.setFocusable(false);
            brandNewAdapter = new IndexBrandNewAdapter(mActivity, display.getWidth() / 3);
            mGVbrandNew.setAdapter(brandNewAdapter);

            mGVgreenShop = view.findViewById(R.id.greenshop);
            mGVgreenShop.setFocusable(false);
            mGVgreenShop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    openGreenShopMore();
                }
            });
            mLLshopMore = view.findViewById(R.id.greenshop_more);
            // 抢购专场
            mTVspecialField = view.findViewById(R.id.specialfield);
            mTVshopHour = view.findViewById(R.id.shop_hour);
            mTVshopMM = view.findViewById(R.id.shop_mm);
            mTVshopSS = view.findViewById(R.id.shop_ss);
            /**************** 首页绿色小店 end ****************/
            banner_layout.setLayoutParams(layoutParams);

            loginpriseimg = view.findViewById(R.id.loginpriseimg);

            parentview = view.findViewById(R.id.parentview);
            vp_banner = view.findViewById(R.id.banner_vp);

            mActivity_zone = view.findViewById(R.id.activity_zone);
            mActivity_zone_list = view.findViewById(R.id.activity_zone_list);
            mActivity_zone_mylist = view.findViewById(R.id.activity_zone_mylist);
            mActivity_zone_list.setFocusable(false);
            mActivity_zone_mylist.setFocusable(false);

            mActivity_zone_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Moves the selection flag from the previously chosen tab to the tapped one,
                    // then rebuilds the content list for that tab.
                    listActivitis.get(activityChoose).setChoose(false);
                    listActivitis.get(i).setChoose(true);
                    horizontalAdapter.notifyDataSetChanged();
                    activityChoose = i;
                    getActicityZone(i);
                }
            });
            mGvPrefectureTop = view.findViewById(R.id.index_prefecture_top);
            mGvPrefectureTop.setFocusable(false);

            mGvPrefectureBottom = view.findViewById(R.id.index_prefecture_bottom);
            mGvPrefectureBottom.setFocusable(false);

            // 左侧上部分
            nightlay = (RelativeLayout) view.findViewById(R.id.nightlay);
            ischosenight = (CheckBox) view.findViewById(R.id.ischosenight);
            hotelsurebtn = (TextView) view.findViewById(R.id.hotelsurebtn);
            //关键字搜索
            keywordtxt = (TextView) view.findViewById(R.id.keywordtxt);
            keyword = (RelativeLayout) view.findViewById(R.id.keyword);
            //城市选择
            city = (RelativeLayout) view.findViewById(R.id.city);
            mTvcityName = (TextView) view.findViewById(R.id.cityname);
            hoteltime = (RelativeLayout) view.findViewById(R.id.hoteltime);
            checkinday = (TextView) view.findViewById(R.id.checkinday);
            checkinmonth = (TextView) view.findViewById(R.id.checkinmonth);
            checkinweek = (TextView) view.findViewById(R.id.checkinweek);
            checkoutday = (TextView) view.findViewById(R.id.checkoutday);
            checkoutmonth = (TextView) view.findViewById(R.id.checkoutmonth);
            checkoutweek = (TextView) view.findViewById(R.id.checkoutweek);
            bookdays = (TextView) view.findViewById(R.id.numday);
            myloaction = (RelativeLayout) view.findViewById(R.id.myloaction);

            //长线路选择入住时间
            checkinweekleisure = (TextView) view.findViewById(R.id.checkinweekleisure);
            checkintdayleisure = (TextView) view.findViewById(R.id.checkintdayleisure);
            leisuretimeselect = (RelativeLayout) view.findViewById(R.id.leisuretimeselect);
            checkindaylin = (LinearLayout) view.findViewById(R.id.checkindaylin);

            hotelselectline = (TextView) view.findViewById(R.id.hotelselectline);
            leisureline = (TextView) view.findViewById(R.id.leisureline);

            mHotelselectbg = (LinearLayout) view.findViewById(R.id.hotelselectbg);
            mHoteSelectLin = (LinearLayout) view.findViewById(R.id.hotelselectlin);
            mHotelSelectLeisure = (LinearLayout) view.findViewById(R.id.hotelselectleisure);
            mTvHotelselect_text = (TextView) view.findViewById(R.id.hotelselect_text);
            mTvleisure_text = (TextView) view.findViewById(R.id.leisure_text);
            mHotelselectbtn = (RelativeLayout) view.findViewById(R.id.hotelselectbtn);
            mLeisurebtn = (RelativeLayout) view.findViewById(R.id.leisurebtn);

            //共享空间
            index_gradient = (Gradient) view.findViewById(R.id.index_gradient);
            mLLindex_fc_ll = (LinearLayout) view.findViewById(R.id.index_fc_ll);
            mTvIndex_fc_title = (TextView) view.findViewById(R.id.index_fc_title);
            mTvIndex_fc_des = (TextView) view.findViewById(R.id.index_fc_des);
            showcaseView = (LinearLayout) view.findViewById(R.id.showcaseView);
            index_fc_rel = (RelativeLayout) view.findViewById(R.id.index_fc_rel);
            // setCheckInTime runs before the InitialDateCityTools calls, so it renders whatever
            // check-in values Constans holds at that moment; onStart renders the dates again
            // afterwards.
            setKeywordText();
            //设置日期
            JalriRoTools.sethotelDate();
            //设置时间
            setCheckInTime();
            InitialDateCityTools.setInitialNightTime();
            InitialDateCityTools.setInitialLeisureTime();
            InitialDateCityTools.setInitialCity(mActivity);
            //短线
            Constans.CHECKOUTDAYS_ITEM = "1";
            // Before 6 in the morning the early-morning booking row is shown; from 6:00 on it is
            // hidden.
            if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 6) {
                ishowninghtbook = true;
                nightlay.setVisibility(View.VISIBLE);
            } else {
                ishowninghtbook = false;
                nightlay.setVisibility(View.GONE);
            }
            vp_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Dots exist only when there is more than one banner, so a single banner skips
                    // indicator updates. The page index is reduced modulo the banner count: with 4
                    // banners, page 9 highlights dot 1.
                    if (bannerList.size() > 1) {
                        position = position % bannerList.size();
                        for (int i = 0; i < banner_doc.getChildCount(); i++) {
                            View indicator = banner_doc.getChildAt(i);
                            indicator.setBackgroundResource(i
                                    == position ? R.drawable.dot_focused : R.drawable.dot_normal);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            ViewTreeObserver vto = banner_layout.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    // Removed on the first callback, so titleHeight is measured once, after the
                    // banner has its laid-out height; before that titleHeight is 0.
                    banner_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    titleHeight = banner_layout.getHeight();

                }
            });
            show = false;
            dropscroll.setScrollViewListener(new ScrollViewListener() {
                @SuppressLint("ResourceAsColor")
                @Override
                public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
                                            int oldx, int oldy) {
                    s = scrollView.getScrollY(); // 得到滚动高度
                    // Scrolling back above the banner restores the light style: light search
                    // background, white text with a dark shadow, the light message icon and the
                    // plain weather icon. The show flag limits this to the moment of crossing.
                    if (s < titleHeight && show) {
                        search_top.setBackgroundResource(R.drawable.indexsearch);
                        titleline.setVisibility(View.GONE);
                        show = false;
                        temperature.setTextColor(mActivity.getResources().getColor(R.color.white));
                        adresstext.setTextColor(mActivity.getResources().getColor(R.color.white));
                        temperature.setShadowLayer(3f, 0.3f, 0.3f, getActivity().getResources().getColor(R.color.black));
                        adresstext.setShadowLayer(3f, 0.3f, 0.3f, getActivity().getResources().getColor(R.color.black));
                        //城市、定位、搜索 文字白色
                        if (ishasmessage) {
                            message.setBackgroundResource(R.drawable.message_no);
                            badgeView.setTargetView(message);
                            badgeView.setBadgeCount(messagetotalcount);
                            badgeView.setTextSize(9);
                            badgeView.setBadgeMargin(10, 0, 2, 0);
                        } else {
                            message.setBackgroundResource(R.drawable.message_no);
                        }
                        WeatherUtils.setIndexWea(weastr, temperatureimage, "0");
                    }
                    // Scrolling past the banner height switches to the dark style. When s equals
                    // titleHeight exactly, neither branch runs and the current style stays.
                    if (s > titleHeight && !show) {
                        search_top.setBackgroundResource(R.drawable.indexsearchblack);
                        WeatherUtils.setIndexWea(weastr, temperatureimage, "1");
                        temperature.setShadowLayer(0f, 0f, 0f, 0);
                        adresstext.setShadowLayer(0f, 0f, 0f, 0);
                        temperature.setTextColor(mActivity.getResources().getColor(R.color.text707070));
                        adresstext.setTextColor(mActivity.getResources().getColor(R.color.text707070));
                        //城市、定位、搜索 文字黑色
                        if (ishasmessage) {
                            message.setBackgroundResource(R.drawable.green_message_no);
                            badgeView.setTargetView(message);
                            badgeView.setBadgeCount(messagetotalcount);
                            badgeView.setTextSize(9);
                            badgeView.setBadgeMargin(10, 0, 2, 0);
                        } else {
                            message.setBackgroundResource(R.drawable.green_message_no);
                        }
                        titleline.setVisibility(View.VISIBLE);
                        show = true;
                    }
                    // Background alpha grows linearly over the banner height: with titleHeight 400
                    // and y 100 the alpha is 255*0.25 = 63 after truncation, reaching 255 at y
                    // 400. At or above the top the bar is fully transparent.
                    if (y <= 0) {
                        titleLayout.setBackgroundColor(Color.argb((int) 0, 227, 29, 26));
                    } else if (y > 0 && y <= titleHeight) {
                        float scale = (float) y / titleHeight;
                        float alpha = (255 * scale);
                        titleLayout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                    } else {
                        titleLayout.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
                    }
                }
            });
            // These two requests, the app key registration and the listener setup run only when
            // the view is first inflated, not on every resume.
            getIndexService();
            getIndexCommunity();
            DIOpenSDK.registerApp(mActivity, Constans.DiDiAppKey, Constans.DiDiSecret);
            setListener();
        } else {
            // The view comes from an earlier onCreateView of this instance, so it is detached here
            // to let the container add it again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    Handler mHandler = new Handler();


    /**
     * Row markers for the activity content adapter, rebuilt in getActicityZone with one entry for
     * each pair of items.
     */
    ArrayList<String> list = new ArrayList<>();
    /**
     * Advances the banner by one page every 4000 ms by reposting itself to mHandler; showBanner
     * posts it first, and onPause removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            vp_banner.setCurrentItem(vp_banner.getCurrentItem() + 1, true);//参数一设置当前位子，参数二设置开启滚动
            mHandler.postDelayed(this, 4000);
        }
    };

    /**
     * 页面开始时
     */
    @SuppressLint({"SimpleDateFormat", "ResourceType"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity is already set here because onAttach runs before onCreate. The location client
        // and geocoder must exist before requestPermissions, which may start locating at once.
        mVibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        initShakeUtils();
        operate = new CityOperate(mActivity);
        AudioManager am = (AudioManager) mActivity
                .getSystemService(Context.AUDIO_SERVICE);
        assert am != null;
        am.unloadSoundEffects();
        creatLocationClient();
        requestPermissions();
    }

    private void creatLocationClient() {
        // Configures the client for GPS, address data and high-accuracy mode. The geocoder
        // registers this fragment, so reverse geocode results arrive in onGetReverseGeoCodeResult.
        mLocationClient = new LocationClient(mActivity);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setPriority(2); // 设置定位优先级
        option.setProdName("LocationDemo"); // 设置产品线名称
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        mLocationClient.setLocOption(option);

        // 初始化搜索模块，注册事件监听
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
    }

    private void requestBannerClick(String bannerid) {
        // Reports a banner tap by banner id; the response is ignored.
        Map<String, String> map = new HashMap<>();
        try {
            map.put("bannerId", bannerid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(mActivity).kosMosService
                .BannerClick(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<CommonBean>() {

                    @Override
                    public void onNext(CommonBean httpResult) {
                    }
                }, mActivity, false));
    }

    /**
     * Disk cache that holds the last banner response between resumes.
     */
    private ACache mCache;
    private LinearLayout mActivity_zone;//活动专区
    private HorizontalListView mActivity_zone_list;//活动列表
    private MyListView mActivity_zone_mylist;//活动对应内容列表


    protected ConnectNetHelper connectNetHelper = null;
    /**
     * Reverse geocoder created in creatLocationClient and destroyed in onDestroy.
     */
    GeoCoder mSearch = null;//地址解析的api
    private LocationClient mLocationClient;

    @Override
    public void onResume() {
        // Each resume fetches shop data, registration status, banners, message counts, gift card
        // info, new stores and the activity lists again, so these sections refresh whenever the
        // user returns.
        super.onResume();
        getShopData();
        mShakeUtils.onResume();

        // A stored redeem code means the gift card dialog takes priority, so the popup is not
        // requested in that case.
        isGiftCardInfo = CityState.getISRedeemCode(mActivity) != null && !"".equals(CityState.getISRedeemCode(mActivity));
        // For logged-in users the popup decision waits for the registration check in
        // isRegistrationSuccess. Logged-out users may get it here, at most once per process,
        // because showshake is static.
        if (com.jalriro.android.common.LoginState.isLogin(mActivity)) {
            loginpriseimg.setVisibility(View.GONE);
            requestisregist();
        } else {
            loginpriseimg.setVisibility(View.VISIBLE);
            if (!isGiftCardInfo) {
                if (showshake && isVisible) {
                    showshake = false;
                    getIndexWindow();
                } else {
                    isActivityShow = false;
                }
            } else {
                isActivityShow = false;
            }
        }

        //原生页面接口缓存中调用
        mCache = ACache.get(mActivity);
        // A banner object cached within the last day is shown at once, before requestNewsList
        // returns fresh data.
        bannerbean = (BannerBean) mCache.getAsObject("bannerObject");
        if (bannerbean != null) {
            showBanner();
        }
        requestNewsList();
        requestmessagecount();
        // The host must be IndexActivity; any other activity makes this cast throw
        // ClassCastException.
        IndexActivity activity = (IndexActivity) getActivity();
        List<Bitmap> activityDatas = activity.getActivityDatas();
        if (activityDatas != null) {
            updateActivityUi(activityDatas);
        }
        requestGiftCardInfo();
        requestNewStoreOpening();
        getActivemanageList();
    }

    private void requestPermissions() {
        // Before Android M permissions are granted at install time, so locating starts directly.
        // From M on, missing permissions are requested at most once per fragment instance, tracked
        // by isIsshowlocation, and a grant reaches onPermissionsGranted, which starts locating.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE};
            if (EasyPermissions.hasPermissions(mActivity, perms)) {
                getCurrentLocation();
            } else {
                if(!isIsshowlocation){
                    isIsshowlocation=true;
                    // Do not have permissions, request them now
                    EasyPermissions.requestPermissions(mActivity, "示例APP需要获取位置权限", 108, perms);
                }
            }
        }else {
            getCurrentLocation();
        }
    }

    private String locationTime;

    private void requestisregist() {
        TvFragmentIndexIsRegistrationHelper netHelper = new TvFragmentIndexIsRegistrationHelper(NetHeaderHelper.getInstance(), mActivity, this);
        netHelper.setUserId(LoginState.getUserId(mActivity));
        requestNetData(netHelper);
    }

    /**
     * Lets the location listener accept only the first fix after each getCurrentLocation call.
     */
    private boolean mIsLocationFirst = false;
    private boolean isIsshowlocation;

    private void getWeatherData() {
        //发送信息 为了在handler里面显示
        if (district != null) {
            String str = ("Uid=" + Constans.WeatherUid + "&appId=" + Constans.WeatherAppId + "&ProcCode=2059&country="
                    + country + "&province=" + province + "&cityName=" + cityNameWeather + "&district="
                    + district + "&address=" + adress + "&city=" + cityCode + "&callback=callback");
            // The download blocks, so it runs on a new thread. The bytes go into weatherResult,
            // and message 1 hands parsing to the main thread; an encoding exception still sends
            // the message.
            new Thread() {
                @Override
                public void run() {
                    try {
                        weatherResult = HttpUtil.loadFileFromURL(Constans.WeatherRequestUrl + URLEncoder.encode(str, "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }.start();
        }
    }

    /**
     * 页面停止时取消定位
     */
    @Override
    public void onStop() {
        super.onStop();
        // Stops locating while the fragment is stopped; a later getCurrentLocation starts the
        // client again.
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    /**
     * 页面开始时
     */
    @Override
    public void onStart() {
        super.onStart();
        // An unset ISCITY flag becomes "true", meaning the chosen city, not the located address,
        // is shown.
        if ("".equals(CityState.getISCITY(mActivity))) {
            CityState.setISCITY(mActivity, "true");
        }
        cityName = CityState.getCityName(mActivity);
        setCityNameText();
        // Dates are rendered from Constans on every start, so changes made on other screens appear
        // on return.
        if (ischoseninght) {
            //初始化成凌晨预订日期
            setNightTime();
        } else {
            //日期
            setCheckInTime();
        }
        //长线路
        setLeisureDate();


    }

    private void setCityNameText() {
        isCity = CityState.getISCITY(mActivity);
        // In chosen-city mode the stored city name is shown, or 上海 when none is stored. In
        // location mode the located address is shown unless it is stored as "false",
        // ischosedetailloaction records which of the two was shown, and the keyword selection is
        // cleared.
        if ("true".equals(isCity)) {
            mTvcityName.setText(cityName == null || "".equals(cityName) ? "上海" : cityName);
        } else {
            if ("false".equals(CityState.getLocationCityAdress(mActivity))) {
                mTvcityName.setText(cityName == null || "".equals(cityName) ? "上海" : cityName);
                ischosedetailloaction = false;
            } else {
                mTvcityName.setText(CityState.getLocationCityAdress(mActivity));
                ischosedetailloaction = true;
            }
            Constans.CHOOSEKEYID = "";
            Constans.CHOOSEKEYWORD = "";
        }
        setKeywordText();
    }

    private void setKeywordText() {
        // Null, empty and "全部" all count as no keyword, and show the hint text in the hint color.
        keywordtxt.setText((Constans.CHOOSEKEYWORD == null
                || "".equals(Constans.CHOOSEKEYWORD) || "全部".equals(Constans.CHOOSEKEYWORD)) ? "行政区/商圈/门店" : Constans.CHOOSEKEYWORD);
        if (Constans.CHOOSEKEYWORD == null
                || "".equals(Constans.CHOOSEKEYWORD) || "全部".equals(Constans.CHOOSEKEYWORD)) {
            keywordtxt.setTextColor(getResources().getColor(R.color.hintcol));
        } else {
            keywordtxt.setTextColor(Color.BLACK);
        }
    }

    /**
     * City id and name resolved from the last location; openNative case "2" passes them on, and
     * they stay null until GetCityIDbyName answers.
     */
    private String locationCityId;
    private String locationCityName;

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    // 定位
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // Ignored once the fragment is detached, since the views and activity used below need an
        // attached fragment.
        if (reverseGeoCodeResult != null && isAdded()) {
            // The address is URL-encoded into Constans for nearby searches before the error check.
            Constans.KEYWORDS_CITY_NEARBY = URLEncoder.encode("" + reverseGeoCodeResult.getAddress());
            if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                // The failure text is shown only for a lookup started by the my-location button;
                // automatic lookups fail without a message.
                if ("1".equals(isMyLocationClick)) {
                    mTvcityName.setText("定位失败");
                }
            } else {
                if (reverseGeoCodeResult.getAddressDetail() != null) {
                    // The stored address is city, district, street and street number joined
                    // without separators.
                    address = reverseGeoCodeResult.getAddressDetail().city + reverseGeoCodeResult.getAddressDetail().district +
                            reverseGeoCodeResult.getAddressDetail().street + reverseGeoCodeResult.getAddressDetail().streetNumber;
                    CityState.setLocationCityAdress(mActivity, address);
                    locationCity = reverseGeoCodeResult.getAddressDetail().city;
                    if ("1".equals(isMyLocationClick)) {
                        //定位成功
                        ischosedetailloaction = true;
                    }
                    // Refreshes the city label, then resolves the located city and district into
                    // the app's city id; exceptions from either call are only logged.
                    try {
                        setCityNameText();
                        //调用获取城市ID方法
                        GetCityIDbyName(reverseGeoCodeResult.getAddressDetail().city, reverseGeoCodeResult.getAddressDetail().district);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * City name from the last reverse geocode, used in start-button analytics while in location
     * mode.
     */
    private String locationCity = "";

    public void updateActivityUi(List<Bitmap> list) {

        if (loginpriseimg != null) {
            try {
                // Shows the second bitmap. When the second ';'-separated entry of the stored
                // activity path contains .gif, it loads that file from the activity image folder
                // with Glide, so the image animates. A list or path that is too short throws, and
                // the exception is only logged.
                loginpriseimg.setImageBitmap(list.get(1));
                String activityPath = LoginState.getActivityPath(getContext());
                String[] split = activityPath.split(";");
                String gitFormatStr = ".gif";
                if (split[1].contains(gitFormatStr)) {
                    File file = new File(DonwloadSaveImgUtils.getActivityImgPath(), split[1]);
                    Glide.with(this).load(file).into(loginpriseimg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TVFragmentIndex.class.getName(), "load gif error!");
            }
        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    //返回是否能查询到用户信息

    public void isRegistrationSuccess(PersonBean parse) {
        // Result "1" sets Constans.isRegistration false and, as on the logged-out path in
        // onResume, may open the popup once. Result "0" sets it true and suppresses the popup.
        // Other results change nothing.
        if (parse.getResult().equals("1")) {
            if (isAdded()) {
                Constans.isRegistration = false;
                if (!isGiftCardInfo) {
                    if (showshake && isVisible) {
                        showshake = false;
                        getIndexWindow();
                    } else {
                        isActivityShow = false;
                    }
                } else {
                    isActivityShow = false;
                }
            }
        } else if (parse.getResult().equals("0")) {
            isActivityShow = false;
            if (isAdded()) {
                Constans.isRegistration = true;
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Every other method uses this reference as its context, so it must be set before onCreate
        // runs.
        mActivity = activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request codes are shared, so the result code picks the action. 100 returns from the date
        // picker (1000), the city list (1003) and the keyword screen (1001). 1113 with 1112 is the
        // night picker, 106 with 1000 is the leisure picker, and 1111 is the login opened from a
        // shake.
        if (resultCode == Constans.LOGINREGISTRESULTCODE) {
            if (requestCode == 1111) {
                // Closes the login screen through its static instance, then opens the activity
                // page and dismisses the popup.
                if (LoginRegistActivity.instance != null) {
                    LoginRegistActivity.instance.finish();
                }
                openAcbanner(activityUrl);
                popupWindow.dismiss();
            }
        }
        if (requestCode == 100) {
            if (resultCode == 1000) {
                setCheckInTime();
            }
        }
        if (requestCode == 1113 && resultCode == 1112) {
            setNightTime();
        }
        if (requestCode == 100) {
            if (resultCode == 1003) {
                setCityName(data.getStringExtra("cityid"), data.getStringExtra("cityname"));
                // When the label showed a located address, a chosen city replaces it with the
                // stored city name and clears the keyword coordinates; in every case the screen
                // returns to chosen-city mode.
                if (ischosedetailloaction == true) {
                    mTvcityName.setText(CityState.getCityName(mActivity));
                    cityId = CityState.getCityId(mActivity);
                    Constans.KEYWORDS_LATITUDE = "";
                    Constans.KEYWORDS_LONGITUDE = "";

                }
                CityState.setISCITY(mActivity, "true");
                ischosedetailloaction = false;
            }
            if (resultCode == 1001) {
                CityState.setISCITY(mActivity, "true");
                setChooseKeyword(data.getStringExtra("choosekeyword"));
            }
        }
        if (requestCode == 106) {
            if (resultCode == 1000) {
                //长线路的 才设置
                setLeisureDate();


            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("SetTextI18n")
    private void setLeisureDate() {
        // Shows the leisure check-in month, day and weekday from Constans; called on start and
        // after the leisure picker returns with 1000.
        checkintdayleisure.setText(Constans.LEISURECHECKINDATEM + "月" + Constans.LEISURECHECKINDATED + "日");
        checkinweekleisure.setText(Constans.LEISURECHECKINDATEE + "入住");
    }


    //绿色小店数据解析，数据无效时返回true
    @SuppressLint("SetTextI18n")
    private boolean getShopDataSucess() {
        //是否已经添加到了这个activity，如果证明退出了就不执行操作了
        if (isAdded()) {
            // Returns true when there is nothing to show: a detached fragment, an empty response,
            // or a success field other than "true". A JSON parse error is logged and still returns
            // false.
            if (shopResult == null || shopResult.length() <= 0) {
                return true;
            } else {
                try {
                    JSONObject jsonobject = null;
                    jsonobject = new JSONObject(shopResult);
                    JSONObject data = jsonobject.getJSONObject("data");
                    String success = jsonobject.getString("success");
                    if (!"true".equals(success)) {
                        return true;
                    }

                    JSONArray array = data.getJSONArray("goodsList");
                    if (array.length() > 0) {
                        goodsList.clear();
                        mLLshopMore.setVisibility(View.VISIBLE);
                        // 最多显示三个商品
                        int length = array.length() > 3 ? 3 : array.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject object = array.getJSONObject(i);
                            IndexShopBean.GoodsList bean = new IndexShopBean.GoodsList();
                            bean.setGoodsname(object.getString("brandcname") + object.getString("goodsname") + object.getString("model"));
                            bean.setMainpic(object.getString("mainpic"));
                            bean.setMinprice(object.getString("minprice"));
                            bean.setDiscountprice(object.getString("discountprice"));
                            goodsList.add(bean);
                        }

                        if (greenShopAdapter == null) {
                            greenShopAdapter = new IndexGreenShopAdapter(mActivity, goodsList);
                            mGVgreenShop.setAdapter(greenShopAdapter);
                        } else {
                            greenShopAdapter.notifyDataSetChanged();
                        }

                        JSONObject planObject = data.getJSONObject("plan");
                        String nowdate = data.getString("nowdate");
                        String enddate = planObject.getString("enddate");

                        // getTime gets the end date first and the current date second, and its
                        // three values seed the countdown as hour, minute and second; posting run
                        // starts the one-second loop in daohandler.
                        long[] CountTime = JalriRoTools.getTime(JalriRoTools.stampToDate(enddate), JalriRoTools.stampToDate(nowdate));
                        hour = CountTime[0];
                        minute = CountTime[1];
                        second = CountTime[2];
                        mTVshopHour.setText("" + hour);
                        mTVshopMM.setText("" + minute);
                        mTVshopSS.setText("" + second);
                        daohandler.post(run);

                        // 截取活动专场区域
                        Date startDate = JalriRoTools.stampToDate(planObject.getString("stratdate"));
                        // The sale label is the plan start time as HH:mm, so a start at 20:00
                        // shows as 20:00专场.
                        SimpleDateFormat sdtpf = new SimpleDateFormat("HH:mm");
                        String startTime = sdtpf.format(startDate);
                        mTVspecialField.setText(startTime + "专场");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return false;
            }
        }
        return true;
    }

    @SuppressLint("SetTextI18n")
    private boolean getWeatherDataSucess() {
        //是否已经添加到了这个activity，如果证明退出了就不执行操作了
        if (isAdded()) {
            if (weatherResult == null || weatherResult.length <= 0) {
                return true;
            } else {
                try {
                    String result = new String(GZipUtils.decompress(weatherResult));
                    // Strips the JSONP wrapper: "callback(" is 9 characters and the closing
                    // parenthesis is the last character, so callback({...}) leaves {...}.
                    String jsonStr = result.substring(9, result.length() - 1);
                    JSONObject jsonobject = null;
                    jsonobject = new JSONObject(jsonStr);
                    String rtnCode = jsonobject.getString("rtnCode");
                    // Only an rtnCode of "0" shows the district and reads the current temperature
                    // and weather code from the first data entry.
                    if ("0".equals(rtnCode)) {
                        if (district != null) {
                            weatherlayout.setVisibility(View.VISIBLE);
                            adresstext.setText(district);
                        }
                        JSONArray array = jsonobject.getJSONArray("data");
                        if (array != null && array.length() > 0) {
                            JSONObject object = array.getJSONObject(0);
                            String tmp = object.getJSONObject("actual").getString("tmp");
                            weastr = object.getJSONObject("actual").getString("wea");
                            WeatherUtils.setIndexWea(weastr, temperatureimage, "0");
                            temperature.setText(tmp + "℃");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        }
        return true;
    }

    private void getCurrentLocation() {
        // Resets the first-fix flag and restarts the client, so a new fix is taken even if it was
        // already running. The listener accepts only the first fix; a null fix just re-renders the
        // city label, and fixes other than GPS or network are ignored.
        mIsLocationFirst = false;
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        mLocationClient.start();
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null) {
                    setCityNameText();
                } else {
                    if (!mIsLocationFirst) {
                        mIsLocationFirst = true;
                        if (location.getLocType() == BDLocation.TypeGpsLocation) {
                            locationSucess(location);
                        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                            // 网络定位结果
                            locationSucess(location);
                        }
                    }
                }
            }
        });
    }

    private void locationSucess(BDLocation location) {
        // Stores the fix as strings, then starts three requests: a reverse geocode for the city,
        // nearby hotels and weather.
        nblaitude = location.getLatitude() + "";
        nblongitude = location.getLongitude() + "";
        // Keeps only the part of the fix time before the first whitespace.
        locationTime = location.getTime().split("\\s+")[0];
        country = location.getCountry();
        province = location.getProvince();
        cityNameWeather = location.getCity();
        district = location.getDistrict();
        if (nblaitude == null) {
            nblaitude = "";
            nblongitude = "";
        }
        // Only a fix requested from the my-location button overwrites the search coordinates used
        // by the hotel list.
        if ("1".equals(isMyLocationClick)) {
            Constans.KEYWORDS_LATITUDE = nblaitude + "";
            Constans.KEYWORDS_LONGITUDE = nblongitude + "";
        }
        LatLng mycenter = new LatLng(location.getLatitude(), location.getLongitude());
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mycenter));
        Constans.KEYWORDS_LATITUDE_NEARBY = nblaitude;
        Constans.KEYWORDS_LONGITUDE_NEARBY = nblongitude;
        Constans.KEYWORDS_DATE_NEARBY = "" + location.getTime();
        getnearbyhotel(nblaitude, nblongitude);
        getWeatherData();
    }

    private void requestNewsList() {
        HashMap<String, String> hashmap = new HashMap<>();
        requestNetData(new BannerHelper(NetHeaderHelper.getInstance(), mActivity, hashmap, new BannerHelper.getBanner() {
            @Override
            public void getBanner(BannerBean obj) {
                if (obj != null) {
                    if ("0".equals(obj.getResult())) {
                        getNews(obj);
                    } else {
                        // Any result other than "0" shows the server's message in a dialog.
                        Utils.showDialog(mActivity, obj.getMessage());
                    }
                }
            }
        }));
    }

    //最新优惠
    public void getNews(BannerBean bean) {
        bannerbean = bean;
        // Caches the banner response for 24*60*60 = 86400 seconds, so onResume can show it before
        // the network answers.
        mCache.put("bannerObject", bannerbean, 24 * 60 * 60);
        showBanner();
    }

    //最新优惠
    public void showBanner() {
        if (bannerbean != null && bannerbean.getResponseData() != null) {
            if (bannerbean.getResponseData().getBannerList() != null
                    && bannerbean.getResponseData().getBannerList().length > 0) {
                // Dots and the list are rebuilt each time; the adapter holds bannerList, so after
                // the first call a notify is enough.
                banner_doc.removeAllViews();
                bannerList.clear();
                count = bannerbean.getResponseData().getBannerList().length;
                for (int i = 0; i < count; i++) {
                    bannerList.add(bannerbean.getResponseData().getBannerList()[i]);
                }

                if (indexBannerAdapter == null) {
                    indexBannerAdapter = new IndexBannerAdapter(mActivity, bannerList);
                    vp_banner.setAdapter(indexBannerAdapter);
                } else {
                    indexBannerAdapter.notifyDataSetChanged();
                }

                // Auto-scroll starts 2000 ms after the first banner load of each resume, and only
                // when there is more than one banner.
                if (bannerList.size() > 1) {
                    JalriRoTools.initPoint(mActivity, banner_doc, bannerList.size());//banner个小点
                    if (ISFIRSTBanner) {
                        ISFIRSTBanner = false;
                        mHandler.postDelayed(runnable, 2000);
                    }
                }
                // The click listener is set again on every showBanner call, replacing the earlier
                // one.
                indexBannerAdapter.setOnBannerClickListener(new IndexBannerAdapter.OnBannerClickListener() {
                    @Override
                    public void onBannerClick(BannerBean.BannerlistBean bean) {
                        requestBannerClick(bean.getBannerId());
                        // Dispatch order: multi-hotel banners open the city activity list. Then
                        // type 原生 opens a native page, type 酒店 opens the hotel whose code is in
                        // value, a description starting with http opens as a web page, and
                        // anything else opens the news detail by banner id.
                        if ("true".equals(bean.getManyhotels())) {
                            openCityActivitys(bean);
                        } else {
                            if (bean.getType() != null) {
                                JalriRoTools.setOrderFrom(mActivity, "banner", bean.getType(), bean.getBannerId());
                            }
                            String type = bean.getType();
                            String ii = bean.getDescription();
                            if ("原生".equals(type)) {
                                openNative(bean.getNativePageId(), bean.getNativePageValue(), "banner");
                            } else if ("酒店".equals(type)) {
                                openHotelDetails(bean.getValue(), "", "");
                            } else if (ii != null && !"".equals(ii) && ii.trim().toLowerCase().startsWith("http")) {
                                openAcbanner(bean.getDescription());
                            } else {
                                openNewsDetail(bean);
                            }
                        }
                    }
                });
            }

        }

    }

    private void openNewsDetail(BannerBean.BannerlistBean bean) {
        intent.setClass(mActivity, NewDetailActivity.class);
        intent.putExtra("bannerId", bean.getBannerId());
        startActivity(intent);
    }

    private void openCityActivitys(BannerBean.BannerlistBean bean) {
        JalriRoTools.setOrderFrom(mActivity, "banner", "城区活动", bean.getBannerId());
        Intent cityactivity = new Intent(mActivity, CityActivitysActivity.class);
        cityactivity.putExtra("bannerurl", bean.getBannerUrl());
        cityactivity.putExtra("bannerId", bean.getBannerId());
        startActivity(cityactivity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible gates the shake action, the popup request and the showcase guide.
        isVisible = isVisibleToUser;
    }

    /**
     * 控件的单击事件
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.titleLayout:
                openFirstsearch(intent);
                break;
            case R.id.city:// 选择城市
                intent.setClass(mActivity, CityListActivity.class);
                intent.putExtra("where", "HOTELBOOKING");
                // The overseas flag is added only when set.
                if (isoversea) {
                    intent.putExtra("isoversea", true);
                }
                startActivityForResult(intent, 100);
                break;
            case R.id.myloaction:// 全国酒店
                JalriRoTools.MobclickAgent(mActivity, "KM072");
                // The label shows a placeholder until the reverse geocode replaces it.
                mTvcityName.setText("定位中...");
                myLocationPermissions();
                break;
            case R.id.keyword://关键字搜索
                // Keyword search needs a chosen city id; without one a simple alert is shown
                // instead.
                if (CityState.getCityId(mActivity) == null || "".equals(CityState.getCityId(mActivity))) {
                    JalriRoTools.showSimpleAlertDialog(mActivity);
                } else {
                    //酒店查询输入界面
                    intent.setClass(mActivity, KeywordActivity.class);
                    intent.putExtra("cityId", CityState.getCityId(mActivity));
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.hotelsurebtn:// 开始预定
                isCity = CityState.getISCITY(mActivity);
                // Leisure mode opens the leisure list; otherwise toalertpop opens the regular
                // list. Analytics use the located city in location mode and the chosen city
                // otherwise.
                if ("true".equals(IsLeisure)) {
                    if ("false".equals(isCity) && locationCity != null) {
                        JalriRoTools.MobclickAgent(mActivity, "KM032", locationCity);
                    } else {
                        JalriRoTools.MobclickAgent(mActivity, "KM032", CityState.getCityName(mActivity));
                    }
                    openLeisureList(intent);
                } else {
                    if ("false".equals(isCity) && locationCity != null) {
                        JalriRoTools.MobclickAgent(mActivity, "KM030", locationCity);
                    } else {
                        JalriRoTools.MobclickAgent(mActivity, "KM030", CityState.getCityName(mActivity));
                    }
                    toalertpop();
                }
                break;
            case R.id.hotelselectbtn://选择判断
                JalriRoTools.setOrderFrom(mActivity, "常规途径", "酒店查询", "0");
                setHotelSelectView();
                break;
            case R.id.leisurebtn:
                JalriRoTools.setOrderFrom(mActivity, "常规途径", "时租房", "0");
                setLeisureView();
                break;
            case R.id.hoteltime://住店日期和凌晨日期选择
                // The ticked early-morning option opens the night picker with request 1113;
                // otherwise the regular picker opens with 100.
                if (ischoseninght) {
                    intent.setClass(mActivity, NightCheckDateActivity.class);
                    startActivityForResult(intent, 1113);
                } else {
                    intent.setClass(mActivity, CheckDateActivity.class);
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.checkindaylin://时租房选择
                intent.setClass(mActivity, LeisureCheckDateActivity.class);
                startActivityForResult(intent, 106);
                break;
            case R.id.ischosenight://凌晨预订
                // The checkbox state decides which date set is shown and which picker hoteltime
                // opens.
                if (ischosenight.isChecked()) {
                    ischoseninght = true;
                    setNightTime();
                } else {
                    ischoseninght = false;
                    setCheckInTime();
                }
                break;
            case R.id.loginpriseimg://优惠活动
                // Logged-in users get no action here; onResume hides this image for them.
                if (!com.jalriro.android.common.LoginState.isLogin(mActivity)) {
                    intent.setClass(mActivity, LoginRegistActivity.class);
                    startActivityForResult(intent, 101);
                }
                break;
            case R.id.nearby_linear:
                setChooseNearHotel();
                break;
            case R.id.news_linear:
                setChooseNews();
                break;

            case R.id.nearbymore://附近酒店更多
                openNearMore(intent);
                break;
            case R.id.greenshop_more:
                openGreenShopMore();
                break;
            case R.id.weatherlayout://温度、天气和地址
                JalriRoTools.MobclickAgent(mActivity, "KM110");
                intent.setClass(mActivity, WeatherActivity.class);
                startActivity(intent);
                break;
            case R.id.message://消息
                openMessage(intent);
                break;
        }
    }

    /**
     * 跳转到绿色小店更多
     */
    private void openGreenShopMore() {
        JalriRoTools.MobclickAgent(mActivity, "KM156");
        Intent intent = new Intent();
        intent.setClass(mActivity, GreenShopActivity.class);
        // For a logged-in user, the stored user id and password go into a JSON map, which is
        // encrypted with ShopDesEncrypt, URL-encoded and put into the detail URL along with the
        // spike URL. If that throws, the screen opens without a shopurl extra. Logged-out users
        // get the plain spike URL.
        if (com.jalriro.android.common.LoginState.isLogin(mActivity)) {//已经登录
            /**  获取登录需要的参数,组成String */
            String uname = LoginState.getUserId(mActivity);
            String pwd = LoginState.getLoginPass(mActivity);
            /**  转换  */
            HashMap<String, String> shopmap = new HashMap<String, String>();
            shopmap.put("uname", uname);
            shopmap.put("pwd", pwd);
            Gson json = new Gson();

            try {
                String paramss = ShopDesEncrypt.encrypt(json.toJson(shopmap));
                /**   url进行编码   */
                String url = Constans.UrlGreenShopSpikeDetail + URLEncoder.encode(paramss, "UTF-8") + "&url=" + Constans.UrlGreenShopSpike;
                intent.putExtra("shopurl", url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            intent.putExtra("shopurl", Constans.UrlGreenShopSpike);
        }
        startActivity(intent);
    }

    private void openNearMore(Intent intent) {
        JalriRoTools.MobclickAgent(mActivity, "KM002");
        JalriRoTools.setOrderFrom(mActivity, "常规途径", "附近酒店", "0");
        Constans.CHOOSEBAIDUKEYWORD = "";
        String nearbyciyId_gr = CityState.getCityId(mActivity);
        // Without a stored city, city id 226 with the name 上海 is stored as the current city before
        // leaving.
        if (nearbyciyId_gr == null || "".equals(nearbyciyId_gr)) {
            nearbyciyId_gr = "226";
            CityState.setCityId(mActivity, nearbyciyId_gr);
            CityState.setCityName(mActivity, "上海");
        } else {
            nearbyciyId_gr = CityState.getCityId(mActivity);
        }
        // Clears the keyword selection when a key id is present and the keyword text is not empty.
        if (!(Constans.CHOOSEKEYID == null || "".equals(Constans.CHOOSEKEYWORD))) {
            Constans.CHOOSEKEYID = "";
            Constans.CHOOSEKEYWORD = "";
        }
        // flag "1" comes from the nearby response; the more link then opens the new-store screen
        // instead of the map.
        if ("1".equals(flag)) {
            intent.setClass(mActivity, NewStoreOpenActivity.class);
        } else {
            intent.setClass(mActivity, TvJalriroHotelMapActivity.class);
            intent.putExtra("cityId", nearbyciyId_gr);
            intent.putExtra("ischosedetailloaction", true);
            intent.putExtra("isnearby", true);
        }
        startActivity(intent);
    }

    private void openFirstsearch(Intent intent) {
        JalriRoTools.setOrderFrom(mActivity, "搜索");
        JalriRoTools.MobclickAgent(mActivity, "KM112");
        intent.setClass(mActivity, FirstSearchActivity.class);
        startActivity(intent);
    }

    private void openMessage(Intent intent) {
        JalriRoTools.setOrderFrom(mActivity, "消息");
        JalriRoTools.MobclickAgent(mActivity, "KM038");
        // The counts from the last message request are sent as extras; logged-out users are sent
        // to login with request code 101 instead.
        if (!com.jalriro.android.common.LoginState.isLogin(mActivity)) {
            intent.setClass(mActivity, LoginRegistActivity.class);
            startActivityForResult(intent, 101);
        } else {
            intent.setClass(mActivity, MessageActivity.class);
            intent.putExtra("hotcount", hotcount);
            intent.putExtra("syscount", syscount);
            intent.putExtra("mcount", dynamicInfoCount);
            intent.putExtra("fcount", friendCount);
            startActivity(intent);
        }
    }

    //重新定位
    private void myLocationPermissions() {
        // Unlike requestPermissions, this asks every time permission is missing and leaves out the
        // phone state permission. With permission it switches to location mode (ISCITY "false")
        // and marks the request as started by the user before locating.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            if (EasyPermissions.hasPermissions(mActivity, perms)) {
                isMyLocationClick = "1";
                CityState.setISCITY(mActivity, "false");
                getCurrentLocation();
            } else {
                // Do not have permissions, request them now
                EasyPermissions.requestPermissions(mActivity, "示例APP需要获取位置权限", 108, perms);
            }
        } else {
            isMyLocationClick = "1";
            CityState.setISCITY(mActivity, "false");
            getCurrentLocation();
        }
    }

    //设置成长线路样式
    private void setLeisureView() {
        // IsLeisure is read by the start button to choose the leisure list; the night row is
        // always hidden in this mode.
        nightlay.setVisibility(View.GONE);
        IsLeisure = "true";
        mHotelselectbg.setBackgroundResource(R.drawable.hotelselectlei);
        mHoteSelectLin.setVisibility(View.GONE);
        mHotelSelectLeisure.setVisibility(View.VISIBLE);
        hotelselectline.setVisibility(View.GONE);
        leisureline.setVisibility(View.VISIBLE);
        mTvleisure_text.setTextColor(getResources().getColor(R.color.orange_new));
        mTvHotelselect_text.setTextColor(getResources().getColor(R.color.common_main_black));
    }

    //设置成短线路样式
    private void setHotelSelectView() {
        // The night row comes back only if the early-morning option was offered when the view was
        // built.
        if (ishowninghtbook) {
            nightlay.setVisibility(View.VISIBLE);
        } else {
            nightlay.setVisibility(View.GONE);
        }
        IsLeisure = "false";
        mHotelselectbg.setBackgroundResource(R.drawable.hotelselect);
        mHoteSelectLin.setVisibility(View.VISIBLE);
        mHotelSelectLeisure.setVisibility(View.GONE);
        hotelselectline.setVisibility(View.VISIBLE);
        leisureline.setVisibility(View.GONE);
        mTvHotelselect_text.setTextColor(getResources().getColor(R.color.orange_new));
        mTvleisure_text.setTextColor(getResources().getColor(R.color.common_main_black));
    }

    @SuppressLint("SetTextI18n")
    private void setNightTime() {
        // Renders from the NIGHT* fields of Constans; called when the checkbox is ticked, on start
        // while it stays ticked, and after the night picker returns 1112.
        checkinday.setText(Constans.NIGHTCHECKINDATED + "日");
        checkinmonth.setText(Constans.NIGHTCHECKINDATEM + "月");
        checkoutday.setText(Constans.NIGHTCHECKOUTDATED + "日");
        checkoutmonth.setText(Constans.NIGHTCHECKOUTDATEM + "月");
        bookdays.setText(Html.fromHtml("<font color=#ff8f36><b>" + Constans.NIGHTCHECKOUTDAYS_ITEM + "</b></font>" + "晚"));
        checkinweek.setText(Constans.NIGHTCHECKINDATEE + "入住");
        checkoutweek.setText(Constans.NIGHTCHECKOUTDATEE + "离店");

    }

    private void openLeisureList(Intent intent) {
        JalriRoTools.MobclickAgent(mActivity, "KM001");
        intent.setClass(mActivity, JalriroLeisureHotelListActivity.class);//跳转到长线路
        // cityId is set only from city list results, so it stays empty until the user picks a
        // city.
        intent.putExtra("cityId", cityId);
        intent.putExtra("isfisrtgethotel", "true");
        intent.putExtra("ischosedetailloaction", ischosedetailloaction);
        intent.putExtra("leisureDate", Constans.LEISURECHECKINDATE);
        intent.putExtra("isLeisure", true);
        startActivity(intent);
    }

    private void setChooseNews() {
        JalriRoTools.MobclickAgent(mActivity, "KM181");
        // Hides the more link and the nearby grid, and shows the new-store pager and its dots;
        // setChooseNearHotel reverses each of these.
        mNearbymore.setVisibility(View.GONE);
        mNearby_tiltle.setTextColor(getResources().getColor(R.color.common_main_black));
        mNearby_line.setVisibility(View.INVISIBLE);
        mNews_line.setVisibility(View.VISIBLE);
        mNews_tiltle.setTextColor(getResources().getColor(R.color.text_e0314e));
        grideView.setVisibility(View.GONE);
        mNews_viewpager.setVisibility(View.VISIBLE);
        mNews_pager_doc.setVisibility(View.VISIBLE);
    }

    private void setChooseNearHotel() {
        mNearbymore.setVisibility(View.VISIBLE);
        mNearby_tiltle.setTextColor(getResources().getColor(R.color.text_e0314e));
        mNearby_line.setVisibility(View.VISIBLE);
        mNews_line.setVisibility(View.INVISIBLE);
        mNews_tiltle.setTextColor(getResources().getColor(R.color.common_main_black));
        grideView.setVisibility(View.VISIBLE);
        mNews_viewpager.setVisibility(View.GONE);
        mNews_pager_doc.setVisibility(View.GONE);
    }

    /**
     * 首页跳转公共方法
     *
     * @param typeUrlID
     * @param typeUrlValue
     */
    private void openNative(String typeUrlID, String typeUrlValue, String bigType) {

        // A null id does nothing. Otherwise the source is recorded and the order type cleared
        // before dispatch. Ids "1" to "14" map to fixed screens, and any other id shows the update
        // prompt.
        if (typeUrlID != null) {
            JalriRoTools.setOrderFrom(mActivity, bigType);
            JalriRoTools.setOrderTypeId(mActivity, "", "");
            switch (typeUrlID) {
                case "1"://海外列表
                    OpenNativeTools.openOverseaHotelList(mActivity);
                    break;
                case "2":
                    // Passes the city id and name resolved from the last location; both are null
                    // before GetCityIDbyName answers.
                    OpenNativeTools.openBoardRoom(mActivity, locationCityId, locationCityName);
                    break;
                case "3":
                    openFriendCirle();
                    break;
                case "4":
                    OpenNativeTools.openIndexActivity(mActivity);
                    break;
                case "5":
                    OpenNativeTools.openNewsCenter(mActivity);
                    break;
                case "6":
                    OpenNativeTools.openActivityMsg(mActivity);
                    break;
                case "7":
                    openPublishContent(typeUrlValue);
                    break;
                case "8":
                    // Only case "8" checks login here; cases "3" and "7" check it inside their
                    // helpers.
                    if (!com.jalriro.android.common.LoginState.isLogin(mActivity)) {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, LoginRegistActivity.class);
                        intent.putExtra("activityCode", "AC0027");
                        startActivityForResult(intent, 101);
                    } else {
                        OpenNativeTools.openStoreCard(mActivity);
                    }
                    break;
                case "9":
                    OpenNativeTools.openHotelList(mActivity, typeUrlValue);
                    break;
                case "10":
                    OpenNativeTools.openDDPage(mActivity);
                    break;
                case "11":
                    OpenNativeTools.openMoreService(mActivity);
                    break;
                case "12":
                    OpenNativeTools.openNearHotelMap(mActivity);
                    break;
                case "13":
                    OpenNativeTools.openHotelDetailActivity(mActivity, typeUrlValue);
                    break;
                case "14":
                    OpenNativeTools.openGreenShop(mActivity);
                    break;
                default:
                    //加入自动更新提示
                    JalriRoTools.updateTipsDialog(mActivity);
                    break;
            }
        }

    }

    private void openFriendCirle() {
        Intent intent = new Intent();
        if (!com.jalriro.android.common.LoginState.isLogin(mActivity)) {
            intent.setClass(mActivity, LoginRegistActivity.class);
            intent.putExtra("activityCode", "AC0027");
            startActivityForResult(intent, 101);
        } else {
            intent.setClass(getActivity(), MainActivity.class);
            startActivity(intent);
        }
    }

    private void openPublishContent(String Value) {
        if (!com.jalriro.android.common.LoginState.isLogin(mActivity)) {
            Intent intent = new Intent();
            intent.setClass(mActivity, LoginRegistActivity.class);
            intent.putExtra("activityCode", "AC0027");
            startActivityForResult(intent, 101);
        } else {
            OpenNativeTools.openPublishContent(mActivity, Value);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onPause() {
        // Stops what onResume and the data callbacks started: shake detection, the popup spin, the
        // countdown ticks and banner auto-scroll. ISFIRSTBanner is reset so the next showBanner
        // restarts the scroll.
        mShakeUtils.onPause();//摇一摇
        parentview.clearAnimation();
        daohandler.removeCallbacks(run);//倒计时暂停
        ISFIRSTBanner = true;
        // 图片停止切换
        mHandler.removeCallbacks(runnable);
        // From here on, a pending fix is treated as automatic rather than as a my-location
        // request.
        isMyLocationClick = "0";
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSearch != null) {
            mSearch.destroy();
        }
    }

    private PopupWindow popupWindow;

    private void getIndexWindow() {
        Map<String, String> map = new HashMap<>();

        RetrofitManager.getInstance(mActivity).kosMosService
                .GetHomePageOperation(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<HomePageOperationBean>() {

                    @Override
                    public void onNext(HomePageOperationBean httpResult) {
                        // The popup opens only for result "0" with an operation whose isOpen is
                        // "1"; every other result just clears isActivityShow.
                        if ("0".equals(httpResult.getResult()) && httpResult.getHomePageOperation() != null
                                && "1".equals(httpResult.getHomePageOperation().getIsOpen())) {
                            toalertshake(httpResult);
                        } else {
                            isActivityShow = false;
                        }
                    }
                }, mActivity, false));
    }

    //加弹框
    @SuppressLint("SetJavaScriptEnabled")
    private void toalertshake(HomePageOperationBean httpResult) {
        // Builds a full-screen popup. The config type shows title, content and image at once. Any
        // other type loads a web page, and MyWebViewClient.onPageFinished shows the popup.
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        View view = getActivity().getLayoutInflater().inflate(R.layout.firstshake, null, false);
        popupWindow = new PopupWindow(view, screenWidth, screenHeight, true);
        popupWindow.setAnimationStyle(R.style.testStyle);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        WebView shakeweb = (WebView) view.findViewById(R.id.shakeweb);
        WebSettings ws = shakeweb.getSettings();
        ws.setUseWideViewPort(true);
        ws.setAllowFileAccess(true);
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDomStorageEnabled(true);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        ImageView yaoyiyao = (ImageView) view.findViewById(R.id.yaoyiyao);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView content = (TextView) view.findViewById(R.id.content);
        RelativeLayout yaoyiyaorel = (RelativeLayout) view.findViewById(R.id.yaoyiyaorel);
        if ("config".equals(httpResult.getHomePageOperation().getDialogType())) {
            activityTitle = httpResult.getHomePageOperation().getActivityTitleConfig();
            activityUrl = httpResult.getHomePageOperation().getJumpUrlConfig();
            // Shaking is enabled only when the config value is "1".
            iscanshake = "1".equals(httpResult.getHomePageOperation().getIsSharkConfig());
            shakeweb.setVisibility(View.GONE);
            yaoyiyao.setVisibility(View.VISIBLE);
            content.setText(Html.fromHtml(httpResult.getHomePageOperation().getActivityContentConfig()));
            title.setText(Html.fromHtml(activityTitle));
            if (httpResult.getHomePageOperation().getImgUrlConfig() != null && !"".equals(httpResult.getHomePageOperation().getImgUrlConfig())) {
                Glide.with(this).load(httpResult.getHomePageOperation().getImgUrlConfig()).placeholder(R.drawable.indexloading).into(yaoyiyao);
            } else {
                Glide.with(this).load(R.drawable.indexloading).placeholder(R.drawable.indexloading).into(yaoyiyao);
            }
            popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            isActivityShow = true;
        } else {
            title.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            activityUrl = httpResult.getHomePageOperation().getJumpUrlHtml();
            iscanshake = "1".equals(httpResult.getHomePageOperation().getIsSharkHtml());
            shakeweb.setVisibility(View.VISIBLE);
            yaoyiyao.setVisibility(View.GONE);
            if (httpResult.getHomePageOperation().getJumpUrlHtml() != null) {
                shakeweb.loadUrl(httpResult.getHomePageOperation().getPageUrlHtml());
                shakeweb.setWebViewClient(new MyWebViewClient());
            }
        }
        // Closing or tapping the popup also clears showshake and iscanshake, so neither the popup
        // request nor the shake action repeats afterwards.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showshake = false;
                iscanshake = false;
            }
        });
        yaoyiyaorel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showshake = false;
                iscanshake = false;
                // Logged-out users go to login with request code 101 instead of the activity page.
                if (!com.jalriro.android.common.LoginState.isLogin(mActivity)) {
                    //登录
                    Intent intent = new Intent(mActivity, LoginRegistActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    openAcbanner(activityUrl);
                }
            }
        });


    }

    /**
     * Static, so it is shared by all instances; once the popup has been requested or closed it
     * stays false for the rest of the process.
     */
    private static boolean showshake = true;


    private void openAcbanner(String acUrl) {
        Intent intent = new Intent();
        intent.setClass(mActivity, AcBannerActivity.class);
        intent.putExtra("url", acUrl);
        startActivity(intent);
    }

    /**
     * Keeps popup navigation inside the web view, and shows the popup when a page finishes
     * loading, taking the page title as the activity title.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            activityTitle = view.getTitle();
            // Runs for every finished page, including pages reached by in-page navigation.
            popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            isActivityShow = true;
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            // 证书无效时不继续加载
            handler.cancel();
        }
    }

    public void requestGiftCardInfo() {
        // Runs only when onResume found a stored redeem code. The code is cleared as soon as the
        // request is subscribed, so later resumes do not repeat it, and a "0" result shows the
        // voucher dialog.
        if (isGiftCardInfo) {
            Map<String, String> map = new HashMap<>();
            map.put("code", CityState.getISRedeemCode(mActivity));
            RetrofitManager.getInstance(mActivity).kosMosService
                    .GetGiftCardInfo(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<GiftCardInfoBean>() {

                        @Override
                        public void onNext(GiftCardInfoBean result) {
                            if ("0".equals(result.getResult())) {
                                //提示框
                                JalriRoTools.IndexVoucherDialog(mActivity, result);
                            }
                        }
                    }, mActivity, false));
            CityState.setISRedeemCode(mActivity, "");
        }
    }

    private void getActivemanageList() {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("userId", LoginState.getUserId(getActivity()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        RetrofitManager.getInstance(mActivity).kosMosService
                .GetActivemanageList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<IndexActivitisBean>() {

                    @Override
                    public void onNext(IndexActivitisBean httpResult) {
                        // A "0" result resets the chosen tab to 0 and rebuilds the tab list from
                        // the response.
                        if ("0".equals(httpResult.getResult())) {
                            activityChoose = 0;
                            listActivitis.clear();
                            getActivitysData(httpResult);
                        }

                    }
                }, mActivity, false));
    }

    private void getActivitysData(IndexActivitisBean bean) {
        // The first tab starts selected and its content is shown.
        if (bean.getResponseData() != null && bean.getResponseData().getItems() != null) {
            mActivity_zone.setVisibility(View.VISIBLE);
            listActivitis.addAll(Arrays.asList(bean.getResponseData().getItems()));
            listActivitis.get(0).setChoose(true);
            if (horizontalAdapter == null) {
                horizontalAdapter = new HorizontalAdapter(mActivity, listActivitis);
                mActivity_zone_list.setAdapter(horizontalAdapter);
            } else {
                horizontalAdapter.notifyDataSetChanged();
            }
            getActicityZone(0);
        }
    }

    private void getActicityZone(int position) {
        // Copies the chosen tab's entries into listActivemanage and adds a marker to list for each
        // even index, so 5 entries give "0", "2" and "4": one marker for each pair. The adapter
        // holds both lists, so after the first call a notify is enough.
        chooseTitle = listActivitis.get(position).getName();
        listActivemanage.clear();
        list.clear();
        for (int i = 0; i < listActivitis.get(position).getActivemanageList().length; i++) {
            listActivemanage.add(listActivitis.get(position).getActivemanageList()[i]);
            if ((i + 1) % 2 != 0) {
                list.add("" + i);
            }
        }
        if (mActitity_ZoneAdapter == null) {
            mActitity_ZoneAdapter = new Actitity_Zone_Adapter(mActivity, list, listActivemanage, display.getWidth()/2);
            mActivity_zone_mylist.setAdapter(mActitity_ZoneAdapter);
        } else {
            mActitity_ZoneAdapter.notifyDataSetChanged();
        }
        // The listener is replaced on every call; it reads listActivemanage at click time, so it
        // follows the current tab.
        mActitity_ZoneAdapter.setOnActivityClickListener(new Actitity_Zone_Adapter.OnActivityClickListener() {
            @Override
            public void onClick(int position) {
                if (listActivemanage.get(position).getType() != null) {
                    JalriRoTools.MobclickAgent(mActivity, "KM185", chooseTitle + "--" + listActivemanage.get(position).getTitle());
                    onServiceOrActiviesClicks(listActivemanage.get(position).getType(), listActivemanage.get(position).getTypeUrlID()
                            , listActivemanage.get(position).getTypeUrlValue(), listActivemanage.get(position).getUrl(), "活动专区");
                }
            }
        });
    }

    /**************** 绿色小店 start  ****************/
    private void getShopData() {
        // Fetches on a new thread and hands the response to handler as message 2; parsing happens
        // in getShopDataSucess on the main thread.
        new Thread() {
            @Override
            public void run() {
                shopResult = HttpUtil.httpsGet(Constans.UrlIndexGreenShop);
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);

            }
        }.start();
    }

    /**************** 绿色小店 end ****************/

    private int dynamicInfoCount;
    private RelativeLayout nightlay;
    private TextView hotelsurebtn;
    private RelativeLayout myloaction;
    /**
     * Static, so all instances share the view last bound in onCreateView; the shake spin and
     * onPause use it.
     */
    private static RelativeLayout parentview;
    /**
     * String flag, "true" or "false", read by the start button to choose between the leisure and
     * regular hotel lists.
     */
    private String IsLeisure = "false";
    private RelativeLayout mHotelselectbtn, mLeisurebtn;
    private int friendCount;
    private boolean isLocationChange = false;


    /**
     * Passes results to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied
     * on this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * A grant from either permission request starts locating.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Some permissions have been granted
        getCurrentLocation();
    }

    /**
     * A denial only shows a toast; locating is not started.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Some permissions have been denied
        Toast.makeText(mActivity, "拒绝该权限会影响APP部分功能使用，请您前去设置中打开", Toast.LENGTH_SHORT).show();
    }

    private void getIndexService() {
        // Keeps at most 10 services: a longer list has its first ten appended to serviceList,
        // while a shorter list replaces serviceList.
        Map<String, String> hashmapService = new HashMap<>();
        RetrofitManager.getInstance(getContext()).kosMosService
                .GetService(hashmapService)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<IndexServiceBean>() {

                    @Override
                    public void onNext(IndexServiceBean httpResult) {
                        if ("0".equals(httpResult.getResult())) {
                            if (httpResult.getResponseData() != null && httpResult.getResponseData().getServiceList() != null && httpResult.getResponseData().getServiceList().size() > 0) {
                                if (httpResult.getResponseData().getServiceList().size() > 10) {
                                    for (int i = 0; i < 10; i++) {
                                        serviceList.add(httpResult.getResponseData().getServiceList().get(i));
                                    }
                                } else {
                                    serviceList = httpResult.getResponseData().getServiceList();
                                }
                                setIndexService();
                            }
                        }
                    }
                }, getContext(), false));
    }

    private List<ImageView> listShowcaseView = new ArrayList<>();

    private void setIndexService() {
        // Up to five services fill one row. More are split into two rows with the odd one at the
        // bottom: 7 gives 3 on top and 4 below, and 10 gives 5 and 5.
        if (serviceList.size() <= 5) {
            mGvPrefectureTop.setVisibility(View.VISIBLE);
            setTopAdapter(serviceList.size());
        } else {
            mGvPrefectureTop.setVisibility(View.VISIBLE);
            mGvPrefectureBottom.setVisibility(View.VISIBLE);
            int numColumnsTop;
            int numColumnsBottom;
            if (serviceList.size() % 2 != 0) {
                numColumnsTop = (serviceList.size() - 1) / 2;
                numColumnsBottom = numColumnsTop + 1;
            } else {
                numColumnsTop = serviceList.size() / 2;
                numColumnsBottom = numColumnsTop;
            }
            setTopAdapter(numColumnsTop);
            setBottomAdapter(numColumnsTop, numColumnsBottom);
        }

    }

    private ArrayList<IndexServiceBean.ResponseDataBean.ServiceListBean> getListPrefecture(int startValue, int endValue) {
        // Returns the serviceList entries from startValue, inclusive, to endValue, exclusive.
        ArrayList<IndexServiceBean.ResponseDataBean.ServiceListBean> listPrefecture = new ArrayList<>();
        for (int i = startValue; i < endValue; i++) {
            listPrefecture.add(serviceList.get(i));
        }
        return listPrefecture;
    }

    private void setTopAdapter(int numColumns) {
        mGvPrefectureTop.setNumColumns(numColumns);
        // Cell width is the screen width minus 20 dp, divided by the column count: 1080 px at
        // density 3 gives (1080-60)/5 = 204 px for five columns. The first service's WidthHeight
        // sets the cell shape.
        mPrefectureAdapterTop = new IndexPrefectureAdapter(mActivity, getListPrefecture(0, numColumns), (display.getWidth() - DensityUtil.dip2px(mActivity, 20)) / numColumns, serviceList.get(0).getWidthHeight());
        mGvPrefectureTop.setAdapter(mPrefectureAdapterTop);
        setShowcaseView(numColumns);

        mPrefectureAdapterTop.setOnIndexServiceClickListener(new IndexPrefectureAdapter.OnIndexServiceClickListener() {
            @Override
            public void onBannerClick(IndexServiceBean.ResponseDataBean.ServiceListBean bean) {
                JalriRoTools.MobclickAgent(getActivity(), "KM207", bean.getTitle());
                onServiceOrActiviesClicks(bean.getType(), bean.getNativePageId(), bean.getNativePageValue(), bean.getUrl(), "出行服务");
            }
        });
    }

    private void setShowcaseView(int numColumns) {
        LinearLayout.LayoutParams params;
        String WidthHeight = serviceList.get(0).getWidthHeight();
        // WidthHeight is "width:height", and the height is cell width * height / width in integer
        // math, so 204 px with "4:3" gives 204*3/4 = 153. Without a usable value, the height is
        // cell width * 291/338.
        if (WidthHeight != null && !"".equals(WidthHeight) && WidthHeight.split(":").length > 1) {
            int Width = Integer.parseInt(WidthHeight.split(":")[0]);
            int Height = Integer.parseInt(WidthHeight.split(":")[1]);
            params = new LinearLayout.LayoutParams(display.getWidth() / numColumns, (display.getWidth() - DensityUtil.dip2px(mActivity, 20)) / numColumns * Height / Width);
        } else {
            params = new LinearLayout.LayoutParams(display.getWidth() / numColumns, (int) ((display.getWidth() - DensityUtil.dip2px(mActivity, 20)) / numColumns * 291.0 / 338.0));
        }
        params.setMargins(3, 0, 3, 0);
        for (int i = 0; i < numColumns; i++) {
            ImageView imageView = new ImageView(mActivity);
            imageView.setLayoutParams(params);
            showcaseView.addView(imageView);
            listShowcaseView.add(imageView);
        }
        showcaseView.setVisibility(View.VISIBLE);
        int[] location = new int[2];
        // The row's window position, lifted by 30 px and scaled to tenths of the screen height,
        // places the guide image: y 900 on a 2000 px screen gives (900-30)/2000*10 = 4.35.
        showcaseView.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        float yHeight = (location[1] - 30) / (float) display.getHeight() * 10;
        // The guide points at the second placeholder, so it needs at least two columns and a
        // visible fragment.
        if (isVisible && numColumns > 1) {
            new ShowcaseView.Builder(mActivity).setOnlyOneTag(IndexActivity.class.getSimpleName()).setMaskColor("#66000000").setDuration(500, 500).setDismissOnTouch(true).addTarget(listShowcaseView.get(1), 0)
                    .setTargetPadding(0).addImage(R.drawable.index_near_showview, 7.5f, yHeight, 1, true).addShowcaseQueue().setMaskColor("#66000000").build().showQueue();
        }
    }

    private void setBottomAdapter(int startValue, int numColumns) {
        mGvPrefectureBottom.setNumColumns(numColumns);
        // Takes numColumns services starting right after the top row; the first bottom service's
        // WidthHeight sets the shape.
        mPrefectureAdapterBottom = new IndexPrefectureAdapter(mActivity, getListPrefecture(startValue, numColumns + startValue), (display.getWidth() - DensityUtil.dip2px(mActivity, 20)) / numColumns, serviceList.get(startValue).getWidthHeight());
        mGvPrefectureBottom.setAdapter(mPrefectureAdapterBottom);

        mPrefectureAdapterBottom.setOnIndexServiceClickListener(new IndexPrefectureAdapter.OnIndexServiceClickListener() {
            @Override
            public void onBannerClick(IndexServiceBean.ResponseDataBean.ServiceListBean bean) {
                JalriRoTools.MobclickAgent(getActivity(), "KM207", bean.getTitle());
                onServiceOrActiviesClicks(bean.getType(), bean.getNativePageId(), bean.getNativePageValue(), bean.getUrl(), "出行服务");
            }
        });
    }

    private void getIndexCommunity() {
        Map<String, String> hashmap = new HashMap<>();
        // The city parameter joins the chosen city id and the located city id with a comma.
        hashmap.put("city", CityState.getCityId((Activity) getContext()) + "," + CityState.getLocationCityId(getContext()));
        RetrofitManager.getInstance(getContext()).kosMosService
                .GetCommunity(hashmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<IndexCommunityBean>() {
                    @Override
                    public void onNext(IndexCommunityBean httpResult) {
                        if ("0".equals(httpResult.getResult())) {
                            if (httpResult.getResponseData() != null && httpResult.getResponseData().getCommunityList() != null && httpResult.getResponseData().getCommunityList().size() > 0) {
                                communityList = httpResult.getResponseData().getCommunityList();
                                addGroupImage();
                            }
                        }
                    }
                }, getContext(), false));

    }

    private void addGroupImage() {
        mLLindex_fc_ll.setVisibility(View.VISIBLE);
        index_fc_rel.setVisibility(View.VISIBLE);
        int dp2px = DensityUtil.dip2px(mActivity, 20);

        // The card spans the screen width minus 20 dp, with 10 dp margins on each side. Its height
        // follows the first item's width:height, so 1020 px wide with "2:1" gives 510 px; a fixed
        // ratio is used when that value is missing.
        if (communityList.get(0).getWidthHeight() != null && !"".equals(communityList.get(0).getWidthHeight()) && communityList.get(0).getWidthHeight().split(":").length > 1) {
            float Width = Integer.parseInt(communityList.get(0).getWidthHeight().split(":")[0]);
            float Height = Integer.parseInt(communityList.get(0).getWidthHeight().split(":")[1]);
            float imgHeight = (display.getWidth() - DensityUtil.dip2px(mActivity, 20)) * (Height / Width);
            LinearLayout.LayoutParams paramsli = new LinearLayout.LayoutParams(display.getWidth() - dp2px, (int) imgHeight);
            paramsli.setMargins(dp2px / 2, 0, dp2px / 2, 0);
            index_fc_rel.setLayoutParams(paramsli);
        } else {
            LinearLayout.LayoutParams paramsli = new LinearLayout.LayoutParams(display.getWidth() - dp2px, (int) ((display.getWidth() - dp2px) * 0.23876404494382023));
            paramsli.setMargins(dp2px / 2, 0, dp2px / 2, 0);
            index_fc_rel.setLayoutParams(paramsli);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        // Every image fills the same card and is stacked in it; Gradient receives them with the
        // title and description views, and the last argument is true only when there is more than
        // one item.
        for (int i = 0; i < communityList.size(); i++) {
            ImageView imageView = new ImageView(mActivity);
            imageView.setLayoutParams(params);
            Picasso.with(mActivity).load(communityList.get(i).getPicUrl()).into(imageView);
            imageViewsCommunity.add(imageView);
            index_fc_rel.addView(imageView);
        }

        if(communityList.size()==1){
            index_gradient.setImageViews(imageViewsCommunity, communityList, mTvIndex_fc_title, mTvIndex_fc_des,false);
        }else{
            index_gradient.setImageViews(imageViewsCommunity, communityList, mTvIndex_fc_title, mTvIndex_fc_des,true);
        }
        index_gradient.setListner(new Gradient.onClickListner() {
            @Override
            public void setonClick(int position) {
                JalriRoTools.MobclickAgent(getActivity(), "KM208", communityList.get(position).getTitle());
                // Type "1" opens a native page; other types open url as a web page, for logged-in
                // users only.
                if ("1".equals(communityList.get(position).getType())) {
                    openNative(communityList.get(position).getNativePageId(), communityList.get(position).getNativePageValue(), "");
                } else {
                    Intent intent = new Intent();
                    if (!com.jalriro.android.common.LoginState.isLogin(mActivity)) {
                        intent.setClass(mActivity, LoginRegistActivity.class);
                        intent.putExtra("activityCode", "AC0027");
                        startActivityForResult(intent, 101);
                    } else {
                        intent.setClass(mActivity, AcBannerActivity.class);
                        intent.putExtra("url", communityList.get(position).getUrl());
                        startActivity(intent);
                    }
                }
            }
        });


    }

    public void requestNewStoreOpening() {
        Map<String, String> map = new HashMap<>();
        map.put("Type", "1");
        RetrofitManager.getInstance(mActivity).kosMosService
                .GetNewStoreOpeningCount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<NewsStoreDiscountBean>() {

                    @Override
                    public void onNext(NewsStoreDiscountBean result) {
                        // The new-store tab is shown only while no nearby hotels are loaded, but
                        // the stores are always stored and paged.
                        if ("0".equals(result.getResult()) && result.getResponseData() != null) {
                            if (result.getResponseData().length > 0) {
                                if (nearbyinfolist.size() < 1) {
                                    mNews_linear.setVisibility(View.VISIBLE);
                                    mNews_viewpager.setVisibility(View.VISIBLE);
                                    mNews_pager_doc.setVisibility(View.VISIBLE);
                                }
                                newsPager.clear();
                                newsStoreList.clear();
                                newsStoreList.addAll(Arrays.asList(result.getResponseData()));
                                initData();
                            }
                        }
                    }
                }, mActivity, false));
    }

    private void initData() {
        // Pages hold eight stores: fewer than 9 fit on one page, otherwise pageSize is the ceiling
        // of n/8, so 20 stores give (20+7)/8 = 3.
        if (newsStoreList.size() < 9) {
            pageSize = 1;
        } else {
            pageSize = (newsStoreList.size() + 7) / 8;
        }
        for (int i = 0; i < pageSize; i++) {
            newsPager.add(i + "");
        }
        if (newsStoreDisPagerAdapter == null) {
            newsStoreDisPagerAdapter = new NewsStoreDisPagerAdapter(mActivity, newsStoreList, newsPager);
            mNews_viewpager.setAdapter(newsStoreDisPagerAdapter);
            // With fewer than five stores the pager's height is halved, and only when the adapter
            // is first created.
            if (newsStoreList.size() < 5) {
                ViewGroup.LayoutParams linearParams = mNews_viewpager.getLayoutParams();
                linearParams.height = linearParams.height / 2;
            }
        } else {
            newsStoreDisPagerAdapter.notifyDataSetChanged();
            mNews_viewpager.setAdapter(newsStoreDisPagerAdapter);
        }
        // A single page gets no dots; otherwise each dot is 7 dp square and the first is
        // highlighted.
        if (pageSize != 1) {
            mNews_pager_doc.removeAllViews();
            for (int i = 0; i < pageSize; i++) {
                View pointView = new View(mActivity);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        (int) (7 * scale), (int) (7 * scale));
                layoutParams.setMargins(7, 0, 7, 0);
                pointView.setLayoutParams(layoutParams);
                if (i == 0) {
                    pointView.setBackgroundResource(R.drawable.dot_greenclick);
                } else {
                    pointView.setBackgroundResource(R.drawable.dot_linegreen);
                }
                mNews_pager_doc.addView(pointView);
            }
        }
    }

    /**
     * Saves the chosen city to history when there is one, then opens the hotel list. In night mode
     * a first fetch is always requested; otherwise a located-address search is flagged as nearby
     * instead. In both located cases the map keyword is cleared.
     */
    private void toalertpop() {
        JalriRoTools.MobclickAgent(mActivity, "KM003");
        Intent intent = new Intent();
        if (!(CityState.getCityId(mActivity) == null || "".equals(CityState.getCityId(mActivity)))) {
            doSQLite();
        }
        intent.setClass(mActivity, JalriroHotelListActivity.class);//酒店列表
        intent.putExtra("ischosedetailloaction", ischosedetailloaction);
        if (ischoseninght) {
            intent.putExtra("isfisrtgethotel", "true");
            if (ischosedetailloaction) {
                Constans.CHOOSEBAIDUKEYWORD = "";
            }
            intent.putExtra("ischoseninght", true);
        } else {
            if (!ischosedetailloaction) {
                intent.putExtra("isfisrtgethotel", "true");
            } else {
                intent.putExtra("isnearby", true);
                Constans.CHOOSEBAIDUKEYWORD = "";
            }
        }
        startActivity(intent);
    }

    /**
     * Keeps up to three history cities. pos ends as the id of the first stored row. When
     * noCurCityValue reports true, that row is deleted if three or more exist, and then the
     * current city is added. Integer.parseInt throws on a non-numeric city id.
     */
    private void doSQLite() {
        int pos = 0;
        if (operate != null) {
            List<HistoryCity> all = operate.findAll();
            if (all != null && all.size() > 0) {
                for (int i = 0; i < all.size(); i++) {
                    pos = all.get(0).getId();
                    noCurCity = JalriRoTools.noCurCityValue(mActivity, all);
                }

                if (noCurCity) {
                    HistoryCity city = new HistoryCity();
                    city.setCityid(Integer.parseInt(CityState.getCityId(mActivity)));
                    city.setName(CityState.getCityName(mActivity));
                    if (operate.findAll().size() >= 3) {
                        operate.deleteCity(pos);//只能保存三条数据  当大于或者等于3  就删除顶部的一个
                    }
                    operate.addCity(city);//如果没有重复的城市，就添加
                }
            } else {
                HistoryCity ciy = new HistoryCity();
                ciy.setCityid(Integer.parseInt(CityState.getCityId(mActivity)));
                ciy.setName(CityState.getCityName(mActivity));
                operate.addCity(ciy);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void setCheckInTime() {
        checkinday.setText(Constans.CHECKINTIMEDAY + "日");
        checkinmonth.setText(Constans.CHECKINTIMEMONTH + "月");
        checkoutday.setText(Constans.CHECKOUTTIMEDAY + "日");
        checkoutmonth.setText(Constans.CHECKOUTTIMEMONTH + "月");
        bookdays.setText(Html.fromHtml("<font color=#ff8f36><b>"
                + Constans.CHECKOUTDAYS_ITEM + "</b></font>" + "晚"));
        checkinweek.setText(Constans.CHECKINTIMEWEEK + "入住");
        checkoutweek.setText(Constans.CHECKOUTTIMEWEEK + "离店");
    }

    /**
     * Set when the city list returns a city, and passed to the leisure list.
     */
    private String cityId = "";
    /**
     * True while the label shows a located address rather than a chosen city; passed to the hotel
     * list screens.
     */
    private boolean ischosedetailloaction = false;

    private void setChooseKeyword(String stringExtra) {
        // A chosen keyword ends location mode. 全部, or a key id containing yekxz or yeksq, clears
        // the map keyword, and the keyword coordinates are dropped.
        mTvcityName.setText(CityState.getCityName(mActivity));
        if ("全部".equals(stringExtra)) {
            Constans.CHOOSEBAIDUKEYWORD = "";
        }
        keywordtxt.setText(stringExtra);
        keywordtxt.setTextColor(getResources().getColor(R.color.black));
        if (Constans.CHOOSEKEYID.contains("yekxz") || Constans.CHOOSEKEYID.contains("yeksq")) {
            Constans.CHOOSEBAIDUKEYWORD = "";
        }
        ischosedetailloaction = false;
        Constans.KEYWORDS_LATITUDE = "";
        Constans.KEYWORDS_LONGITUDE = "";

    }

    private void setCityName(String cityid, String cityName) {
        // A newly chosen city resets the keyword to 全部 and shows the hint again, so no keyword
        // from the previous city is kept.
        mTvcityName.setText(cityName);
        cityId = cityid;
        Constans.CHOOSEKEYWORD = "全部";
        Constans.CHOOSEKEYID = "";
        Constans.KEYWORDS_LATITUDE = "";
        Constans.KEYWORDS_LONGITUDE = "";
        keywordtxt.setText("行政区/商圈/门店");
        keywordtxt.setTextColor(getResources().getColor(R.color.hintcol));
    }

    private void GetCityIDbyName(String countryName, String cityName) {
        // The first argument is sent under "city" and the second under "county";
        // onGetReverseGeoCodeResult passes the city and the district.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("county", cityName);
        params.put("city", countryName);
        RetrofitManager.getInstance(mActivity).kosMosService
                .GetCityIDbyName(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<CityIdBean>() {
                    @Override
                    public void onNext(CityIdBean httpResult) {
                        getcityidsuccess(httpResult);
                    }
                }, mActivity, false));
    }

    public void getcityidsuccess(CityIdBean bean) {
        // Without data the label falls back to the stored city name. Otherwise the located city id
        // is always stored, while the current city id and name change only for a my-location
        // request.
        if (bean.getResponseData() == null || "".equals(bean.getResponseData())) {
            mTvcityName.setText(CityState.getCityName(mActivity));
            return;
        } else {
            locationCityId = bean.getResponseData().getCityid();
            locationCityName = bean.getResponseData().getCityname();
            CityState.setLocationCityId(mActivity, locationCityId);
            if ("1".equals(isMyLocationClick)) {
                CityState.setCityId(mActivity, locationCityId);
                CityState.setCityName(mActivity, locationCityName);
            }
        }

    }
}
