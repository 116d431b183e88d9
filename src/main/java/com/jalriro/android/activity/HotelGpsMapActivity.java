/*
 * Places a text marker for the hotel at the intent's coordinates, takes one location fix for the
 * user, and hands both points to Baidu Maps navigation. The map SDK is initialised before the
 * layout is inflated. The MapView follows the activity's resume, pause and destroy calls. The
 * location client stops itself after the first fix. Navigation needs both the hotel point from
 * process and the user point from the location callback, and each missing point gets its own
 * toast.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.jalriro.android.R;

/**
 * 酒店位置: the hotel ("latitude", "longitude", "hotelName", "price"; a price of "-100" is not
 * shown) on the map with the user's position, and navigation there.
 */
public class HotelGpsMapActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private LocationClient mLocationClient;
	private LatLng hotelPoint;
	private LatLng myPoint;
	private String hotelName;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_hotelgpsmap;
	}

	@Override
	protected void loadLayout() {
		// This runs before setContentView because the MapView in the layout needs the SDK
		// initialised when it is inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_hotelgpsmap);
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		mMapView = (MapView) findViewById(R.id.mapView);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setMyLocationEnabled(true);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.navibtn).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		hotelName = getIntent().getStringExtra("hotelName");
		String price = getIntent().getStringExtra("price");
		((TextView) findViewById(R.id.title)).setText(hotelName);
		((TextView) findViewById(R.id.hotelname)).setText(hotelName);
		TextView priceText = (TextView) findViewById(R.id.hotelprice);
		// Null, empty and "-100" all hide the price; any other value is shown after ¥.
		if (price == null || "".equals(price) || "-100".equals(price)) {
			priceText.setVisibility(View.GONE);
		} else {
			priceText.setText("¥" + price);
		}
		try {
			// A null or non-numeric coordinate throws here and is caught below. hotelPoint then
			// stays null, so the navigation button shows a toast instead.
			hotelPoint = new LatLng(Double.parseDouble(getIntent().getStringExtra("latitude")),
					Double.parseDouble(getIntent().getStringExtra("longitude")));
			// The marker is a TextView drawn into a bitmap. Anchor (0.5, 1.0) puts its bottom
			// centre on the hotel point, and zIndex 5 lifts it over lower overlays.
			TextView marker = new TextView(this);
			marker.setBackgroundResource(R.drawable.popview_bg);
			marker.setText(hotelName);
			mBaiduMap.addOverlay(new MarkerOptions().position(hotelPoint)
					.icon(BitmapDescriptorFactory.fromView(marker)).anchor(0.5f, 1.0f).zIndex(5));
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(
					new MapStatus.Builder().target(hotelPoint).zoom(17.0f).build()));
		} catch (Exception e) {
			// No usable coordinates: the map stays on its default view.
			e.printStackTrace();
		}
		mLocationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Fixes come in bd09ll, the coordinate system the Baidu map and its navigation use, so
		// myPoint can go straight into NaviParaOption.
		option.setCoorType("bd09ll");
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// onDestroy sets mMapView to null, so a fix that arrives after destruction is
				// ignored.
				if (location == null || mMapView == null) {
					return;
				}
				myPoint = new LatLng(location.getLatitude(), location.getLongitude());
				mBaiduMap.setMyLocationData(new MyLocationData.Builder().accuracy(location.getRadius())
						.latitude(location.getLatitude()).longitude(location.getLongitude()).build());
				// One fix is enough: the client stops after the first location, so myPoint is not
				// updated as the user moves.
				mLocationClient.stop();
			}
		});
		mLocationClient.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.navibtn:
			if (hotelPoint == null) {
				Toast.makeText(this, "暂无酒店位置", Toast.LENGTH_SHORT).show();
			} else if (myPoint == null) {
				Toast.makeText(this, "正在定位，请稍候", Toast.LENGTH_SHORT).show();
			} else {
				NaviParaOption para = new NaviParaOption().startPoint(myPoint).endPoint(hotelPoint)
						.startName("我的位置").endName(hotelName);
				try {
					// Throws when the installed Baidu Maps app cannot navigate, or none is
					// installed; that case only shows a toast.
					BaiduMapNavigation.openBaiduMapNavi(para, this);
				} catch (BaiduMapAppNotSupportNaviException e) {
					Toast.makeText(this, "您未安装百度地图App", Toast.LENGTH_SHORT).show();
				}
			}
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
		// The client may still be running if no fix has arrived, so it is stopped before the map
		// is destroyed.
		if (mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}
}
