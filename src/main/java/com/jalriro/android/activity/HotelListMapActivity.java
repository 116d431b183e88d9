/*
 * Shows the hotels from the "searchHotelBean" extra as price bubbles on a Baidu map. A tapped
 * bubble opens that hotel's detail screen. process adds one marker per hotel whose coordinates
 * parse, and stores the marker and its hotel at the same position in two parallel lists. The
 * marker click listener uses those lists to map a tapped marker back to its hotel. Both title
 * buttons just finish the screen, and the activity lifecycle calls are forwarded to the map view.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.jalriro.android.R;
import com.jalriro.android.bean.SearchHotelBean;

import java.util.ArrayList;

/**
 * 酒店列表-地图: the hotels of the list ("searchHotelBean") as price markers; a marker opens the
 * hotel, the list button goes back to the list.
 */
public class HotelListMapActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Parallel to markers: markerHotels.get(i) is the hotel drawn by markers.get(i). process
	 * appends to both together, so they always have the same size.
	 */
	private final ArrayList<SearchHotelBean.Items> markerHotels = new ArrayList<>();
	private final ArrayList<Marker> markers = new ArrayList<>();

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_hotellistmap;
	}

	@Override
	protected void loadLayout() {
		// The SDK is initialised before setContentView so it is ready when the layout's MapView is
		// inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_hotellistmap);
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText(mapTitle());
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		findViewById(R.id.rightImg).setBackgroundResource(R.drawable.maplisthua);
		mMapView = (MapView) findViewById(R.id.mapView);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14f));
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.rightBtn).setOnClickListener(this);
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// indexOf finds the tapped marker's slot in the parallel lists. It gives -1 for a
				// marker process did not add, and that marker is ignored. Returning true consumes
				// the click either way.
				int i = markers.indexOf(marker);
				if (i >= 0) {
					startActivity(hotelIntent(markerHotels.get(i)));
				}
				return true;
			}
		});
	}

	/**
	 * Protected, like hotelIntent, so the title and target screen can be replaced by overriding.
	 */
	protected String mapTitle() {
		return "酒店列表-地图";
	}

	/** The screen a marker opens for its hotel. */
	protected Intent hotelIntent(SearchHotelBean.Items hotel) {
		// The hotel's id, activity id and both coordinates are passed on exactly as the bean holds
		// them.
		Intent intent = new Intent(this, HotelDetailsActivity.class);
		intent.putExtra("hotelId", hotel.getId());
		intent.putExtra("activityId", hotel.getActivityId());
		intent.putExtra("longitude", hotel.getLongitude());
		intent.putExtra("latitude", hotel.getLatitude());
		return intent;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void process(Bundle savedInstanceState) {
		// The unchecked cast assumes the extra is an ArrayList of Items. With no extra, the map
		// stays empty at the initial zoom.
		ArrayList<SearchHotelBean.Items> hotels = (ArrayList<SearchHotelBean.Items>) getIntent().getSerializableExtra("searchHotelBean");
		if (hotels == null) {
			return;
		}
		for (SearchHotelBean.Items hotel : hotels) {
			LatLng point;
			try {
				// LatLng takes latitude first. parseDouble throws for null or non-numeric text,
				// and the catch then skips that hotel.
				point = new LatLng(Double.parseDouble(hotel.getLatitude()), Double.parseDouble(hotel.getLongitude()));
			} catch (Exception e) {
				// A hotel without coordinates gets no marker.
				continue;
			}
			TextView bubble = new TextView(this);
			bubble.setBackgroundResource(R.drawable.popview_bg);
			// A hotel flagged "true" as full, or with a null or empty price, shows 满 房. Otherwise
			// a price "199" shows ¥199.
			bubble.setText("true".equals(hotel.getIsFull()) || hotel.getPrice() == null || "".equals(hotel.getPrice())
					? "满 房" : "¥" + hotel.getPrice());
			// Anchor (0.5, 1.0) puts the bubble's bottom centre on the hotel's point. zIndex 5
			// orders it among other overlays.
			Marker marker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(point)
					.icon(BitmapDescriptorFactory.fromView(bubble)).anchor(0.5f, 1.0f).zIndex(5).draggable(false));
			// Only the first marker actually placed recentres the map, so the view opens on the
			// first hotel with valid coordinates.
			if (markers.isEmpty()) {
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
			}
			markers.add(marker);
			markerHotels.add(hotel);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The list button does nothing beyond finishing, the same as back.
		case R.id.leftBtn:
		case R.id.rightBtn:
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		// The MapView must receive the activity's resume, pause and destroy calls to manage its
		// own rendering state.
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
		mMapView.onDestroy();
		super.onDestroy();
	}
}
