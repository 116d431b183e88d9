/*
 * Shows the result of a paid stay-extension order from three string extras and then leaves the
 * page. Both buttons close it, but only the finish button first opens IndexActivity with "index" 2
 * and FLAG_ACTIVITY_CLEAR_TOP, so any activities above an existing IndexActivity are cleared.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalriro.android.R;

/**
 * 续住订单支付成功：显示支付金额、续住天数和新的离店日期（"totalprice"、"days"、"leavetime"），"完成" 回到行程页。
 */
public class ContinueOrderPaySuccessActivity extends JalriRoBaseActivity implements View.OnClickListener {

	@Override
	protected void loadLayout() {
		setContentView(R.layout.continueorderpaysuccess);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.continueorderpaysuccess;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("支付成功");
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.finishbtn).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		((TextView) findViewById(R.id.totalprice)).setText("¥" + getIntent().getStringExtra("totalprice"));
		((TextView) findViewById(R.id.days)).setText("续住" + getIntent().getStringExtra("days") + "晚");
		((TextView) findViewById(R.id.leavetime)).setText("离店日期 " + getIntent().getStringExtra("leavetime"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.finishbtn) {
			Intent intent = new Intent(this, IndexActivity.class);
			intent.putExtra("index", 2);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		// finish() runs for every click, so the back button just closes the page and the finish
		// button closes it after starting IndexActivity.
		finish();
	}
}
