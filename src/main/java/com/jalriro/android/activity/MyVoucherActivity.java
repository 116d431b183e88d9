/*
 * Shows the user's vouchers in a ViewPager with two tabbed pages, a hotel page and a food page.
 * The activity holds the paging state (curPage, pageSize, couponsType and the footer flag), which
 * the page fragments read and change through its public accessors. couponsType "1" selects the
 * hotel page at index 0 and "2" the food page at index 1. On the first resume, a pool thread waits
 * for the hotel fragment's view and then posts message 202, so the main-thread handler asks the
 * current page to load. Switching tabs resets paging and reloads, and so does a result code of
 * 1908 from the exchange screen.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalriro.android.R;
import com.jalriro.android.activity.fragment.FoodFragment;
import com.jalriro.android.activity.fragment.HotelFragment;
import com.jalriro.android.activity.fragment.MyFraAdapter;
import com.jalriro.android.bean.ConvertMessageBean;
import com.jalriro.android.bean.PageInfo;
import com.jalriro.android.common.Utils;
import com.jalriro.android.tools.PopWindow;
import com.jalriro.android.tools.TabLayoutUtil;
import com.jalriro.android.tools.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

public class MyVoucherActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private LinearLayout backLayout;
	private RelativeLayout infoLayout;



	public int pageSize = 10;
	/**
	 * Paging restarts at 1 on every tab switch and after a successful return from the exchange
	 * screen.
	 */
	public int curPage = 1;
	public String code = "";

	private boolean havaFooterView = false;
	public String couponsType = "1";
	private String fromType = "";
	/**
	 * Compared with couponsType to pick the page: equal means the hotel page at index 0, otherwise
	 * the food page at index 1.
	 */
	String type = "1";


	private TabLayout mTabTweentTitleLayout;
	private ViewPager mVpTweentShowLayout;
	private List<PageInfo> mShowItems = new ArrayList<>();
	/**
	 * Cleared in onPause, so the wait-and-load in onResume runs only on the first resume.
	 */
	private boolean isFirst = true;
	public boolean isHavaFooterView() {
		return havaFooterView;
	}

	public void setHavaFooterView(boolean havaFooterView) {
		this.havaFooterView = havaFooterView;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getCurPage() {
		return curPage;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCouponsType() {
		return couponsType;
	}


	@Override
	protected void process(Bundle savedInstanceState) {
		couponsType = "1";
		if (getIntent() != null) {
			fromType = getIntent().getStringExtra("fromType");
			// For example, fromType "birth" gives couponsType "2", so the check below fails and
			// the pager opens at item 1, the food page.
			if (fromType != null && "birth".equals(fromType)) {
				couponsType = "2";
			}
		}

		// Uses the pager found in initPageView, so that method must already have run.
		if (type.equals(couponsType)) {
			mVpTweentShowLayout.setCurrentItem(0);
		}else {
			mVpTweentShowLayout.setCurrentItem(1);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Polls every 50 ms off the main thread until the hotel fragment reports its view is
		// created, then hands the load to the handler through message 202.
		if (isFirst) {
			ThreadPoolManager.getInstance().addRunnable(new Runnable() {
				@Override
				public void run() {
					// The cast relies on init placing a HotelFragment at index 0.
					HotelFragment fragment = (HotelFragment) mShowItems.get(0).fragment;
					while (!fragment.isCreatView()) {
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					handler.sendEmptyMessage(202);
				}
			});
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isFirst = false;
	}

	@Override
	protected void initPageView() {
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		infoLayout = (RelativeLayout) findViewById(R.id.info_layout);

		mTabTweentTitleLayout = (TabLayout) findViewById(R.id.tab_tweent_title_layout);
		mVpTweentShowLayout = (ViewPager) findViewById(R.id.vp_tweent_show_layout);


		init();

		TabLayoutUtil.setIndicator(mTabTweentTitleLayout, 30, 30);

		mVpTweentShowLayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Clears the footer flag and curPage before refreshUi and requesuData, so the
				// newly selected page loads from page 1 and not from the previous tab's position.
				if (position == 0) {
					couponsType = "1";
					havaFooterView = false;
					curPage = 1;
					HotelFragment fragment = (HotelFragment) mShowItems.get(0).fragment;
					fragment.refreshUi();
				} else {
					couponsType = "2";
					havaFooterView = false;
					curPage = 1;
					FoodFragment fragment = (FoodFragment) mShowItems.get(1).fragment;
					fragment.refreshUi();
				}
				requesuData();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}
	private void init() {
		// The guard keeps a repeated call from adding duplicate pages.
		if (mShowItems.size() == 0) {
			mShowItems.add(new PageInfo("酒店", new HotelFragment()));
			mShowItems.add(new PageInfo("餐饮", new FoodFragment()));
		}

		mVpTweentShowLayout.setAdapter(new MyFraAdapter(getSupportFragmentManager(), mShowItems));
		mTabTweentTitleLayout.setupWithViewPager(mVpTweentShowLayout);
		// With only two pages, a limit of 2 keeps both fragments attached, so casting either entry
		// in mShowItems reaches a live fragment.
		mVpTweentShowLayout.setOffscreenPageLimit(2);
	}

	@Override
	protected void initPageViewListener() {
		backLayout.setOnClickListener(this);
		infoLayout.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.myvouchers;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.myvouchers);

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.nodatabtn:
				// Request code 0 is the one onActivityResult matches to reload the list.
				intent = new Intent(this, VoucherExchangeActivity.class);
				startActivityForResult(intent, 0);
				break;
			case R.id.info_layout:
				toaletmenu();
				break;
			case R.id.back_layout:
				finish();
				break;
			default:
				break;
		}
	}

	private void toaletmenu() {
		PopWindow popWindow = new PopWindow(MyVoucherActivity.this);
		popWindow.showPopupWindow(findViewById(R.id.info_layout));
	}

	@SuppressLint({ "NewApi", "InlinedApi" })
	public void onResponse(ConvertMessageBean bean) {
		if (bean != null) {
			String res = "0";
			// Both branches show the server message, so the result code does not change what the
			// user sees.
			if (res.equals(bean.getResult())) {
				Utils.showDialog(MyVoucherActivity.this, bean.getMessage());
			} else {
				Utils.showDialog(MyVoucherActivity.this, bean.getMessage());
			}
		}
	}

	//让当前标签页的 fragment 请求数据
	private void requesuData() {
		if (type.equals(couponsType)) {
			HotelFragment fragment = (HotelFragment) mShowItems.get(0).fragment;
			fragment.requesuData();
		}else {
			FoodFragment fragment = (FoodFragment) mShowItems.get(1).fragment;
			fragment.requesuData();
		}
	}

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					if (couponsType.equals(type)) {
						HotelFragment fragment = (HotelFragment) mShowItems.get(0).fragment;
						fragment.notisfyData();
					}else {
						FoodFragment fragment = (FoodFragment) mShowItems.get(1).fragment;
						fragment.notisfyData();
					}
					break;
				case 202:
					MyVoucherActivity.this.requesuData();
					break;
			}
			super.handleMessage(msg);
		}
	};

	public Handler getHandler() {
		return handler;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 1908 for request 0 reloads: curPage goes back to 1 and the current tab
		// requests again.
		if (resultCode == 1908) {
			switch (requestCode) {
				case 0:
					curPage = 1;
					requesuData();
					break;

				default:
					break;
			}
		}
	}
}
