/*
 * Lists hotels near a position that arrives as string extras. process parses longitude and
 * latitude and keeps range, onRequest sends one search with them, and onResponse appends each
 * non-empty result to allList and binds it through a single NearbyHotelListAdapter. allList is the
 * one list shared by the adapter and the row click handler, so a tapped position always names the
 * hotel that row shows. pageTitle, hotelScreen, checkinTime and pageType are the hooks a subclass
 * overrides to turn the same screen into its late-night variant.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.adapter.NearbyHotelListAdapter;
import com.jalriro.android.bean.NearbyHotelBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.nethelper.NearbyHotelNetHelper;

import java.util.ArrayList;

/**
 * 附近酒店列表: the hotels near the position the map passes ("longitude", "latitude", "range").
 */
public class NearbyHotelListActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private ListView listView;
	private LinearLayout searchLayout;// 子酒店搜索头部
	private NearbyHotelListAdapter adapter;
	/**
	 * Page number sent with every search; nothing in this class changes it from 1.
	 */
	private int pageindex = 1;
	/**
	 * Longitude and latitude stay 0.0 when the extra is missing or empty.
	 */
	private double longitude = 0.0d;
	private double latitude = 0.0d;
	/**
	 * Overwritten by the "range" extra in process. onRequest parses it with Integer.parseInt, so
	 * it must be a whole number in digits, such as the "3" the map screen sends.
	 */
	private String range = "3";
	private boolean isRefresh = false;
	private ArrayList<NearbyHotelBean.Items> allList;

	@Override
	protected int initPageLayoutID() {
		// Returns 0 because loadLayout sets the layout itself.
		return 0;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_hotellist);
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText(pageTitle());
		((ImageView) findViewById(R.id.titleimg)).setVisibility(View.INVISIBLE);
		findViewById(R.id.rightImg).setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.listView);
		searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
		// The shared hotel-list layout has a search header, and this screen hides it.
		searchLayout.setVisibility(View.GONE);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.mapseach).setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(NearbyHotelListActivity.this, hotelScreen());
				// Reads from allList, the same list the adapter shows, so position and hotel stay
				// matched.
				intent.putExtra("hotelId", allList.get(position).getId());
				intent.putExtra("longitude", allList.get(position).getLongitude());
				intent.putExtra("latitude", allList.get(position).getLatitude());
				intent.putExtra("price", allList.get(position).getPrice());
				startActivity(intent);
			}
		});

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		allList = new ArrayList<NearbyHotelBean.Items>();
		if (null != getIntent()) {
			String longitudeStr = getIntent().getStringExtra("longitude");
			String latitudeStr = getIntent().getStringExtra("latitude");
			range = getIntent().getStringExtra("range");
			// Empty or missing coordinates keep the 0.0 defaults. Any other text must parse as a
			// double, or Double.parseDouble throws.
			if (null != longitudeStr && !"".equals(longitudeStr))
				longitude = Double.parseDouble(longitudeStr);
			if (null != latitudeStr && !"".equals(latitudeStr))
				latitude = Double.parseDouble(latitudeStr);
		}

		onRequest();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		// The map button only closes this screen, exactly like back.
		case R.id.mapseach:
			finish();
			break;
		default:
			break;
		}
	}

	public void onRequest() {
		NearbyHotelNetHelper netHelper = new NearbyHotelNetHelper(NearbyHotelListActivity.this);
		netHelper.setMyLatitude(latitude);
		netHelper.setMyLongitude(longitude);
		netHelper.setRange(Integer.parseInt(range));
		netHelper.setPageindex(pageindex);
		netHelper.setCheckintime(checkinTime());
		netHelper.setPageType(pageType());// 页面
		netHelper.getNearbyHotelNetHelper();
	}

	public void onResponse(NearbyHotelBean bean) {
		// Only result "0" with at least one item changes the screen; a failed, empty or null reply
		// leaves the current rows as they are.
		if (null != bean && "0".equals(bean.getResult())) {
			if (bean.getResponseData() != null && bean.getResponseData().getItems() != null && bean.getResponseData().getItems().length > 0) {
				addlist(bean.getResponseData().getItems());
				isRefresh = true;
				if (adapter == null) {
					// The adapter is built once, with the screen width in dp (1080 px at density
					// 3.0 gives 360). Later replies reuse it and only refresh it.
					adapter = new NearbyHotelListAdapter(NearbyHotelListActivity.this, (int) (mDisplayMetrics.widthPixels / mDisplayMetrics.density));
					adapter.setAllList(allList);
					listView.setAdapter(adapter);
				} else {
					adapter.setAllList(allList);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Appends in server order without checking what allList already holds, so a repeated page is
	 * added again.
	 */
	public void addlist(NearbyHotelBean.Items[] items) {
		for (int i = 0; i < items.length; i++) {
			allList.add(items[i]);
		}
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

	/**
	 * Search kind sent with the request: 1 here, 0 on the map, and 5 and 4 in the late-night list
	 * and map.
	 */
	protected int pageType() {
		return 1;
	}

}
