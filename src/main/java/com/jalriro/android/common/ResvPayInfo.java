/*
 * Keeps the details of one pending payment in the private "resvpayinfo" preferences file, one
 * string per key, through the private put, get and remove helpers. deleteData clears only the
 * order details and leaves the flags alone. Breakfast, storecard, meetroom, continueorder and
 * cardupdate each have their own delete method. Every write commits synchronously, so a reader on
 * another screen sees the value as soon as the setter returns.
 */
package com.jalriro.android.common;

import android.content.Context;

/**
 * 微信支付前保存的订单信息：支付结果回到 WXPayEntryActivity 时据此查询并跳转。
 * The flags (breakfast, storecard, meetroom, continueorder, cardupdate, giveroom) say which kind
 * of payment is pending; WXPayEntryActivity runs the plain order query only when all of them are
 * "". Every getter returns "" when its key is absent.
 */
public class ResvPayInfo {
	/**
	 * All keys share this one file, and each helper opens it by name on every call.
	 */
	private static final String RESVPAYINFO = "resvpayinfo";
	private static final String RESVNO = "resvno";// 订单号
	private static final String TOTALPRICE = "totalprice";// 金额
	private static final String DAYS = "days";// 续住天数
	private static final String LEAVETIME = "leavetime";// 离店时间
	private static final String HOTELCODE = "hotelcode";// 酒店编号
	private static final String HOTELORDERID = "hotelorderid";// 酒店订单号
	private static final String BREAKFAST = "breakfast";// 早餐券支付
	private static final String STORECARD = "storecard";// 储值卡充值
	private static final String MEETROOM = "meetroom";// 会议室支付
	private static final String CONTINUEORDER = "continueorder";// 续住支付
	/**
	 * One key covers three kinds of payment, told apart by its value; see setCardUpdate.
	 */
	private static final String CARDUPDATE = "cardupdate";// 卡升级、秒杀房券、小商品
	private static final String GIVEROOM = "giveroom";// 赠房支付

	public static void setResvNo(Context activity, String resvNo) {
		put(activity, RESVNO, resvNo);
	}

	public static String getResvNo(Context activity) {
		return get(activity, RESVNO);
	}

	public static void setTotalPrice(Context activity, String totalPrice) {
		put(activity, TOTALPRICE, totalPrice);
	}

	public static String getTotalPrice(Context activity) {
		return get(activity, TOTALPRICE);
	}

	public static String getDays(Context activity) {
		return get(activity, DAYS);
	}

	public static String getLeavetime(Context activity) {
		return get(activity, LEAVETIME);
	}

	public static void setHotelcode(Context activity, String hotelcode) {
		put(activity, HOTELCODE, hotelcode);
	}

	public static String getHotelcode(Context activity) {
		return get(activity, HOTELCODE);
	}

	public static void setHotelorderid(Context activity, String hotelorderid) {
		put(activity, HOTELORDERID, hotelorderid);
	}

	public static String getHotelorderid(Context activity) {
		return get(activity, HOTELORDERID);
	}

	public static void setBreakfast(Context activity, String breakfast) {
		put(activity, BREAKFAST, breakfast);
	}

	public static String getBreakfast(Context activity) {
		return get(activity, BREAKFAST);
	}

	public static void setStorecard(Context activity, String storecard) {
		put(activity, STORECARD, storecard);
	}

	public static String getStorecard(Context activity) {
		return get(activity, STORECARD);
	}

	public static String getMeetroom(Context activity) {
		return get(activity, MEETROOM);
	}

	public static String getContinueorder(Context activity) {
		return get(activity, CONTINUEORDER);
	}

	/** "CardUpdate", "FreeCoupon_Spike" or "SmallGoods". */
	public static void setCardUpdate(Context activity, String cardUpdate) {
		put(activity, CARDUPDATE, cardUpdate);
	}

	public static String getCardUpdate(Context activity) {
		return get(activity, CARDUPDATE);
	}

	public static void setGiveroom(Context activity, String giveroom) {
		put(activity, GIVEROOM, giveroom);
	}

	public static String getGiveroom(Context activity) {
		return get(activity, GIVEROOM);
	}

	/** 清除订单信息（订单号、金额、天数、离店时间、酒店编号、酒店订单号）; the flags stay. */
	public static void deleteData(Context activity) {
		// One editor and one commit, so all six order keys go together and no reader sees only
		// some of them removed.
		activity.getSharedPreferences(RESVPAYINFO, Context.MODE_PRIVATE).edit()
				.remove(RESVNO).remove(TOTALPRICE).remove(DAYS).remove(LEAVETIME)
				.remove(HOTELCODE).remove(HOTELORDERID).commit();
	}

	public static void deleteBreakData(Context activity) {
		remove(activity, BREAKFAST);
	}

	public static void deleteStoreData(Context activity) {
		remove(activity, STORECARD);
	}

	public static void deleteMeetRoomData(Context activity) {
		remove(activity, MEETROOM);
	}

	public static void deleteContinueorder(Context activity) {
		remove(activity, CONTINUEORDER);
	}

	public static void deleteCardUpdateData(Context activity) {
		remove(activity, CARDUPDATE);
	}

	private static void put(Context activity, String key, String value) {
		// commit writes before it returns, so a value saved just before the payment starts is
		// already stored when the result screen reads it. A null value removes the key.
		activity.getSharedPreferences(RESVPAYINFO, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	private static String get(Context activity, String key) {
		// A missing key reads as "", the value the flag check treats as no pending payment of that
		// kind.
		return activity.getSharedPreferences(RESVPAYINFO, Context.MODE_PRIVATE).getString(key, "");
	}

	private static void remove(Context activity, String key) {
		// Removing a key that is absent changes nothing, but the commit still runs.
		activity.getSharedPreferences(RESVPAYINFO, Context.MODE_PRIVATE).edit().remove(key).commit();
	}
}
