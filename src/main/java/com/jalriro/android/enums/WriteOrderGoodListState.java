/*
 * Pairs the collapse and expand states of a list with the string resource for each button label.
 */
package com.jalriro.android.enums;

import com.jalriro.android.R;

public enum WriteOrderGoodListState {
	COLSE(R.string.write_order_scenic_bt_close), MORE(R.string.write_order_scenic_bt_more);

	private int mResId;

	private WriteOrderGoodListState(int resid) {
		this.mResId = resid;
	}

	public int getResId() {
		return mResId;
	}

}
