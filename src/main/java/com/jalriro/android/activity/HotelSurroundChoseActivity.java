/*
 * Lists merchants of one type around a hotel and marks them on a map, with the hotel shown by its
 * brand icon and price. chooseType resets paging and calls requestSurround. onSurround appends
 * each page and rebuilds all markers. The scroll listener asks for the next page when the last row
 * shows. isLoading, pageindex and totalpage are shared by the scroll listener and the request
 * callbacks so that only one page request is out at a time. totoast and toshopdetail are public
 * and act on a position in list.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.HotelSurroundAdapter;
import com.jalriro.android.bean.HotelSurroundBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.jalriro.android.enums.BaiduMarkIconType;
import com.jalriro.android.enums.SurroundType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 酒店周边（hotelCode、hlongitude、hlatitude、hprice、hotelName、hotelBrand）：交通、娱乐、美食三类商户，
 * 地图上标出酒店（品牌图标与价格）和商户编号，列表每页 10 条；点“导航”从酒店导航到商户，点“详情”看商户详情。
 */
public class HotelSurroundChoseActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private String hotelCode, hlongitude, hlatitude, hprice, hotelName, hotelBrand;
	/**
	 * Food is the first type shown, because process passes this value to chooseType.
	 */
	private String merchantType = SurroundType.FOOD.getType();
	/**
	 * Pages are 1-based. totalpage 0 means no page count is known yet, which blocks scroll paging.
	 */
	private int pageindex = 1;
	private int totalpage;
	/**
	 * True while a request is outstanding, so the scroll listener cannot send a second request for
	 * the same page.
	 */
	private boolean isLoading = false;

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private ListView listView;
	private TextView promptText, traffic, enty, food;
	private HotelSurroundAdapter adapter;
	/**
	 * The adapter is given this same list instance, so any change here only needs
	 * notifyDataSetChanged.
	 */
	private final ArrayList<HotelSurroundBean.Item> list = new ArrayList<HotelSurroundBean.Item>();

	@Override
	protected void loadLayout() {
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.hotelsurroundchose);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.hotelsurroundchose;
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		mMapView = (MapView) findViewById(R.id.mapView);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15f));
		traffic = (TextView) findViewById(R.id.surround_traffic);
		enty = (TextView) findViewById(R.id.surround_enty);
		food = (TextView) findViewById(R.id.surround_food);
		listView = (ListView) findViewById(R.id.surroundlist);
		promptText = (TextView) findViewById(R.id.promptText);
		adapter = new HotelSurroundAdapter(this);
		adapter.setList(list);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		traffic.setOnClickListener(this);
		enty.setOnClickListener(this);
		food.setOnClickListener(this);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Fires once the last row is on screen, for example first 4 and 6 visible out of
				// 10. pageindex < totalpage stops paging after the last page. totalItemCount > 0
				// skips the empty list.
				if (!isLoading && pageindex < totalpage && totalItemCount > 0
						&& firstVisibleItem + visibleItemCount == totalItemCount) {
					pageindex++;
					requestSurround();
				}
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = getIntent();
		hotelCode = intent.getStringExtra("hotelCode");
		hlongitude = intent.getStringExtra("hlongitude");
		hlatitude = intent.getStringExtra("hlatitude");
		hprice = intent.getStringExtra("hprice");
		hotelName = intent.getStringExtra("hotelName");
		hotelBrand = intent.getStringExtra("hotelBrand");
		((TextView) findViewById(R.id.title)).setText(hotelName == null ? "酒店周边" : hotelName + "-周边");
		// Starts the first load. It runs here because chooseType needs the tab views and adapter
		// set up in initPageView.
		chooseType(merchantType);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.surround_traffic:
			chooseType(SurroundType.TRAFFIC.getType());
			break;
		case R.id.surround_enty:
			chooseType(SurroundType.ENTY.getType());
			break;
		case R.id.surround_food:
			chooseType(SurroundType.FOOD.getType());
			break;
		}
	}

	/** 切换商户类型：从第一页重新加载 */
	private void chooseType(String type) {
		merchantType = type;
		// The selected tab turns green and the other two revert to the default text colour.
		traffic.setTextColor(getResources().getColor(SurroundType.TRAFFIC.getType().equals(type) ? R.color.green_new : R.color.text_1b1b1b));
		enty.setTextColor(getResources().getColor(SurroundType.ENTY.getType().equals(type) ? R.color.green_new : R.color.text_1b1b1b));
		food.setTextColor(getResources().getColor(SurroundType.FOOD.getType().equals(type) ? R.color.green_new : R.color.text_1b1b1b));
		// Resetting totalpage to 0 stops the scroll listener from paging with the previous type's
		// count before the new first page answers.
		pageindex = 1;
		totalpage = 0;
		list.clear();
		adapter.notifyDataSetChanged();
		requestSurround();
	}

	private void requestSurround() {
		// Set before sending. It is cleared in onNext, or in doOnError when the error belongs to
		// the latest request.
		isLoading = true;
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("hotelCode", hotelCode);
		// pagesize 10 is the page size that the scroll paging and the 1-based marker numbers
		// assume.
		map.put("distance", "5");
		map.put("isAll", "false");
		map.put("pagesize", "10");
		map.put("pageindex", "" + pageindex);
		map.put("MerchantType", merchantType);
		map.put("longitude", hlongitude == null ? "" : hlongitude);
		map.put("latitude", hlatitude == null ? "" : hlatitude);
		map.put("startDate", Constans.CHECKINTIME);
		// Type and page are captured so the callbacks can tell whether the user has since switched
		// type or moved to another page.
		final String type = merchantType;
		final int page = pageindex;
		// The last ProgressSubscriber argument is true only when loading the first page.
		RetrofitManager.getInstance(this).kosMosService.togethotelsurroundlist(map)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.doOnError(new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// Only an error for the latest request resets state. pageindex steps back
						// one, so the next scroll to the end requests the same page again. A stale
						// error changes nothing.
						if (type.equals(merchantType) && page == pageindex) {
							isLoading = false;
							if (pageindex > 1) {
								pageindex--;
							}
						}
					}
				})
				.subscribe(new ProgressSubscriber<HotelSurroundBean>(new SubscriberOnNextListener<HotelSurroundBean>() {
					@Override
					public void onNext(HotelSurroundBean bean) {
						// isLoading is cleared before the type check, so even a stale reply frees
						// the loader.
						isLoading = false;
						// A reply for a type the user has already left is dropped.
						if (!type.equals(merchantType)) {
							return;
						}
						if ("0".equals(bean.getResult()) && bean.getResponseData() != null) {
							onSurround(bean.getResponseData());
						} else if ("1101".equals(bean.getResult())) {
							Utils.isChangedPassword(HotelSurroundChoseActivity.this, bean.getMessage());
						} else {
							Toast.makeText(HotelSurroundChoseActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}, this, pageindex == 1));
	}

	private void onSurround(HotelSurroundBean.ResponseData data) {
		try {
			// TotalPage arrives as text. If it does not parse, the current page is treated as the
			// last, which stops further paging.
			totalpage = Integer.parseInt(data.getTotalPage());
		} catch (NumberFormatException e) {
			totalpage = pageindex;
		}
		if (data.getItems() != null) {
			// Pages are appended in order, so list holds every loaded page of the current type.
			list.addAll(Arrays.asList(data.getItems()));
		}
		adapter.notifyDataSetChanged();
		// The prompt shows only when the current type has no items at all.
		promptText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
		// All markers are rebuilt from the whole list after each page, so their numbers follow
		// list order.
		showMarkers();
	}

	/** 酒店用品牌图标加价格，商户用列表里的编号 */
	private void showMarkers() {
		// clear removes every overlay, including the hotel marker, which is drawn again just
		// below.
		mBaiduMap.clear();
		LatLng hotelPoint = toLatLng(hlatitude, hlongitude);
		if (hotelPoint != null) {
			TextView hotelMarker = new TextView(this);
			hotelMarker.setBackgroundResource(R.drawable.popview_bg);
			hotelMarker.setCompoundDrawablesWithIntrinsicBounds(brandIcon(), 0, 0, 0);
			hotelMarker.setText(hprice == null || "".equals(hprice) ? "" : "¥" + hprice);
			mBaiduMap.addOverlay(new MarkerOptions().position(hotelPoint)
					.icon(BitmapDescriptorFactory.fromView(hotelMarker)).anchor(0.5f, 1.0f).zIndex(9));
			// The map recentres on the hotel on every redraw, including after later pages load.
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(hotelPoint));
		}
		for (int i = 0; i < list.size(); i++) {
			LatLng point = toLatLng(list.get(i).getMerchantLat(), list.get(i).getMerchantLong());
			if (point == null) {
				continue;
			}
			TextView marker = new TextView(this);
			marker.setBackgroundResource(R.drawable.popview_bg);
			// The label is the 1-based list position, so the third row is marked 3.
			marker.setText("" + (i + 1));
			mBaiduMap.addOverlay(new MarkerOptions().position(point)
					.icon(BitmapDescriptorFactory.fromView(marker)).anchor(0.5f, 1.0f).zIndex(5));
		}
	}

	private int brandIcon() {
		// Takes the first SurroundHotelType whose code equals hotelBrand. A null or unmatched
		// brand falls through to the default icon.
		for (BaiduMarkIconType.SurroundHotelType type : BaiduMarkIconType.SurroundHotelType.values()) {
			if (type.getCode().equals(hotelBrand)) {
				return type.getResId();
			}
		}
		return BaiduMarkIconType.SurroundHotelType.SURROUND_BRAND_Default.getResId();
	}

	private static LatLng toLatLng(String latitude, String longitude) {
		try {
			// Any parse failure, including a null string, returns null, and callers skip or refuse
			// that point.
			return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 导航：从酒店到第 position 个商户（百度地图）
	 */
	public void totoast(int position) {
		// position must be a valid index into list. Navigation goes ahead only when both the hotel
		// and the merchant have parseable coordinates.
		HotelSurroundBean.Item item = list.get(position);
		LatLng start = toLatLng(hlatitude, hlongitude);
		LatLng end = toLatLng(item.getMerchantLat(), item.getMerchantLong());
		if (start == null || end == null) {
			Toast.makeText(this, "暂无位置信息", Toast.LENGTH_SHORT).show();
			return;
		}
		NaviParaOption para = new NaviParaOption().startPoint(start).endPoint(end)
				.startName(hotelName).endName(item.getMerchantName());
		try {
			// Opens Baidu map navigation from the hotel to the merchant. This exception is caught
			// and reported with a toast.
			BaiduMapNavigation.openBaiduMapNavi(para, this);
		} catch (BaiduMapAppNotSupportNaviException e) {
			e.printStackTrace();
			Toast.makeText(this, "您未安装百度地图App", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 商户详情
	 */
	public void toshopdetail(int position) {
		// The detail screen receives the merchant's id and its own merchant type from the list
		// row.
		Intent intent = new Intent(this, HotelSurroundDetailActivity.class);
		intent.putExtra("merchantID", list.get(position).getMerchantID());
		intent.putExtra("type", list.get(position).getMerchantType());
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		// The MapView must receive the activity's lifecycle calls to manage its own rendering
		// state.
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
