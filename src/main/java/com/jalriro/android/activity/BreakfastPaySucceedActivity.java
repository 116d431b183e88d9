/*
 * Payment-success screen for a breakfast order. It shows the order number and paid amount from the
 * intent extras. The close button and the back key both open IndexActivity and finish this screen.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jalriro.android.R;

public class BreakfastPaySucceedActivity extends JalriRoBaseActivity implements View.OnClickListener{
	
	private TextView orderNo,totalPrice;
	private String ordero;
	private String totalPrce;
	private Intent intent;
	private String greencoin;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_paysucceed);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// orderNo and totalPrice must already be bound by initPageView before this runs.
		if(getIntent()!=null){
			ordero = getIntent().getStringExtra("orderNo");
			totalPrce = getIntent().getStringExtra("totalPrice");//实付金额元
			greencoin=getIntent().getStringExtra("greencoin");
			orderNo.setText(ordero);
			// With greencoin the amount is shown times 100 as K币 and the price logo is hidden. For
			// example, "12.5" shows "1250K币" in that mode and "12.50" otherwise.
			if("greencoin".equals(this.greencoin)){
				totalPrice.setText(String.format("%.0f",Double.parseDouble(totalPrce)*100)+"K币");
				findViewById(R.id.pricelogo).setVisibility(View.GONE);
			}else{
				totalPrice.setText(String.format("%.2f",Double.parseDouble(totalPrce)));//实付金额元
			}
		}
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.llAutoChoose).setVisibility(View.GONE);
		orderNo=(TextView) findViewById(R.id.orderNo);
		totalPrice=(TextView) findViewById(R.id.totalPrice);
		findViewById(R.id.orderNoGo).setVisibility(View.GONE);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.paysucess_cancel).setOnClickListener(this);
		findViewById(R.id.orderNoBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.paysucess_cancel:
			toIndexActivity();
			break;
		}
	}
	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_paysucceed;
	}

	
	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat-count check means a held back key only navigates once.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			toIndexActivity();
		}
		return false;
	}

	/**
	 * Opens IndexActivity and closes this screen.
	 */
	private void toIndexActivity() {
		intent = new Intent(this,IndexActivity.class);
		startActivity(intent);
		finish();
	}
}
