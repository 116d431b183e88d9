/*
 * Lists the member's holiday orders page by page. nextPage sends TripOrderNethelper with the
 * encrypted user id, the all-orders type and the next 1-based page number. onResponse appends the
 * page, advances pageIndex and decides whether more pages exist. The loading and hasMore flags
 * gate nextPage, which both process and the scroll listener call, so only one request runs at a
 * time and requests stop after a short page.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.TripOrderBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.nethelper.TripOrderNethelper;
import com.jalriro.android.nethelper.NetHeaderHelper;

import java.util.ArrayList;

/**
 * 旅游度假订单：会员的旅游订单，每页5条，滑到底部加载下一页。
 */
public class TripOrderActivity extends JalriRoBaseActivity {

	/** 全部订单 */
	private static final String ORDER_TYPE_ALL = "0";
	private static final int PAGE_SIZE = 5;

	private ListView listView;
	private TextView noData;
	private final ArrayList<TripOrderBean.Item> list = new ArrayList<TripOrderBean.Item>();
	private TripOrderAdapter adapter;
	/**
	 * Number of pages already received; each request asks for pageIndex + 1.
	 */
	private int pageIndex = 0;
	private boolean hasMore = true;
	private boolean loading = false;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_triporder;
	}

	@Override
	protected void loadLayout() {
		setContentView(initPageLayoutID());
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("旅游订单");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		listView = (ListView) findViewById(R.id.triporder_list);
		noData = (TextView) findViewById(R.id.nodata);
		adapter = new TripOrderAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Fires on every scroll callback while the last row is visible, and the loading
				// flag stops duplicate requests. With an empty list it never fires.
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
					nextPage();
				}
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		nextPage();
	}

	private void nextPage() {
		if (loading || !hasMore) {
			return;
		}
		loading = true;
		TripOrderNethelper helper = new TripOrderNethelper(NetHeaderHelper.getInstance(), this);
		try {
			helper.setUserId(DesEncrypt.encrypt(LoginState.getUserId(this)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		helper.setOrderType(ORDER_TYPE_ALL);
		helper.setPageIndex(String.valueOf(pageIndex + 1));
		showLoadingDialog();
		requestNetData(helper);
	}

	/** 一页订单返回 */
	public void onResponse(TripOrderBean bean) {
		loading = false;
		// A null page counts as an empty one.
		int count = bean.getResponseData() == null ? 0 : bean.getResponseData().size();
		if (count > 0) {
			list.addAll(bean.getResponseData());
			pageIndex++;
		}
		// Only a full page of 5 rows allows another request. For example, pages of 5, 5 and 3 rows
		// load three pages and stop. A last page of exactly 5 rows costs one more request, which
		// returns nothing.
		hasMore = count == PAGE_SIZE;
		adapter.notifyDataSetChanged();
		// The empty-state text shows only when no order has arrived at all.
		noData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private class TripOrderAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are reused, but their child views are looked up again on every bind.
			if (convertView == null) {
				convertView = LayoutInflater.from(TripOrderActivity.this).inflate(R.layout.triporder_item, parent, false);
			}
			TripOrderBean.Item item = list.get(position);
			((TextView) convertView.findViewById(R.id.trip_productname)).setText(item.getProductName());
			((TextView) convertView.findViewById(R.id.trip_orderstatus)).setText(item.getOrderStatus());
			((TextView) convertView.findViewById(R.id.trip_visittime)).setText("出游日期：" + item.getVisitTime() + "  " + item.getQuantity() + "份");
			((TextView) convertView.findViewById(R.id.trip_amount)).setText("¥" + item.getAmount());
			((TextView) convertView.findViewById(R.id.trip_orderid)).setText("订单号：" + item.getOrderId());
			return convertView;
		}
	}
}
