/*
 * Maps each payment business to a fixed code from "1" to "3"; getType returns the code as text.
 */
package com.jalriro.android.enums;

/**
 * 支付业务类型: the busType sent to Other/GetPaymentTypeInfos, which answers the pay types
 * offered for that business.
 */
public enum PayCase {
	/** 预订酒店 */
	RESERVE_HOTEL("1"),
	/** 会员卡升级 */
	MEMBER_CAR_UPGRATE("2"),
	/** 储值卡充值 */
	CHU_ZHI_PAY("3");

	private String mType;

	private PayCase(String type) {
		this.mType = type;
	}

	public String getType() {
		return mType;
	}

}
