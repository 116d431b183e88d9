/*
 * Shows a paged list of hotels for the city held in CityState, along with a banner giving the
 * device's current address. Every change of sort tab, brand filter, keyword or city resets
 * pageindex to 1, clears allList and calls onRequest. onRequest sends the query through one of two
 * net helpers. onResponse appends the returned items to allList, updates totalPage and sets
 * isRefresh, which allows the scroll listener to fetch the next page. Search coordinates, check-in
 * date and days are read from static fields on Constans, not from this activity. Separately,
 * process starts a Baidu location client, and its first usable fix is reverse-geocoded into the
 * address banner.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.jalriro.android.R;
import com.jalriro.android.adapter.HotelListAdapter;
import com.jalriro.android.bean.SearchHotelBean;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.db.CityOperate;
import com.jalriro.android.db.HistoryCity;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.SearchHotelBy998NetHelper;
import com.jalriro.android.nethelper.SearchHotelNetHelper;
import com.jalriro.android.view.MyProcessDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店列表
 */
public class HotelListActivity extends JalriRoBaseActivity implements
		View.OnClickListener,OnGetGeoCoderResultListener {

	/**
	 * The five filter-bar tabs; emptyState resets all of them to the plain look before the chosen
	 * one is highlighted.
	 */
	private RelativeLayout allBtn, distanceBtn,showAddress, priceBtn, gradeBtn, screenBtn;
	private LinearLayout price;
	private TextView all, distance, pricetxt, grade, screen,promptText,addressTxt;
	/**
	 * rise is the price-direction arrow; addressClose hides the address banner.
	 */
	private ImageView rise,addressClose;
	// 搜索关键字
	private String keyword = "";
	// 排序方式 0:默认 1:距离由进到远 2:平均价格由低到高 3:平均价格由高到低 4:网络评分最高5:998房间选择
	private int ordertype = 0;
	// 当前页面, 默认为第一页
	private int pageindex = 1;

	private ListView listView;

	/**
	 * True only while the price tab is the active sort, so a repeat tap on price flips the
	 * direction instead of just reselecting it.
	 */
	private boolean isPrice = false;
	// 标记价格顺序最开始为由低到高
	private int priceState = 2;

	// 标识当前加载还没结束，让用户不能多次刷新
	private boolean isRefresh = false;

	// 总页数
	private int totalPage;
	/**
	 * Used for sort types 0 to 4; created lazily on the first request and reused after that.
	 */
	private SearchHotelNetHelper netHelper;
	/**
	 * Used only when ordertype is 5; its request carries neither ordertype nor brandtype.
	 */
	private SearchHotelBy998NetHelper netHelper998;

	/**
	 * Holds the last non-null response; mapBean stays non-null after the first one, which is what
	 * enables the map button.
	 */
	private SearchHotelBean bean = null;
	// 这个用来给地图的小红点使用, 不能操作销毁，去地图那里也要这些数据
	private SearchHotelBean mapBean = null;

	/**
	 * Collects items across pages and is the same list given to the adapter and the map screen; it
	 * is cleared whenever the sort, filter, keyword or city changes.
	 */
	private ArrayList<SearchHotelBean.Items> allList;

	private HotelListAdapter adapter;

	private boolean isRequest = false;
	

	/**
	 * An empty string means no brand filter; onActivityResult sets a code here for screen result
	 * codes 2 to 5.
	 */
	private String brandtype = "";// 品牌类型

	// 定位
	private LocationClient mLocationClient;
	/**
	 * Written by the location listener and used only for reverse geocoding; hotel searches take
	 * their coordinates from Constans.
	 */
	public double longitude;// 经度
	public double latitude;// 纬度
	private String cityName;
	/**
	 * Keeps the last result of noCurCityValue between calls of doSQLite.
	 */
	private boolean noCurCity;
	private CityOperate operate;
	// 进度条
	protected MyProcessDialog mLoadingDialog = null;
	/**
	 * Reverse geocoder; its results arrive in onGetReverseGeoCodeResult because this activity
	 * registers itself as the listener.
	 */
	GeoCoder mSearch = null; // 搜索模块
	
	/**
	 * Creates a new non-cancelable dialog only when none is showing, so back-to-back requests do
	 * not stack dialogs.
	 */
	public void showPrcessDialog() {
		if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
			mLoadingDialog = new MyProcessDialog(this);
			mLoadingDialog.setCancelable(false);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.show();
		}
	}

	public void cancelPrcessDialog() {
		if(mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.cancel();
		}
	}

	/**
	 * Prepares the city store and list, copies the saved city into Constans, and configures
	 * location and geocoding. It then starts locating and requests page 1 with the default sort.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {
		operate = new CityOperate(this);
		allList = new ArrayList<SearchHotelBean.Items>();
		keyword = "";
		Constans.CITYID = CityState.getCityId(this);
		Constans.CITYNAME = CityState.getCityName(this);
		((TextView) findViewById(R.id.title)).setText(CityState.getCityName(this));
		
		// 定位
		mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		// GPS on, bd09ll coordinates, and a 20000 ms timeout for each fix.
		LocationClientOption option = new LocationClientOption();
	     option.setOpenGps(true);// 打开gps
	     option.setCoorType("bd09ll"); // 设置坐标类型
	     option.setTimeOut(20000); // 设置定位超时时间
	     mLocationClient.setLocOption(option);
		// Must exist before getCurrentLocation runs, because the location listener calls
		// reverseGeoCode on it.
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		
		getCurrentLocation();
		
		onRequest();
	}

	/**
	 * Starts the client, then registers a listener. Each non-null fix stores the coordinates and
	 * triggers a reverse geocode. The client is stopped only after an address comes back.
	 */
	private void getCurrentLocation() {
		mLocationClient.start();
		BDLocationListener myLocationListener = new BDLocationListener() {
			
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					Log.i("TAG", location.getLongitude()+"" + "===========" + location.getLatitude());

					longitude = location.getLongitude();
					latitude = location.getLatitude();
					
					LatLng myCenter = new LatLng(latitude, longitude);
					mSearch.reverseGeoCode(new ReverseGeoCodeOption()
					.location(myCenter));
				}
			}
		};
		mLocationClient.registerLocationListener(myLocationListener);
	}

	/**
	 * Returns false as soon as a stored name equals the current city name; returns true for a null
	 * list, an empty list, or no match.
	 */
	public boolean noCurCityValue(List<HistoryCity> all) {// 判断是否储存当前城市
		if (all != null && all.size() > 0) {
			for (int i = 0; i < all.size(); i++) {
				if (CityState.getCityName(this).equals(all.get(i).getName())) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * The Baidu SDK is initialised here, before any of its components are used.
	 */
	@Override
	protected void initPageView() {
		//在使用SDK各组件之前初始化context信息，传入ApplicationContext  
		SDKInitializer.initialize(getApplicationContext());      
		
		addressClose = (ImageView) findViewById(R.id.addressclose);
		addressTxt = (TextView) findViewById(R.id.addresstxt);
		showAddress= (RelativeLayout) findViewById(R.id.showaddress);
		listView = (ListView) findViewById(R.id.listView);
		allBtn = (RelativeLayout) findViewById(R.id.allBtn);
		distanceBtn = (RelativeLayout) findViewById(R.id.distanceBtn);
		priceBtn = (RelativeLayout) findViewById(R.id.priceBtn);
		pricetxt = (TextView) findViewById(R.id.pricetxt);
		gradeBtn = (RelativeLayout) findViewById(R.id.gradeBtn);
		screenBtn = (RelativeLayout) findViewById(R.id.screenBtn);
		all = (TextView) findViewById(R.id.all);
		distance = (TextView) findViewById(R.id.distance);
		price = (LinearLayout) findViewById(R.id.price);
		grade = (TextView) findViewById(R.id.grade);
		screen = (TextView) findViewById(R.id.screen);
		rise = (ImageView) findViewById(R.id.rise);
		promptText = (TextView) findViewById(R.id.promptText);
	}

	@Override
	protected void initPageViewListener() {
		addressClose.setOnClickListener(this);
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.rightImg).setOnClickListener(this);
		findViewById(R.id.titleBtn).setOnClickListener(this);
		findViewById(R.id.mapseach).setOnClickListener(this);
		allBtn.setOnClickListener(this);
		distanceBtn.setOnClickListener(this);
		priceBtn.setOnClickListener(this);
		gradeBtn.setOnClickListener(this);
		screenBtn.setOnClickListener(this);
		// position indexes allList, which is the list the adapter shows, so the item's id,
		// coordinates, price and activityId match the tapped row.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(HotelListActivity.this,
						HotelDetailsActivity.class);
				// 点击列表当前位置的酒店ID
				intent.putExtra("hotelId", allList.get(position).getId());
				//点击列表当前位置的酒店经纬度
				intent.putExtra("longitude", allList.get(position).getLongitude());
				intent.putExtra("latitude", allList.get(position).getLatitude());

				// 点击列表当前位置的酒店价格
				if ("true".equals(allList.get(position).getIsFull())) {
					// A full hotel sends the text 满房 in place of a price.
					intent.putExtra("price", "满房");
				} else {
					intent.putExtra("price", allList.get(position).getPrice());
				}
				intent.putExtra("activityId", allList.get(position)
						.getActivityId());
				startActivity(intent);
	
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			// onScroll fires many times while the list moves. The guard loads the next page only
			// when the last row is visible, the previous load has finished and more pages remain.
			// For example, with totalPage 3, pages 2 and 3 load in turn and then loading stops.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 判断滚动到底部
				if (isRefresh && pageindex < totalPage
						&& (firstVisibleItem + visibleItemCount == totalItemCount)) {
					pageindex++;
					// Cleared before requesting so further onScroll calls cannot queue a duplicate
					// load; onResponse sets it back.
					isRefresh = false;
					onRequest();
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
						// The city picker's result is matched by result code 1003 alone in
						// onActivityResult.
						case R.id.titleBtn:
							Intent cityIntent = new Intent(this, CityListActivity.class);
							cityIntent.putExtra("where", "HOTELBOOKING");
							startActivityForResult(cityIntent, Constans.CITYLISTREQUESTCODE);
			
						break;
		// The keyword screen is handled only when it returns 1001 with request code 1045.
		case R.id.rightImg:
			Intent intent = new Intent(this, KeywordActivity.class);
			intent.putExtra("cityId", CityState.getCityId(this));
			startActivityForResult(intent, 1045);

			break;
		// Returns to the default sort with no brand filter; the arrow keeps the current price
		// direction but uses its non-"off" drawable.
		case R.id.allBtn:
			isPrice = false;
			emptyState();
			allBtn.setBackgroundResource(R.drawable.city_select);
			all.setTextColor(getResources().getColor(R.color.green_new));
			if (priceState == 2) {
				rise.setBackgroundResource(R.drawable.city_low);
			} else {
				rise.setBackgroundResource(R.drawable.city_up);
			}
			ordertype = 0;
			pageindex = 1;
			brandtype = "";
			allList.clear();
			onRequest();
			break;
		// The tap is ignored unless a keyword latitude is set, since distance sorting needs search
		// coordinates.
		case R.id.distanceBtn:
			if(Constans.KEYWORDS_LATITUDE != "" && !"".equals(Constans.KEYWORDS_LATITUDE)){
			isPrice = false;
			emptyState();
			distanceBtn.setBackgroundResource(R.drawable.city_select);
			distance.setTextColor(getResources().getColor(R.color.green_new));
			if (priceState == 2) {
				rise.setBackgroundResource(R.drawable.city_low);
			} else {
				rise.setBackgroundResource(R.drawable.city_up);
			}
			pageindex = 1;
			ordertype = 1;
			brandtype = "";
			allList.clear();
			isRequest = true;
			onRequest();
			}
			break;
		// The first tap keeps priceState; each later tap while price is active toggles it between
		// 2 and 3. For example, with priceState 2 and isPrice false, the request uses ordertype 2
		// and the next tap uses 3.
		case R.id.priceBtn:
			emptyState();
			pageindex = 1;
			priceBtn.setBackgroundResource(R.drawable.city_select);
			pricetxt.setTextColor(getResources().getColor(R.color.green_new));
			if (priceState == 2) {
				rise.setBackgroundResource(R.drawable.city_low_off);
			} else {
				rise.setBackgroundResource(R.drawable.city_up_off);
			}
			if (isPrice) {
				if (priceState == 2) {
					priceState = 3;
					rise.setBackgroundResource(R.drawable.city_up_off);
				} else {
					priceState = 2;
					rise.setBackgroundResource(R.drawable.city_low_off);
				}
			}
			isPrice = true;
			ordertype = priceState;
			brandtype = "";
			allList.clear();
			onRequest();
			break;
		// Sorts by network rating (ordertype 4) with no brand filter.
		case R.id.gradeBtn:
			isPrice = false;
			emptyState();
			gradeBtn.setBackgroundResource(R.drawable.city_select);
			grade.setTextColor(getResources().getColor(R.color.green_new));
			if (priceState == 2) {
				rise.setBackgroundResource(R.drawable.city_low);
			} else {
				rise.setBackgroundResource(R.drawable.city_up);
			}
			ordertype = 4;
			pageindex = 1;
			brandtype = "";
			allList.clear();
			onRequest();
			break;
		// The screening screen's choice comes back as result codes 1 to 5.
		case R.id.screenBtn:
			Intent screenIntent = new Intent(this, HotelListScreenActivity.class);
			startActivityForResult(screenIntent, 0);
			break;
			
					case R.id.addressclose:
						showAddress.setVisibility(View.GONE);
					break;
			
						case R.id.mapseach:
							// Opens the map only after at least one response; it passes allList
							// under the key "searchHotelBean".
							if (mapBean != null) {
								Intent intent2 = new Intent(this, HotelListMapActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("searchHotelBean", allList);
								intent2.putExtras(bundle);
								startActivity(intent2);
							}
			
						break;
		default:
			break;
		}
	}

	/**
	 * Always closes the progress dialog first. Result "0" with items appends them and re-enables
	 * paging. Result "0" without items shows the prompt. Any other result shows the server
	 * message. In the last two cases isRefresh stays false, so scrolling loads nothing more.
	 */
	public void onResponse(SearchHotelBean bean) {
		cancelPrcessDialog();
		if (bean != null) {
			this.bean = bean;
			this.mapBean = bean;
			// 返回成功码0
			if ("0".equals(bean.getResult())) {
				// 数据不为空
				if (bean.getResponseData() != null
						&& bean.getResponseData().getItems() != null
						&& bean.getResponseData().getItems().length > 0) {
					promptText.setVisibility(View.GONE);
				
					
					// An empty total keeps the previous totalPage; a non-numeric value makes
					// parseInt throw.
					if (!"".equals(bean.getResponseData().getTotalPage())) {
						totalPage = Integer.parseInt(bean.getResponseData()
								.getTotalPage());
					}
					
					addlist(bean.getResponseData().getItems());
					
					isRefresh = true;
					
					if (adapter == null) {
						// The adapter is created once and given the screen width in dp, for
						// example 1080 px at density 3.0 gives 360.
						adapter = new HotelListAdapter(this, (int) (mDisplayMetrics.widthPixels / mDisplayMetrics.density));
						adapter.setAllList(allList);
						listView.setAdapter(adapter);
					} else {
						adapter.setAllList(allList);
						adapter.notifyDataSetChanged();
					}
					
				}
				// 数据为空
				else {
					// The prompt text changes only when nothing has been collected yet, but the
					// prompt is made visible whenever a page comes back empty.
					if (ordertype == 5) {
						if (allList != null && allList.size() <= 0) {
							promptText.setText("抱歉，该地区该时段暂无酒店拥有998房间");
						}
					} else {
						if (allList != null && allList.size() <= 0) {
							promptText.setText("抱歉！没有查询到您所需要的酒店");
						}
					}
					promptText.setVisibility(View.VISIBLE);
				}
			}
			// 返回失败码
			else {
				showSimpleAlertDialog(bean.getMessage());
			}
		}
	}

	/**
	 * Marks a load as in progress and fills the chosen helper from the current fields and Constans
	 * values, then hands it to requestNetData. Ordertype 5 uses the 998 helper, and every other
	 * value uses the general search helper.
	 */
	public void onRequest() {
		System.out.println("网络请求!");
		showPrcessDialog();
		isRefresh = false;
		if (ordertype == 5) {
			if(netHelper998 == null){
				netHelper998 = new SearchHotelBy998NetHelper(NetHeaderHelper.getInstance(), this);
			}
			netHelper998.setCityId(CityState.getCityId(this));
			netHelper998.setLatitude(Constans.KEYWORDS_LATITUDE);
			netHelper998.setLongitude(Constans.KEYWORDS_LONGITUDE);
			netHelper998.setPageindex(pageindex);
			netHelper998.setCheckindate(Constans.CHECKINTIME);
			netHelper998.setDays(Constans.CHECKOUTDAYS_ITEM);
			requestNetData(netHelper998);
		} else {
			if (netHelper == null) {
				netHelper = new SearchHotelNetHelper(
						NetHeaderHelper.getInstance(), this);
			}
			
			netHelper.setCityId(CityState.getCityId(this));
			netHelper.setDays(Constans.CHECKOUTDAYS_ITEM);
			
			netHelper.setOrdertype(ordertype);
			netHelper.setPageindex(pageindex);
			netHelper.setLatitude(Constans.KEYWORDS_LATITUDE);
			netHelper.setLongitude(Constans.KEYWORDS_LONGITUDE);
			netHelper.setCheckintime(Constans.CHECKINTIME);
			netHelper.setBrandtype(brandtype);
			
			requestNetData(netHelper);
		} 
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 switches to ordertype 5 with the screen tab highlighted.
		if (resultCode == 1) {
			ordertype = 5;
			pageindex = 1;
			isPrice = false;
			emptyState();
			screenBtn.setBackgroundResource(R.drawable.city_select);
			screen.setTextColor(getResources().getColor(R.color.green_new));
			if (priceState == 2) {
				rise.setBackgroundResource(R.drawable.city_low);
			} else {
				rise.setBackgroundResource(R.drawable.city_up);
			}
			allList.clear();
			onRequest();
		}else if(resultCode == 2 || resultCode == 3|| resultCode == 4 || resultCode == 5){
			ordertype = 0;
			pageindex = 1;
			isPrice = false;
			if(resultCode == 2){
				brandtype = "40";
			}else if(resultCode == 3){
				brandtype = "00";
			}else if(resultCode == 4){
				brandtype = "50";
			}else if(resultCode == 5){
				brandtype = "30";
			
			}
			emptyState();
			screenBtn.setBackgroundResource(R.drawable.city_select);
			screen.setTextColor(getResources().getColor(R.color.green_new));
			if (priceState == 2) {
				rise.setBackgroundResource(R.drawable.city_low);
			} else {
				rise.setBackgroundResource(R.drawable.city_up);
			}
			allList.clear();
			onRequest();
		}
		else if (resultCode == 1003) {
			((TextView) findViewById(R.id.title)).setText(CityState.getCityName(this));
			// A new city clears the keyword and its coordinates. If distance sort was active it
			// falls back to the default tab, since no coordinates remain. The city is recorded in
			// history before page 1 is reloaded.
			Constans.CHOOSEKEYWORD = "全部";
			Constans.CHOOSEKEYID = "";
			Constans.KEYWORDS_LATITUDE = "";
			Constans.KEYWORDS_LONGITUDE="";
			
			if (ordertype == 1) {
				isPrice = false;
				emptyState();
				allBtn.setBackgroundResource(R.drawable.city_select);
				all.setTextColor(getResources().getColor(R.color.green_new));
				if (priceState == 2) {
					rise.setBackgroundResource(R.drawable.city_low);
				} else {
					rise.setBackgroundResource(R.drawable.city_up);
				}
				ordertype = 0;
				pageindex = 1;
				brandtype = "";
				allList.clear();
				doSQLite();
				onRequest();
			}else{
				allList.clear();
				pageindex = 1;
				doSQLite();
				onRequest();
			}
						} else if (requestCode == 1045 && resultCode == 1001) {
							// 在这里用一个全局变量来处理，避免重复加载
			
							if(ordertype == 1 && Constans.KEYWORDS_LATITUDE.equals("")){
								// If distance sort is active and the keyword left no latitude, the
								// list falls back to the default sort; otherwise page 1 reloads
								// with the current sort.
								isPrice = false;
								emptyState();
								allBtn.setBackgroundResource(R.drawable.city_select);
								all.setTextColor(getResources().getColor(R.color.green_new));
								if (priceState == 2) {
									rise.setBackgroundResource(R.drawable.city_low);
								} else {
									rise.setBackgroundResource(R.drawable.city_up);
								}
								ordertype = 0;
								pageindex = 1;
								brandtype = "";
								allList.clear();
								onRequest();
								
							} else {
								allList.clear();
								pageindex = 1;
								onRequest();
							}
		}
	}
	/**
	 * Keeps a history of recent cities. An empty store gets the current city. Otherwise the
	 * current city is added if absent, first deleting the record whose id came from the first
	 * stored entry when 3 or more exist. The city id must parse as an int.
	 */
	private void doSQLite(){
		int id = 0;
		if (operate != null) {
			List<HistoryCity> all = operate.findAll();
			
			if (all == null || all.size() <= 0) {
				HistoryCity ciy = new HistoryCity();
				ciy.setCityid(Integer.parseInt(CityState.getCityId(this)));
				ciy.setName(CityState.getCityName(this));
				operate.addCity(ciy);
			}else{
				for (int i = 0; i < all.size(); i++) {
					HistoryCity historyCity = all.get(0);
					id = historyCity.getId();
					noCurCity = noCurCityValue(all);
				}
				if (noCurCity) {// 判断当前城市是否已存在于数据库，不存在就添加，满3条时先删除第一条
					HistoryCity city = new HistoryCity();
					city.setCityid(Integer.parseInt(CityState.getCityId(this)));
					city.setName(CityState.getCityName(this));
					if (operate.findAll().size() >= 3) {
						operate.deleteCity(id);
					}
					operate.addCity(city);
				} 
			}
		}
	}

	/**
	 * Appends items in server order without checking for duplicates.
	 */
	public void addlist(SearchHotelBean.Items[] items) {
		for (int i = 0; i < items.length; i++) {
			allList.add(items[i]);
		}
	}

	/**
	 * Returns every tab to the plain background and gray text; callers then highlight one tab.
	 */
	public void emptyState() {
		allBtn.setBackgroundResource(R.drawable.commonbg);
		distanceBtn.setBackgroundResource(R.drawable.commonbg);
		gradeBtn.setBackgroundResource(R.drawable.commonbg);
		priceBtn.setBackgroundResource(R.drawable.commonbg);
		screenBtn.setBackgroundResource(R.drawable.commonbg);
		all.setTextColor(getResources().getColor(R.color.gray_word));
		distance.setTextColor(getResources().getColor(R.color.gray_word));
		pricetxt.setTextColor(getResources().getColor(R.color.gray_word));
		grade.setTextColor(getResources().getColor(R.color.gray_word));
		screen.setTextColor(getResources().getColor(R.color.gray_word));
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_hotellist);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Stops the location client and releases the geocoder before the base teardown.
	 */
	@Override
	protected void onDestroy() {
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		if (mSearch != null) {
			mSearch.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Returns 0 because the layout is set in loadLayout.
	 */
	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	/**
	 * On failure the banner shows 定位失败 and the client keeps running, so a later fix can try again.
	 * On success city, district, street and number are joined into one string and locating stops.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			showAddress.setVisibility(View.VISIBLE);
			addressTxt.setText("定位失败");
		}else{
			String address = result.getAddressDetail().city + result.getAddressDetail().district + result.getAddressDetail().street + result.getAddressDetail().streetNumber ; 
			Log.i("TAG------------address", address);
			showAddress.setVisibility(View.VISIBLE);
			addressTxt.setText(address);
			if (mLocationClient.isStarted()) {
				mLocationClient.stop();
			}
		}
	}
}
