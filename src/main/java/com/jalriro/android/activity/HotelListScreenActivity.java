/*
 * Lets the user pick one hotel-list filter and reports it to the caller only through the result
 * code, with no result data. Every option goes through choose, which sets the code and finishes.
 * Any other registered click, here the back button, finishes without setting a result.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalriro.android.R;

/**
 * 酒店列表的筛选：选 998 特惠房或一个品牌，以 resultCode 告诉 HotelListActivity
 * （1 = 998 特惠房；品牌 2 = 40，3 = 00，4 = 50，5 = 30）。返回键不带结果。
 */
public class HotelListScreenActivity extends JalriRoBaseActivity implements View.OnClickListener {

	@Override
	protected void loadLayout() {
		setContentView(R.layout.hotellistscreen);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.hotellistscreen;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("筛选");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		((TextView) findViewById(R.id.screen_998)).setText("998特惠房");
		((TextView) findViewById(R.id.screen_brand40)).setText(R.string.exclusive_gelindonfan);
		((TextView) findViewById(R.id.screen_brand00)).setText(R.string.middle_jalriro);
		((TextView) findViewById(R.id.screen_brand50)).setText(R.string.economy_qingpishi);
		((TextView) findViewById(R.id.screen_brand30)).setText(R.string.middle_gemeng);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.screen_998).setOnClickListener(this);
		findViewById(R.id.screen_brand40).setOnClickListener(this);
		findViewById(R.id.screen_brand00).setOnClickListener(this);
		findViewById(R.id.screen_brand50).setOnClickListener(this);
		findViewById(R.id.screen_brand30).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.screen_998:
			choose(1);
			break;
		case R.id.screen_brand40:
			choose(2);
			break;
		case R.id.screen_brand00:
			choose(3);
			break;
		case R.id.screen_brand50:
			choose(4);
			break;
		case R.id.screen_brand30:
			choose(5);
			break;
		// Among the registered listeners only leftBtn reaches this branch.
		default:
			finish();
			break;
		}
	}

	/**
	 * setResult must run before finish so the code reaches the caller's onActivityResult.
	 */
	private void choose(int resultCode) {
		setResult(resultCode);
		finish();
	}
}
