/*
 * Shows the hotel name and order number from the intent, each decrypted with DesEncrypt, and opens
 * the handwritten signature page from its button.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.common.DesEncrypt;

/**
 * 自助离店：显示酒店和订单号，"签名离店" 打开手写签名板。"orderId"、"hotelId"、"hotelName" 为列表里加密的值。
 */
public class OpenToSigntureActivity extends JalriRoBaseActivity implements View.OnClickListener {

	@Override
	protected void loadLayout() {
		setContentView(R.layout.opentosignture);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.opentosignture;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("自助离店");
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.tosignture).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		((TextView) findViewById(R.id.signture_hotel)).setText(plain(getIntent().getStringExtra("hotelName")));
		((TextView) findViewById(R.id.signture_order)).setText("订单号 " + plain(getIntent().getStringExtra("orderId")));
	}

	/**
	 * If decryption throws, the raw extra is shown instead, and "" replaces a null extra in that
	 * case, so the TextViews get readable text either way.
	 */
	private String plain(String value) {
		try {
			return DesEncrypt.decrypt(value);
		} catch (Exception e) {
			return value == null ? "" : value;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.leftBtn) {
			finish();
		} else if (v.getId() == R.id.tosignture) {
			startActivity(new Intent(this, HandwrittenSignatureActivity.class));
		}
	}
}
