/*
 * Lists the order-status filters, each with the sttype code named in its comment and a string
 * resource for its label.
 */
package com.jalriro.android.enums;

import com.jalriro.android.R;

public enum OrderState {
	/**
	 * The codes skip 4, so a constant's ordinal is not its code; WAITING_COMMENT has ordinal 4 but
	 * state "5".
	 */
	ALL("0", R.string.order_state_all), WAITING_PAY("1", R.string.order_state_waiting_pay), WAITING_CHECK_IN(
			"2", R.string.order_state_waiting_check_in), CHECKING_IN("3", R.string.order_state_checking_in), WAITING_COMMENT(
					"5", R.string.order_state_waiting_comment);// 订单状态sttype 0:全部 1:待付款 2:待入住 3:入住中
																												// 5:待点评

	private String mState;
	private int mResId;

	
	private OrderState(String state, int resId){
		this.mState= state;
		this.mResId= resId;
	}
	
	
	public String getState() {
		return mState;
	}

	public void setState(String state) {
		this.mState = state;
	}

	public int getResId() {
		return mResId;
	}

	public void setResId(int resId) {
		this.mResId = resId;
	}
	

}
