/*
 * Builds the hotel home screen that a host activity embeds: it inflates the layout, wires every
 * tappable area to one click handler, and switches between a search form (city, keyword, check-in
 * date, stay length) and a paged list of the user's saved hotels. Search choices are written to
 * static Constans fields and CityState, where other screens read them. Network calls all go
 * through requestNetData, and each helper is built with this object as its listener, so replies
 * land in getHotelCollect or getNotLiveOrder. Sub-screens are opened with request code 100, and
 * the host pushes their results back through the public setters.
 */
package com.jalriro.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.adapter.HotelCollectAdapter;
import com.jalriro.android.bean.HotelCollItems;
import com.jalriro.android.bean.HotelCollectBean;
import com.jalriro.android.bean.NotLiveOrderParse;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.db.CityOperate;
import com.jalriro.android.db.HistoryCity;
import com.jalriro.android.nethelper.HotelCollectHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.NotLiveOrderHelper;
import com.jalriro.android.view.FlipperLayout;
import com.yek.android.net.DataRequestTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import yek.bi.Tracker;
import yek.bi.event.LabelEvent;

/**
 * Acts as its own click listener and as the listener for both network helpers, so every reply
 * updates this object's views and paging state.
 */
public class HotelBooking implements View.OnClickListener,HotelCollectHelper.HotelCollect,NotLiveOrderHelper.NotLiveOrder{
	
	private Context mContext;
	private Activity mActivity;
	private View view;
	
	private RelativeLayout itemAll;
	private RelativeLayout leftBtn_title;
	private ImageView leftImg_title;
	private TextView text_title;
	private RelativeLayout rightBtn_title;
	private ImageView rightImg_title;
	
	private RelativeLayout search_layout;
	private TextView search_text;
	
	private RelativeLayout collection_layout;
	private TextView collection;
	
	private ScrollView hotel_layout;
		private ListView listview;
		//查询
		private RelativeLayout city_layout;
		private TextView city_show;
		
		private RelativeLayout keywords_layout;
		private TextView keywords_show;
		
		private RelativeLayout hotel_time;
		private TextView hotel_time_show;
		
		private RelativeLayout hotel_day_layout;
		private TextView hotel_day_show;
		
		private LinearLayout search_btn;
		
		private LinearLayout nearby;
		
		private RelativeLayout noPerson;
		private LinearLayout call_layout;
		private TextView noliveorder;
	
	private RelativeLayout result_layout;
		private TextView nodata_text;
	
	private FlipperLayout.OnOpenListener    mOnOpenListener;
	
	//网络请求
	protected com.yek.android.net.ConnectNetHelper connectNetHelper = null;
	
	/**
	 * Empty until a logged-in user id is read; it is sent as "userId" in both request maps.
	 */
	public String userID = "";
	private JalriRoApplication mApplication;
	private CityOperate operate;
	
	/**
	 * Page size sent to the server. The footer threshold of 10 in getHotelCollect must match it
	 * for paging to stop at the right point.
	 */
	public int pagesize = 10;
	/**
	 * One-based index of the last requested saved-hotel page. getHotelCollect uses it to choose
	 * between replacing the list (1) and appending (above 1).
	 */
	public int curPage = 1;
	
	/**
	 * The order matters: the layout is inflated before findViewById, which also runs init and may
	 * start a request. The listeners are then attached. The CityOperate instance is created last,
	 * which is why doSQLite checks it for null.
	 */
	public HotelBooking(JalriRoApplication mApplication,Context context,Activity activity) {
		this.mApplication = mApplication;
		this.mContext = context;
		this.mActivity = activity;
		view = LayoutInflater.from(context).inflate(
				R.layout.hotelbooking, null);
		
		findViewById();
		setListener();
		
		operate = new CityOperate(mActivity);
	}
	
	/**
	 * A null helper is ignored. Otherwise the helper is kept and a DataRequestTask runs with its
	 * parameters, parser, server URL and model, passed in that order.
	 */
	public void requestNetData(com.yek.android.net.ConnectNetHelper connectNetHelper) {
		if(connectNetHelper != null) {
			this.connectNetHelper = connectNetHelper;
			DataRequestTask mRequestTask = new DataRequestTask(mActivity,connectNetHelper);
			mRequestTask.execute(4, 
					this.connectNetHelper.initParameter(),this.connectNetHelper.initParser(),this.connectNetHelper.initServerUrl(),this.connectNetHelper.getModel());
		}
	}
	
	/**
	 * Looks up every view from the inflated layout and then runs init. Every later method assumes
	 * these fields are non-null, so this must run first.
	 */
	private void findViewById() {
		itemAll = (RelativeLayout)view.findViewById(R.id.item_layout);
		
		leftBtn_title = (RelativeLayout)view.findViewById(R.id.leftBtn);
		leftImg_title = (ImageView)view.findViewById(R.id.leftImg);
		text_title = (TextView)view.findViewById(R.id.title);
		
		rightBtn_title = (RelativeLayout)view.findViewById(R.id.rightBtn);
		rightImg_title = (ImageView)view.findViewById(R.id.rightImg);
	
		search_layout = (RelativeLayout)view.findViewById(R.id.search_layout);
		search_text = (TextView)view.findViewById(R.id.search_text);
		
		collection_layout = (RelativeLayout)view.findViewById(R.id.collection_layout);
		collection = (TextView)view.findViewById(R.id.collection);
		
		hotel_layout = (ScrollView)view.findViewById(R.id.hotel_layout);
			listview = (ListView)view.findViewById(R.id.listview);
		
			city_layout = (RelativeLayout)view.findViewById(R.id.city_layout);
			city_show = (TextView)view.findViewById(R.id.city_show);
			
			keywords_layout = (RelativeLayout)view.findViewById(R.id.keywords_layout);
			keywords_show = (TextView)view.findViewById(R.id.keywords_show);
			
			hotel_time = (RelativeLayout)view.findViewById(R.id.hotel_time);
			hotel_time_show = (TextView)view.findViewById(R.id.hotel_time_show);
			
			hotel_day_layout = (RelativeLayout)view.findViewById(R.id.hotel_day_layout);
			hotel_day_show = (TextView)view.findViewById(R.id.hotel_day_show);
			
			search_btn = (LinearLayout)view.findViewById(R.id.search_btn);
			
			nearby = (LinearLayout)view.findViewById(R.id.nearby);
			
			noPerson = (RelativeLayout)view.findViewById(R.id.noPerson);
			
			call_layout = (LinearLayout)view.findViewById(R.id.call_layout);
			noliveorder = (TextView)view.findViewById(R.id.noliveorder);
			
		result_layout = (RelativeLayout)view.findViewById(R.id.result_layout);
			nodata_text = (TextView)view.findViewById(R.id.nodata_text);
		
		init();
	}

	/**
	 * Fills the form with starting values and, for a logged-in user, asks the server how many
	 * orders have not been checked into yet.
	 */
	private void init() {
		leftImg_title.setBackgroundResource(R.anim.btn_leftmenu_selector);
		text_title.setText("示例酒店");
		rightImg_title.setBackgroundResource(R.anim.btn_rightlogin_selector);

		String ciyId = CityState.getCityId(mActivity);
		String ciyName = CityState.getCityName(mActivity);
		
		// If no city has been saved, or the saved value is empty, fixed defaults are used. Both
		// the local field and the shared Constans values get the same choice.
		cityId = (ciyId != null && !"".equals(ciyId))?ciyId:"226";
		city_show.setText((ciyName != null && !"".equals(ciyName))?ciyName:"上海");
		
		Constans.CITYID = (ciyId != null && !"".equals(ciyId))?ciyId:"226";
		Constans.CITYNAME = (ciyName != null && !"".equals(ciyName))?ciyName:"上海";
		keywords_show.setText((Constans.CHOOSEKEYWORD != null && !"".equals(Constans.CHOOSEKEYWORD))?Constans.CHOOSEKEYWORD:"全部");
		
		Calendar calendar = Calendar.getInstance();
		// Formats today as year/MM/dd with zero padding. Calendar months start at 0, so month
		// index 2 becomes 3 and is written "03", and day 5 is written "05".
		hotel_time_show.setText(
				new StringBuilder().
				append(calendar.get(Calendar.YEAR)).append("/").
				append((calendar.get(Calendar.MONTH) + 1) < 10?"0"+(calendar.get(Calendar.MONTH) + 1):(calendar.get(Calendar.MONTH) + 1)).append("/").
				append(calendar.get(Calendar.DATE) < 10?"0"+(calendar.get(Calendar.DATE)):(calendar.get(Calendar.DATE))).toString());
		
		Constans.CHECKINTIME = new StringBuilder().
				append(calendar.get(Calendar.YEAR)).append("/").
				append((calendar.get(Calendar.MONTH) + 1) < 10?"0"+(calendar.get(Calendar.MONTH) + 1):(calendar.get(Calendar.MONTH) + 1)).append("/").
				append(calendar.get(Calendar.DATE) < 10?"0"+(calendar.get(Calendar.DATE)):(calendar.get(Calendar.DATE))).toString();
		
		// The check-out text is derived from the check-in text just set, using the stay length
		// stored in Constans.
		hotel_day_show.setText(Utils.formatCheckOutTime(hotel_time_show.getText().toString().trim(),Constans.CHECKOUTDAYS_ITEM));
		
		String userId = LoginState.getUserId(mActivity);
		if(userId != null && !"".equals(userId)) {
			userID = userId;
			HashMap<String, String> hashmap = new HashMap<String, String>();
			hashmap.put("userId", userID);
			requestNetData(new NotLiveOrderHelper(NetHeaderHelper.getInstance(), mActivity, hashmap, this));
		}
	}

	private void setListener() {
		itemAll.setOnClickListener(this);
		leftBtn_title.setOnClickListener(this);
		rightBtn_title.setOnClickListener(this);
		search_layout.setOnClickListener(this);
		collection_layout.setOnClickListener(this);
		city_layout.setOnClickListener(this);
		keywords_layout.setOnClickListener(this);
		hotel_time.setOnClickListener(this);
		hotel_day_layout.setOnClickListener(this);
		search_btn.setOnClickListener(this);
		nearby.setOnClickListener(this);
		noPerson.setOnClickListener(this);
		call_layout.setOnClickListener(this);
		
		// A tap on a saved hotel opens its details and passes along the hotel's id and price.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the footer view has no hotel behind it
				if(all == null || position >= all.size()) {
					return;
				}
				Intent intent = new Intent(mActivity,HotelDetailsActivity .class);
				intent.putExtra("hotelId", all.get(position).getId());
				intent.putExtra("price", all.get(position).getPrice());
				mActivity.startActivity(intent);
			}
		});
		
		listview.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page only when scrolling stops with the last row visible and a
				// footer is present. havaFooterView is the flag that ends paging once the last
				// page has arrived.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
						&& havaFooterView) {
					curPage = curPage + 1;
					requestNetData(new HotelCollectHelper(NetHeaderHelper.getInstance(), mActivity, getHashMap(), HotelBooking.this));
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}
	
	public View getView() {
		return view;
	}
	
	public void setOnOpenListener(FlipperLayout.OnOpenListener onOpenListener){
		mOnOpenListener = onOpenListener;
    }

	/**
	 * One Intent is created up front and filled in by whichever case needs it. Sub-screens opened
	 * for a result all use request code 100.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch(v.getId()) {
		case R.id.leftBtn:
			if(mOnOpenListener != null)
				mOnOpenListener.open();
			break;
		case R.id.rightBtn:
			boolean isLogin = LoginState.isLogin(mActivity);
			// The cast below requires that the Context given to the constructor is an
			// IndexActivity. Any other type throws a ClassCastException.
			if(isLogin) {
				((IndexActivity)mContext).changeToPersonCenter();
			} else {
				intent.setClass(mActivity, LoginRegistActivity.class);
				mActivity.startActivityForResult(intent, 100);
			}
			break;
		case R.id.search_layout:
			labelEvent("酒店查询");
			search_text.setBackgroundResource(R.drawable.nav_btn);
			collection.setBackgroundResource(R.color.nullbg);
			
			hotel_layout.setVisibility(View.VISIBLE);
			result_layout.setVisibility(View.GONE);
			break;
		case R.id.collection_layout:
			labelEvent("常住收藏");
			nodata_text.setVisibility(View.GONE);//刚进来收据隐藏
			search_text.setBackgroundResource(R.color.nullbg);
			collection.setBackgroundResource(R.drawable.nav_btn);
			
			hotel_layout.setVisibility(View.GONE);
			result_layout.setVisibility(View.VISIBLE);
			
			// Without a login, the empty-data text is shown and no request is made. With a login,
			// curPage goes back to 1, so the reply replaces the list instead of appending to it.
			String userId = LoginState.getUserId(mActivity);
			if(userId != null && !"".equals(userId)) {
				userID = userId;
				curPage = 1;
				requestNetData(new HotelCollectHelper(NetHeaderHelper.getInstance(), mActivity, getHashMap(), this));
			} else {
				nodata_text.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.city_layout:
			intent.setClass(mActivity, CityListActivity.class);
			mActivity.startActivityForResult(intent, 100);
			break;
		case R.id.keywords_layout:
			intent.setClass(mActivity, KeywordActivity.class);
			intent.putExtra("cityId", Constans.CITYID);
			mActivity.startActivityForResult(intent, 100);
			break;
		case R.id.hotel_time:
			labelEvent("入住时间");
			intent.setClass(mActivity, CheckITimeActivity.class);
			intent.putExtra("ymd", hotel_time_show.getText().toString().trim());
			mActivity.startActivityForResult(intent, 100);
			break;
		case R.id.hotel_day_layout:
			labelEvent("入住天数");
			// Utils.showCheckOutTime receives the current check-in text and the TextView that
			// should show the chosen check-out value.
			Utils.showCheckOutTime(mActivity,hotel_time_show.getText().toString(),hotel_day_show);
			break;
		case R.id.search_btn:
			// Before the result list opens, the city is recorded in the history database and saved
			// to CityState, so it is the default next time.
			doSQLite();
			CityState.setCityId(mActivity, Constans.CITYID);
			CityState.setCityName(mActivity, Constans.CITYNAME);
			intent.setClass(mActivity, HotelListActivity.class);
			mActivity.startActivity(intent);
			break;
		case R.id.nearby:
			intent.setClass(mActivity, NearbyHotelMapActivity.class);
			mActivity.startActivity(intent);
			break;
		case R.id.noPerson:
			boolean isLogn = LoginState.isLogin(mActivity);
			if(isLogn) {
				((IndexActivity)mContext).changeToMyOrderList();
			} else {
				intent.setClass(mActivity, LoginRegistActivity.class);
				mActivity.startActivityForResult(intent, 100);
			}
			break;
		case R.id.call_layout:
			// ACTION_CALL dials straight away. startActivity throws a SecurityException if the app
			// does not hold the CALL_PHONE permission.
			Intent intetn=new Intent("android.intent.action.CALL",Uri.parse("tel:4000000000"));  
	        mActivity.startActivity(intetn);
			break;
		}
	}
	//常住收据 数据
	private ArrayList<HotelCollItems> all;
	private HotelCollectAdapter adapter;
	
	/**
	 * Empties the saved-hotel list, removes the footer if one was inflated, refreshes the adapter,
	 * and shows the empty-data text.
	 */
	public void hideCollec() {
		if(all != null) {
			all.clear();
		}
		if(footerView != null ) {
			listview.removeFooterView(footerView);
		}
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
		nodata_text.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Footer row added under the list when more than one page exists. The item-click handler
	 * ignores it because it has no matching entry in all.
	 */
	private View footerView;
	private boolean havaFooterView = false;	
	
	private String cityId = "";
	
	/**
	 * Keeps a short city history. An empty table gets the current city. Otherwise the city is
	 * added only if its name is not already listed. When the table already holds three or more
	 * rows, the row with the first entry's id is deleted first. For example, with [A, B, C] stored
	 * and D chosen, A is removed and D is added. Integer.parseInt throws if Constans.CITYID is not
	 * numeric.
	 */
	private void doSQLite() {
		if(operate != null) {
			int pos = 0;
			List<HistoryCity> all = operate.findAll();
			if(all == null || all.size() <= 0) {
				HistoryCity ciy = new HistoryCity();
				ciy.setCityid(Integer.parseInt(Constans.CITYID));
				ciy.setName(Constans.CITYNAME);
				operate.addCity(ciy);
			} else {
				for(int i = 0,len = all.size();i<len;i++) {
					pos = all.get(0).getId();
					noCurCity = noCurCityValue(all);
				}
				if(noCurCity) {
					HistoryCity city = new HistoryCity();
					city.setCityid(Integer.parseInt( Constans.CITYID));
					city.setName( Constans.CITYNAME);
					if((operate.findAll()).size()>=3){
						operate.deleteCity(pos);
					}
					operate.addCity(city);
				}
			}
		}
	}
	
	private boolean noCurCity;
	/**
	 * Returns true when the list is null or empty, or when no entry has the same name as
	 * Constans.CITYNAME. Cities are matched by name, not by id.
	 */
	public boolean noCurCityValue(List<HistoryCity> all) {
		if(all != null && all.size() > 0) {
			for(int i=0,len=all.size();i<len;i++) {
				if( Constans.CITYNAME.equals(all.get(i).getName())) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Sends an analytics event under a fixed label. Any exception is caught and printed, so a
	 * tracking failure never stops the click that triggered it.
	 */
	public  void labelEvent(String name)
	{
		try {
			LabelEvent event=new LabelEvent();
			event.setLabel("首页");
			event.setName(name);
			Tracker.onEvent(event);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the saved-hotel request from userID, pagesize and curPage as strings. For example,
	 * page 2 sends "pagesize"="10" and "pageindex"="2".
	 */
	private HashMap<String, String> getHashMap() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", userID);
		hashmap.put("pagesize", new StringBuilder().append(pagesize).toString());
		hashmap.put("pageindex", new StringBuilder().append(curPage).toString());
		return hashmap;
	}

	@Override
	public void getHotelCollect(HotelCollectBean hotelCollectBean) {
		if(hotelCollectBean != null) {
			if("0".equals(hotelCollectBean.getResult())) {
				if(hotelCollectBean.getResponseData() != null && hotelCollectBean.getResponseData().getItems() != null && hotelCollectBean.getResponseData().getItems().length > 0) {
					ArrayList<HotelCollItems> array = new ArrayList<HotelCollItems>();
					for(int i=0,len=hotelCollectBean.getResponseData().getItems().length;i<len;i++) {
						array.add(hotelCollectBean.getResponseData().getItems()[i]);
					}
					// Later page: once curPage reaches the reported totalPage, the footer is
					// removed and the flag is cleared, which stops the scroll listener. For
					// example, a totalPage of 3 lets pages 2 and 3 load, and after that no more
					// requests are made. New rows are added to all and the adapter is notified.
					if(curPage > 1) {
						if(Integer.parseInt(hotelCollectBean.getResponseData().getTotalPage()) == curPage && footerView != null) {
							listview.removeFooterView(footerView);
							havaFooterView = false;
						}
						all.addAll(array);
						adapter.notifyDataSetChanged();
					} else {
						// First page: the adapter is cleared before the footer is removed or
						// added, because ListView on older platforms accepts a footer only while
						// no adapter is set. A footer is added only when more than 10 items exist
						// in total. The new list then becomes the adapter's data.
						listview.setAdapter(null);
						if(footerView != null) {
							listview.removeFooterView(footerView);
							havaFooterView = false;
						}
						if(Integer.parseInt(hotelCollectBean.getResponseData().getTotalItems()) > 10) {
							footerView = LayoutInflater.from(mActivity).inflate(R.layout.hotelcollect_footer, null);
							listview.addFooterView(footerView);
							havaFooterView = true;
						}
						all = array;
						adapter = new HotelCollectAdapter(mActivity, all);
						listview.setAdapter(adapter);
					}
				} else {
					// An empty reply clears the list and shows the empty-data text only on page 1.
					// An empty later page leaves the current rows as they are.
					if(curPage == 1) {
						listview.setAdapter(null);
						nodata_text.setVisibility(View.VISIBLE);
					}
				}
			} else {
				Utils.showDialog(mActivity, hotelCollectBean.getMessage());
			}
		}
	}

	@Override
	public void getNotLiveOrder(NotLiveOrderParse obj) {
		if(obj != null) {
			if("0".equals(obj.result)) {
				if(obj.count != null && !"".equals(obj.count) && !"0".equals(obj.count)) {
					noPerson.setVisibility(View.VISIBLE);
					noliveorder.setText("您有"+obj.count.trim()+"个未入住订单!");
				} else {
					noPerson.setVisibility(View.GONE);
				}
			} else {
				Utils.showDialog(mActivity, obj.message);
			}
		}
	}
	
	public void hideNoPerson() {
		noPerson.setVisibility(View.GONE);
	}

	/**
	 * A new city makes the earlier keyword meaningless, so the shared keyword goes back to "全部"
	 * and its id is cleared.
	 */
	public void setCityName(String cityid,String cityname) {
		city_show.setText(cityname);
		this.cityId = cityid;
		
		Constans.CHOOSEKEYWORD = "全部";
		Constans.CHOOSEKEYID = "";
		keywords_show.setText(Constans.CHOOSEKEYWORD);
	}

	public void setChooseKeyword(String keyword) {
		keywords_show.setText(keyword);
	}

	/**
	 * Changing check-in also recomputes the displayed check-out from the stored stay length.
	 */
	public void setCheckInTime(String time) {
		hotel_time_show.setText(time);
		hotel_day_show.setText(Utils.formatCheckOutTime(time,Constans.CHECKOUTDAYS_ITEM));
	}

	public void setCheckOutTime(String time) {
		hotel_day_show.setText(time);
	}

	/**
	 * Switches back to the search tab and asks the server for the count of orders not yet checked
	 * into again, just as init does for a logged-in user.
	 */
	public void requestHotelBooking() {
		search_text.setBackgroundResource(R.drawable.nav_btn);
		collection.setBackgroundResource(R.color.nullbg);
		
		hotel_layout.setVisibility(View.VISIBLE);
		result_layout.setVisibility(View.GONE);
		
		String userId = LoginState.getUserId(mActivity);
		if(userId != null && !"".equals(userId)) {
			userID = userId;
			HashMap<String, String> hashmap = new HashMap<String, String>();
			hashmap.put("userId", userID);
			requestNetData(new NotLiveOrderHelper(NetHeaderHelper.getInstance(), mActivity, hashmap, this));
		}
	}
	
}
