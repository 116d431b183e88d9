/*
 * Shows a success screen after a free-coupon spike. It fills a header with the coupon name, time
 * and price stored in FreeCouponState and the current city name, then asks the server for the
 * first five hotels in that city and lists them below. process reads views bound in initPageView,
 * so it must run after that method. The title bar switches between a transparent and a white style
 * as the page scrolls. The stored coupon data is deleted when the activity is destroyed.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.activity.controllers.KeySearchNSController;
import com.jalriro.android.adapter.HotelListAdapter;
import com.jalriro.android.bean.SearchHotelBean;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.FreeCouponState;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.tools.ScrollViewListener;
import com.jalriro.android.view.MyListView;
import com.jalriro.android.view.ObservableScrollView;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FreeCoupon_Spike_SucessActivity extends JalriRoBaseActivity implements KeySearchNSController.KeySearchNSListener{

	private ObservableScrollView mScrollview;
	private ImageView mLeftimg;
	private RelativeLayout mTitlelinear,mFreecouponrel,mMorecityrel;
	private int titleHeight;
	private TextView mTitle,mFreecoupon_name,mFreecoupon_date,mFreecoupon_price,mFc_spike_cityname;
	private LinearLayout mSucesslinear;
	private MyListView mListview;
	private String fc_spike_name,fc_spike_price,fc_spike_time;
	private HotelListAdapter adapter;
	/**
	 * Backing list for the adapter. Item clicks index into it by position, so it must stay in the
	 * same order as the rows shown.
	 */
	private ArrayList<SearchHotelBean.Items> hotelList = new ArrayList<SearchHotelBean.Items>();
	
	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_fc_spike_sucess);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// City and calendar defaults are set up before the city name and the request parameters
		// are read from CityState and Constans.
		JalriRoTools.calendarInstance();
		JalriRoTools.setInitialCity(this);
		mFc_spike_cityname.setText(CityState.getCityName(this));
		fc_spike_name = FreeCouponState.getFCNAME(this);
		fc_spike_price = FreeCouponState.getFCPRICE(this);
		fc_spike_time = FreeCouponState.getFCTIME(this);
		mFreecoupon_name.setText(fc_spike_name);
		mFreecoupon_date.setText(fc_spike_time);
		mFreecoupon_price.setText(fc_spike_price);
		
		requestHotelData();
	}

	@Override
	protected void initPageView() {
		mScrollview = (ObservableScrollView) findViewById(R.id.taskscrollview);
		mTitlelinear = (RelativeLayout) findViewById(R.id.titlerel);
		mLeftimg = (ImageView) findViewById(R.id.leftimg);
		mTitle = (TextView) findViewById(R.id.title);
		mSucesslinear = (LinearLayout) findViewById(R.id.sucesslinear);
		mFreecouponrel = (RelativeLayout) findViewById(R.id.freecouponrel);
		mFreecoupon_name = (TextView) findViewById(R.id.freecoupon_name);
		mFreecoupon_date = (TextView) findViewById(R.id.freecoupon_date);
		mFreecoupon_price = (TextView) findViewById(R.id.freecoupon_price);
		mMorecityrel = (RelativeLayout) findViewById(R.id.morecityrel);
		mFc_spike_cityname = (TextView) findViewById(R.id.fc_spike_cityname);
		mListview = (MyListView) findViewById(R.id.listview);
		
		// Height is read in a global layout callback because getHeight returns 0 until the title
		// bar has been laid out.
		ViewTreeObserver vto = mTitlelinear.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				// The listener removes itself first, so titleHeight is recorded once, on the first
				// layout pass.
				FreeCoupon_Spike_SucessActivity.this.mTitlelinear.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				titleHeight = FreeCoupon_Spike_SucessActivity.this.mTitlelinear.getHeight();
			}
		});
		
	}

	@Override
	protected void initPageViewListener() {
		mLeftimg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		mMorecityrel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opening the full hotel list also closes this screen, so Back from that list does
				// not return here.
				Intent intent = new Intent(FreeCoupon_Spike_SucessActivity.this,JalriroHotelListActivity.class);
				startActivity(intent);
				FreeCoupon_Spike_SucessActivity.this.finish();
			}
		});

		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				Intent intent = new Intent(FreeCoupon_Spike_SucessActivity.this, HotelDetailsActivity.class);
				// position maps straight onto hotelList, which is the list given to the adapter
				// through setAllList.
				intent.putExtra("hotelId", hotelList.get(position).getId());
				startActivity(intent);
				FreeCoupon_Spike_SucessActivity.this.finish();
			}
		});
		
		mScrollview.setScrollViewListener(new ScrollViewListener() {
			@Override
			 @SuppressLint("ResourceAsColor") 
			public void onScrollChanged(ObservableScrollView scrollView,
                    int x, int y, int oldx, int oldy) {
				 
				 // 20 is the scroll offset, in pixels, where the bar flips. At scrollY 21 it gets
				 // a white background, a dark back icon and the payment-success title. At 20 or
				 // less it is transparent with a white icon and no title.
				 if (scrollView.getScrollY() > 20) {
					  mLeftimg.setImageResource(R.drawable.taskback);
					 mTitlelinear.setBackgroundColor(getResources().getColor(R.color.white));
					 mTitle.setText(R.string.pay_success);
					 mTitle.setTextColor(getResources().getColor(R.color.tashtitle));
				 }else{
					  mLeftimg.setImageResource(R.drawable.taskbackw);
					 mTitlelinear.setBackgroundColor(getResources().getColor(R.color.transparent));
					 mTitle.setText("");
					 mTitle.setTextColor(getResources().getColor(R.color.white));
				 }
			}

		});
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	public void onSuccess(SearchHotelBean bean) {
		
	}

	@Override
	public void onError(String message) {
		
	}
	
	/**
	 * Returns the screen width in density-independent units by dividing pixels by density,
	 * truncated to an int. For example, 1080 px at density 3.0 gives 360. The adapter uses this
	 * value to size its rows.
	 */
	private int getPixels(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float wigth = dm.widthPixels;
		float density = dm.density;
		int screen_w = (int) (wigth / density);// 屏幕宽度dp
		return screen_w;
	}
	
	/**
	 * Builds the hotel search query. It asks for page 1 with at most 5 items, sort rule 1 and
	 * source type 1, and leaves most filters blank. Coordinates come from Constans when set.
	 */
	private void requestHotelData(){
		HashMap<String, String> params = new HashMap<>();
		params.put("cityId", CityState.getCityId(this));
		params.put("checkintime", Constans.CHECKINTIME);
		params.put("days", Constans.CHECKOUTDAYS_ITEM);
		params.put("pagesize", "5");
		params.put("pageindex", "1");
		if ("" == Constans.KEYWORDS_LONGITUDE) {
			params.put("strLng", "");
		} else {
			params.put("strLng", Constans.KEYWORDS_LONGITUDE);
		}
		if ("" == Constans.KEYWORDS_LATITUDE) {
			params.put("strLat", "");
		} else {
			params.put("strLat", Constans.KEYWORDS_LATITUDE);
		}
		params.put("brandjson", "");
		params.put("hotelSortRule", "1");
		params.put("XZId", "");
		params.put("hotPointId", "");
		params.put("hotelcode", "");
		params.put("activityJson", "");
		params.put("facilityjson", "");
		params.put("hotelDistance", "");
		params.put("sourceType", "1");
		params.put("keySearchJson", "");
		params.put("labeljson", "");
		// Must run before the two puts below, because it fills mMinPrice and mMaxPrice. Without it
		// they would still be null on the first request.
		initPrice();
		params.put("minPrice", mMinPrice);
		params.put("maxPrice", mMaxPrice);
		// The call runs on the io scheduler and is observed on the main thread, so onResponse can
		// touch views directly.
		RetrofitManager.getInstance(this).kosMosService.GetHotelList(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber(new SubscriberOnNextListener<SearchHotelBean>() {
							@Override
							public void onNext(SearchHotelBean httpResult) {
								// Only results with code "0" reach onResponse. Any other code
								// leaves the list as it is.
								if("0".equals(httpResult.getResult())){
									onResponse(httpResult);}} },FreeCoupon_Spike_SucessActivity.this,false));
	}
	/**
	 * Hides the list when the bean is null, the code is not "0", or there is no response data.
	 * Otherwise it appends every returned item to hotelList. It creates the adapter on the first
	 * call and refreshes it on later calls.
	 */
	public void onResponse(SearchHotelBean bean) {
		if (null != bean) {
			if ("0".equals(bean.getResult())) {
				if("".equals(bean.getResponseData()) || null == bean.getResponseData()){
					mListview.setVisibility(View.GONE);
				}else{
				for (int i = 0; i < bean.getResponseData().getItems().length; i++) {
					hotelList.add(bean.getResponseData().getItems()[i]);
				}

				if (adapter == null) {
					adapter = new HotelListAdapter(FreeCoupon_Spike_SucessActivity.this, getPixels());
					adapter.setAllList(hotelList);
					mListview.setAdapter(adapter);
				} else {
					adapter.setAllList(hotelList);
					adapter.notifyDataSetChanged();
				}}
			}else {
				mListview.setVisibility(View.GONE);
				}
			
		} else {
			mListview.setVisibility(View.GONE);
		}
	}
	
	private String mMinPrice,mMaxPrice;

	/**
	 * Caps the displayed maximum. A stored high price of 1200 becomes "1000+", while 800 stays
	 * "800". The minimum is passed through as stored.
	 */
	private void initPrice(){
		int hightPrice = LoginState.getHightPrice(this);
		mMaxPrice = String.valueOf(hightPrice);
		if(hightPrice>1000){
			  mMaxPrice="1000+";
		  }
		mMinPrice = String.valueOf(LoginState.getMinPrice(this));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the coupon values read in process, so a later launch without fresh data shows
		// whatever FreeCouponState then returns.
		FreeCouponState.deleteFCData(FreeCoupon_Spike_SucessActivity.this);
	}
}
