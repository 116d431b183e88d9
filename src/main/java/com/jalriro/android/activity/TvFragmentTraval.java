/*
 * Shows the signed-in user's current hotel stay, or a paged news list when there is no stay to
 * show. On resume, a signed-in user's trips are fetched through Retrofit. More than one trip fills
 * a list. Otherwise a detail request is made through the older net-helper path, and response()
 * fills the hotel name, dates, nights and payment button, and builds a three-page ViewPager of
 * child fragments on its first call. Signed-out users, and a result of "2", get the news panel: it
 * loads pages while the user scrolls to its bottom and keeps its items in static fields that a
 * static Handler edits by message. Each new view also starts a one-shot location fix, fetches
 * weather on a pool thread and hands the bytes back through the instance Handler to fill the
 * weather strip.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.TravelHotCityAdapter;
import com.jalriro.android.adapter.TravelListAdapter;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.CreateOrderBean;
import com.jalriro.android.bean.GetSendBean;
import com.jalriro.android.bean.TravalDetailBean;
import com.jalriro.android.bean.TravelAssistantListBean;
import com.jalriro.android.bean.TravelHotCityBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.common.WeatherUtils;
import com.jalriro.android.nethelper.GetTravalOrderStateNetHelper;
import com.jalriro.android.nethelper.JalriRoNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.TravelHotCityHelper;
import com.jalriro.android.nethelper.TvGetTravalDetailHelper;
import com.jalriro.android.tools.GZipUtils;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.tools.HttpUtil;
import com.jalriro.android.tools.ThreadPoolManager;
import com.jalriro.android.view.BottomScrollView;
import com.jalriro.android.view.MyListView;
import com.jalriro.android.view.MyProcessDialog;
import com.yek.android.net.ConnectNetHelper;
import com.yek.android.net.DataRequestTask;
import com.yek.android.net.HeaderInterface;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragment for the trip screen. It starts requests through the net helpers it builds with itself
 * as the callback target, and through Retrofit observables observed on the main thread.
 */
public class TvFragmentTraval extends Fragment implements View.OnClickListener {
    /**
     * Host activity stored in onAttach. It is the context for dialogs, intents, helpers and
     * resources, so it must be set before onCreateView runs.
     */
    protected Activity mActivity;
    protected MyProcessDialog mLoadingDialog = null;
    private TextView hotel_name, checkin_state, start_month, start_week, start_day, end_day, end_month, end_week,
            paymoment;
    private TextView traval_detail;
    /**
     * Order fields copied from the detail response. They are wrapped in createOrderBean and passed
     * to CreateOrderSucceedActivity when the order state check succeeds.
     */
    private CreateOrderBean.ResponseData date = new CreateOrderBean.ResponseData();
    private CreateOrderBean createOrderBean = new CreateOrderBean();
    /**
     * Panel shown when there is no stay to show. Its scroll-to-bottom callback drives paging of
     * the news list.
     */
    private BottomScrollView no_scroll;
    private Button enterhotel;
    private TextView mTravelchoosetext1, mTravelchoosetext2, mTravelchoosetext3;
    private ImageView mTravelchooseimg1, mTravelchooseimg2, mTravelchooseimg3;
    private LinearLayout mTravelchooselinear1, mTravelchooselinear2, mTravelchooselinear3;
    private TravelServiceFragment mTravelServiceFragment;
    private TravelRoomServiceFragment mTravelRoomServiceFragment;
    private ViewPager viewPager;
    /**
     * Pages of the ViewPager, filled once on the first detail response with the service, room
     * service and travel fragments in that order.
     */
    private ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();
    /**
     * One-based page number of the news list. It is static, so a recreated fragment keeps the page
     * reached by an earlier instance until onDestroy resets it.
     */
    private static int pageIndex = 1;
    /**
     * Number of items in the last page received. Paging continues only while this equals 10, a
     * full page.
     */
    private int pageSize = 0;
    /**
     * News items gathered from all loaded pages. It is static so the static handler can change
     * entries at pos without holding a fragment.
     */
    private static ArrayList<TravelHotCityBean.Items> list = new ArrayList<TravelHotCityBean.Items>();
    private MyListView travelhotcitylist;
    /**
     * Adapter over list. It is created on page one and notified for later pages and for handler
     * messages.
     */
    private static TravelHotCityAdapter adapter;
    private LinearLayout viewpagerlinear;
    private RelativeLayout travelsinglerel;
    private LinearLayout.LayoutParams linearParams;
    private int height;
    /**
     * Paging guard. It is set true when a page arrives and false when the next is requested, so
     * repeated bottom callbacks during one request do not ask for the same page twice.
     */
    private boolean isRefresh = false;
    /**
     * Inflated root kept across onCreateView calls so the views and their listeners are built only
     * once per fragment.
     */
    private View view = null;
    private ListView travelListView;
    private LinearLayout travelslinear;
    private TravelListAdapter travelAdapter;
    /**
     * Backing list of travelAdapter. It is cleared and refilled on each trip-list result, so the
     * adapter sees the same list object.
     */
    private ArrayList<TravelAssistantListBean.ResponseData> travelList = new ArrayList<TravelAssistantListBean.ResponseData>();
    /**
     * Selected pager tab, 0 to 2. The page listener writes it, and response() reapplies it after
     * each reload.
     */
    private int index = 0;
    /**
     * True until the first detail response has built the pager. Later responses only update the
     * existing child fragments.
     */
    private boolean IsFrist = true;
    /**
     * Check-in state from the last detail response, also copied into Constans.CheckInState.
     */
    private String CheckInState = "0";
    private ScrollView exist_scroll;
    private ImageView hotellogo;
    private TextView mTvNightCount;
    /**
     * Last non-null card kind from the detail response, forwarded to CreateOrderSucceedActivity.
     */
    private String mCardkind = "";
    private ImageView hotelservice;
    private LinearLayout traveldatelinear;

    /**
     * Makes a new non-cancellable dialog only when none is showing, so calls that overlap share
     * one dialog instead of stacking several.
     */
    public void showLoadingDialog() {
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new MyProcessDialog(mActivity);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        }
    }

    /**
     * Cancels the dialog only when one exists and is showing, so it can be called at any time.
     */
    public void cancelPrcessDialog() {
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
    }

    /**
     * Last helper given to requestNetData. Each call overwrites it.
     */
    protected ConnectNetHelper connectNetHelper = null;

    /**
     * Runs a helper through DataRequestTask, passing the constant 4 followed by the helper's
     * parameters, parser, server URL and model. A null helper is ignored.
     */
    public void requestNetData(ConnectNetHelper netHelper) {
        if (null != netHelper) {
            connectNetHelper = netHelper;
            DataRequestTask mRequestTask = new DataRequestTask(mActivity, netHelper);
            mRequestTask.execute(Integer.valueOf(4), connectNetHelper.initParameter(), connectNetHelper.initParser(),
                    connectNetHelper.initServerUrl(), connectNetHelper.getModel());
        }
    }

    /**
     * Inflates and wires the layout only on the first call. Later calls return the cached view
     * after detaching it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.activity_travelassistant, container, false);
            hotel_name = (TextView) view.findViewById(R.id.hotel_name);
            hotellogo = (ImageView) view.findViewById(R.id.hotellogo);
            checkin_state = (TextView) view.findViewById(R.id.checkin_state);
            start_month = (TextView) view.findViewById(R.id.start_month);
            start_week = (TextView) view.findViewById(R.id.start_week);
            start_day = (TextView) view.findViewById(R.id.start_day);
            end_day = (TextView) view.findViewById(R.id.end_day);
            end_month = (TextView) view.findViewById(R.id.end_month);
            end_week = (TextView) view.findViewById(R.id.end_week);
            paymoment = (TextView) view.findViewById(R.id.paymoment);
            mTvNightCount = (TextView) view.findViewById(R.id.tv_nightCount);
            mTvWeatherDistrinc = (TextView) view.findViewById(R.id.weather_tv_distrinc);
            mTvWeatherTempeature = (TextView) view.findViewById(R.id.weather_tv_tempeature);
            mIvWeatherIcon = (ImageView) view.findViewById(R.id.weather_iv_icon);
            traval_detail = (TextView) view.findViewById(R.id.traval_detail);
            no_scroll = (BottomScrollView) view.findViewById(R.id.no_scroll);
            hotelservice = (ImageView) view.findViewById(R.id.hotelservice);
            // Requests the next page only when the last page was full and no request is pending.
            // Example: page 1 returns 10 items, so isRefresh is true; reaching the bottom sets
            // pageIndex to 2; if page 2 returns 7, pageSize is 7 and paging stops.
            no_scroll.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
                @Override
                public void onScrollBottomListener(boolean isBottom) {
                    if (isBottom) {
                        if (pageSize == 10 && isRefresh) {
                            isRefresh = false;
                            pageIndex++;
                            requestHotCity();
                        }
                    }
                }
            });
            exist_scroll = (ScrollView) view.findViewById(R.id.exist_scroll);
            travelListView = (ListView) view.findViewById(R.id.travellist);
            travelslinear = (LinearLayout) view.findViewById(R.id.travelslinear);
            travelsinglerel = (RelativeLayout) view.findViewById(R.id.travelsinglerel);
            enterhotel = (Button) view.findViewById(R.id.enterhotel);
            mTravelchoosetext1 = (TextView) view.findViewById(R.id.travelchoosetext1);
            mTravelchooseimg1 = (ImageView) view.findViewById(R.id.travelchooseimg1);
            mTravelchoosetext2 = (TextView) view.findViewById(R.id.travelchoosetext2);
            mTravelchooseimg2 = (ImageView) view.findViewById(R.id.travelchooseimg2);
            mTravelchoosetext3 = (TextView) view.findViewById(R.id.travelchoosetext3);
            mTravelchooseimg3 = (ImageView) view.findViewById(R.id.travelchooseimg3);
            mTravelchooselinear1 = (LinearLayout) view.findViewById(R.id.travelchooselinear1);
            mTravelchooselinear2 = (LinearLayout) view.findViewById(R.id.travelchooselinear2);
            mTravelchooselinear3 = (LinearLayout) view.findViewById(R.id.travelchooselinear3);
            viewpagerlinear = (LinearLayout) view.findViewById(R.id.viewpagerlinear);

            linearParams = (LinearLayout.LayoutParams) viewpagerlinear.getLayoutParams();

            // 650 dp converted to pixels for the current screen density.
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 650,
                    getResources().getDisplayMetrics());
            viewPager = (ViewPager) view.findViewById(R.id.travelviewpager);
            travelhotcitylist = (MyListView) view.findViewById(R.id.travelhotcity);
            travelhotcitylist.setFocusable(false);
            sendcoupontext = (TextView) view.findViewById(R.id.sendcoupontext);
            WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // Starts the one-shot location and weather lookup once per inflated view.
            getCurrentLocation();
            traveldatelinear = (LinearLayout) view.findViewById(R.id.traveldatelinear);
            // Records the tap with a one-based position, for example "1" for the first row, then
            // opens the trip details for that row's parent reservation number.
            travelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                    JalriRoTools.setOrderFrom(mActivity, "行程助手", "行程助手", (position + 1) + "");
                    Intent intent = new Intent(mActivity, TravelDetailsActivity.class);
                    intent.putExtra("parentResvNo", travelList.get(position).getParentResvNo());
                    startActivity(intent);
                }
            });
            travelhotcitylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @SuppressLint("DefaultLocale")
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    // Records the tap with the item id, bumps the read count on the server, and
                    // stores pos so the static handler can later change this same item's praise
                    // data.
                    JalriRoTools.setOrderFrom(mActivity, "行程助手", "新闻中心", list.get(position).getId());
                    updateReadingNum(position);
                    pos = position;
                    String content = list.get(position).getContent();
                    String type = list.get(position).getType();
                    // Content that is empty, null or not a link after trimming and lower-casing
                    // opens the native news page. Content starting with http, or " HTTPS" with a
                    // leading space, opens the web page with that URL. Both pass the read count as
                    // the stored count plus one, so "12" is shown as "13" before the server update
                    // returns.
                    if (content == null || "".equals(content)
                            || !content.trim().toLowerCase().startsWith("http")) {
                        Intent intent = new Intent(mActivity, NewDetailActivity.class);
                        intent.putExtra("travelhot", "travelhot");
                        intent.putExtra("newsId", list.get(position).getId());
                        intent.putExtra("praiseState", list.get(position).getPraiseState());
                        intent.putExtra("readingNum", (Integer.parseInt(list.get(position).getReadingNumber()) + 1) + "");
                        intent.putExtra("praiseNum", list.get(position).getPraiseNumber());
                        startActivity(intent);
                    } else {
                        Intent intent_url = new Intent(mActivity, MessageDetailActivity.class);
                        intent_url.putExtra("travelhot", "travelhot");
                        intent_url.putExtra("url", content);
                        intent_url.putExtra("isNew", true);
                        intent_url.putExtra("bannerurl", list.get(position).getImageUrl());
                        intent_url.putExtra("newsId", list.get(position).getId());
                        intent_url.putExtra("praiseState", list.get(position).getPraiseState());
                        intent_url.putExtra("readingNum", (Integer.parseInt(list.get(position).getReadingNumber()) + 1) + "");
                        intent_url.putExtra("praiseNum", list.get(position).getPraiseNumber());
                        // The item type picks the extra keys. Three types must match exactly, and
                        // the fourth only has to contain its text.
                        if ("酒店".equals(type)) {
                            intent_url.putExtra("hotelId", list.get(position).getValue());
                        } else if ("城市".equals(type)) {
                            intent_url.putExtra("cityId", list.get(position).getValue());
                            intent_url.putExtra("cityName", list.get(position).getCityName());
                        } else if ("储值活动".equals(type)) {
                            // The member extra is the item value with a fixed suffix appended.
                            intent_url.putExtra("memberId", list.get(position).getValue() + "储值");
                        } else if (type.contains("酒店查询")) {
                            intent_url.putExtra("type", "酒店查询");
                        }
                        intent_url.putExtra("title", list.get(position).getTitle());
                        startActivity(intent_url);
                    }
                }

            });
            // Listeners are bound only after every view they use has been looked up.
            initClickListern();
        } else {
            // A view can have only one parent, so the cached view is removed from its old
            // container before the framework adds it again; otherwise adding it throws
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        return view;
    }

    /**
     * Sends every clickable area of the trip panel to onClick.
     */
    private void initClickListern() {
        paymoment.setOnClickListener(this);
        traval_detail.setOnClickListener(this);
        enterhotel.setOnClickListener(this);
        mTravelchooselinear1.setOnClickListener(this);
        mTravelchooselinear2.setOnClickListener(this);
        mTravelchooselinear3.setOnClickListener(this);
        traveldatelinear.setOnClickListener(this);
    }

    @SuppressLint({"NewApi", "InlinedApi"})
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.enterhotel:
                // A signed-in user gets the shared keyword coordinates cleared before the hotel
                // list opens. A signed-out user is sent to the login screen instead.
                if (LoginState.isLogin(mActivity)) {
                    JalriRoTools.setOrderFrom(mActivity, "行程助手", "行程助手", "0");
                    Constans.KEYWORDS_LATITUDE = "";
                    Constans.KEYWORDS_LONGITUDE = "";
                    intent = new Intent(mActivity, JalriroHotelListActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(mActivity, LoginRegistActivity.class);
                    startActivity(intent);
                }
                break;
            // The detail link and the date row both open the same order detail screen.
            case R.id.traval_detail:
                openOrderDetails();
                break;
            case R.id.traveldatelinear:
                openOrderDetails();
                break;
            case R.id.paymoment:
                JalriRoTools.MobclickAgent(mActivity, "KM054");
                // Does nothing until a detail with a parent reservation number has loaded.
                // Otherwise it shows the loading dialog and asks the order state helper about that
                // reservation.
                if (null != data && null != data.getParentResvNo()) {
                    showLoadingDialog();
                    @SuppressWarnings("static-access")
                    GetTravalOrderStateNetHelper netHelper = new GetTravalOrderStateNetHelper(
                            NetHeaderHelper.getInstance(), mActivity, this);
                    netHelper.setOrderId(data.getParentResvNo());
                    requestNetData(netHelper);
                }
                break;
            case R.id.travelchooselinear1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.travelchooselinear2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.travelchooselinear3:
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }

    }

    /**
     * 打开订单详情页面
     */
    private void openOrderDetails() {
        // Opens nothing before the first successful detail response. The type extra is "0" when
        // the cancel flag is "1" and "1" for any other value, including null; the phone extra is
        // always empty.
        if (null == data) {
            return;
        }
        JalriRoTools.setOrderFrom(mActivity, "行程助手", "行程助手", "0");
        Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
        intent.putExtra("orderid", data.getParentResvNo());
        intent.putExtra("phone", "");
        if ("1".equals(data.getCancelFlg())) {
            intent.putExtra("type", "0");
        } else {
            intent.putExtra("type", "1");
        }
        intent.putExtra("istraval", true);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (LoginState.isLogin(mActivity)) {
            getTravelAssistantList();
        } else {
            no_scroll.setVisibility(View.VISIBLE);
            exist_scroll.setVisibility(View.GONE);
            travelslinear.setVisibility(View.GONE);
            enterhotel.setText("登录查看行程");
            travelsinglerel.setVisibility(View.VISIBLE);
            // Loads page one only when nothing is cached. The static list can outlive a fragment,
            // and reloading page one would append duplicates.
            if (pageIndex == 1 && list.size() == 0) {
                requestHotCity();
            }
        }
    }

    /**
     * Detail request with no extra parameters set on the helper.
     */
    private void request() {
        TvGetTravalDetailHelper netHelper = new TvGetTravalDetailHelper(NetHeaderHelper.getInstance(), mActivity, this);
        requestNetData(netHelper);
    }

    /**
     * Asks for the page currently held in the static pageIndex.
     */
    private void requestHotCity() {
        TravelHotCityHelper netHelper = new TravelHotCityHelper(NetHeaderHelper.getInstance(), mActivity, this);
        netHelper.setPageIndex(pageIndex);
        requestNetData(netHelper);
    }

    private TravalDetailBean.ResponseData data;
    private TextView sendcoupontext;

    @SuppressLint({"SimpleDateFormat", "SetTextI18n"})
    public void response(TravalDetailBean parse) {
        if (!isAdded()) {
            return;
        }
        if (parse != null && parse.getResponseData() != null) {
            // Check-in state is stored locally and in the global Constans before the result code
            // is checked, so it is copied even for result "2".
            CheckInState = parse.getResponseData().getCheckInState();
            Constans.CheckInState = CheckInState;
            if (parse.getResponseData().getCardkind() != null) {
                mCardkind = parse.getResponseData().getCardkind();
            }
            // The room service fragment gets the whole serialized response, and the service
            // fragment only the parent reservation number. Fragments that already exist get
            // setData, since setArguments is only allowed before a fragment becomes active.
            Bundle bundle = new Bundle();
            bundle.putSerializable("travelData", parse);
            Bundle bundle_datail = new Bundle();
            bundle_datail.putString("travelData", parse.getResponseData().getParentResvNo());
            if (null == mTravelServiceFragment) {
                mTravelServiceFragment = new TravelServiceFragment();
                mTravelServiceFragment.setArguments(bundle_datail);
            } else {
                mTravelServiceFragment.setData(bundle_datail);
            }
            if (null == mTravelRoomServiceFragment) {
                mTravelRoomServiceFragment = new TravelRoomServiceFragment();
                mTravelRoomServiceFragment.setArguments(bundle);
            } else {
                mTravelRoomServiceFragment.setData(bundle);
            }
            // On the first result the pager is built with its three pages and index is set to 1,
            // so the second tab opens first. The offscreen limit of 3 keeps all three pages alive
            // while swiping.
            if (IsFrist) {
                index = 1;
                mTravelchooselinear2.setVisibility(View.VISIBLE);
                IsFrist = false;
                fragmentsList.add(mTravelServiceFragment);
                fragmentsList.add(mTravelRoomServiceFragment);
                fragmentsList.add(new TravelTravelFragment());
                viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentsList));
                MyOnPageChangeListener listener = new MyOnPageChangeListener();
                viewPager.setOnPageChangeListener(listener);
                viewPager.setOffscreenPageLimit(fragmentsList.size());
            }
            // Reapplies the tab held in index. On the first result that is page 1 with the second
            // tab green; on later reloads it is whatever tab the user last selected.
            if (index == 0) {
                index = 0;
                viewPager.setCurrentItem(0);
                mTravelchoosetext1.setTextColor(getResources().getColor(R.color.green_new));
                mTravelchooseimg1.setVisibility(View.VISIBLE);
                mTravelchoosetext2.setTextColor(getResources().getColor(R.color.black));
                mTravelchooseimg2.setVisibility(View.GONE);
                mTravelchoosetext3.setTextColor(getResources().getColor(R.color.black));
                mTravelchooseimg3.setVisibility(View.GONE);
            } else if (1 == index) {
                index = 1;
                viewPager.setCurrentItem(1);
                mTravelchoosetext2.setTextColor(getResources().getColor(R.color.green_new));
                mTravelchooseimg2.setVisibility(View.VISIBLE);
                mTravelchoosetext1.setTextColor(getResources().getColor(R.color.black));
                mTravelchooseimg1.setVisibility(View.GONE);
                mTravelchoosetext3.setTextColor(getResources().getColor(R.color.black));
                mTravelchooseimg3.setVisibility(View.GONE);
            } else {
                index = 2;
                viewPager.setCurrentItem(2);
                mTravelchoosetext3.setTextColor(getResources().getColor(R.color.green_new));
                mTravelchooseimg3.setVisibility(View.VISIBLE);
                mTravelchoosetext1.setTextColor(getResources().getColor(R.color.black));
                mTravelchooseimg1.setVisibility(View.GONE);
                mTravelchoosetext2.setTextColor(getResources().getColor(R.color.black));
                mTravelchooseimg2.setVisibility(View.GONE);
            }
            // "0" shows the stay, "2" shows the news panel, and any other code shows the server
            // message in a dialog.
            if (parse.getResult().equals("0")) {
                exist_scroll.setVisibility(View.VISIBLE);
                no_scroll.setVisibility(View.GONE);
                // Keeps the detail for the click handlers and copies the payment fields into the
                // order bean used by the success screen.
                data = parse.getResponseData();
                date.setOrderId(data.getParentResvNo());
                date.setTotalPrice(data.getTotalPrice());
                date.setUnionMoney(data.getUnionMoney());
                date.setUsedMoney(data.getUsedMoney());
                date.setSubject(data.getSubject());
                date.setEffectiveTime(data.getEffectiveTime());
                date.setJifen(data.getJifen());
                date.setCardMoney(data.getCardMoney());
                createOrderBean.setResponseData(date);

                if (null != data) {
                    updateHotelIcon();
                    // "0" is the not-checked-in label; any other value gets the checked-in label.
                    checkin_state.setText(("0".equals(data.getCheckInState())) ? "未入住" : "已入住");
                    // Dates are "yyyy-MM-dd" strings split on "-": element 1 is the month and
                    // element 2 the day, shown as given with any leading zero, for example "05日".
                    String[] startTime = data.getArrivedate().split("-");
                    String[] endTime = data.getDepartureDate().split("-");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date date = sdf.parse(data.getArrivedate());
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and
                        // normalWeek turns that into the label.
                        int weekIndex = calendar.get(Calendar.DAY_OF_WEEK);
                        start_week.setText(JalriRoTools.normalWeek(weekIndex));
                        // The night count is the gap from JalriRoTools.getGapCount minus one. If
                        // the arrival and departure dates give a gap of 3, the view shows 2
                        // nights. A date that fails to parse skips this and both week labels, but
                        // the day and month labels below still fill from the split strings.
                        mTvNightCount.setText(Html.fromHtml("<html><font color=#ff8f3b>" + (JalriRoTools.getGapCount(date, sdf.parse(data.getDepartureDate())) - 1) + "</font><font color=#666666>晚</font></html>"));
                        // The same calendar is reused for the departure date's weekday.
                        calendar.setTime(sdf.parse(data.getDepartureDate()));
                        weekIndex = calendar.get(Calendar.DAY_OF_WEEK);
                        end_week.setText(JalriRoTools.normalWeek(weekIndex));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // A date without two dashes leaves all four day and month labels unchanged.
                    if (startTime.length > 2 && endTime.length > 2) {
                        start_day.setText(startTime[2] + "日");
                        start_month.setText(startTime[1] + "月");
                        end_day.setText(endTime[2] + "日");
                        end_month.setText(endTime[1] + "月");
                    }
                    // Three button states. Not checked in and unpaid gives a clickable pay button
                    // with the price and starts a coupon query. Not checked in and paid gives a
                    // disabled paid button. Checked in gives a disabled price label. The last two
                    // also hide the coupon text.
                    if ("0".equals(data.getCheckInState())) {
                        if ("0".equals(data.getPaymentState())) {
                            paymoment.setText("￥" + data.getTotalPrice() + " 立即支付");
                            paymoment.setBackground(mActivity.getResources().getDrawable(R.drawable.tvorderstatebtnbg));
                            paymoment.setTextColor(mActivity.getResources().getColor(R.color.white));
                            paymoment.setClickable(true);

                            // The coupon result comes back through requestSuccess of this helper
                            // into sendCoupon.
                            GetSendCouponNethelper counpnethelper = new GetSendCouponNethelper(
                                    NetHeaderHelper.getInstance(), mActivity, this);
                            counpnethelper.setCardNo(data.getParentResvNo());
                            requestNetData(counpnethelper);
                        } else {
                            paymoment.setText("￥" + data.getTotalPrice() + " 已支付");
                            paymoment.setBackground(mActivity.getResources().getDrawable(R.drawable.tvorderstateapaybg));
                            paymoment.setTextColor(mActivity.getResources().getColor(R.color.updateok));
                            paymoment.setClickable(false);
                            sendcoupontext.setVisibility(View.GONE);
                        }
                    } else {
                        paymoment.setText("￥" + data.getTotalPrice());
                        paymoment.setBackground(mActivity.getResources().getDrawable(R.drawable.tvorderstateapaybg));
                        paymoment.setTextColor(mActivity.getResources().getColor(R.color.updateok));
                        paymoment.setClickable(false);
                        sendcoupontext.setVisibility(View.GONE);
                    }
                }
            } else if ("2".equals(parse.getResult())) {
                exist_scroll.setVisibility(View.GONE);
                travelslinear.setVisibility(View.GONE);
                no_scroll.setVisibility(View.VISIBLE);
                enterhotel.setText("开启新旅程");
                travelsinglerel.setVisibility(View.VISIBLE);
                if (pageIndex == 1 && list.size() == 0) {
                    requestHotCity();
                }
            } else {
                Utils.showDialog(mActivity, parse.getMessage());
            }
        }
    }

    /**
     * Sets the hotel name and picks a logo by brand code. Codes 91 to 98 share one logo, codes 111
     * to 118 share another, and any code not listed gets the same logo as "00".
     */
    private void updateHotelIcon() {
        hotel_name.setText(data.getHotelName());
        if (data.getHotelBrand().equals("00")) {
            hotellogo.setImageResource(R.drawable.travelhotellogogelin);
        } else if (data.getHotelBrand().equals("70")) {
            hotellogo.setImageResource(R.drawable.travelhotellogobeike);
        } else if (data.getHotelBrand().equals("40")) {
            hotellogo.setImageResource(R.drawable.travelhotellogodongfang);
        } else if (data.getHotelBrand().equals("22")) {
            hotellogo.setImageResource(R.drawable.travelhotellogogefei);
        } else if (data.getHotelBrand().equals("20")) {
            hotellogo.setImageResource(R.drawable.travelhotellogogemei);
        } else if (data.getHotelBrand().equals("30")) {
            hotellogo.setImageResource(R.drawable.travelhotellogogemeng);
        } else if (data.getHotelBrand().equals("21")) {
            hotellogo.setImageResource(R.drawable.travelhotellogogeya);
        } else if (data.getHotelBrand().equals("50")) {
            hotellogo.setImageResource(R.drawable.travelhotellogoqingps);
        } else if (data.getHotelBrand().equals("91") || data.getHotelBrand().equals("92")
                || data.getHotelBrand().equals("93") || data.getHotelBrand().equals("94")
                || data.getHotelBrand().equals("95") || data.getHotelBrand().equals("96")
                || data.getHotelBrand().equals("97") || data.getHotelBrand().equals("98")) {
            hotellogo.setImageResource(R.drawable.travelhotellogoyibailiangp);
        } else if (data.getHotelBrand().equals("111") || data.getHotelBrand().equals("112")
                || data.getHotelBrand().equals("113") || data.getHotelBrand().equals("114")
                || data.getHotelBrand().equals("115") || data.getHotelBrand().equals("116")
                || data.getHotelBrand().equals("117") || data.getHotelBrand().equals("118")) {
            hotellogo.setImageResource(R.drawable.travelhotellogogeyas);
        } else {
            hotellogo.setImageResource(R.drawable.travelhotellogogelin);
        }
    }

    /**
     * Appends one page of items to the static list. Page one creates and binds the adapter, later
     * pages only notify it. A null item array changes nothing and leaves isRefresh false, so
     * paging stops.
     */
    public void HotCitySuccess(TravelHotCityBean parse) {
        if (parse.getResponseData().getItems() != null) {
            for (int i = 0; i < parse.getResponseData().getItems().length; i++) {
                list.add(parse.getResponseData().getItems()[i]);
            }
            if (pageIndex == 1) {
                adapter = new TravelHotCityAdapter(mActivity, list);
                travelhotcitylist.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // Example: a page of 10 sets pageSize to 10 and isRefresh to true, so the next bottom
            // scroll loads another page.
            pageSize = parse.getResponseData().getItems().length;
            isRefresh = true;
        }
    }

    /**
     * Only result "0" changes the coupon text: isRewardCoupon "1" shows it, and any other value
     * hides it.
     */
    public void sendCoupon(GetSendBean obj) {
        if ("0".equals(obj.getResult())) {
            String isRewardCoupon = obj.getResponseData().getIsRewardCoupon();
            if ("1".equals(isRewardCoupon)) {
                sendcoupontext.setVisibility(View.VISIBLE);
            } else {
                sendcoupontext.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the success screen with the saved order bean and hotel fields. It reads data, which
     * onClick makes sure is set before the state request starts.
     */
    public void GetOrderStateSuccess() {
        Intent intent = new Intent(mActivity, CreateOrderSucceedActivity.class);
        intent.putExtra("createOrederBean", createOrderBean);
        intent.putExtra("hotelId", data.getHotelCode());
        intent.putExtra("activeId", data.getActiveId());
        intent.putExtra("longitude", data.getHotelLongitude());
        intent.putExtra("latitude", data.getHotelLatitude());
        intent.putExtra("resource", "from_orderDetail");
        intent.putExtra("otherFlag", data.getOtherFlag());
        intent.putExtra("cardkind", mCardkind);
        startActivity(intent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Helper that asks whether paying this reservation earns a coupon. It sends the encrypted user
     * id and parent reservation number, supplies GetSendBean as the model and returns its result
     * to sendCoupon.
     */
    public class GetSendCouponNethelper extends JalriRoNetHelper {
        private Activity activity;
        private TvFragmentTraval travalCenter;
        private String cardNo;

        /**
         * Must be set before requestNetData, which reads the parameters straight away.
         */
        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public GetSendCouponNethelper(HeaderInterface headers, Activity activity, TvFragmentTraval travalCenter) {
            super(headers, activity);
            this.activity = activity;
            this.travalCenter = travalCenter;
        }

        @Override
        public String initServerUrl() {
            // Endpoint under the base Constans.NEWURL.
            return Constans.NEWURL + "Hotel/IsRewardCoupon";
        }

        @Override
        public HashMap<String, String> initParameter() {
            HashMap<String, String> params = new HashMap<String, String>();

            // If encrypting the user id throws, the reservation number is never added, and the map
            // is sent with whatever was put before the failure.
            try {
                params.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));
                params.put("parentResvNo", DesEncrypt.encrypt(cardNo));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return params;
        }

        @Override
        public Object initParser() {
            return null;
        }

        @Override
        public void requestSuccess(Object obj) {
            travalCenter.sendCoupon((GetSendBean) obj);
        }

        @Override
        public Object getModel() {
            return new GetSendBean();
        }

    }

    /**
     * Keeps index and the tab highlights in step with the pager, whether the page changed by a
     * swipe or by setCurrentItem.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            viewPager.requestLayout();
            switch (position) {
                case 0:
                    index = 0;
                    mTravelchoosetext1.setTextColor(getResources().getColor(R.color.green_new));
                    mTravelchooseimg1.setVisibility(View.VISIBLE);
                    mTravelchoosetext2.setTextColor(getResources().getColor(R.color.black));
                    mTravelchooseimg2.setVisibility(View.GONE);
                    mTravelchoosetext3.setTextColor(getResources().getColor(R.color.black));
                    mTravelchooseimg3.setVisibility(View.GONE);

                    break;
                case 1:
                    index = 1;
                    mTravelchoosetext2.setTextColor(getResources().getColor(R.color.green_new));
                    mTravelchooseimg2.setVisibility(View.VISIBLE);
                    mTravelchoosetext1.setTextColor(getResources().getColor(R.color.black));
                    mTravelchooseimg1.setVisibility(View.GONE);
                    mTravelchoosetext3.setTextColor(getResources().getColor(R.color.black));
                    mTravelchooseimg3.setVisibility(View.GONE);
                    break;
                case 2:
                    index = 2;
                    mTravelchoosetext3.setTextColor(getResources().getColor(R.color.green_new));
                    mTravelchooseimg3.setVisibility(View.VISIBLE);
                    mTravelchoosetext2.setTextColor(getResources().getColor(R.color.black));
                    mTravelchooseimg2.setVisibility(View.GONE);
                    mTravelchoosetext1.setTextColor(getResources().getColor(R.color.black));
                    mTravelchooseimg1.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Position of the last tapped news item. The static handler changes the entry at this
     * position.
     */
    private static int pos;

    /**
     * Location fields start empty, so the weather query carries empty values until a GPS or
     * network fix fills them.
     */
    private String country = "", province = "", cityName = "", district = "", adress = "", cityCode = "";
    private TextView mTvWeatherDistrinc, mTvWeatherTempeature;
    private LocationClient mLocationClient;
    private ImageView mIvWeatherIcon;
    /**
     * Raw weather bytes written by the pool thread and read on the handler's thread after message
     * 4.
     */
    private byte[] weatherResult;

    @SuppressLint("HandlerLeak")
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    if (adapter != null) {
                        int praiseNum = Integer.parseInt(list.get(pos).getPraiseNumber());
                        list.get(pos).setPraiseNumber((praiseNum - 1) + "");
                        list.get(pos).setPraiseState("0");
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 3:
                    if (adapter != null) {
                        int praiseNum = Integer.parseInt(list.get(pos).getPraiseNumber());
                        list.get(pos).setPraiseNumber((praiseNum + 1) + "");
                        list.get(pos).setPraiseState("1");
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @SuppressLint("SimpleDateFormat")
    private void getCurrentLocation() {
        mLocationClient = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true);
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setPriority(1); // 设置定位优先级
        option.setProdName("LocationDemo"); // 设置产品线名称
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (null != location) {
                    // Only GPS and network fixes update the address fields. Any other non-null
                    // result still triggers the weather request, using the previous or empty
                    // values.
                    if (location.getLocType() == BDLocation.TypeGpsLocation
                            || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                        country = location.getCountry();
                        province = location.getProvince();
                        cityName = location.getCity();
                        district = location.getDistrict();
                        adress = location.getAddrStr();
                    }

                    // The whole query, including the callback name, is URL-encoded in UTF-8 and
                    // appended to the weather base URL.
                    final String query = "Uid=" + Constans.WeatherUid + "&appId=" + Constans.WeatherAppId + "&ProcCode=2059&country=" + country + "&province=" + province + "&cityName=" + cityName + "&district=" + district + "&address=" + adress + "&city=" + cityCode + "&callback=callback";
                    // The download runs on a pool thread, because network access on the main
                    // thread throws NetworkOnMainThreadException. Message 4 is sent even after a
                    // failure, and updateWeatherUi then finds no bytes and does nothing.
                    ThreadPoolManager.getInstance().addRunnable(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                weatherResult = HttpUtil.loadFileFromURL(Constans.WeatherRequestUrl + URLEncoder.encode(query, "utf-8"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Message msg = new Message();
                            msg.what = 4;
                            handlers.sendMessage(msg);
                        }
                    });
                    mLocationClient.stop();
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    public Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    updateWeatherUi();
                    break;
            }
            super.handleMessage(msg);
        }

    };

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            // 清空缓存的列表
            if (list.size() > 0) {
                pageIndex = 1;
                list.clear();
            }
            if (mLocationClient != null) {
                mLocationClient.setLocOption(null);
                mLocationClient.stop();
                mLocationClient = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the user's trips with the user id as cardNo, requested on the IO scheduler and handled
     * on the main thread.
     */
    private void getTravelAssistantList() {
        Map<String, String> map = new HashMap<String, String>();
        try {
            map.put("cardNo", LoginState.getUserId(mActivity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(getActivity()).kosMosService.GetTravelAssistantList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<TravelAssistantListBean>(new SubscriberOnNextListener<TravelAssistantListBean>() {
                    @Override
                    public void onNext(TravelAssistantListBean httpResult) {
                        if (httpResult.getResult().equals("0")) {
                            no_scroll.setVisibility(View.GONE);
                            travelList.clear();
                            // More than one trip shows the list. Exactly one, none, or null data
                            // shows the single-stay panel and fetches its detail; for example a
                            // length of 1 goes to request().
                            if (null != httpResult.getResponseData() && httpResult.getResponseData().length > 1) {
                                travelsinglerel.setVisibility(View.GONE);
                                exist_scroll.setVisibility(View.GONE);
                                travelslinear.setVisibility(View.VISIBLE);

                                for (int i = 0; i < httpResult.getResponseData().length; i++) {
                                    travelList.add(httpResult.getResponseData()[i]);
                                }
                                if (travelAdapter == null) {
                                    travelAdapter = new TravelListAdapter(mActivity, travelList);
                                    travelListView.setAdapter(travelAdapter);
                                } else {
                                    travelAdapter.notifyDataSetChanged();
                                }
                            } else {
                                travelsinglerel.setVisibility(View.GONE);
                                exist_scroll.setVisibility(View.VISIBLE);
                                travelslinear.setVisibility(View.GONE);
                                request();
                            }
                        } else if ("2".equals(httpResult.getResult())) {
                            travelsinglerel.setVisibility(View.VISIBLE);
                            exist_scroll.setVisibility(View.GONE);
                            travelslinear.setVisibility(View.GONE);
                            no_scroll.setVisibility(View.VISIBLE);
                            enterhotel.setText("开启新旅程");
                            if (pageIndex == 1 && list.size() == 0) {
                                requestHotCity();
                            }
                        } else {
                            Utils.showDialog(mActivity, httpResult.getMessage());
                        }

                    }
                }, getActivity(), false));
    }

    /**
     * Reports a read of the news item at position. On success the stored count goes up by one,
     * "12" to "13", and the list is refreshed.
     */
    private void updateReadingNum(final int position) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            map.put("newsId", list.get(position).getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(getActivity()).kosMosService.UpdateReadingNum(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean httpResult) {
                        if ("0".equals(httpResult.getResult())) {
                            int readingNumber = Integer.parseInt(list.get(position).getReadingNumber());
                            list.get(position).setReadingNumber((readingNumber + 1) + "");
                            adapter.notifyDataSetChanged();
                        } else {
                            Utils.showDialogFinish(getActivity(), httpResult.getMessage());
                        }
                    }
                }, getActivity(), false));
    }

    @SuppressLint("SetTextI18n")
    private void updateWeatherUi() {
        if (weatherResult != null && weatherResult.length > 0) {
            try {
                String result = new String(GZipUtils.decompress(weatherResult));
                String jsonStr = result.substring(9, result.length() - 1);
                JSONObject jsonobject = new JSONObject(jsonStr);
                if ("0".equals(jsonobject.getString("rtnCode"))) {
                    mTvWeatherDistrinc.setText(district);
                    JSONArray array = jsonobject.getJSONArray("data");
                    if (array != null && array.length() > 0) {
                        JSONObject object = array.getJSONObject(0);
                        String low = object.getJSONObject("actual").getString("low");
                        String high = object.getJSONObject("actual").getString("high");
                        String weastr = object.getJSONObject("actual").getString("wea");
                        mTvWeatherTempeature.setText(low + "～" + high + "℃");
                        WeatherUtils.setIndexWea(weastr, mIvWeatherIcon, "0");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
