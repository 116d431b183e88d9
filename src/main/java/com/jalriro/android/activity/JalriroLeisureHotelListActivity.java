/*
 * Lists hourly-room hotels page by page. process resolves the city, date and nearby flag from the
 * Intent, falling back to saved state. onRequest then sends LeisureListHelper, which reads those
 * fields and several Constans search values back from the activity. onResponse appends each page
 * to allList, and the scroll listener requests the next page once the last row is visible.
 * isRefresh gates paging so that only one request is in flight at a time. Tapping a row opens the
 * hotel details in leisure-booking mode, and the map button passes the loaded list on.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.adapter.HotelListAdapter;
import com.jalriro.android.bean.SearchHotelBean;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.nethelper.JalriRoNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.InitialDateCityTools;
import com.yek.android.net.HeaderInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 时租房酒店列表: hourly-room hotels of a city ("cityId") or, with "ischosedetailloaction", around
 * the user's position, for the day "leisureDate" and the chosen keyword; paged as the list scrolls.
 */
public class JalriroLeisureHotelListActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private ListView listView;
	private TextView promptText;
	private HotelListAdapter adapter;
	/**
	 * Holds every page loaded so far. ListView positions index straight into it, and the same list
	 * is handed to the adapter and to the map screen.
	 */
	private final ArrayList<SearchHotelBean.Items> allList = new ArrayList<>();
	private String cityId;
	private String leisureDate;
	private boolean ischosedetailloaction;
	/**
	 * Page numbers start at 1; the scroll listener increments this before each next-page request.
	 */
	private int pageindex = 1;
	/**
	 * Comes from the server's totalPage. It stays 0 until the first non-empty page, which keeps
	 * the scroll listener from paging.
	 */
	private int totalPage;
	/**
	 * False while a request is outstanding. It becomes true only after a non-empty page, so an
	 * error or an empty page also stops further paging.
	 */
	private boolean isRefresh = false;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_hotellist;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_hotellist);
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		listView = (ListView) findViewById(R.id.listView);
		promptText = (TextView) findViewById(R.id.promptText);
		// The list layout's search bar and title switch belong to the hotel list.
		findViewById(R.id.rightImg).setVisibility(View.GONE);
		findViewById(R.id.titleimg).setVisibility(View.INVISIBLE);
		findViewById(R.id.searchLayout).setVisibility(View.GONE);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.mapseach).setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SearchHotelBean.Items hotel = allList.get(position);
				Intent intent = new Intent(JalriroLeisureHotelListActivity.this, HotelDetailsActivity.class);
				intent.putExtra("hotelId", hotel.getId());
				intent.putExtra("activityId", hotel.getActivityId());
				intent.putExtra("longitude", hotel.getLongitude());
				intent.putExtra("latitude", hotel.getLatitude());
				// isLeisureBook is sent as the string "true", not as a boolean extra.
				intent.putExtra("isLeisureBook", "true");
				intent.putExtra("leisureDate", leisureDate);
				startActivity(intent);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Fires when the last row is visible. With 10 items, the first visible at 4 and 6
				// visible, 4 + 6 equals 10, so page 2 is requested if totalPage is at least 2.
				if (isRefresh && pageindex < totalPage && firstVisibleItem + visibleItemCount == totalItemCount) {
					pageindex++;
					onRequest();
				}
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		cityId = getIntent().getStringExtra("cityId");
		if (cityId == null || "".equals(cityId)) {
			cityId = CityState.getCityId(this);
		}
		ischosedetailloaction = getIntent().getBooleanExtra("ischosedetailloaction", false);
		leisureDate = getIntent().getStringExtra("leisureDate");
		if (leisureDate == null || "".equals(leisureDate)) {
			// Fills the shared leisure check-in date only when no screen has set it yet.
			if (Constans.LEISURECHECKINDATE == null || "".equals(Constans.LEISURECHECKINDATE)) {
				InitialDateCityTools.setInitialLeisureTime();
			}
			leisureDate = Constans.LEISURECHECKINDATE;
		}
		((TextView) findViewById(R.id.title)).setText("时租房-" + (ischosedetailloaction ? "附近" : CityState.getCityName(this)));
		onRequest();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.mapseach:
			// Does nothing until at least one hotel is loaded.
			if (allList.size() > 0) {
				Intent intent = new Intent(this, LeisureHotelListMapActivity.class);
				Bundle bundle = new Bundle();
				// allList is an ArrayList, which is Serializable, so the whole loaded list goes
				// into the extras.
				bundle.putSerializable("searchHotelBean", allList);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		}
	}

	private void onRequest() {
		isRefresh = false;
		showLoadingDialog();
		requestNetData(new LeisureListHelper(NetHeaderHelper.getInstance(), this));
	}

	public void onResponse(SearchHotelBean bean) {
		// A result other than "0" shows the server message and leaves isRefresh false, so no more
		// pages are requested.
		if (!"0".equals(bean.getResult())) {
			showSimpleAlertDialog(bean.getMessage());
			return;
		}
		if (bean.getResponseData() != null && bean.getResponseData().getItems() != null
				&& bean.getResponseData().getItems().length > 0) {
			promptText.setVisibility(View.GONE);
			try {
				// A missing or non-numeric totalPage makes the current page the last one: on page
				// 3, paging stops at 3.
				totalPage = Integer.parseInt(bean.getResponseData().getTotalPage());
			} catch (NumberFormatException e) {
				totalPage = pageindex;
			}
			allList.addAll(Arrays.asList(bean.getResponseData().getItems()));
			if (adapter == null) {
				// The adapter gets the screen width in dp: 1080 px at density 3.0 gives 360.
				adapter = new HotelListAdapter(this, (int) (mDisplayMetrics.widthPixels / mDisplayMetrics.density));
				adapter.setIsLeisure(true);
				adapter.setAllList(allList);
				listView.setAdapter(adapter);
			} else {
				adapter.setAllList(allList);
				adapter.notifyDataSetChanged();
			}
			isRefresh = true;
		} else if (allList.size() == 0) {
			promptText.setText("抱歉！没有查询到您所需要的酒店");
			promptText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * LeisureRoom/searchLeisureHotel for this screen: by city, or by the user's position.
	 */
	static class LeisureListHelper extends JalriRoNetHelper {

		LeisureListHelper(HeaderInterface headers, JalriroLeisureHotelListActivity activity) {
			super(headers, activity);
		}

		@Override
		public String initServerUrl() {
			return Constans.URL + "LeisureRoom/searchLeisureHotel";
		}

		@Override
		public HashMap<String, String> initParameter() {
			// The helper reads the activity's fields when initParameter runs, so pageindex must
			// already be updated before requestNetData is called.
			JalriroLeisureHotelListActivity list = (JalriroLeisureHotelListActivity) activity;
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userid", LoginState.getUserId(list));
			// Nearby searches send an empty cityId and the nearby coordinates instead.
			params.put("cityId", list.ischosedetailloaction ? "" : list.cityId);
			params.put("keyword", Constans.CHOOSEKEYID);
			// Only the hour part is sent: "14:00" becomes "14".
			params.put("checkintime", Constans.LEISURECHECKINTIME == null ? "" : Constans.LEISURECHECKINTIME.split(":")[0]);
			params.put("checkindate", list.leisureDate);
			params.put("pagesize", "10");
			params.put("pageindex", list.pageindex + "");
			params.put("latitude", list.ischosedetailloaction ? Constans.KEYWORDS_LATITUDE_NEARBY : Constans.KEYWORDS_LATITUDE);
			params.put("longitude", list.ischosedetailloaction ? Constans.KEYWORDS_LONGITUDE_NEARBY : Constans.KEYWORDS_LONGITUDE);
			return params;
		}

		@Override
		public Object getModel() {
			return new SearchHotelBean();
		}

		@Override
		public void requestSuccess(Object obj) {
			JalriroLeisureHotelListActivity list = (JalriroLeisureHotelListActivity) activity;
			// The dialog is closed before the reply is handled, whatever the result.
			list.dismissLoadingDialog();
			list.onResponse((SearchHotelBean) obj);
		}
	}
}
