/*
 * Pairs each phone-maker payment option with a two-digit type code and the drawable shown for it;
 * the setters change the single shared constant for the rest of the process.
 */
package com.jalriro.android.enums;

import com.jalriro.android.R;

/**
 * 智能手机支付
 *
 */
public enum AndroidPay {
	HUAWEI("04", R.drawable.huaweipicon),SAMSUNG("02", R.drawable.sspicon);

	private String mType;
	private int mResId;
	
	
	private AndroidPay(String type, int resId) {
		this.mType = type;
		this.mResId = resId;
	}

	public int getResId() {
		return mResId;
	}

	public void setResId(int resId) {
		this.mResId = resId;
	}

	public String getType() {
		return mType;
	}

	public void setType(String type) {
		this.mType = type;
	}
	
}
