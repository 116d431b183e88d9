/*
 * Runs the hotel keyword search screen: a search box, the stored search history, a grid of
 * recommended cities and a list of new stores. Every text change of two or more characters, and
 * each Enter key, sends a search request through a FirstSearchHelper, and getDataSuccess shows the
 * returned hotels and business areas. Tapping a result records it in the history table through
 * HistoryCityOperate before opening the hotel details or hotel list screen. process fills the
 * shared check-in and check-out fields in Constans with today and tomorrow, then builds the city
 * grid. The "isoversea" intent extra chooses between the overseas city set and the domestic set
 * with its new-store request.
 */
package com.jalriro.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.controllers.KeySearchNSController;
import com.jalriro.android.activity.controllers.KeySearchNSController.KeySearchNSListener;
import com.jalriro.android.adapter.FirstCityListAdapter;
import com.jalriro.android.adapter.HotHomeAdapter;
import com.jalriro.android.adapter.HotelHomeAdapter;
import com.jalriro.android.adapter.KeySearchNSAdapter;
import com.jalriro.android.bean.HomeSearchBean;
import com.jalriro.android.bean.HotCity;
import com.jalriro.android.bean.SearchHotelBean;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.jalriro.android.db.HistoryCityOperate;
import com.jalriro.android.db.MyHistoryCity;
import com.jalriro.android.nethelper.FirstSearchHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.view.MyGrideView;
import com.jalriro.android.view.MyListView;
import com.yek.android.tools.Tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also serves as the click listener for the delete-history button and as the listener that
 * receives the new-store results of KeySearchNSController.
 */
public class FirstSearchActivity extends JalriRoBaseActivity implements OnClickListener, KeySearchNSListener{

	private EditText searchkey;
	private ListView hotellist;//酒店列表
	private ListView hotcenterlist;
	private RelativeLayout nodata_layout;//无数据界面
	private ScrollView scrollviewhome;
	private ImageView login_delete;//输入框删除
	
	/**
	 * Backing lists for both result lists. The adapters are given these same list objects, so a
	 * clicked position indexes straight into them in the click handlers and in doSQLite.
	 */
	private List<HomeSearchBean.HotelSearchList> listhotel = new ArrayList<HomeSearchBean.HotelSearchList>();
	private List<HomeSearchBean.ModelSearchList> listhotcenter = new ArrayList<HomeSearchBean.ModelSearchList>();
	private HotelHomeAdapter hoteladapter;
	private HotHomeAdapter hotladapter;
	private LinearLayout hotelcenterlay;//商圈布局
	private LinearLayout hotellay;//酒店布局
	private RelativeLayout relayhotel;//酒店为空布局
	private RelativeLayout relayhot;//商圈为空布局
	
	private LinearLayout nosearchly;//查找之前布局
	private LinearLayout hotcityLy;//查找之前布局
	
	private ListView historyhotellist;
	/**
	 * History rows loaded from the database in onResume. The history list's anonymous adapter
	 * reads this field on every call, and it is set to null after the history is cleared.
	 */
	private List<MyHistoryCity> list;
	private HistoryCityOperate operate;
	
	private ImageView deletedate;
	
	private LinearLayout mLLNewStorely;//新店文字
	private MyListView mLVNewStoreList;
	private ScrollView mSLNoSearchScroll;
	
	/**
	 * True only while at least one history row exists; the text watcher shows the no-search scroll
	 * area again on empty input only when this is set.
	 */
	private Boolean iscanBoolean = false;
	
	private int sum = 0;
	
	private MyGrideView city_tableview;
	
	
	private List<HotCity> cityList = new ArrayList<HotCity>();
	
	/**
	 * Paired by index with cityI: addData builds one HotCity from cityN[i] and cityI[i], so both
	 * arrays must have the same length.
	 */
	private String[] cityN = {"上海","北京","合肥","南京","天津","苏州","徐州","青岛","无锡","济南"};
	private String[] cityI = {"226","447","639","221","476","220","816","612","222","470"};
	
	private FirstCityListAdapter cityAdapter = null;
	
	private ImageView mTV_tvFirstCancel;
	private KeySearchNSController mController;
	/**
	 * Replaced with the key values of each successful search response.
	 */
	public String[] keyValues = new String[0] ;
	public String searchword;
	/**
	 * Result of the duplicate check in doSQLite; true means the tapped name is not yet in the
	 * history.
	 */
	private boolean noCurCity;
	private KeySearchNSAdapter adapter;
	
	/**
	 * Read from the "isoversea" extra in initCityData; it selects the city set and what a tap on
	 * the city grid does.
	 */
	private boolean mIsOversea = false;
	
	/**
	 * Collects the items of every new-store response; entries are appended and never removed, and
	 * list taps index into it.
	 */
	private ArrayList<SearchHotelBean.Items> allNewStoreList = new ArrayList<SearchHotelBean.Items>();
	
	private long starttime;
	
	@Override
	protected void loadLayout() {
		// Inflates the same layout that initPageLayoutID returns.
		setContentView(R.layout.firstsearchlay);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.firstsearchlay;
	}

	@Override
	protected void initPageView() {
		searchkey = (EditText) findViewById(R.id.searchkey);
		hotellist = (ListView) findViewById(R.id.hotellist);
		hotcenterlist = (ListView) findViewById(R.id.hotcenterlist);
		nodata_layout = (RelativeLayout) findViewById(R.id.nodata_layout);
		scrollviewhome = (ScrollView) findViewById(R.id.scrollviewhome);
		login_delete = (ImageView) findViewById(R.id.login_delete);
		hotelcenterlay = (LinearLayout) findViewById(R.id.hotelcenterlay);
		hotellay = (LinearLayout) findViewById(R.id.hotellay);
		relayhotel = (RelativeLayout) findViewById(R.id.relayhotel);
		relayhot = (RelativeLayout) findViewById(R.id.relayhot);
		nosearchly = (LinearLayout) findViewById(R.id.nosearchly);
		hotcityLy = (LinearLayout) findViewById(R.id.hotcityLy);
		
		
		historyhotellist = (ListView) findViewById(R.id.historyhotellist);
		deletedate = (ImageView) findViewById(R.id.deletedate);
		
		city_tableview = (MyGrideView) findViewById(R.id.city_tableview);
		
		mLVNewStoreList = (MyListView) findViewById(R.id.newstorelist);
		mLLNewStorely = (LinearLayout) findViewById(R.id.newstorely);
		mSLNoSearchScroll = (ScrollView) findViewById(R.id.nosearchscroll);
		
		operate=new HistoryCityOperate(this);
		mTV_tvFirstCancel = (ImageView) findViewById(R.id.tvfirstcancel);
		mTV_tvFirstCancel.setVisibility(View.GONE);
	}

	@Override
	protected void initPageViewListener() {
	
		// Both the cancel icon and the store button close the screen and hide the soft keyboard.
		mTV_tvFirstCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				Utils.hideSoftKeyboard(FirstSearchActivity.this,searchkey);
			}
		});
		
		findViewById(R.id.storebutton).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Utils.hideSoftKeyboard(FirstSearchActivity.this,searchkey);
			}
		});
		
		// lastLength and location are captured before each edit, so afterTextChanged can tell
		// whether the length actually changed.
		searchkey.addTextChangedListener(new TextWatcher() {
			private int lastLength = 0;
			private int location  = 0;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				// count is the number of characters just inserted, so a pure deletion leaves the
				// delete icon and the city area as they are.
				if (count>0) {
					login_delete.setVisibility(View.VISIBLE);
					if (iscanBoolean) {
						mSLNoSearchScroll.setVisibility(View.GONE);
					}
					hotcityLy.setVisibility(View.GONE);
				}
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				lastLength = s.length();
				location  = searchkey.getSelectionStart();
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Searches only when the length changed and at least two characters remain; typing
				// "a" sends nothing, typing "ab" sends a request. The no-search area is hidden on
				// any change of length.
				if (lastLength!=s.toString().length()) {
					mSLNoSearchScroll.setVisibility(View.GONE);
					if (s.toString().length()>1) {
						
						searchword = searchkey.getText().toString();
						
						searchkey.setTextColor(getResources().getColor(R.color.black));
						starttime = System.currentTimeMillis();
						requestNetData(new FirstSearchHelper(NetHeaderHelper.getInstance(),FirstSearchActivity.this));
					}
						
				}
				
				// Emptying the box brings back the city grid, and the history area too when
				// history exists, and hides the no-data view.
				if (s.toString().length()==0) {
					if (iscanBoolean) {
						mSLNoSearchScroll.setVisibility(View.VISIBLE);
						scrollviewhome.setVisibility(View.GONE);
					}
					hotcityLy.setVisibility(View.VISIBLE);
					nodata_layout.setVisibility(View.GONE);
				}
				
			}
		});
		
		login_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Setting empty text also triggers the text watcher's empty-input branch.
				searchkey.setText("");
				login_delete.setVisibility(View.INVISIBLE);
				mSLNoSearchScroll.setVisibility(View.VISIBLE);
				scrollviewhome.setVisibility(View.GONE);
			}
		});
		
		searchkey.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {// 此处为得到焦点时的处理内容
					if (searchkey.getText().length()>0) {
						login_delete.setVisibility(View.VISIBLE);
					}else {
						login_delete.setVisibility(View.INVISIBLE);
					}
				} else {// 此处为失去焦点时的处理内容
					login_delete.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		searchkey.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter sends a search for the current text with no minimum length, unlike the
				// text watcher, and consumes the key.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					
					Utils.hideSoftKeyboard(FirstSearchActivity.this,v);
					searchword = searchkey.getText().toString();
					requestNetData(new FirstSearchHelper(NetHeaderHelper.getInstance(),FirstSearchActivity.this));
					return true;
				}
				return false;
			}
		});
		
		hotellist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				
				// Label 0 tells doSQLite to store a hotel entry taken from listhotel.
				doSQLite(position, 0);
				
				JalriRoTools.setOrderTypeId(FirstSearchActivity.this,"直接搜索-酒店",""+(position+1));
				JalriRoTools.MobclickAgent(FirstSearchActivity.this, "KM204", "酒店");
				
				Intent intent = new Intent(FirstSearchActivity.this,HotelDetailsActivity.class);
				// Hotel results open the details screen by hotel code.
				intent.putExtra("hotelId", listhotel.get(position).getHotelCode());
				startActivity(intent);
			}
			
		});
		
		hotcenterlist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// Label 1 stores a business-area entry taken from listhotcenter.
				doSQLite(position, 1);
				
				JalriRoTools.setOrderTypeId(FirstSearchActivity.this,"直接搜索-商圈",""+(position+1));
				JalriRoTools.MobclickAgent(FirstSearchActivity.this, "KM204", "地标");
				
				Intent intent = new Intent(FirstSearchActivity.this,JalriroHotelListActivity.class);
				intent.putExtra("hotId", listhotcenter.get(position).getBusinessPointId());
				intent.putExtra("cityId", listhotcenter.get(position).getCityID());
				intent.putExtra("homeshopid", listhotcenter.get(position).getBusinessPointId());
				intent.putExtra("ishomesearch", true);
				
				// The business area's city becomes the current city in CityState before the hotel
				// list opens, so that screen works in that city.
				CityState.setCityId(FirstSearchActivity.this, listhotcenter.get(position).getCityID());
				CityState.setCityName(FirstSearchActivity.this, listhotcenter.get(position).getCityName());
				
				startActivity(intent);
			}
			
		});
		
		historyhotellist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				
				JalriRoTools.setOrderTypeId(FirstSearchActivity.this,"搜索历史",""+(position+1));
				
				// History rows saved by doSQLite for a business area have the literal string
				// "null" as their code, so these open the hotel list for that area and city; any
				// other code is a hotel code and opens the details screen.
				if ("null".equals(list.get(position).getCode())) {
					Intent intent = new Intent(FirstSearchActivity.this,JalriroHotelListActivity.class);
					intent.putExtra("hotId", list.get(position).getHotId());
					intent.putExtra("cityId", list.get(position).getCityId());
					intent.putExtra("homeshopid", list.get(position).getHotId());
					intent.putExtra("ishomesearch", true); 
					
					CityState.setCityId(FirstSearchActivity.this, list.get(position).getCityId());
					CityState.setCityName(FirstSearchActivity.this, list.get(position).getCityName());
					
					startActivity(intent);
				}else {

					Intent intent = new Intent(FirstSearchActivity.this,HotelDetailsActivity.class);
					intent.putExtra("hotelId", list.get(position).getCode());
					startActivity(intent);
				}
				
				
			}
			
		});
		
		
		deletedate.setOnClickListener(this);
		mLVNewStoreList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// 设置统计
				JalriRoTools.MobclickAgent(FirstSearchActivity.this, "KM172",""+(position+1));
				Intent intent = new Intent(FirstSearchActivity.this,HotelDetailsActivity.class);
				// Uses the item id of the tapped new store as the hotel id for the details screen.
				intent.putExtra("hotelId",allNewStoreList.get(position).getId());
				startActivity(intent);
			}
		});
		
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		
		// Gives the search box focus at once; the keyboard itself is shown later by a one-off
		// timer task.
		searchkey.setFocusable(true);
		searchkey.setFocusableInTouchMode(true);
		searchkey.requestFocus();

		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) searchkey.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(searchkey, 0);
			}

		}, 998);

		
		Calendar cal = Calendar.getInstance();
		
		Constans.CHECKINTIMEYEAR = cal.get(Calendar.YEAR) + "";
		   
		// Months from Calendar start at 0, so one is added and values under 10 get a leading zero:
		// month index 2 becomes "03", day 5 becomes "05".
		Constans.CHECKINTIMEMONTH = (cal.get(Calendar.MONTH ) + 1 < 10 ? ("0" + (cal.get(Calendar.MONTH ) + 1)) : (cal.get(Calendar.MONTH ) + 1))+ "";
		   
		Constans.CHECKINTIMEDAY = (cal.get(Calendar.DAY_OF_MONTH) < 10 ? ("0" + (cal.get(Calendar.DAY_OF_MONTH ))) : ((cal.get(Calendar.DAY_OF_MONTH))) )+ "";
		
		Constans.CHECKINTIMEWEEK = JalriRoTools.normalWeek(cal.get(Calendar.DAY_OF_WEEK)) + "";
		   
		Constans.CHECKINTIME = cal.get(Calendar.YEAR)+"/"+(cal.get(Calendar.MONTH ) + 1 < 10 ? ("0" + (cal.get(Calendar.MONTH ) + 1)) : (cal.get(Calendar.MONTH ) + 1))+"/"+
		                (cal.get(Calendar.DAY_OF_MONTH) < 10 ? ("0" + (cal.get(Calendar.DAY_OF_MONTH ))) : ((cal.get(Calendar.DAY_OF_MONTH))) );
		   
		   
		// 离店时间为下一天
		cal.add(Calendar.DAY_OF_MONTH, 1);
		// Check-out is the next day; Calendar.add carries over month and year, so the last day of
		// a month becomes the first day of the following month.
		Constans.CHECKOUTTIMEYEAR =cal.get(Calendar.YEAR) + "";
		Constans.CHECKOUTTIMEMONTH = (cal.get(Calendar.MONTH ) + 1 < 10 ? ("0" + (cal.get(Calendar.MONTH ) + 1)) : (cal.get(Calendar.MONTH ) + 1))+"";
		   
		Constans.CHECKOUTTIMEDAY = ((cal.get(Calendar.DAY_OF_MONTH) < 10 ? ("0" + (cal.get(Calendar.DAY_OF_MONTH))) : (cal.get(Calendar.DAY_OF_MONTH))))+ "";
		       
		Constans.CHECKOUTTIMEWEEK = JalriRoTools.normalWeek(cal.get(Calendar.DAY_OF_WEEK)) + "";
		
		// The check-out text is month and day followed by the characters for month and day,
		// without the year; the stay is set to one night.
		Constans.CHECKOUTTIME = (cal.get(Calendar.MONTH)+1 < 10 ? ("0" + (cal.get(Calendar.MONTH ) + 1)) : (cal.get(Calendar.MONTH) + 1))+"月"+(cal.get(Calendar.DAY_OF_MONTH) < 10 ? ("0" + (cal.get(Calendar.DAY_OF_MONTH))) : (cal.get(Calendar.DAY_OF_MONTH)))+"日";
		Constans.CHECKOUTDAYS_ITEM = "1";
		
		// initCityData must run before addData because it may replace cityN and cityI with the
		// overseas set.
		initCityData();
		addData();
		// The adapter is created only once; later calls just refresh it.
		if (cityAdapter==null) {
			cityAdapter = new FirstCityListAdapter(this,cityList);
			city_tableview.setAdapter(cityAdapter);
		}else {
			cityAdapter.notifyDataSetChanged();
		}
		
		city_tableview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long id) {
				
				// In overseas mode a city tap only fills the search box; a two-character name
				// passes the text watcher's length check and so starts a search.
				if (mIsOversea) {
					searchkey.setText(cityList.get(position).getCityName());
				}else {
					CityState.setCityId(FirstSearchActivity.this, cityList.get(position).getCityId());
					CityState.setCityName(FirstSearchActivity.this, cityList.get(position).getCityName());
					// Clears the stored keyword choice so the hotel list opens for the city alone.
					Constans.CHOOSEKEYID = "";
					Constans.CHOOSEKEYWORD = "";
					
					JalriRoTools.setOrderTypeId(FirstSearchActivity.this,"推荐城市",""+(position+1));
					Intent intent = new Intent(FirstSearchActivity.this,JalriroHotelListActivity.class);
					intent.putExtra("cityId", CityState.getCityId(FirstSearchActivity.this));
					intent.putExtra("isfisrtgethotel","true");
					startActivity(intent);
				}
				
				
				
			}
			
		});
		
	}
	
	/**
	 * Without an intent nothing changes: the domestic arrays stay and no new-store request is
	 * sent.
	 */
	private void initCityData() {
		Intent intent = getIntent();
		if (intent!=null) {
			mIsOversea = intent.getBooleanExtra("isoversea", false);
			if (mIsOversea) {
				cityN = new String[]{"美国","韩国","日本"};
				cityI = new String[]{"3671","3645","4120"};
			}else {
				mController = new KeySearchNSController(this, this);
				// Only the domestic mode asks the controller for new stores; results arrive in
				// onSuccess.
				mController.onRequest(1, "20",false);
			}
		}
		
	}

	/**
	 * Appends to cityList without clearing it, so each call adds another set of cities.
	 */
	private void addData(){
		for (int i = 0; i < cityN.length; i++) {
			HotCity city = new HotCity(cityN[i],cityI[i]);
			cityList.add(city);
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		initHistoryData();
	}

	private void initHistoryData() {
		// Reloaded on every resume, so entries added before opening a result show up on return.
		list = operate.findAll();
		// When the table is empty the history area keeps its current visibility and iscanBoolean
		// is left unchanged.
		if (list!=null && list.size()>0) {
			iscanBoolean = true;
			nosearchly.setVisibility(View.VISIBLE);
			historyhotellist.setAdapter(new BaseAdapter() {

				@Override
				public View getView(int position, View arg1, ViewGroup arg2) {

					// Inflates a fresh row for every position and shows only the stored name.
					View view = LayoutInflater.from(FirstSearchActivity.this).inflate(R.layout.keysearchnsitem, null);
					TextView goal_info_content = (TextView) view.findViewById(R.id.hotel_name);
					goal_info_content.setText(list.get(position).getName());
					
					return view;
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public Object getItem(int position) {
					return list.get(position);
				}

				@Override
				public int getCount() {
					return list.size();
				}
			});
		}
	}

	/**
	 * Saves the tapped result into the history table, skipping names already there. pos ends as
	 * the id of the last row returned by findAll, and with six or more rows that row is deleted
	 * before the new one is added, which keeps the table at six. Unused fields are stored as the
	 * string "null", which the history click handler relies on.
	 */
	private void doSQLite(int position,int label){
		int pos = 0;
		if (operate != null) {
			List<MyHistoryCity> all = operate.findAll();
			if (all != null && all.size() > 0) {
				for (int i = 0; i < all.size(); i++) {
					// The loop repeats the same assignments each pass, so pos and noCurCity come
					// from the full list and the final pass decides.
					pos  = all.get(all.size()-1).getId();
					noCurCity = noCurCityValue(all,position,label);
				}
				if (noCurCity) {
					
					MyHistoryCity city;
					
					if (label==0) {
						
						// A hotel entry keeps name and hotel code; the business-area, city id and
						// city name fields are "null".
						city = new MyHistoryCity(listhotel.get(position).getHotelName(), listhotel.get(position).getHotelCode(),"null","null","null");
					}else {
						city = new MyHistoryCity(listhotcenter.get(position).getBusinessName(), "null" ,listhotcenter.get(position).getBusinessPointId(),listhotcenter.get(position).getCityID(),listhotcenter.get(position).getCityName());
					}
					
					if (operate.findAll().size()>=6) {
						operate.deleteCity(pos);
					}
					
					operate.addCity(city);
				}
			}else {
				// With an empty table the entry is added with no duplicate check or size limit.
				MyHistoryCity city;
				
				if (label==0) {
					city = new MyHistoryCity(listhotel.get(position).getHotelName(), listhotel.get(position).getHotelCode(),"null","null","null");
				}else {
					city = new MyHistoryCity(listhotcenter.get(position).getBusinessName(), "null" ,listhotcenter.get(position).getBusinessPointId(),listhotcenter.get(position).getCityID(),listhotcenter.get(position).getCityName());
				}
				operate.addCity(city);
			}
	}
		}
	
	/**
	 * Returns false when the tapped item's name equals the name of any stored row, comparing hotel
	 * names for label 0 and business-area names otherwise; true for an empty or null list.
	 */
	public boolean noCurCityValue(List<MyHistoryCity> all,int position,int label){
		if (all != null && all.size() > 0) {
			if (label == 0) {
				for (int i = 0; i < all.size(); i++) {
					if (listhotel.get(position).getHotelName().equals(all.get(i).getName())) {
						return false;
					}
				}
				return true;
			}else {
				for (int i = 0; i < all.size(); i++) {
					if (listhotcenter.get(position).getBusinessName().equals(all.get(i).getName())) {
						return false;
					}
				}
		}
		}
		return true;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.deletedate:
			// Clears the table and hides the history section; iscanBoolean is reset so later empty
			// input no longer shows the no-search area.
			operate.deleteAll();
			list = null;
			sum = 0;
			
			iscanBoolean = false;
			nosearchly.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Handles a search response only when its result code is "0"; any other code leaves the screen
	 * unchanged. Both result lists are cleared first, so stale rows never survive a new response.
	 */
	public void getDataSuccess(HomeSearchBean bean){
		if ("0".equals(bean.getResult())){
			boolean hortelhas = false;
			boolean hothas = false;
			// keyValues is replaced on every successful response.
			keyValues = bean.getResponseData().getKeyValues();
			if(listhotel!=null && listhotel.size()>0){
				listhotel.clear();
			}
			if(listhotcenter!=null && listhotcenter.size()>0){
				listhotcenter.clear();
			}
			if (bean.getResponseData().getHotelSearchList()!=null && bean.getResponseData().getHotelSearchList().length>0) {//如果有酒店搜索结果
				hortelhas = true;
			}
			if (bean.getResponseData().getModelSearchList()!=null && bean.getResponseData().getModelSearchList().length>0) {//如果有商圈搜索结果
				hothas = true;
			}
			
			// An empty result still gets a new adapter over the cleared list, so old rows
			// disappear and the list height is recalculated.
			if (hortelhas==false) {
				hoteladapter = new HotelHomeAdapter(this);
				hoteladapter.setList(listhotel);
				hotellist.setAdapter(hoteladapter);
				Tools.setListViewHeightBasedOnChildren(hotellist);
			}
			
			if (hothas==false) {//如果没有商圈搜索
				hotladapter = new HotHomeAdapter(this);
				hotladapter.setList(listhotcenter);
				hotcenterlist.setAdapter(hotladapter);
				Tools.setListViewHeightBasedOnChildren(hotcenterlist);
			}
			
			// With neither hotels nor business areas, both sections and the scroll area are hidden
			// and only the no-data view is shown.
			if (hothas==false && hortelhas==false) {//如果没有商圈或酒店搜索
				/*商圈与酒店布局与无搜索的无结果布局与搜索的无结果布局*/
				hotelcenterlay.setVisibility(View.GONE);
				hotellay.setVisibility(View.GONE);
				scrollviewhome.setVisibility(View.GONE);
				nodata_layout.setVisibility(View.VISIBLE);
				relayhot.setVisibility(View.GONE);
				relayhotel.setVisibility(View.GONE);
				hoteladapter = new HotelHomeAdapter(this);
				hoteladapter.setList(listhotel);
				hotellist.setAdapter(hoteladapter);
				hotladapter = new HotHomeAdapter(this);
				hotladapter.setList(listhotcenter);
				hotcenterlist.setAdapter(hotladapter);
				Tools.setListViewHeightBasedOnChildren(hotellist);
				
			}else {
				nodata_layout.setVisibility(View.GONE);
				scrollviewhome.setVisibility(View.VISIBLE);
				if (hortelhas==true) {
					hotellay.setVisibility(View.VISIBLE);
					// Copies the response array into the shared list, then attaches a new adapter
					// and resizes the list to fit all rows.
					listhotel.clear();
					for (int i = 0; i < bean.getResponseData().getHotelSearchList().length; i++) {
						listhotel.add(bean.getResponseData().getHotelSearchList()[i]);
					}
					hoteladapter = new HotelHomeAdapter(this);
					hoteladapter.setList(listhotel);
					hotellist.setAdapter(hoteladapter);
					Tools.setListViewHeightBasedOnChildren(hotellist);
				}
				
				if (hothas==true) {//如果有商圈搜索结果
					hotelcenterlay.setVisibility(View.VISIBLE);
					listhotcenter.clear();
					for (int j = 0; j < bean.getResponseData().getModelSearchList().length; j++) {
						listhotcenter.add(bean.getResponseData().getModelSearchList()[j]);
					}
					hotladapter = new HotHomeAdapter(this);
					hotladapter.setList(listhotcenter);
					hotcenterlist.setAdapter(hotladapter);
					Tools.setListViewHeightBasedOnChildren(hotcenterlist);
				}
			}
			
		}
	}

	@Override
	public void onSuccess(SearchHotelBean bean) {
		// Appends every item of the response, so repeated responses add up in the list.
		for (int i = 0; i < bean.getResponseData().getItems().length; i++) {
			allNewStoreList.add(bean.getResponseData().getItems()[i]);
		}
		if (allNewStoreList.size()>0) {
			mLLNewStorely.setVisibility(View.VISIBLE);
		}
		// The first response creates the adapter over the shared list; later ones only notify it
		// of the change.
		if (adapter == null) {
			adapter = new KeySearchNSAdapter(this, allNewStoreList);
			mLVNewStoreList.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onError(String message) {
		
	}
}
