/*
 * Stores the pending free-coupon order's number, name, price and validity as strings in one
 * private preferences file, so a later screen can read them after the order screen is gone. Each
 * setter writes a single key synchronously with commit. deleteFCData wipes the whole file at once.
 * Every method takes a Context and opens the file itself, so there is no instance and no caching.
 */
package com.jalriro.android.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 免费房券秒杀：下单后保存的订单信息，支付成功页读取后清除。
 * All values live in the private preferences file "freecouponstate"; each getter returns "" when
 * its key has never been written.
 */
public class FreeCouponState {
	private static final String FREECOUPON = "freecouponstate";
	private static final String FCORDERNO = "fcorderno";// 订单号
	private static final String FCNAME = "fcname";// 房券名称
	private static final String FCPRICE = "fcprice";// 价格
	private static final String FCTIME = "fctime";// 有效期

	public static void setFCORDERNO(Context activity, String orderNo) {
		put(activity, FCORDERNO, orderNo);
	}

	public static String getFCORDERNO(Context activity) {
		return get(activity, FCORDERNO);
	}

	public static void setFCNAME(Context activity, String name) {
		put(activity, FCNAME, name);
	}

	public static String getFCNAME(Context activity) {
		return get(activity, FCNAME);
	}

	public static void setFCPRICE(Context activity, String price) {
		put(activity, FCPRICE, price);
	}

	public static String getFCPRICE(Context activity) {
		return get(activity, FCPRICE);
	}

	public static void setFCTIME(Context activity, String time) {
		put(activity, FCTIME, time);
	}

	public static String getFCTIME(Context activity) {
		return get(activity, FCTIME);
	}

	/** 清除秒杀订单信息 */
	public static void deleteFCData(Context activity) {
		// clear removes every key in this file, including any key added later, not just the four
		// above.
		activity.getSharedPreferences(FREECOUPON, Context.MODE_PRIVATE).edit().clear().commit();
	}

	private static void put(Context activity, String key, String value) {
		SharedPreferences sp = activity.getSharedPreferences(FREECOUPON, Context.MODE_PRIVATE);
		// commit writes synchronously. A null value removes the key, after which get returns "".
		sp.edit().putString(key, value).commit();
	}

	private static String get(Context activity, String key) {
		return activity.getSharedPreferences(FREECOUPON, Context.MODE_PRIVATE).getString(key, "");
	}
}
