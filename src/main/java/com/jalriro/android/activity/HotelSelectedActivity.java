/*
 * Collects the inputs for a hotel search (city, keyword, check-in and check-out dates, an optional
 * overnight booking and a leisure mode) and starts the matching hotel list screen. Setup runs
 * through the base-class hooks. The code in process needs the views that initPageView assigns, so
 * initPageView must run first. Choices are shared with other screens through static Constans
 * fields and the CityState store. A location fix goes from LocationClient to a reverse geocode,
 * then to a city-id request and then to getcityidsuccess. The bottom panel switches between
 * recently viewed hotels read from the ACache and favourites loaded from the server ten at a time.
 */
package com.jalriro.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.jalriro.android.adapter.FootHotelListAdapter;
import com.jalriro.android.adapter.HotelCollectAdapter;
import com.jalriro.android.bean.CityIdBean;
import com.jalriro.android.bean.HotelCollItems;
import com.jalriro.android.bean.HotelCollectBean;
import com.jalriro.android.bean.SearchHotelBean;
import com.jalriro.android.bean.SelectBean;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.HistorySearchOpreate;
import com.jalriro.android.common.Utils;
import com.jalriro.android.db.CityOperate;
import com.jalriro.android.db.HistoryCity;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.tools.JosonUtil;
import com.jalriro.android.view.BottomScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Click events from every registered view go through onClick, reverse-geocode results come in
 * through OnGetGeoCoderResultListener, and runtime location-permission results come back through
 * EasyPermissions.PermissionCallbacks.
 */
public class HotelSelectedActivity extends JalriRoBaseActivity implements
		View.OnClickListener, OnGetGeoCoderResultListener
		,EasyPermissions.PermissionCallbacks {

	/** 返回按钮 **/
	private ImageView backimg;
	/** 城市名称 **/
	private TextView cityname;
	/** 关键字名称 **/
	private TextView keywordtxt;
	/** 入住多少天 **/
	private TextView bookdays;
	/** 酒店预定btn **/
	private Button hotelsurebtn;
	/** 夜晚预定打开 **/
	private RelativeLayout nightlay;
	/** 夜晚预定复选框 **/
	private CheckBox ischosenight;
	/** 城市 **/
	private RelativeLayout city;
	/** 时间 **/
	private RelativeLayout hoteltime;
	/** 入住时间 日几 **/
	private TextView checkinday;
	/** 入住时间 几月 **/
	private TextView checkinmonth;
	/** 入住时间 周几 **/
	private TextView checkinweek;
	/** 离店时间 日几 **/
	private TextView checkoutday;
	/** 离店时间 几月 **/
	private TextView checkoutmonth;
	/** 离店时间 周几 **/
	private TextView checkoutweek;
	/** 关键字 **/
	private RelativeLayout keyword;
	/** lbs定位 **/
	private RelativeLayout myloaction;
	/** 滑动 **/
	private BottomScrollView scrollView;
	/** 整个我的酒店/最近浏览的布局 **/
	private LinearLayout myhotellay, myfooterlay, mHoteSelectLin, mHotelSelectLeisure, mHotelselectbg;
	/** 我的酒店提示文字 最近浏览提示文字 **/
	private RelativeLayout myhotelray, myfooterray, mHotelselectbtn, mLeisurebtn, nodata_text;
	/** 我的酒店list 最近浏览的list **/
	private ListView mycollectlist, myfooterlistview;
	/** 图片 文字提示 **/
	private ImageView nodataimg;
	private TextView nodatatxt;
	/** 返回按钮 **/
	private ImageView toback;

	/***
	 * 休闲
	 */
	private TextView checkintdayleisure, checkinweekleisure, timenumleisure, checkintimeleisure,
			checkouttimeleisure, hotelselectline, leisureline;
	private LinearLayout checkindaylin;
	private RelativeLayout leisuretimeselect;
	/** 酒店选择 --》 酒店选择 休闲 **/
	private TextView mTVmyhotel, mTVmyFooter;

	/**
	 * City id sent to the leisure list screen. It is filled from CityState, the city picker or a
	 * fixed default, and it stays empty until one of those paths sets it.
	 */
	private String cityId = "";

	/**
	 * Created in process and released in onDestroy; the reverse geocodes it starts are answered in
	 * onGetReverseGeoCodeResult.
	 */
	GeoCoder mSearch = null;
	/** 当前经度 **/
	public double longitude;
	/** 当前纬度 **/
	public double latitude;

	/**
	 * Started by getCurrentLocation and stopped after the first reverse-geocode answer or in
	 * onDestroy.
	 */
	private LocationClient mLocationClient;
	/**
	 * Set to true once a located address is shown as the city. It makes the search use coordinates
	 * instead of the stored city id. Choosing a city or a keyword clears it.
	 */
	private boolean ischosedetailloaction = false;
	/** 判读定位Toast只显示一次 **/
	private boolean ishowtoast = false;

	/**
	 * Gives access to the recent-city records that doSQLite reads, trims and adds to.
	 */
	private CityOperate operate;
	/**
	 * Result of noCurCityValue for the latest search: true when the current city name is not among
	 * the stored recent cities.
	 */
	private boolean noCurCity;

	/** 是否默认为国外 **/
	private boolean isoversea = false;
	/**
	 * Set to "1" whenever this screen starts a location lookup. With "1", a failed geocode shows a
	 * failure text, the address replaces the city name, and getcityidsuccess stores the found city
	 * without asking.
	 */
	private String islocation = "0";
	/** 是否显示夜晚预定 **/
	private boolean ishowninghtbook = false;
	/** 是否选择夜晚预定 **/
	private boolean ischoseninght = false;
	/**判断获取焦点的时候切换城市**/
	private String HasFocus="0";

	/** 用于缓存从百度获得的地址 **/
	private String address = "";

	/**
	 * pageSize holds the item count of the last favourites page. The scroll listener asks for the
	 * next page only when that count is 10, the page size requested. curPage is 1-based.
	 */
	public int pageSize = 0,curPage=1;
    /**
     * Favourites from all pages loaded so far. The adapter is built on this list, and row clicks
     * index into it, so row positions match entries.
     */
    private ArrayList<HotelCollItems> all=new ArrayList<HotelCollItems>();
    /**
     * Recently viewed hotels as shown, most recently stored first after footHistory reverses them.
     */
    private ArrayList<SearchHotelBean.Items> footlist=new ArrayList<SearchHotelBean.Items>();
    /**是否显示我的收藏**/
    private boolean IsCollect=false; 
    /**
     * Per-page scratch list, cleared before each page's items are copied in and appended to all.
     */
    private ArrayList<HotelCollItems> array = new ArrayList<HotelCollItems>();
    private HotelCollectAdapter hCollectAdapter;
    private FootHotelListAdapter footeradapter;
    private ACache mCache;
	/**
	 * City name from the last reverse geocode, used as the analytics value when the search is
	 * location-based.
	 */
	private String locationCity = "";
	/** 第一次加载用来控制是否执行最近浏览重新加载 **/
	private boolean mIsFirst = false;
	/**
	 * Saved search history loaded in onResume; isStorm checks against it and stormData builds the
	 * next history from it.
	 */
	private SelectBean.Items[] items;
	/**休闲时间**/
	private String IsLeisure = "false";
	/**
	 * Taken from the intent; the value "seahotel" stops process from starting the automatic
	 * location lookup.
	 */
	private String hoteltype;
	/**
	 * Date part of the last location fix time. getcityidsuccess compares it with the stored date
	 * to decide whether to offer a city switch.
	 */
	private String locationTime;
	@Override
	protected void process(Bundle savedInstanceState) {
		// Marks the first show, so that the onResume right after creation does not reload the list
		// that footHistory at the end of this method already fills. onPause clears the flag.
		mIsFirst = true;
		// Opening in leisure mode from the intent swaps the normal date panel for the leisure one,
		// the same way the leisure tab click does.
		if (IsLeisure != null && "true".equals(IsLeisure)) {
			mHotelselectbg.setBackgroundResource(R.drawable.hotelselectlei);
			mHoteSelectLin.setVisibility(View.GONE);
			mHotelSelectLeisure.setVisibility(View.VISIBLE);
			hotelselectline.setVisibility(View.GONE);
			leisureline.setVisibility(View.VISIBLE);
		}
		operate = new CityOperate(this);
		mLocationClient = new LocationClient(getApplicationContext());
		
		// The fix is requested in bd09ll coordinates with address detail, network first and
		// high-accuracy mode, and the option object must be set on the client before start() is
		// called.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setPriority(LocationClientOption.NetWorkFirst); // 设置定位优先级为网络定位优先
		option.setProdName("LocationDemo"); // 设置产品线名称。
		/**是否需要省市区**/
		option.setIsNeedAddress(true); 
		option.setNeedDeviceDirect(true); // 设置定位结果包含手机机头的方向
        /**设置定位模式为GPS和网络**/
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		mLocationClient.setLocOption(option);
		
		// The geocoder is created after SDKInitializer.initialize has run in initPageView.
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		// A lookup starts by itself only when this is not the "seahotel" flow and ISCITY is
		// "false", meaning the last city came from location. Setting ishowtoast stops onStart from
		// overwriting the city text before the fix arrives.
		if (!("seahotel".equals(hoteltype)) && "false".equals(CityState.getISCITY(this))) {
			islocation = "1";
			ishowtoast = true;
			getCurrentLocation();

		}
		// The overnight row shows only between midnight and 05:59. For example, at 03:00 the hour
		// 3 is below 6, so the row shows; at 06:00 it is hidden.
		if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 6) {
			ishowninghtbook = true;
		} else {
			ishowninghtbook = false;
		}
		if (ishowninghtbook) {
			nightlay.setVisibility(View.VISIBLE);
		} else {
			nightlay.setVisibility(View.GONE);
		}
		/**显示最近浏览数据**/
		footHistory();
	}

	@Override
	protected void onResume() {
		// While the search is location-based, coming back to this screen puts the keyword field
		// back to its hint text.
		if (ischosedetailloaction) {
			keywordtxt.setText("行政区/商圈/门店");
			keywordtxt.setTextColor(getResources().getColor(R.color.hintcol));
		}
		// On every later resume, the tab that is currently selected is reloaded, so favourites or
		// viewing history changed on other screens show up.
		if (!mIsFirst) {
			if (IsCollect) {
				collect();
			} else {
				footHistory();
			}
		}
		// The stored search history, which a new search is checked against and added to.
		SelectBean history = new Gson().fromJson(HistorySearchOpreate.getData(this), SelectBean.class);
		// If nothing was stored, the JSON gives null, and the null check leaves items null;
		// isStorm and stormData then treat the history as empty.
		items = history == null ? null : history.getItems();
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the flag lets the next onResume refresh the lists.
		mIsFirst = false;
	}

	@Override
	protected void onDestroy() {
		// Only stops the client if a lookup started it; the geocoder is destroyed whenever it
		// exists.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		if (mSearch != null) {
			mSearch.destroy();
		}
		super.onDestroy();
	}
	@Override
	protected void initPageView() {
		// The map SDK must be initialized before process creates the GeoCoder.
		SDKInitializer.initialize(getApplicationContext());
		backimg = (ImageView) findViewById(R.id.backimg);
		scrollView = (BottomScrollView) findViewById(R.id.bottomscrollview);
		// The extras decide overseas defaults, the "seahotel" flow and leisure mode. IsLeisure
		// stays null if the extra is missing, which process allows for.
		if(getIntent()!=null)
		{
			/**判读是否默认为国外**/
			isoversea=getIntent().getBooleanExtra("isoversea",false);
			/**用于海岛判断**/
			hoteltype=getIntent().getStringExtra("hoteltype");
			/**用于休闲跳转判断**/
			IsLeisure = getIntent().getStringExtra("IsLeisure");
		}
		/** 标题 **/
		((TextView) findViewById(R.id.title)).setText("酒店查询");
		/** 预定btn **/
		nightlay = (RelativeLayout) findViewById(R.id.nightlay);
		ischosenight = (CheckBox) findViewById(R.id.ischosenight);
		hotelsurebtn = (Button) findViewById(R.id.hotelsurebtn);
		keywordtxt = (TextView) findViewById(R.id.keywordtxt);
		keyword = (RelativeLayout) findViewById(R.id.keyword);
		// Shows the shared keyword unless it is null, empty or "全部". Those three cases show the
		// hint text in the hint colour instead.
		keywordtxt
				.setText(Constans.CHOOSEKEYWORD != null && !"".equals(Constans.CHOOSEKEYWORD) && !"全部".equals(Constans.CHOOSEKEYWORD) ? Constans.CHOOSEKEYWORD
						: "行政区/商圈/门店");
		if (Constans.CHOOSEKEYWORD != null && !"".equals(Constans.CHOOSEKEYWORD) && !"全部".equals(Constans.CHOOSEKEYWORD)) {
			keywordtxt.setTextColor(Color.BLACK);
		} else {
			keywordtxt.setTextColor(getResources().getColor(R.color.hintcol));
		}
		// 城市ID 城市名称
		city = (RelativeLayout) findViewById(R.id.city);
		cityname = (TextView) findViewById(R.id.cityname);
		String ciyId = CityState.getCityId(HotelSelectedActivity.this);
		String ciyName = CityState.getCityName(HotelSelectedActivity.this);
		// Overseas mode clears the keyword. A stored id among the five listed ids, or an empty
		// one, is kept, with an empty id falling back to 3673 and its paired name. Any other id,
		// for example 226, is replaced by 3673.
		if (isoversea) {
			keywordtxt.setText("行政区/商圈/门店");
			keywordtxt.setTextColor(Color.BLACK);
			Constans.CHOOSEKEYWORD = "全部";
			Constans.CHOOSEKEYID = "";
			if (ciyId.equals("3384") || ciyId.equals("3719") || ciyId.equals("3652") || ciyId.equals("3673") || ciyId.equals("3740")
					|| "".equals(ciyId)) {
				cityId = ciyId != null && !"".equals(ciyId) ? ciyId : "3673";
				cityname
						.setText(ciyName != null && !"".equals(ciyName) ? ciyName
								: "美国凤凰城");
				CityState
						.setCityId(this, ciyId != null && !"".equals(ciyId) ? ciyId : "3673");
				CityState.setCityName(this, ciyName != null && !"".equals(ciyName) ? ciyName
						: "美国凤凰城");
			} else {
				cityId = "3673";
				cityname.setText("美国凤凰城");
				CityState.setCityId(this, "3673");
				CityState.setCityName(this, "美国凤凰城");
			}

		} else {
			// Domestic mode keeps a non-empty stored id outside the five overseas ids, unless
			// ISCITY is "false"; in that case cityId is left for onStart to fill. An overseas or
			// empty id is reset to 226 and its paired name.
			if (!ciyId.equals("3384") && !ciyId.equals("3719") && !ciyId.equals("3652") && !ciyId.equals("3673") && !ciyId.equals("3740")
					&& !"".equals(ciyId)) {
				if (!"false".equals(CityState.getISCITY(this))) {
					CityState.setISCITY(this, "true");
					cityId = ciyId != null && !"".equals(ciyId) ? ciyId : "226";
					cityname.setText(ciyName != null && !"".equals(ciyName) ? ciyName
							: "上海");
					CityState
							.setCityId(this, ciyId != null && !"".equals(ciyId) ? ciyId : "226");
					CityState
							.setCityName(this, ciyName != null && !"".equals(ciyName) ? ciyName
									: "上海");
				}
			} else {
				cityId = "226";
				cityname.setText("上海");
				CityState.setCityId(this, "226");
				CityState.setCityName(this, "上海");
			}
		}
		// 入住/离开时间
		hoteltime = (RelativeLayout) findViewById(R.id.hoteltime);
		checkinday = (TextView) findViewById(R.id.checkinday);
		checkinmonth = (TextView) findViewById(R.id.checkinmonth);
		checkinweek = (TextView) findViewById(R.id.checkinweek);
		checkoutday = (TextView) findViewById(R.id.checkoutday);
		checkoutmonth = (TextView) findViewById(R.id.checkoutmonth);
		checkoutweek = (TextView) findViewById(R.id.checkoutweek);
		bookdays = (TextView) findViewById(R.id.numday);
		myloaction = (RelativeLayout) findViewById(R.id.myloaction);
		checkinweekleisure = (TextView) findViewById(R.id.checkinweekleisure);
		checkintdayleisure = (TextView) findViewById(R.id.checkintdayleisure);
		checkintimeleisure = (TextView) findViewById(R.id.checkintimeleisure);
		checkouttimeleisure = (TextView) findViewById(R.id.checkouttimeleisure);
		timenumleisure = (TextView) findViewById(R.id.timenumleisure);
		leisuretimeselect = (RelativeLayout) findViewById(R.id.leisuretimeselect);
		checkindaylin = (LinearLayout) findViewById(R.id.checkindaylin);
		hotelselectline = (TextView) findViewById(R.id.hotelselectline);
		leisureline = (TextView) findViewById(R.id.leisureline);
		// 初始化入住/离开时间
		Calendar calendar = Calendar.getInstance();
		// Days below 10 get a leading zero, so day 7 shows as "07".
		checkinday.setText(""
				+ (calendar.get(Calendar.DATE) < 10 ? "0"
						+ calendar.get(Calendar.DATE) : calendar
						.get(Calendar.DATE)));
		// Calendar.MONTH counts from 0, so 1 is added; month index 2 shows as "3月".
		checkinmonth.setText(calendar.get(Calendar.MONTH) + 1 + "月");
		Constans.CHECKINTIMEYEAR = calendar.get(Calendar.YEAR) + "";
		Constans.CHECKINTIMEMONTH = ""
				+ (calendar.get(Calendar.MONTH) + 1 < 10 ? "0"
						+ (calendar.get(Calendar.MONTH) + 1) : calendar
						.get(Calendar.MONTH) + 1);
		Constans.CHECKINTIMEDAY = ""
				+ (calendar.get(Calendar.DATE) < 10 ? "0"
						+ calendar.get(Calendar.DATE) : calendar
						.get(Calendar.DATE));
		// Calendar's DAY_OF_WEEK value is passed through JalriRoTools.normalWeek, and its result
		// is used as the weekday label.
		Constans.CHECKINTIMEWEEK = JalriRoTools.normalWeek(calendar.get(Calendar.DAY_OF_WEEK))
				+ "";
		checkinweek.setText(Constans.CHECKINTIMEWEEK + "入住");
		// Check-in key in year/month/day form with two-digit month and day, for example month
		// index 2 and day 7 give "…/03/07". isStorm compares history against this key.
		Constans.CHECKINTIME = calendar.get(Calendar.YEAR)
				+ "/"
				+ (calendar.get(Calendar.MONTH) + 1 < 10 ? ("0" + (calendar
						.get(Calendar.MONTH) + 1))
						: (calendar.get(Calendar.MONTH) + 1))
				+ "/"
				+ (calendar.get(Calendar.DATE) < 10 ? "0"
						+ calendar.get(Calendar.DATE) : calendar
						.get(Calendar.DATE));
		// 初始化离店数据(默认为入住数据)-----------------------------------start
		// 初始化夜晚离店数据
		Constans.NIGHTCHECKINDATE = calendar.get(Calendar.YEAR)
				+ "/"
				+ (calendar.get(Calendar.MONTH) + 1 < 10 ? ("0" + (calendar
						.get(Calendar.MONTH) + 1))
						: (calendar.get(Calendar.MONTH) + 1))
				+ "/"
				+ (calendar.get(Calendar.DATE) < 10 ? "0"
						+ calendar.get(Calendar.DATE) : calendar
						.get(Calendar.DATE));
		// The overnight check-in and check-out fields both start at today, so an overnight stay
		// first covers a single calendar date.
		Constans.NIGHTCHECKINDATEY=calendar.get(Calendar.YEAR)+"";
		Constans.NIGHTCHECKINDATEM = "" + (calendar.get(Calendar.MONTH) + 1 < 10 ? "0"
				+ (calendar.get(Calendar.MONTH) + 1) : calendar.get(Calendar.MONTH) + 1);
		Constans.NIGHTCHECKINDATED = ""+(calendar.get(Calendar.DATE)<10?"0"+calendar.get(Calendar.DATE):calendar.get(Calendar.DATE));
		Constans.NIGHTCHECKINDATEE = JalriRoTools.normalWeek(calendar.get(Calendar.DAY_OF_WEEK))+"";
		// The overnight check-out date is built from the same calendar value as the check-in date,
		// before the calendar is moved forward.
		Constans.NIGHTCHECKOUTDATE = calendar.get(Calendar.YEAR)
				+ "/"
				+ (calendar.get(Calendar.MONTH) + 1 < 10 ? ("0" + (calendar
						.get(Calendar.MONTH) + 1))
						: (calendar.get(Calendar.MONTH) + 1))
				+ "/"
				+ (calendar.get(Calendar.DATE) < 10 ? "0"
						+ calendar.get(Calendar.DATE) : calendar
						.get(Calendar.DATE));
		Constans.NIGHTCHECKOUTDATEY=calendar.get(Calendar.YEAR)+"";
		Constans.NIGHTCHECKOUTDATEM = "" + (calendar.get(Calendar.MONTH) + 1 < 10 ? "0"
				+ (calendar.get(Calendar.MONTH) + 1) : calendar.get(Calendar.MONTH) + 1);
		Constans.NIGHTCHECKOUTDATED = ""+(calendar.get(Calendar.DATE)<10?"0"+calendar.get(Calendar.DATE):calendar.get(Calendar.DATE));
		Constans.NIGHTCHECKOUTDATEE = JalriRoTools.normalWeek(calendar.get(Calendar.DAY_OF_WEEK))+"";
		// ---------------------------------------------------------------end
		calendar.add(calendar.DATE, 1);
		/** 离店时间 日几 **/
		checkoutday
				.setText(""
						+ (calendar.get(Calendar.DATE) + 1 < 10 ? "0"
								+ (calendar.get(Calendar.DATE) + 1) : (calendar
								.get(Calendar.DATE) + 1)));
		/** 离店时间 几月 **/
		checkoutmonth.setText(calendar.get(Calendar.MONTH) + 1 + "月");
		// The calendar has been moved forward one day, so these fields describe tomorrow.
		// Calendar.add carries the change across month and year ends, so the last day of a year
		// gives January of the next year.
		Constans.CHECKOUTTIMEYEAR = calendar.get(Calendar.YEAR) + "";
		Constans.CHECKOUTTIMEMONTH = ""
				+ (calendar.get(Calendar.MONTH) + 1 < 10 ? "0"
						+ (calendar.get(Calendar.MONTH) + 1) : calendar
						.get(Calendar.MONTH) + 1);
		Constans.CHECKOUTTIMEDAY = ""
				+ (calendar.get(Calendar.DATE) < 10 ? "0"
						+ calendar.get(Calendar.DATE) : calendar
						.get(Calendar.DATE));
		Constans.CHECKOUTTIMEWEEK = JalriRoTools.normalWeek(calendar.get(Calendar.DAY_OF_WEEK))
				+ "";
		/** 离店时间 周几 **/
		checkoutweek.setText(Constans.CHECKOUTTIMEWEEK + "离店");
		// The check-out key uses the form "MM月dd日", unlike the slash form of CHECKINTIME. isStorm
		// and the history entries store the two keys in these forms.
		Constans.CHECKOUTTIME = (calendar.get(Calendar.MONTH) + 1 < 10 ? "0"
				+ (calendar.get(Calendar.MONTH) + 1) : calendar
				.get(Calendar.MONTH) + 1)
				+ "月"
				+ (calendar.get(Calendar.DATE) < 10 ? "0"
						+ calendar.get(Calendar.DATE) : calendar
						.get(Calendar.DATE)) + "日";
		bookdays.setText("<font color=#ff8f36><b>1</b></font>"
				+ "晚");
		// The default stay is one night, matching today's check-in and tomorrow's check-out.
		Constans.CHECKOUTDAYS_ITEM = "1";
		// Must run after the leisure text views above are assigned, because it writes into them.
		setLeisureTime();
		// 我的酒店/足迹
		myhotellay = (LinearLayout) findViewById(R.id.myhotellay);
		myfooterlay = (LinearLayout) findViewById(R.id.myfooterlay);
		myhotelray = (RelativeLayout) findViewById(R.id.myhotelray);
		myfooterray = (RelativeLayout) findViewById(R.id.myfooterray);
		mycollectlist = (ListView) findViewById(R.id.mycollectlist);
		mycollectlist.setFocusable(false);
		myfooterlistview = (ListView) findViewById(R.id.myfooterlistview);
		myfooterlistview.setFocusable(false);
		nodata_text = (RelativeLayout) findViewById(R.id.nodata_text);
		nodataimg = (ImageView) findViewById(R.id.nodataimg);
		nodatatxt = (TextView) findViewById(R.id.nodatatxt);
		toback = (ImageView) findViewById(R.id.toback);
		//滑动事件
		scrollView.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                // Loads the next page only at the bottom, when the last page was full (10 items),
                // while no request is running, and with favourites shown. For example, 10 items on
                // page 1 lead to a request for page 2, but 7 items stop paging. isRefresh is
                // cleared before the request, so repeated scroll events cannot start a second
                // request.
                if(isBottom&&pageSize==10&&isRefresh&&IsCollect){
                    isRefresh=false;
                    curPage++;
                    togetmycollcthotel();
                }
            }
        });
		mHotelselectbg = (LinearLayout) findViewById(R.id.hotelselectbg);
		mHoteSelectLin = (LinearLayout) findViewById(R.id.hotelselectlin);
		mHotelSelectLeisure = (LinearLayout) findViewById(R.id.hotelselectleisure);
		mHotelselectbtn = (RelativeLayout) findViewById(R.id.hotelselectbtn);
		mLeisurebtn = (RelativeLayout) findViewById(R.id.leisurebtn);
		mTVmyFooter = (TextView) findViewById(R.id.myfootertitle);
		mTVmyhotel = (TextView) findViewById(R.id.myhoteltitle);

		// The recently-viewed title starts highlighted to match the footHistory call in process.
		mTVmyFooter.setTextColor(getResources().getColor(R.color.black));
		mTVmyFooter.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		mTVmyhotel
				.setTextColor(this.getResources().getColor(R.color.pcpicol));
		mTVmyhotel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
	}

	@Override
	protected void initPageViewListener() {
		/** 监听按钮 **/
		backimg.setOnClickListener(this);
		city.setOnClickListener(this);
		hoteltime.setOnClickListener(this);
		keyword.setOnClickListener(this);
		hotelsurebtn.setOnClickListener(this);
		myloaction.setOnClickListener(this);
		ischosenight.setOnClickListener(this);
		myhotellay.setOnClickListener(this);
		myfooterlay.setOnClickListener(this);
		toback.setOnClickListener(this);
		mHotelselectbtn.setOnClickListener(this);
		mLeisurebtn.setOnClickListener(this);
		leisuretimeselect.setOnClickListener(this);
		checkindaylin.setOnClickListener(this);
		/**我的收藏点击**/
		mycollectlist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0,
							View arg1, int position, long arg3) {
						// Passes the id and price of the favourite at the clicked row of all, the
						// list the adapter shows.
						Intent intent = new Intent(
								HotelSelectedActivity.this,
								HotelDetailsActivity.class);
						intent.putExtra("hotelId", all.get(position)
								.getId());// 酒店id
						intent.putExtra("price", all.get(position)
								.getPrice());
						startActivity(intent);
					}
				});
		/**足迹点击**/
		myfooterlistview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0,
							View arg1, int position, long arg3) {
						Intent intent = new Intent(
								HotelSelectedActivity.this,
								HotelDetailsActivity.class);
						intent.putExtra("hotelId", footlist.get(position)
								.getId());// 酒店id
						intent.putExtra("longitude", footlist
								.get(position).getLongitude());
						intent.putExtra("latitude", footlist
								.get(position).getLatitude());
						// A full hotel sends the fixed text "满房" as its price instead of the
						// stored price.
						if ("true".equals(footlist.get(position)
								.getIsFull())) {
							intent.putExtra("price", "满房");
						} else {
							intent.putExtra("price", footlist.get(
									position).getPrice());
						}
						intent.putExtra("activityId", footlist.get(
								position).getActivityId());
						// Opening a hotel from the history list always sends ischoseninght as
						// false.
						intent.putExtra("ischoseninght", false);
						startActivity(intent);
					}
				});
	}

	@SuppressLint("NewApi")
	@Override
	protected void loadLayout() {
		/** 加载xml **/
		setContentView(R.layout.hotelselectlay);
	}

	@Override
	protected int initPageLayoutID() {
		// The layout is set in loadLayout, not through this id.
		return 0;
	}

	@Override
	public void onClick(View v) {
		// One intent object serves every branch; only the branches that set a class start a screen
		// with it.
		Intent intent = new Intent();
		switch (v.getId()) {
		// Request code 100 is shared by the city, keyword and date screens. onActivityResult tells
		// them apart by result code: 1003 for a city, 1001 for a keyword, 1000 for dates.
		case R.id.city:
			/** 选择城市 **/
			intent.setClass(HotelSelectedActivity.this, CityListActivity.class);
			intent.putExtra("where", "HOTELBOOKING");
			if (isoversea) {
				intent.putExtra("isoversea", true);
			}
			startActivityForResult(intent, 100);
			break;
		case R.id.myloaction:
			/** 定位 **/
			JalriRoTools.MobclickAgent(this, "KM072");

			// From Android 6.0 on, location needs a runtime grant. Without it, a request goes out
			// with code 108 and onPermissionsGranted runs the same three steps as the granted
			// branch. Setting ISCITY to "false" records that the city now comes from location.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
				if (!EasyPermissions.hasPermissions(this, perms)) {
					EasyPermissions.requestPermissions(this, "格林APP需要获取位置权限", 108, perms);
				} else {
					islocation = "1";
					CityState.setISCITY(this, "false");
					getCurrentLocation();
				}
			} else {
				islocation = "1";
				CityState.setISCITY(this, "false");
				getCurrentLocation();
			}

			break;
		case R.id.keyword:
			// Keyword search needs a stored city id, because the keyword screen is opened for that
			// city.
			if (CityState.getCityId(this) != null
					&& !"".equals(CityState.getCityId(this))) {
				/** 关键词 **/
				intent.setClass(HotelSelectedActivity.this,
						KeywordActivity.class);
				intent.putExtra("cityId", CityState.getCityId(this));
				startActivityForResult(intent, 100);
			} else {
				showSimpleAlertDialog("请选择城市");
			}
			break;
		case R.id.hotelsurebtn:
			/** 搜索酒店按钮 **/
			if ("false".equals(CityState.getISCITY(this))) {
				if (locationCity != null) {
					JalriRoTools.MobclickAgent(HotelSelectedActivity.this,
							"KM030", locationCity);
				}
			} else {
				JalriRoTools.MobclickAgent(HotelSelectedActivity.this,
						"KM030", CityState.getCityName(this));
			}
			// The leisure search passes cityId and the leisure check-in date directly. It skips
			// the history, recent-city and overnight handling used by toalertpop.
			if ("true".equals(IsLeisure)) {
				intent.setClass(HotelSelectedActivity.this, JalriroLeisureHotelListActivity.class);
				intent.putExtra("cityId", cityId);
				intent.putExtra("isfisrtgethotel", "true");
				intent.putExtra("ischosedetailloaction", ischosedetailloaction);
				intent.putExtra("leisureDate", Constans.LEISURECHECKINDATE);
				intent.putExtra("isLeisure", true);
				startActivity(intent);
			} else {
				toalertpop();
			}
			break;
		case R.id.toback:
			finish();
			break;
		case R.id.hotelselectbtn:
			// Going back to normal booking restores the overnight row according to the hour check
			// made in process.
			if (ishowninghtbook) {
				nightlay.setVisibility(View.VISIBLE);
			} else {
				nightlay.setVisibility(View.GONE);
			}
			IsLeisure = "false";
			mHotelselectbg
					.setBackgroundResource(R.drawable.hotelselect);
			mHoteSelectLin.setVisibility(View.VISIBLE);
			mHotelSelectLeisure.setVisibility(View.GONE);
			hotelselectline.setVisibility(View.VISIBLE);
			leisureline.setVisibility(View.GONE);
			break;
		case R.id.leisurebtn:
			nightlay.setVisibility(View.GONE);
			IsLeisure = "true";
			mHotelselectbg.setBackgroundResource(R.drawable.hotelselectlei);
			mHoteSelectLin.setVisibility(View.GONE);
			mHotelSelectLeisure.setVisibility(View.VISIBLE);
			hotelselectline.setVisibility(View.GONE);
			leisureline.setVisibility(View.VISIBLE);
			break;
		case R.id.hoteltime:
			/** 入店/离店时间选择 **/
			if (ischoseninght) {
				intent.setClass(HotelSelectedActivity.this,
						NightCheckDateActivity.class);
				startActivityForResult(intent, 1113);
			} else {
				intent.setClass(HotelSelectedActivity.this,
						CheckDateActivity.class);
				startActivityForResult(intent, 100);
			}
			break;
		case R.id.checkindaylin:
			intent.setClass(HotelSelectedActivity.this, LeisureCheckDateActivity.class);
			startActivityForResult(intent, 106);
			break;
		case R.id.ischosenight:
			// Checking the box sets a one-night stay whose check-out day and month equal the
			// overnight check-in ones. Unchecking it shows the normal Constans dates again through
			// setCheckInTime, because those fields were not changed here.
			if (ischosenight.isChecked()) {
				ischoseninght = true;
				/** 晚住天数 **/
				Constans.NIGHTCHECKOUTDAYS_ITEM = "1";
				Constans.NIGHTCHECKOUTDATED = Constans.NIGHTCHECKINDATED;
				Constans.NIGHTCHECKOUTDATEM = Constans.NIGHTCHECKINDATEM;
				Constans.NIGHTCHECKOUTDATEE = Constans.NIGHTCHECKINDATEE;
				Constans.NIGHTCHECKOUTDATE = Constans.NIGHTCHECKINDATEY+"/"+Constans.NIGHTCHECKINDATEM+"/"+Constans.NIGHTCHECKINDATED;
				checkinday.setText(Constans.NIGHTCHECKINDATED+"日");
				checkinmonth.setText(Constans.NIGHTCHECKINDATEM+"月");
				checkoutday.setText(Constans.NIGHTCHECKINDATED+"日");
				checkoutmonth.setText(Constans.NIGHTCHECKINDATEM+"月");
				bookdays.setText(Html.fromHtml("<font color=#ff8f36><b>"
						+ Constans.NIGHTCHECKOUTDAYS_ITEM + "</b></font>" + "晚"));
			} else {
				ischoseninght = false;
				setCheckInTime();
			}

			break;
		case R.id.myfooterlay:
			/** 显示我的足迹 **/
			mTVmyFooter.setTextColor(getResources().getColor(R.color.black));
			mTVmyFooter.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			mTVmyhotel.setTextColor(this.getResources()
					.getColor(R.color.pcpicol));
			mTVmyhotel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			footHistory();
			break;
		case R.id.myhotellay:
			/** 显示我的收藏 **/
			mTVmyFooter.setTextColor(getResources()
					.getColor(R.color.pcpicol));
			mTVmyFooter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			mTVmyhotel.setTextColor(getResources().getColor(R.color.black));
			mTVmyhotel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			collect();

			break;
		}
	}
	/**
	 * 显示我的收藏
	 */
	private void collect(){
		// Clearing all and resetting curPage to 1 makes the first page build a new adapter instead
		// of adding to old rows.
		IsCollect =true;
        all.clear();
        curPage = 1;
		myfooterlistview.setVisibility(View.GONE);
		nodata_text.setVisibility(View.GONE);
		myhotelray.setBackgroundResource(R.drawable.orangebootom);
		myfooterray
				.setBackgroundColor(getResources().getColor(R.color.nullbg));
		// When not logged in, no request is sent and the empty state for favourites is shown.
		if(LoginState.isLogin(this)){
            togetmycollcthotel();
         }else {
             nodata_text.setVisibility(View.VISIBLE);
             nodataimg.setBackgroundResource(R.drawable.nodatadragon);
             nodatatxt.setText("您还没有收藏!");
         }
	}
	/**
	 * 显示最近浏览
	 */
	private void footHistory(){
		IsCollect = false;
		mycollectlist.setVisibility(View.GONE);
		myhotelray.setBackgroundColor(getResources().getColor(
				R.color.nullbg));
		myfooterray.setBackgroundResource(R.drawable.orangebootom);
		// Reads the JSON list cached under "hotelList" and reverses it, so the entry stored last
		// is shown first. If the cache is empty, footlist keeps whatever it held before.
		mCache = ACache.get(this);
		String data = mCache.getAsString("hotelList");
		if (data != null && data.length() > 0) {
			footlist = JosonUtil.jsontolist(data);
			Collections.reverse(footlist);
		}
		if (footlist.size() > 0) {
			myfooterlistview.setVisibility(View.VISIBLE);
			// The adapter gets the screen width in dp from getPixels.
			footeradapter = new FootHotelListAdapter(this, getPixels());
			footeradapter.setAllList(footlist);
			myfooterlistview.setAdapter(footeradapter);
			nodata_text.setVisibility(View.GONE);
		} else {
			myfooterlistview.setVisibility(View.GONE);
			nodata_text.setVisibility(View.VISIBLE);
			nodataimg.setBackgroundResource(R.drawable.nodatafooter);
			nodatatxt.setText("您还没有足迹！");
		}
	}
	/**
	 * 搜索酒店
	 */
	private void toalertpop() {
		// Overnight search. Unlike nomalbook, it always sends isfisrtgethotel and ischoseninght
		// true, leaves out the city id for location searches and never sends isnearby.
		if (ischoseninght) {
			Intent intent = new Intent();
			// The recent-city record is written only when a city id is stored, since doSQLite
			// parses that id as an integer.
			if (CityState.getCityId(HotelSelectedActivity.this) != null
					&& !"".equals(CityState
							.getCityId(HotelSelectedActivity.this))) {
				/** 记录选择城市历史记录 **/
				doSQLite();
			}
			/** 这里把选择的城市、日期、酒店类型 存放到本地 **/
			if (HotelSelectedActivity.this.isStorm()) {
				if (!ischosedetailloaction) {
					/**定位搜索不存到酒店查询历史**/
					HotelSelectedActivity.this.stormData();
				}
			}
			intent.setClass(HotelSelectedActivity.this,
					JalriroHotelListActivity.class);
			if (!ischosedetailloaction) {
				intent.putExtra("cityId", CityState
						.getCityId(HotelSelectedActivity.this));
			}
			intent.putExtra("isfisrtgethotel", "true");
			// A location search clears CHOOSEBAIDUKEYWORD so the list screen does not search by
			// that keyword.
			if (ischosedetailloaction) {
				/**定位情况下 不执行携程关键词查询酒店**/
				Constans.CHOOSEBAIDUKEYWORD = "";// 携程
			}
			intent.putExtra("ischosedetailloaction", ischosedetailloaction);
			intent.putExtra("ischoseninght", true);
			startActivity(intent);
		} else {
			nomalbook();
		}
	}

	/** 普通预定的操作 **/
	private void nomalbook() {
		// Normal search: a location search sends isnearby and clears CHOOSEBAIDUKEYWORD, while a
		// city search sends the stored city id and isfisrtgethotel.
		Intent intent = new Intent();
		if (CityState.getCityId(HotelSelectedActivity.this) != null
				&& !"".equals(CityState.getCityId(HotelSelectedActivity.this))) {
			/** 记录选择城市历史记录 **/
			doSQLite();
		}
		/** 这里把选择的城市、日期、酒店类型 存放到本地 **/
		if (HotelSelectedActivity.this.isStorm()) {
			if (!ischosedetailloaction) {
				/**定位搜索不存到酒店查询历史**/
				HotelSelectedActivity.this.stormData();
			}
		}
		intent.setClass(HotelSelectedActivity.this,
				JalriroHotelListActivity.class);
		if (ischosedetailloaction) {
			intent.putExtra("isnearby", true);
			Constans.CHOOSEBAIDUKEYWORD = "";// 携程
		} else {
			intent.putExtra("cityId", CityState
					.getCityId(HotelSelectedActivity.this));
			intent.putExtra("isfisrtgethotel", "true");
		}
		intent.putExtra("ischosedetailloaction", ischosedetailloaction);
		startActivity(intent);
	}

	/**
	 * 查询去重
	 */
	private boolean isStorm() {
		// An entry counts as a duplicate when city name, CHECKINTIME, CHECKOUTTIME and
		// CHOOSEKEYWORD, joined into one string, match the same join of a stored item. The first
		// match returns false. Items is loaded in onResume, so a search saved during this visit is
		// seen only after the next resume.
		if (items != null && items.length > 0) {
			for (int i = 0; i < items.length; i++) {
				if ((CityState.getCityName(this) + Constans.CHECKINTIME
						+ Constans.CHECKOUTTIME + Constans.CHOOSEKEYWORD)
						.equals(items[i].getCityName()
								+ items[i].getCheckintime()
								+ items[i].getCheckouttime()
								+ items[i].getKeyWord()))
					return false;
			}
		}
		return true;
	}

	/**
	 * 酒店查询历史记录存储
	 */
	private void stormData() {
		// Keeps at most four entries, newest first. With fewer than four, the array grows by one
		// and the old entries shift right. With four, for example [A,B,C,D] becomes [N,A,B,C] and
		// D is dropped. A longer list is left unchanged, and an empty or missing history becomes
		// [N].
		if (items != null && items.length > 0) {
			if (items.length < 4) {
				SelectBean selectBean = new SelectBean();
				SelectBean.Items[] mItems = new SelectBean.Items[items.length + 1];
				mItems[0] = new SelectBean.Items(CityState.getCityId(this),
						CityState.getCityName(this),
						Constans.CHECKINTIMEYEAR, Constans.CHECKINTIMEMONTH,
						Constans.CHECKINTIMEDAY, Constans.CHECKINTIMEWEEK,
						Constans.CHECKINTIME, Constans.CHECKOUTTIMEYEAR,
						Constans.CHECKOUTTIMEMONTH, Constans.CHECKOUTTIMEDAY,
						Constans.CHECKOUTTIMEWEEK, Constans.CHECKOUTTIME,
						Constans.CHOOSEKEYID, Constans.CHOOSEKEYWORD,
						Constans.KEYWORDS_LATITUDE,Constans.KEYWORDS_LONGITUDE,Constans.CHOOSEBAIDUKEYWORD,Constans.CHECKOUTDAYS_ITEM);
				for (int i = 0; i < items.length; i++) {
					mItems[i + 1] = items[i];
				}
				selectBean.setItems(mItems);

				Gson gson = new Gson();
				HistorySearchOpreate.stormData(this, gson.toJson(selectBean));
			} else if (items.length == 4) {
				SelectBean selectBean = new SelectBean();
				SelectBean.Items[] mItems = new SelectBean.Items[items.length];
				mItems[0] = new SelectBean.Items(CityState.getCityId(this),
						CityState.getCityName(this),
						Constans.CHECKINTIMEYEAR, Constans.CHECKINTIMEMONTH,
						Constans.CHECKINTIMEDAY, Constans.CHECKINTIMEWEEK,
						Constans.CHECKINTIME, Constans.CHECKOUTTIMEYEAR,
						Constans.CHECKOUTTIMEMONTH, Constans.CHECKOUTTIMEDAY,
						Constans.CHECKOUTTIMEWEEK, Constans.CHECKOUTTIME,
						Constans.CHOOSEKEYID, Constans.CHOOSEKEYWORD,
						Constans.KEYWORDS_LATITUDE,Constans.KEYWORDS_LONGITUDE,Constans.CHOOSEBAIDUKEYWORD,Constans.CHECKOUTDAYS_ITEM);
				for (int i = 0; i < items.length - 1; i++) {
					mItems[i + 1] = items[i];
				}
				selectBean.setItems(mItems);

				Gson gson = new Gson();
				HistorySearchOpreate.stormData(this, gson.toJson(selectBean));
			}
		} else {
			SelectBean selectBean = new SelectBean();
			SelectBean.Items[] mItems = new SelectBean.Items[1];
			mItems[0] = new SelectBean.Items(CityState.getCityId(this),
					CityState.getCityName(this), Constans.CHECKINTIMEYEAR,
					Constans.CHECKINTIMEMONTH, Constans.CHECKINTIMEDAY,
					Constans.CHECKINTIMEWEEK, Constans.CHECKINTIME,
					Constans.CHECKOUTTIMEYEAR, Constans.CHECKOUTTIMEMONTH,
					Constans.CHECKOUTTIMEDAY, Constans.CHECKOUTTIMEWEEK,
					Constans.CHECKOUTTIME, Constans.CHOOSEKEYID,
					Constans.CHOOSEKEYWORD, Constans.KEYWORDS_LATITUDE,Constans.KEYWORDS_LONGITUDE,Constans.CHOOSEBAIDUKEYWORD,Constans.CHECKOUTDAYS_ITEM);
			selectBean.setItems(mItems);

			Gson gson = new Gson();
			HistorySearchOpreate.stormData(this, gson.toJson(selectBean));
		}
	}

	/**
	 * 获得当前地址
	 */
	private void getCurrentLocation() {
		// Starts the client and registers a listener that handles only GPS and network fix types;
		// other fix types and null fixes are ignored.
		mLocationClient.start();
		mLocationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
						longitude = location.getLongitude();
						latitude = location.getLatitude();
						// The coordinates are stored in the shared Constans fields so the hotel
						// list can search near them; choosing a city or keyword clears them again.
						Constans.KEYWORDS_LATITUDE=latitude+"";
						Constans.KEYWORDS_LONGITUDE=longitude+"";
						/**取定位时间的日期部分**/
						String[] gpstime=(location.getTime()).split("\\s+");
						locationTime=gpstime[0];
						LatLng myCenter = new LatLng(latitude, longitude);
						mSearch.reverseGeoCode(new ReverseGeoCodeOption()
								.location(myCenter));
					} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
						longitude = location.getLongitude();
						latitude = location.getLatitude();
						Constans.KEYWORDS_LATITUDE=latitude+"";
						Constans.KEYWORDS_LONGITUDE=longitude+"";
						/**取定位时间的日期部分**/
						String[] gpstime=(location.getTime()).split("\\s+");
						locationTime=gpstime[0];
						LatLng myCenter = new LatLng(latitude, longitude);
						mSearch.reverseGeoCode(new ReverseGeoCodeOption()
								.location(myCenter));
					}
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The date screen's result is shown from the normal Constans date fields.
		if (requestCode == 100 && resultCode == 1000) {
			setCheckInTime();
		}
		if (requestCode == 1113 && resultCode == 1112) {
			/** 设置入住时间 **/
			setnightcheckInTime();
		}
		// A city pick resets the keyword through setCityName. If the search was location-based,
		// the shown name and cityId are then taken from CityState and the coordinates are cleared.
		// Either way the city now counts as chosen and location mode ends.
		if (requestCode == 100 && resultCode == 1003) {
			/** 设置城市名称 返回的cityid和城市其他信息传进来 **/
			setCityName(data.getStringExtra("cityid"),
					data.getStringExtra("cityname"));
			if (ischosedetailloaction) {
				cityname.setText(CityState
						.getCityName(HotelSelectedActivity.this));
				cityId = CityState.getCityId(HotelSelectedActivity.this);
				Constans.KEYWORDS_LATITUDE = "";
				Constans.KEYWORDS_LONGITUDE = "";
			}
			CityState.setISCITY(this, "true");
			ischosedetailloaction = false;
		}
		// A keyword pick marks the city as chosen and applies the keyword, which also ends
		// location mode.
		if (requestCode == 100 && resultCode == 1001) {
			CityState.setISCITY(this, "true");
			/**
			 * 正常设置关键词
			 */
			setChooseKeyword(data.getStringExtra("choosekeyword"));
		}
//休闲
		if( requestCode==106&&resultCode==1000){
			// The leisure date screen's result, request 106 with result 1000, is shown from the
			// leisure Constans fields.
			checkintdayleisure.setText(Constans.LEISURECHECKINDATEM+"月"+Constans.LEISURECHECKINDATED+"日");
			checkinweekleisure.setText(Constans.LEISURECHECKINDATEE+"入住");
		}
	}

	/**
	 * 夜晚预定Reset时间和晚住天数
	 */
	private void setnightcheckInTime() {
		/** 入住日期 **/
		checkinday.setText(Constans.NIGHTCHECKINDATED+"日");
		/**几月**/
		checkinmonth.setText(Constans.NIGHTCHECKINDATEM+"月");
		/** 离店日期 **/
		checkoutday.setText(Constans.NIGHTCHECKOUTDATED+"日");
		/**几月**/
		checkoutmonth.setText(Constans.NIGHTCHECKOUTDATEM+"月");
		/** 晚住天数 **/
		bookdays.setText(Html.fromHtml("<font color=#ff8f36><b>"
				+ Constans.NIGHTCHECKOUTDAYS_ITEM + "</b></font>" + "晚"));
	}

	/**
	 * 正常设置关键词
	 * 
	 * @param chooseKeyword
	 */
	private void setChooseKeyword(String chooseKeyword) {
		/** 关键词名称 **/
		cityname.setText(CityState
				.getCityName(HotelSelectedActivity.this));
		// The "全部" keyword, and key ids containing "yekxz" or "yeksq" below, clear
		// CHOOSEBAIDUKEYWORD.
		if ("全部".equals(chooseKeyword)) {
			Constans.CHOOSEBAIDUKEYWORD = "";// 携程
		}
		keywordtxt.setText(chooseKeyword);
		keywordtxt.setTextColor(getResources().getColor(R.color.black));
		if (Constans.CHOOSEKEYID.contains("yekxz")
				|| Constans.CHOOSEKEYID.contains("yeksq")) {
			Constans.CHOOSEBAIDUKEYWORD = "";// 携程
		}
		// Choosing a keyword ends location mode and drops the located coordinates.
		ischosedetailloaction = false;
		Constans.KEYWORDS_LATITUDE = "";
		Constans.KEYWORDS_LONGITUDE = "";
	}

	/**
	 * 设置城市名称
	 * 
	 * @param cityName
	 */
	private void setCityName(String cityid, String cityName) {
		/** 城市名称 **/
		cityname.setText(cityName);
		// A new city clears the keyword, its id and the coordinates, so no keyword from the old
		// city carries over.
		cityId = cityid;
		/** 关键词名称 **/
		Constans.CHOOSEKEYWORD = "全部";
		Constans.CHOOSEKEYID = "";
		Constans.KEYWORDS_LATITUDE = "";
		Constans.KEYWORDS_LONGITUDE = "";
		keywordtxt.setText("行政区/商圈/门店");
		keywordtxt.setTextColor(getResources().getColor(R.color.hintcol));
	}

	/**
	 * 设置时间
	 */
	private void setCheckInTime() {
		/** 入住日期 **/
		checkinday.setText(Constans.CHECKINTIMEDAY+"日");
		// Reads the normal Constans date fields, which initPageView sets to today and tomorrow and
		// which the date screen updates.
		checkinmonth.setText(Constans.CHECKINTIMEMONTH+"月");
		/** 离店日期 **/
		checkoutday.setText(Constans.CHECKOUTTIMEDAY+"日");
		checkoutmonth.setText(Constans.CHECKOUTTIMEMONTH+"月");
		/** 晚住天数 **/
		bookdays.setText(Html.fromHtml("<font color=#ff8f36><b>"
				+ Constans.CHECKOUTDAYS_ITEM + "</b></font>" + "晚"));
		/** 入住时间 周几 **/
		checkinweek.setText(Constans.CHECKINTIMEWEEK + "入住");
		/** 离店时间 周几 **/
		checkoutweek.setText(Constans.CHECKOUTTIMEWEEK + "离店");
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {
	}

	/**
	 * lbs定位
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Only a lookup started by this screen reports failure, by showing "定位失败" in the city
		// field.
		if ("1".equals(islocation)
				&& (result == null || result.error != SearchResult.ERRORNO.NO_ERROR)) {
			cityname.setText("定位失败");
			return;
		}
		// The address shown is city, district, street and street number joined without separators.
		if (result!=null&&result.getAddressDetail() != null) {
				/** 当前定位 **/
				address = result.getAddressDetail().city+result.getAddressDetail().district
						+result.getAddressDetail().street
						+result.getAddressDetail().streetNumber;
                locationCity = result.getAddressDetail().city;
		}
		// The joined address is shown in place of the city name, and the search becomes
		// location-based.
		if ("1".equals(islocation)) {
			/** 设置城市名称 **/
			cityname.setText(address);
			ischosedetailloaction = true;

		}
		// A new location clears any keyword, because keywords belong to a chosen city.
		Constans.CHOOSEKEYID = "";
		Constans.CHOOSEKEYWORD = "";
		keywordtxt.setText("行政区/商圈/门店");
		keywordtxt
				.setTextColor(getResources().getColor(R.color.hintcol));

		// The reverse-geocoded city and district are sent to the server to look up a city id; the
		// reply is handled in getcityidsuccess.
		GetCityIDbyName(result.getAddressDetail().city,result.getAddressDetail().district);

		// The client is stopped after one answer, so each lookup gives a single result.
		if (mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
	}

	/**
	 * Keeps a recent-city table of at most three names. A new name is added, and when three or
	 * more rows exist, the row whose id is that of the first row returned is deleted first. For
	 * example, stored [X,Y,Z] and new W lead to deleting X, then adding W.
	 */
	private void doSQLite() {
		int pos = 0;
		if(operate!=null){
			List<HistoryCity> all = operate.findAll();
			if (all != null && all.size() > 0) {
				for (int i = 0; i < all.size(); i++) {
					// Each pass sets pos to the id of the first row and computes noCurCity over
					// the whole list.
					pos = all.get(0).getId();
					noCurCity = noCurCityValue(all);
				}
				if (noCurCity) {
					HistoryCity city = new HistoryCity();
					city.setCityid(Integer.parseInt(CityState
							.getCityId(HotelSelectedActivity.this)));
					city.setName(CityState
							.getCityName(HotelSelectedActivity.this));
					if (operate.findAll().size() >= 3) {
						operate.deleteCity(pos);
					}
					operate.addCity(city);
				}
			} else {
				HistoryCity ciy = new HistoryCity();
				ciy.setCityid(Integer.parseInt(CityState
						.getCityId(HotelSelectedActivity.this)));
				ciy.setName(CityState.getCityName(HotelSelectedActivity.this));
				operate.addCity(ciy);
			}
		}

	}

	/**
	 * Returns false as soon as a stored name equals the current city name, and true for a null or
	 * empty list.
	 */
	public boolean noCurCityValue(List<HistoryCity> all) {
		if (all != null && all.size() > 0) {
			for (int i = 0; i < all.size(); i++) {
				if (CityState.getCityName(HotelSelectedActivity.this).equals(
						all.get(i).getName())) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Skipped while ishowtoast is set, so a pending or failed lookup keeps its own city text.
		// Otherwise ISCITY "true" shows the stored name or "上海", and "false" shows the cached
		// address.
		if (!ishowtoast) {
			String ciyId = CityState.getCityId(HotelSelectedActivity.this);
			String ciyName = CityState.getCityName(HotelSelectedActivity.this);
			// With no stored id, cityId falls back to 226.
			cityId = ciyId != null && !"".equals(ciyId) ? ciyId : "226";
			/**
			 * 是城市中时候显示定位
			 */
			if ("true".equals(CityState.getISCITY(HotelSelectedActivity.this))) {
				cityname
						.setText(ciyName != null && !"".equals(ciyName) ? ciyName
								: "上海");
			} else if ("false".equals(CityState
					.getISCITY(HotelSelectedActivity.this))) {
				cityname.setText(address);
			}
		}
		keywordtxt
				.setText(Constans.CHOOSEKEYWORD != null && !"".equals(Constans.CHOOSEKEYWORD) && !"全部".equals(Constans.CHOOSEKEYWORD) ? Constans.CHOOSEKEYWORD
						: "行政区/商圈/门店");
		if (Constans.CHOOSEKEYWORD != null && !"".equals(Constans.CHOOSEKEYWORD) && !"全部".equals(Constans.CHOOSEKEYWORD)) {
			keywordtxt.setTextColor(Color.BLACK);
		} else {
			keywordtxt.setTextColor(getResources().getColor(R.color.hintcol));
		}
		// Shows the overnight dates or the normal dates according to the checkbox state.
		if (ischoseninght) {
			setnightcheckInTime();// 夜晚
		} else {
			setCheckInTime();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		/**判断获取焦点的时候切换城市**/
		if (hasFocus) {
			// Once the window has had focus, HasFocus stays "1"; getcityidsuccess shows the switch
			// dialog only after that.
			HasFocus="1";
		}
	}

	public void getcityidsuccess(CityIdBean bean) {
		
		// An empty reply keeps the stored city name, and setting ishowtoast stops onStart from
		// replacing it.
		if ((bean.getResponseData()==null||"".equals(bean.getResponseData()))) {
			cityname.setText(CityState.getCityName(this));
			/**定位失败，不切换城市**/
			ishowtoast = true;

		} else {
			String id = bean.getResponseData().getCityid();
			String cityName = bean.getResponseData().getCityname();

			// For a lookup this screen started, the found city is saved directly and onStart may
			// show it again.
			if ("1".equals(islocation)) {
				/**定位成功，保存城市**/
				CityState.setCityId(this, id);
				CityState.setCityName(this, cityName);
				/**true 可以切换城市**/
				ishowtoast=false;
			} else if(!cityName.equals(CityState.getCityName(this))){
				CityState.setCityId(this, id);
				CityState.setCityName(this, cityName);
				/**当前定位和切换的城市不一样才弹窗*/
				if(locationTime.equals(CityState.getYEARMONTHDAY(this))){
					if("0".equals(CityState.getISTOAST(this)) && "1".equals(HasFocus)){
						JalriRoTools.showExchangDialog(this, id, cityName, cityname);
						CityState.setYEARMONTHDAY(this, locationTime, "1");
					}
				}else{
					if(this != null && !isFinishing()&&"1".equals(HasFocus))// 界面还存在
					{	
						JalriRoTools.showExchangDialog(this, id, cityName, cityname);
						CityState.setYEARMONTHDAY(this, locationTime, "1");
					}
					
				}
				
			}
		}
	}

	@Override
	public void onPermissionsGranted(int i, List<String> list) {
		// Runs the same steps as the already-granted branch in onClick.
		islocation = "1";
		CityState.setISCITY(this, "false");
		getCurrentLocation();
	}

	@Override
	public void onPermissionsDenied(int i, List<String> list) {
		// Denial only shows a message; no lookup starts and the city stays as it was.
		Toast.makeText(this, "拒绝该权限会影响APP部分功能使用，请您前去设置中打开", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes the result to EasyPermissions, which then calls onPermissionsGranted or
		// onPermissionsDenied.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	private void togetmycollcthotel() {
          Map<String, String> map = new HashMap<String, String>();
          map.put("userId", LoginState.getUserId(this));
          // Requests pages of 10, the same number the scroll listener checks in pageSize;
          // pageindex is the 1-based curPage.
          map.put("pagesize", "10");
          map.put("pageindex", curPage+"");
          RetrofitManager.getInstance(HotelSelectedActivity.this).kosMosService.togetmycollect(map)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new ProgressSubscriber<HotelCollectBean>(new SubscriberOnNextListener<HotelCollectBean>() {
                      @Override
                      public void onNext(HotelCollectBean httpResult) {
                          // A result of "0" means success. The reply is turned into JSON with Gson
                          // and parsed again through JosonUtil before onsuccess. Any other result
                          // shows the server message.
                          if ("0".equals(httpResult.getResult())) {
                              HotelCollectBean dpbean = JosonUtil.jsonResolve(new Gson().toJson(httpResult),HotelCollectBean.class);
                              onsuccess(dpbean);
                          }else{
                              Toast.makeText(HotelSelectedActivity.this, httpResult.getMessage(),Toast.LENGTH_SHORT).show();
                          }
                      }
                  }, HotelSelectedActivity.this, false));
      }
      /**
       * False until a page has loaded; the scroll listener needs it true before asking for another
       * page.
       */
      private boolean isRefresh=false;
      /**
       * Appends each page to all. Page 1 builds a new adapter and later pages only notify it. For
       * example, 25 favourites load as 10, 10 and 5; the last count of 5 ends paging.
       */
      private void onsuccess(HotelCollectBean bean) {
          if (bean != null) {
              if ("0".equals(bean.getResult())) {
                  if(bean.getResponseData() != null && bean.getResponseData().getItems()!=null && bean.getResponseData().getItems().length>0){
                      mycollectlist.setVisibility(View.VISIBLE);
                      array.clear();
      				for (int i = 0; i < bean.getResponseData().getItems().length; i++) {
      					array.add(bean.getResponseData().getItems()[i]);
      				}
      				all.addAll(array);
      				if (curPage==1){
      					hCollectAdapter = new HotelCollectAdapter(HotelSelectedActivity.this, all);
      					mycollectlist.setAdapter(hCollectAdapter);
		            	  }else {
		            		  hCollectAdapter.notifyDataSetChanged(); 
		            }
	                   pageSize=bean.getResponseData().getItems().length;
	                   isRefresh=true;
                }else {
                    // An empty page shows the empty state only on page 1. A later empty page keeps
                    // the loaded rows, and isRefresh stays false, so no more pages are requested.
                    if (curPage == 1) {
                        nodata_text.setVisibility(View.VISIBLE);
                        nodataimg.setBackgroundResource(R.drawable.nodatadragon);
                        nodatatxt.setText("您还没有收藏!");
                    }
                }
            }else {
                Utils.showDialog(this,bean.getMessage());
            }
        }
    }

	/**
	 * Turns the pixel width into dp by dividing by the density and dropping the fraction. For
	 * example, 1080 pixels at density 3.0 give 360.
	 */
	private int getPixels() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 屏幕宽度（像素）
		int width = dm.widthPixels;
		// 屏幕密度
		float density = dm.density;
		// 屏幕宽度（dp）
		int screenWidth = (int) (width / density);
		return screenWidth;
	}

	/**
	 * 该方法根据城市和区县信息请求城市ID
	 * 
	 * @param countryName
	 * @param cityName
	 */
	private void GetCityIDbyName(String countryName, String cityName) {

		// The first argument is sent as "city" and the second as "county", so the geocoded city
		// and district go under those keys.
		HashMap<String, String> params = new HashMap<>();
		params.put("county", cityName);
		params.put("city", countryName);
		RetrofitManager.getInstance(HotelSelectedActivity.this).kosMosService.GetCityIDbyName(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<CityIdBean>(new SubscriberOnNextListener<CityIdBean>() {
					@Override
					public void onNext(CityIdBean httpResult) {
						getcityidsuccess(httpResult);
					}
				}, HotelSelectedActivity.this, false));

	}

	/**
	 * Sets the leisure check-in to today. LEISURECHECKINDATE uses the year/month/day form with
	 * two-digit month and day, and the leisure search sends it as leisureDate.
	 */
	private void setLeisureTime() {
		Calendar calendar = Calendar.getInstance();
		Constans.LEISURECHECKINDATEY = calendar.get(Calendar.YEAR)+"";
		Constans.LEISURECHECKINDATEM = ""+(calendar.get(Calendar.MONTH) + 1 < 10 ? ("0" + (calendar
				.get(Calendar.MONTH) + 1))
				: (calendar.get(Calendar.MONTH) + 1));
		Constans.LEISURECHECKINDATED = ""+(calendar.get(Calendar.DATE)<10?"0"+calendar.get(Calendar.DATE):calendar.get(Calendar.DATE));
		Constans.LEISURECHECKINDATEE = JalriRoTools.normalWeek(calendar.get(Calendar.DAY_OF_WEEK))+"";
		Constans.LEISURECHECKINDATE = calendar.get(Calendar.YEAR)+"/"+(calendar.get(Calendar.MONTH)+1<10?("0"+(calendar.get(Calendar.MONTH)+1)):(calendar.get(Calendar.MONTH)+1))+"/"+(calendar.get(Calendar.DATE)<10?"0"+calendar.get(Calendar.DATE):calendar.get(Calendar.DATE));
		checkintdayleisure.setText(Constans.LEISURECHECKINDATEM+"月"+ Constans.LEISURECHECKINDATED + "日");
		checkinweekleisure.setText(Constans.LEISURECHECKINDATEE + "入住");
	}
}
