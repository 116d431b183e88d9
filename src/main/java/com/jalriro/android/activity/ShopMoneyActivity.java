/*
 * Displays the shopping-voucher balance that the caller passes as the myShopMoney extra, plus a
 * fixed usage note. The screen makes no request of its own.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalriro.android.R;

/**
 * 我的购物券：余额（从钱包页带来）和使用说明。
 */
public class ShopMoneyActivity extends JalriRoBaseActivity {

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_shopmoney);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_shopmoney;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("购物券");
		// A missing extra shows as ￥0. A value that is present is shown as given, with no
		// formatting.
		String money = getIntent().getStringExtra("myShopMoney");
		((TextView) findViewById(R.id.shopmoney_num)).setText("￥" + (money == null ? "0" : money));
		((TextView) findViewById(R.id.shopmoney_rule)).setText("购物券可在绿色商城购物时抵扣现金。");
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
	}
}
