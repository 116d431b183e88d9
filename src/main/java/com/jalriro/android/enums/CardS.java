/*
 * Maps membership card kinds to a string state code and a Chinese display name. The codes are not
 * contiguous: they run 1 to 4, then 10, 15, 19 and 20.
 */
package com.jalriro.android.enums;

/**
 * 卡类型
 *
 */

public enum CardS {
	VIP("1", "贵宾卡"), GOLDEN("2", "金卡"), PLATINUM("3", "铂金卡"), UNITPLATINUM(
			"4", "联名金卡"),DIGITAL("10", "数字卡"),JADE("15", "翡翠卡"), EMPLOYEE("19", "员工卡"),
			BEIKE("20", "贝壳卡");
	private String mState;
	private String mName;

	private CardS(String state, String name) {
		mState = state;
		mName = name;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getState() {
		return mState;
	}

	public void setState(String state) {
		this.mState = state;
	}

}
