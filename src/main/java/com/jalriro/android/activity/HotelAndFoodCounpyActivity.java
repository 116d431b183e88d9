/*
 * Pages through the user's coupons with couponsType "-1" and stateType "3", ten items per request.
 * requesuData sends curPage. getNotUsedSuccess either makes the first page the whole list or
 * appends later pages to it. It also manages a footer view, and the havaFooterView flag it sets is
 * what allows the scroll listener to request the next page. Reaching the last page removes the
 * footer, which stops further loads. A response with no items and a total of "0" shows
 * nodata_text.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.MyVoucherHistoryAdapter;
import com.jalriro.android.bean.MyVoucherBean;
import com.jalriro.android.common.LoginState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotelAndFoodCounpyActivity extends JalriRoBaseActivity implements View.OnClickListener{

	private ListView listview_voucher;
	private LinearLayout back_layout;
	private LinearLayout nodata_text;
	private View footerView;
	private boolean havaFooterView = false;
	/**
	 * One-based page number; the scroll listener increments it before each further request.
	 */
	public int curPage = 1;
	private MyVoucherHistoryAdapter adapter;
	private ArrayList<MyVoucherBean.ResponseData.Items> all;
	
	@Override
	protected void loadLayout() {
		setContentView(R.layout.hotelandfoodcounpy);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		requesuData();
	}

	private void requesuData() {
		Map<String, String> map = new HashMap<String, String>();
		// Here userId is sent unencrypted, unlike the other history screens.
		map.put("userId", LoginState.getUserId(this));
		map.put("couponsType", "-1");
		map.put("stateType", "3");
		map.put("pagesize", "10");
		map.put("pageindex", curPage + "");
		
		RetrofitManager.getInstance(this).kosMosService
		.GetMyCouponsList(map)
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new ProgressSubscriber<MyVoucherBean>(
						new SubscriberOnNextListener<MyVoucherBean>() {
							@Override
							public void onNext(MyVoucherBean httpResult) {
								if ("0".equals(httpResult.getResult())) {
									getNotUsedSuccess(httpResult);
								}else{
									Toast.makeText(HotelAndFoodCounpyActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
								}
							}}, this,true));	
		
	}
	
	public void getNotUsedSuccess(MyVoucherBean bean) {
		// A null or empty items array leaves the list untouched; the placeholder appears only when
		// the total is exactly "0".
		if (bean != null && bean.getResponseData() != null && bean.getResponseData().getItems() != null && bean.getResponseData().getItems().length > 0) {

			ArrayList<MyVoucherBean.ResponseData.Items> list = new ArrayList<MyVoucherBean.ResponseData.Items>();
			for (int i = 0; i < bean.getResponseData().getItems().length; i++) {
				list.add(bean.getResponseData().getItems()[i]);
			}
			if (curPage > 1) {
				// Example: with totalPage "3", loading page 3 gives 3 <= 3, so the footer is
				// removed and no more pages load. A non-numeric total throws
				// NumberFormatException.
				if (Integer.parseInt(bean.getResponseData().getTotalPage()) <= curPage) {
					if (footerView != null) {
						listview_voucher.removeFooterView(footerView);
						havaFooterView = false;
					}
				}
				// all is the same list the adapter holds, so appending in place is what makes the
				// new rows appear.
				all.addAll(list);
				adapter.notifyDataSetChanged();
			} else {
				// The footer is added only when the first page reports more than 10 items in
				// total. For example, "25" adds it and paging is enabled, while "8" does not, so
				// no further pages are requested. The footer is also added as not selectable.
				if (Integer.parseInt(bean.getResponseData().getTotalItems()) > 10) {
					footerView = LayoutInflater.from(HotelAndFoodCounpyActivity.this).inflate(R.layout.hotelcollect_footer, null);
					listview_voucher.addFooterView(footerView, null, false);
					havaFooterView = true;
				}
				all = list;
			}

			if (adapter == null) {
				adapter= new MyVoucherHistoryAdapter(HotelAndFoodCounpyActivity.this, all);
				listview_voucher.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		} else {
			if (bean != null && bean.getResponseData() != null && "0".equals(bean.getResponseData().getTotalItems())) {
				nodata_text.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void initPageView() {
		nodata_text=(LinearLayout)findViewById(R.id.nodata_text);
		listview_voucher=(ListView)findViewById(R.id.historycounpylist);
		back_layout=(LinearLayout)findViewById(R.id.back_layout);
		
		listview_voucher.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Scroll state 0 is SCROLL_STATE_IDLE. The next page loads when scrolling stops
				// with the last position, which counts the footer, in view and a footer present.
				if (scrollState == 0 && view.getLastVisiblePosition() == view.getCount() - 1 && havaFooterView) {
					curPage++;
					requesuData();
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	protected void initPageViewListener() {
		back_layout.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_layout:
			finish();
			break;
		}
	}

}
