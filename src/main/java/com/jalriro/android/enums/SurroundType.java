/*
 * Maps each nearby-list category to its code from "1" to "4". HOTEL's "4" falls under the "any
 * other" case when the tab is chosen.
 */
package com.jalriro.android.enums;

/**
 * 酒店周边类型: the MerchantType sent for the nearby list. The codes are numbers kept as text;
 * HotelDetailsActivity.showUi highlights the tab by the parsed number (1 交通, 2 娱乐, 3 美食,
 * any other the hotel tab).
 */
public enum SurroundType {
	/** 交通设施 */
	TRAFFIC("1"),
	/** 景点娱乐 */
	ENTY("2"),
	/** 餐饮美食 */
	FOOD("3"),
	/** 附近酒店 */
	HOTEL("4");

	private String mType;

	private SurroundType(String type) {
		this.mType = type;
	}

	public String getType() {
		return mType;
	}

}
