/*
 * Shows the fixed free-room voucher rules under a back-arrow title bar; the rules text is set in
 * process, and nothing is read from the intent.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalriro.android.R;

/**
 * 免房券使用说明, opened from OrderFreeRoomVoucherActivity. The text states the rules that the
 * voucher picker there applies.
 */
public class VfguardActivity extends JalriRoBaseActivity {

	@Override
	protected int initPageLayoutID() {
		return R.layout.vfguard;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.vfguard);
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("免房券使用说明");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
	}

	@Override
	protected void initPageViewListener() {
		// The back button only finishes this screen and returns no result.
		findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		((TextView) findViewById(R.id.vfguardtext)).setText(
				"1. 免房券可叠加使用，所选免房券的总金额须足够抵扣房费；\n"
				+ "2. 所选金额已足够抵扣房费时，不能再叠加更多免房券；\n"
				+ "3. 注明酒店的免房券仅限在该酒店使用，请在有效期内使用；\n"
				+ "4. 不使用免房券时，请勾选“不使用免房券”后确定。");
	}
}
