/*
 * Changes only what OrderWriteActivity reads as booking data, the invoice list source and the
 * title; everything else runs in the parent.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.common.Constans;

/**
 * 凌晨房填写订单：与普通订单同一张表单和同样的核算、下单接口，入住日期和晚数取凌晨房的
 * Constans.NIGHTCHECKINDATE / NIGHTCHECKOUTDAYS_ITEM，并按凌晨房（isMorningRoom）下单；
 * 常用发票按来源 6 请求。入参与 OrderWriteActivity 相同。
 */
public class NightOrderWriteActivity extends OrderWriteActivity {

	@Override
	protected void readBooking(Bundle bundle) {
		isMorningRoom = true;
		checkinTime = Constans.NIGHTCHECKINDATE;
		days = Constans.NIGHTCHECKOUTDAYS_ITEM;
	}

	@Override
	protected int invoiceListType() {
		return 6;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Runs after the parent's process, so it replaces any title set there.
		super.process(savedInstanceState);
		((TextView) findViewById(R.id.title)).setText("凌晨房订单");
	}
}
