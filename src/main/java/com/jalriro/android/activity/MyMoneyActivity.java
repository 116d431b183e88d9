/*
 * Shows two balances passed in as the mymons and myunimons extras, showing 0 for a missing one,
 * and opens WithdrawCashActivity for the second. The screen makes no requests of its own, so
 * process is empty.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalriro.android.R;

/**
 * 我的果团券与联盟奖励金：两项余额，联盟奖励金可提现。
 */
public class MyMoneyActivity extends JalriRoBaseActivity implements View.OnClickListener {

	/**
	 * Kept in a field beyond initPageView because the withdraw button passes it on.
	 */
	private String myunimons;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_mymoney);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_mymoney;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("果团券");
		String mymons = getIntent().getStringExtra("mymons");
		myunimons = getIntent().getStringExtra("myunimons");
		((TextView) findViewById(R.id.mymoney_num)).setText(mymons == null ? "0" : mymons);
		((TextView) findViewById(R.id.myunionmoney_num)).setText(myunimons == null ? "0" : myunimons);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.back_layout).setOnClickListener(this);
		findViewById(R.id.mymoney_withdraw).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.mymoney_withdraw:
			Intent intent = new Intent(this, WithdrawCashActivity.class);
			// The ￥ sign is stripped before the amount is passed as unionMoney, so ￥12.50 becomes
			// 12.50. A missing value is passed as "0".
			intent.putExtra("unionMoney", myunimons == null ? "0" : myunimons.replace("￥", ""));
			startActivity(intent);
			break;
		}
	}
}
