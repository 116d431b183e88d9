/*
 * Shows every travel service returned by Other/GetService in a four-column grid and opens the one
 * tapped. The request runs once when the screen starts, and a non-empty reply builds an
 * IndexPrefectureAdapter whose clicks go to openService. A native service (type "1") opens through
 * OpenNativeTools. Any other type opens its URL in AcBannerActivity, but only after login;
 * otherwise the login screen opens instead.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.IndexPrefectureAdapter;
import com.jalriro.android.bean.IndexServiceBean;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.tools.OpenNativeTools;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 更多服务: every travel service of Other/GetService (the home page shows the first ten); a
 * native one opens its screen, a web one its page (after login).
 */
public class MoreServiceActivity extends JalriRoBaseActivity {

	/**
	 * Used both for the grid's column count and to split the screen width into cell widths, so the
	 * two always match.
	 */
	private static final int COLUMNS = 4;
	private GridView serviceGrid;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_moreservice;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_moreservice);
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("更多服务");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		serviceGrid = (GridView) findViewById(R.id.servicegrid);
		serviceGrid.setNumColumns(COLUMNS);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Sends an empty parameter map; the reply is delivered on the main thread so the grid can
		// be filled directly.
		RetrofitManager.getInstance(this).kosMosService.GetService(new HashMap<String, String>())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<IndexServiceBean>() {
					@Override
					public void onNext(IndexServiceBean bean) {
						// Any failure, missing data or empty list leaves the grid empty; this
						// check also guarantees showServices is never given an empty list.
						if ("0".equals(bean.getResult()) && bean.getResponseData() != null
								&& bean.getResponseData().getServiceList() != null
								&& bean.getResponseData().getServiceList().size() > 0) {
							showServices(new ArrayList<>(bean.getResponseData().getServiceList()));
						}
					}
				}, this, true));
	}

	private void showServices(ArrayList<IndexServiceBean.ResponseDataBean.ServiceListBean> list) {
		// Cell width is screen width divided by four, so 1080 px gives 270 px, and the first
		// service's widthHeight value is used for all cells.
		IndexPrefectureAdapter adapter = new IndexPrefectureAdapter(this, list,
				mDisplayMetrics.widthPixels / COLUMNS, list.get(0).getWidthHeight());
		adapter.setOnIndexServiceClickListener(new IndexPrefectureAdapter.OnIndexServiceClickListener() {
			@Override
			public void onBannerClick(IndexServiceBean.ResponseDataBean.ServiceListBean bean) {
				openService(bean);
			}
		});
		serviceGrid.setAdapter(adapter);
	}

	private void openService(IndexServiceBean.ResponseDataBean.ServiceListBean bean) {
		// Type "1" opens a native screen from nativePageId and nativePageValue, with "更多服务" passed
		// as the last argument; native screens do not check login here.
		if ("1".equals(bean.getType())) {
			OpenNativeTools.openNative(this, bean.getNativePageId(), bean.getNativePageValue(), "更多服务");
		} else if (!LoginState.isLogin(this)) {
			Intent intent = new Intent(this, LoginRegistActivity.class);
			// The login screen is started with activityCode "AC0027", and the service is not
			// opened afterwards from here.
			intent.putExtra("activityCode", "AC0027");
			startActivity(intent);
		} else {
			Intent intent = new Intent(this, AcBannerActivity.class);
			// Only the service URL is passed to the web page screen.
			intent.putExtra("url", bean.getUrl());
			startActivity(intent);
		}
	}
}
