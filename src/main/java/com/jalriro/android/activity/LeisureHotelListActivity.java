/*
 * Shows a paged list of hotels for the leisure-booking flow. process copies the stored city into
 * shared Constans fields, sets the title and asks for page 1. onRequest fills one reused net
 * helper from Constans search fields and calls requestNetData. onResponse appends the returned
 * items to allList and refreshes the adapter. Scrolling to the bottom loads the next page while
 * pageindex is below totalPage, with isRefresh blocking a second request until a response arrives.
 * The first response is kept as mapBean; the map button works only after it exists and passes the
 * whole accumulated list.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.adapter.HotelListAdapter;
import com.jalriro.android.bean.SearchHotelBean;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.nethelper.LeisureSearchHotelNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;

import java.util.ArrayList;

/**
 * 浪漫假期酒店列表
 * 
 * 
 */
public class LeisureHotelListActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private ListView listView;
	private TextView promptText;
	private HotelListAdapter adapter;
	private LinearLayout searchLayout;
	private LeisureSearchHotelNetHelper netHelper;
	/**
	 * One-based page number, raised by one each time the list is scrolled to the bottom.
	 */
	private int pageindex = 1;
	/**
	 * Grows across pages and is never cleared; the adapter shows this same list, so item positions
	 * index into it.
	 */
	private ArrayList<SearchHotelBean.Items> allList;
	/**
	 * Set false when a request starts and true after a non-empty page is added; the scroll
	 * listener only pages while it is true.
	 */
	private boolean isRefresh = false;
	/**
	 * Stays 0 until a response carries a non-empty total page count, so no paging happens before
	 * that.
	 */
	private int totalPage;
	private SearchHotelBean bean = null;
	private SearchHotelBean mapBean = null;

	/**
	 * Lets only the first non-null response be stored in mapBean.
	 */
	private boolean isMapBean = true;

	@Override
	protected int initPageLayoutID() {
		// Not used for the layout; loadLayout sets the hotel list layout directly.
		return 0;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_hotellist);
	}

	@Override
	protected void initPageView() {
		listView = (ListView) findViewById(R.id.listView);
		promptText = (TextView) findViewById(R.id.promptText);
		searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.mapseach).setOnClickListener(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 酒店详情页
				Intent intent2 = new Intent(LeisureHotelListActivity.this, LeisureHotelDetailsActivity.class);
				intent2.putExtra("hotelId", allList.get(position).getId());
				intent2.putExtra("longitude", allList.get(position).getLongitude());
				intent2.putExtra("latitude", allList.get(position).getLatitude());
				// 判断是否满房
				if ("true".equals(allList.get(position).getIsFull())) {
					intent2.putExtra("price", "满房");
				} else {
					intent2.putExtra("price", allList.get(position).getPrice());
				}
				intent2.putExtra("activityId", allList.get(position).getActivityId());
				intent2.putExtra("isLeisureBook", "true");
				startActivity(intent2);
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Example: totalPage 3, pageindex 1, with 10 rows and rows 2 to 9 visible gives 2
				// + 8 = 10, so page 2 is requested.
				if (isRefresh && pageindex < totalPage) {
					if (firstVisibleItem + visibleItemCount == totalItemCount) {
						pageindex = pageindex + 1;
						// Cleared before onRequest so further onScroll calls at the bottom do not
						// send duplicate requests.
						isRefresh = false;
						onRequest();
					}
				}
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		findViewById(R.id.rightImg).setVisibility(View.GONE);
		findViewById(R.id.titleimg).setVisibility(View.INVISIBLE);
		searchLayout.setVisibility(View.GONE);
		allList = new ArrayList<SearchHotelBean.Items>();
		// Writes the stored city into shared static fields, which onRequest then reads for cityId.
		Constans.CITYID = CityState.getCityId(LeisureHotelListActivity.this);
		Constans.CITYNAME = CityState.getCityName(LeisureHotelListActivity.this);
		((TextView) findViewById(R.id.title)).setText("酒店列表" + "-" + Constans.CITYNAME);
		onRequest();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.mapseach:
			// mapBean is set by the first response, so the map button does nothing until then.
			if (null != mapBean) {
				Intent intent1 = new Intent(LeisureHotelListActivity.this, LeisureHotelListMapActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("searchHotelBean", allList);
				intent1.putExtras(bundle);
				startActivity(intent1);
			}
			break;
		default:
			break;
		}
	}

	public void onResponse(SearchHotelBean bean) {
		if (null != bean) {
			this.bean = bean;
			if (isMapBean) {
				isMapBean = false;
				this.mapBean = bean;
			}
			// Result "0" means success; any other result shows the server message in an alert.
			if ("0".equals(bean.getResult())) {
				if (bean.getResponseData() != null && bean.getResponseData().getItems() != null && bean.getResponseData().getItems().length > 0) {
					promptText.setVisibility(View.GONE);
					if (!"".equals(bean.getResponseData().getTotalPage())) {
						// Integer.parseInt throws NumberFormatException if the total page value is
						// not numeric.
						totalPage = Integer.parseInt(bean.getResponseData().getTotalPage());
					}
					addlist(bean.getResponseData().getItems());
					isRefresh = true;
					if (adapter == null) {
						// Passes the screen width in dp, for example 1080 px at density 3.0 gives
						// 360.
						adapter = new HotelListAdapter(LeisureHotelListActivity.this, (int) (mDisplayMetrics.widthPixels / mDisplayMetrics.density));
						adapter.setAllList(allList);
						adapter.setIsLeisure(true);
						listView.setAdapter(adapter);
					} else {
						adapter.setIsLeisure(true);
						adapter.setAllList(allList);
						adapter.notifyDataSetChanged();
					}
				} else {
					// The "no hotels" text is set only when nothing has been loaded yet; an empty
					// later page just shows the prompt and keeps earlier rows.
					if (null != allList && allList.size() <= 0) {
						promptText.setText("抱歉！没有查询到您所需要的酒店");
					}
					promptText.setVisibility(View.VISIBLE);
				}
			} else {
				showSimpleAlertDialog(bean.getMessage());
			}
		}
	}

	public void onRequest() {
		System.out.println("网络请求!");
		isRefresh = false;
		showLoadingDialog();
		if (netHelper == null) {
			// Created once and reused; each request only updates its fields.
			netHelper = new LeisureSearchHotelNetHelper(NetHeaderHelper.getInstance(), LeisureHotelListActivity.this);
		}
		netHelper.setCityId(Constans.CITYID);
		netHelper.setKeyword(Constans.CHOOSEKEYID);
		netHelper.setPageindex(pageindex);
		netHelper.setLatitude(Constans.KEYWORDS_LATITUDE);
		netHelper.setLongitude(Constans.KEYWORDS_LONGITUDE);
		netHelper.setCheckindate(Constans.LEISURECHECKINDATE);
		// Sends the part before the first colon, so "14:00" becomes "14"; a value without a colon
		// is sent whole.
		netHelper.setCheckintime(Constans.LEISURECHECKINTIME.split(":")[0]);
		requestNetData(netHelper);
	}

	/**
	 * Appends in server order, so later pages follow earlier ones.
	 */
	public void addlist(SearchHotelBean.Items[] items) {
		for (int i = 0; i < items.length; i++) {
			allList.add(items[i]);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
