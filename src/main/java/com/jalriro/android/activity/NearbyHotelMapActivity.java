/*
 * Finds the user once with the Baidu location client, centres the map there, and then searches for
 * hotels around that point, drawing each result as a price bubble marker. markers and markerHotels
 * are parallel lists filled together in onResponse; the marker click handler relies on this to map
 * a tapped marker back to its hotel. The list button hands the same coordinates to the list
 * screen. The hooks at the end let the late-night subclass change the title, target screens,
 * check-in date and page type.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.jalriro.android.R;
import com.jalriro.android.bean.NearbyHotelBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.nethelper.NearbyHotelNetHelper;

import java.util.ArrayList;

/**
 * 附近酒店-地图: the hotels within 3 km of the user's position as price markers; a marker opens
 * the hotel, the list button shows the same hotels as a list.
 */
public class NearbyHotelMapActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private LocationClient mLocationClient;
	/**
	 * Both are 0.0 until the first location fix arrives.
	 */
	private double myLatitude, myLongitude;
	private final String range = "3";
	/**
	 * Entry i here is always the hotel drawn by entry i of markers; both lists are cleared and
	 * appended together.
	 */
	private final ArrayList<NearbyHotelBean.Items> markerHotels = new ArrayList<>();
	private final ArrayList<Marker> markers = new ArrayList<>();

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_hotellistmap;
	}

	@Override
	protected void loadLayout() {
		// The Baidu SDK has to be initialised before a layout containing a MapView is inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_hotellistmap);
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText(pageTitle());
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		findViewById(R.id.rightImg).setBackgroundResource(R.drawable.maplisthua);
		mMapView = (MapView) findViewById(R.id.mapView);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setMyLocationEnabled(true);
		// The map starts at zoom 15 before any position is known; the fix later only moves the
		// centre.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15f));
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(this);
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// indexOf gives -1 for a marker not in the list, and that marker is ignored.
				// Returning true consumes the click either way.
				int i = markers.indexOf(marker);
				if (i >= 0) {
					NearbyHotelBean.Items hotel = markerHotels.get(i);
					Intent intent = new Intent(NearbyHotelMapActivity.this, hotelScreen());
					intent.putExtra("hotelId", hotel.getId());
					intent.putExtra("longitude", hotel.getLongitude());
					intent.putExtra("latitude", hotel.getLatitude());
					intent.putExtra("price", hotel.getPrice());
					startActivity(intent);
				}
				return true;
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		mLocationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll asks for Baidu's own coordinate system, matching the map the points are drawn on.
		option.setCoorType("bd09ll");
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// mMapView is set to null in onDestroy, so a fix that arrives after the screen is
				// gone is dropped.
				if (location == null || mMapView == null) {
					return;
				}
				myLatitude = location.getLatitude();
				myLongitude = location.getLongitude();
				mBaiduMap.setMyLocationData(new MyLocationData.Builder().accuracy(location.getRadius())
						.latitude(myLatitude).longitude(myLongitude).build());
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(myLatitude, myLongitude)));
				// One fix is enough: the client is stopped and the single hotel search is sent
				// from here, so no search runs before a position exists.
				mLocationClient.stop();
				onRequest();
			}
		});
		mLocationClient.start();
	}

	private void onRequest() {
		NearbyHotelNetHelper netHelper = new NearbyHotelNetHelper(this);
		netHelper.setMyLatitude(myLatitude);
		netHelper.setMyLongitude(myLongitude);
		netHelper.setRange(Integer.parseInt(range));
		netHelper.setPageindex(1);
		netHelper.setCheckintime(checkinTime());
		netHelper.setPageType(pageType());
		netHelper.getNearbyHotelNetHelper();
	}

	public void onResponse(NearbyHotelBean bean) {
		// Old markers and both lists are cleared first, so a failed reply leaves an empty map
		// rather than stale bubbles.
		mBaiduMap.clear();
		markers.clear();
		markerHotels.clear();
		if (!"0".equals(bean.getResult()) || bean.getResponseData() == null || bean.getResponseData().getItems() == null) {
			return;
		}
		for (NearbyHotelBean.Items hotel : bean.getResponseData().getItems()) {
			LatLng point;
			// A hotel whose latitude or longitude does not parse is skipped and added to neither
			// list, which keeps the two lists aligned.
			try {
				point = new LatLng(Double.parseDouble(hotel.getLatitude()), Double.parseDouble(hotel.getLongitude()));
			} catch (Exception e) {
				continue;
			}
			TextView bubble = new TextView(this);
			bubble.setBackgroundResource(R.drawable.popview_bg);
			// A full hotel shows "满 房"; any other hotel shows its price, for example "¥199" for
			// price 199.
			bubble.setText("true".equals(hotel.getIsFull()) ? "满 房" : "¥" + hotel.getPrice());
			// Anchor (0.5, 1.0) puts the bubble's bottom centre on the hotel's point.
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
			Intent intent = new Intent(this, listScreen());
			// Coordinates go as strings, so a position of 0.0 (no fix yet) is sent as "0.0". The
			// list screen parses them back.
			intent.putExtra("longitude", myLongitude + "");
			intent.putExtra("latitude", myLatitude + "");
			intent.putExtra("range", range);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onResume() {
		// The MapView must be told about the activity's resume, pause and destroy.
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
		// Stops the client if the screen closes before a fix has stopped it.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	/** 标题 */
	protected String pageTitle() {
		return "附近酒店";
	}

	/** The hotel screen a hotel opens. */
	protected Class<?> hotelScreen() {
		return HotelDetailsActivity.class;
	}

	/** Check-in date and page type of the search. */
	protected String checkinTime() {
		return Constans.CHECKINTIME;
	}

	protected int pageType() {
		return 0;
	}

	/** The list of the same hotels. */
	protected Class<?> listScreen() {
		return NearbyHotelListActivity.class;
	}

}
