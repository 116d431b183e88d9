/*
 * Shows nearby hotels on a Baidu map around a single location fix, filtered by the promotions
 * ticked in the grid. process starts the promotion request and the location fix.
 * getSalesDataSuceess fills the grid, and the first fix centres the map and runs onRequest.
 * onRequest turns the ticked positions into a JSON filter and fetches hotels. showHotels redraws
 * one marker per hotel, keeping markers and markerHotels in the same order for the marker click. A
 * tick change reaches handler, which repeats onRequest only once a location is known.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.CuxiaoNearybyAdapter;
import com.jalriro.android.bean.SalesPromotionBean;
import com.jalriro.android.bean.SearchHotelBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.nethelper.GetSalesNearByHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.JalriRoTools;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 附近酒店-地图: hotels within 5 km of the user's position as price markers, narrowed by the
 * promotions chosen above the map (Search/activityMessage). The list button opens the same search
 * as a list ("cityId", "ischosedetailloaction", "isnearby" are passed on).
 */
public class TvJalriroHotelMapActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private LocationClient mLocationClient;
	private GridView salesGrid;
	private String cityId;
	private boolean ischosedetailloaction, isnearby;
	/**
	 * Zero until the first fix; located guards every use of these values.
	 */
	private double myLatitude, myLongitude;
	private boolean located;
	/**
	 * Starts empty so onRequest can run before the promotion list arrives.
	 */
	private SalesPromotionBean.Sales[] sales = new SalesPromotionBean.Sales[0];
	/**
	 * Kept in step with markers: entry i is the hotel behind marker i.
	 */
	private final ArrayList<SearchHotelBean.Items> markerHotels = new ArrayList<>();
	private final ArrayList<Marker> markers = new ArrayList<>();

	/** Message 14 from CuxiaoNearybyAdapter: a promotion was (un)chosen. */
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Ticks made before the first fix are not lost, because the fix runs onRequest, which
			// reads them from the adapter.
			if (msg.what == 14 && located) {
				onRequest();
			}
		}
	};

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_tvjalrirohotelmap;
	}

	@Override
	protected void loadLayout() {
		// The map SDK has to be initialised before the layout holding the MapView is inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_tvjalrirohotelmap);
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("附近酒店");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		findViewById(R.id.rightImg).setBackgroundResource(R.drawable.maplisthua);
		salesGrid = (GridView) findViewById(R.id.salesgrid);
		mMapView = (MapView) findViewById(R.id.mapView);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15f));
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(this);
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// A marker missing from the list is ignored, but the click is still consumed by
				// returning true.
				int i = markers.indexOf(marker);
				if (i >= 0) {
					SearchHotelBean.Items hotel = markerHotels.get(i);
					Intent intent = new Intent(TvJalriroHotelMapActivity.this, HotelDetailsActivity.class);
					intent.putExtra("hotelId", hotel.getId());
					intent.putExtra("activityId", hotel.getActivityId());
					intent.putExtra("longitude", hotel.getLongitude());
					intent.putExtra("latitude", hotel.getLatitude());
					startActivity(intent);
				}
				return true;
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		cityId = getIntent().getStringExtra("cityId");
		ischosedetailloaction = getIntent().getBooleanExtra("ischosedetailloaction", false);
		isnearby = getIntent().getBooleanExtra("isnearby", false);
		if (Constans.CHECKINTIME == null || "".equals(Constans.CHECKINTIME)) {
			// onRequest sends Constans.CHECKINTIME and CHECKOUTDAYS_ITEM, so
			// JalriRoTools.sethotelDate is run first when no check-in time is set.
			JalriRoTools.sethotelDate();
		}
		requestNetData(new GetSalesNearByHelper(NetHeaderHelper.getInstance(), this));
		// This loading dialog is dismissed by the first location fix, not by the promotion reply.
		showLoadingDialog();
		mLocationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll gives the fix in the Baidu map's own coordinate system, so it is plotted without
		// conversion.
		option.setCoorType("bd09ll");
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// mMapView is null after onDestroy, so a late fix is ignored.
				if (location == null || mMapView == null) {
					return;
				}
				dismissLoadingDialog();
				located = true;
				myLatitude = location.getLatitude();
				myLongitude = location.getLongitude();
				mBaiduMap.setMyLocationData(new MyLocationData.Builder().accuracy(location.getRadius())
						.latitude(myLatitude).longitude(myLongitude).build());
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(myLatitude, myLongitude)));
				// One fix is enough. The client stops here, and later searches reuse this
				// position.
				mLocationClient.stop();
				onRequest();
			}
		});
		mLocationClient.start();
	}

	/**
	 * Search/activityMessage: the promotions to choose from.
	 */
	public void getSalesDataSuceess(SalesPromotionBean bean) {
		if (bean.getResponseData() == null) {
			return;
		}
		sales = bean.getResponseData();
		ArrayList<String> names = new ArrayList<>();
		for (SalesPromotionBean.Sales sale : sales) {
			names.add(sale.getActivityName());
		}
		salesGrid.setAdapter(new CuxiaoNearybyAdapter(this, handler, names));
	}

	private void onRequest() {
		ArrayList<SalesPromotionBean.Sales> chosen = new ArrayList<>();
		if (CuxiaoNearybyAdapter.getIsSelected() != null) {
			for (int i = 0; i < sales.length; i++) {
				// Ticks are keyed by grid position, which matches the order of sales because the
				// names were added in that order. A null or false entry means the promotion is not
				// ticked.
				if (Boolean.TRUE.equals(CuxiaoNearybyAdapter.getIsSelected().get(i))) {
					chosen.add(sales[i]);
				}
			}
		}
		HashMap<String, String> params = new HashMap<>();
		// In nearby mode the city is left empty, so only the position and distance limit the
		// search.
		params.put("cityId", isnearby || cityId == null ? "" : cityId);
		params.put("checkintime", Constans.CHECKINTIME);
		params.put("days", Constans.CHECKOUTDAYS_ITEM);
		params.put("pagesize", "50");
		params.put("pageindex", "1");
		params.put("strLat", myLatitude + "");
		params.put("strLng", myLongitude + "");
		params.put("hotelDistance", "5");
		params.put("hotelSortRule", "1");
		params.put("sourceType", "1");
		// With no promotion ticked this sends an empty string, not an empty JSON array.
		params.put("activityJson", chosen.isEmpty() ? "" : new Gson().toJson(chosen));
		RetrofitManager.getInstance(this).kosMosService.GetHotelList(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<SearchHotelBean>() {
					@Override
					public void onNext(SearchHotelBean bean) {
						showHotels(bean);
					}
				}, this, true));
	}

	private void showHotels(SearchHotelBean bean) {
		// Old markers are removed before the result is checked, so a failed search leaves the map
		// empty.
		mBaiduMap.clear();
		markers.clear();
		markerHotels.clear();
		if (!"0".equals(bean.getResult()) || bean.getResponseData() == null || bean.getResponseData().getItems() == null) {
			return;
		}
		for (SearchHotelBean.Items hotel : bean.getResponseData().getItems()) {
			LatLng point;
			try {
				// A hotel whose coordinates do not parse gets no marker and is also left out of
				// markerHotels, which keeps the two lists aligned.
				point = new LatLng(Double.parseDouble(hotel.getLatitude()), Double.parseDouble(hotel.getLongitude()));
			} catch (Exception e) {
				continue;
			}
			TextView bubble = new TextView(this);
			bubble.setBackgroundResource(R.drawable.popview_bg);
			// A full hotel, or one with no price, shows 满 房 instead of a price.
			bubble.setText("true".equals(hotel.getIsFull()) || hotel.getPrice() == null || "".equals(hotel.getPrice())
					? "满 房" : "¥" + hotel.getPrice());
			// An anchor of (0.5, 1.0) puts the bubble's bottom centre on the hotel's position.
			markers.add((Marker) mBaiduMap.addOverlay(new MarkerOptions().position(point)
					.icon(BitmapDescriptorFactory.fromView(bubble)).anchor(0.5f, 1.0f).zIndex(5).draggable(false)));
			markerHotels.add(hotel);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightBtn:
			Intent intent = new Intent(this, JalriroHotelListActivity.class);
			intent.putExtra("cityId", cityId);
			intent.putExtra("isfisrtgethotel", "true");
			intent.putExtra("ischosedetailloaction", ischosedetailloaction);
			intent.putExtra("isnearby", isnearby);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The client can still be running if no fix ever arrived.
		if (mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		mMapView.onDestroy();
		// Cleared so that the location callback's null check drops any late fix.
		mMapView = null;
		super.onDestroy();
	}
}
