/*
 * Keeps city selection, location, dates, display flags and birthday-card markers as strings in the
 * private preferences file named CITYSTATE, with one static setter and getter per entry. Every
 * setter writes with commit, which blocks until the file is saved. Every getter returns the stored
 * text, or an empty string when the entry is absent. The text of each key constant serves only as
 * the preference key, never as a default value. The methods near the end accept any Context; the
 * earlier ones require an Activity.
 */
package com.jalriro.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class CityState {
	private static final String CITYSTATE = "citystate";// 城市的相关
	private static final String ISCITY = "";// 默认城市ID
	private static final String CITYID = "cityid";// 城市ID
	private static final String CITYNAM = "cityname";// 城市name
	private static final String YEARMONTHDAY= "2017-07-07";
	private static final String EOYEARMONTHDAY= "eoyearmonthday";
	private static final String ISTOAST= "1";// 默认是否显示Toast
	private static final String EOISTOAST= "0";// 默认是否显示Toast
	private static final String SHOPTIME= "2017-07-07";// 发广播轮询数据的时间
	private static final String ISCANSHOW= "true";
	private static final String ISBIRTHDAY= "2017";
	private static final String ISBIRTHDAYCARD= "w1078";// 生日贺卡点击红点时间ID
	private static final String EOCARDID= "0";// 生日贺卡点击红点红包ID
	private static final String ISFRISTINSTALL= "frist";// 判断是否是第一次进入APP
	private static final String ISFRISTINSTALLCODE= "1.0.1";// 判断是否是第一次进入APP
	private static final String ISRedeemCode= "ISRedeemCode";// 赎回银行卡是否第一次显示CDNS卡
	private static final String LOCATIONCITYID= "226";// 定位城市ID
	private static final String LOCATIONCITYADRESS= "locationadress";// 定位地址

	/**
	 * 获取默认城市ID.
	 */
	public static String getISCITY(Activity activity) {
		// Returns the stored default city ID, or an empty string before setISCITY has run.
		String iscity = activity.getSharedPreferences(CITYSTATE, Activity.MODE_PRIVATE).getString(ISCITY, "");
		iscity = "".equals(iscity) ? "" : iscity;
		return iscity;
	}

	/**
	 * 设置默认城市ID.
	 */
	public static void setISCITY(Activity activity,String iscity) {
		SharedPreferences sp = activity.getSharedPreferences(CITYSTATE, Activity.MODE_PRIVATE);
		sp.edit().putString(ISCITY, iscity).commit();
	}

	/**
	 * 选择城市ID.
	 */
	public static void setCityId(Activity activity,String cityId) {
		// The selected ID and its name are separate entries; nothing here keeps them in step, so
		// setting one leaves the other as it was.
		SharedPreferences sp = activity.getSharedPreferences(CITYSTATE, Activity.MODE_PRIVATE);
		sp.edit().putString(CITYID, cityId).commit();
	}

	/**
	 * 获取选择城市ID.
	 */
	public static String getCityId(Activity activity) {
		String id = activity.getSharedPreferences(CITYSTATE, Activity.MODE_PRIVATE).getString(CITYID, "");
		id = "".equals(id) ? "" : id;
		return id;
	}
	/**
	 * 设置城市名称
	 */
	public static void setCityName(Activity activity,String areaName) {
		SharedPreferences sp = activity.getSharedPreferences(CITYSTATE, Activity.MODE_PRIVATE);
		sp.edit().putString(CITYNAM, areaName).commit();
	}

	/***
	 * 获取城市名字.
	 */
	public static String getCityName(Activity activity) {
		
		// Empty string when no name has been saved, even if a city ID exists.
		String id = activity.getSharedPreferences(CITYSTATE, Activity.MODE_PRIVATE).getString(CITYNAM, "");
		id = "".equals(id) ? "" : id;
		return id;
	}
	/***
	 * 删除城市ID名字.
	 */
	public static void deleteCityId(Activity activity) {
		// Removes only the selected ID and name, in two commits; the default city, location and
		// all other entries stay.
		SharedPreferences sp = activity.getSharedPreferences(CITYSTATE, Activity.MODE_PRIVATE);
		sp.edit().clear();
		sp.edit().remove(CITYID).commit();
		sp.edit().remove(CITYNAM).commit();
	}
	/**
	 * 选择yearmonthday时间
	 */
	public static void setYEARMONTHDAY(Activity activity,String yearmonthday,String toast) {
		// Writes the date and the toast flag in two separate commits, so the pair is not saved
		// atomically; getISTOAST reads the flag back.
		SharedPreferences sp = activity.getSharedPreferences(CITYSTATE, Activity.MODE_PRIVATE);
		sp.edit().putString(YEARMONTHDAY, yearmonthday).commit();
		sp.edit().putString(ISTOAST, toast).commit();
	}

	/**
	 * 获取yearmonthday
	 */
	public static String getYEARMONTHDAY(Activity activity) {
		String id = activity.getSharedPreferences(CITYSTATE, Activity.MODE_PRIVATE).getString(YEARMONTHDAY, "");
		id = "".equals(id) ? "" : id;
		return id;
	}
	/**
	 * 获取IsToast
	 */
	public static String getISTOAST(Activity activity) {
		// No separate setter exists for this flag; it changes only through setYEARMONTHDAY.
		String id = activity.getSharedPreferences(CITYSTATE, Activity.MODE_PRIVATE).getString(ISTOAST, "");
		id = "".equals(id) ? "" : id;
		return id;
	}

	/**
	 * 选择Eoyearmonthday时间
	 */
	public static void setEOYEARMONTHDAY(Activity activity,String yearmonthday,String toast) {
		// Same two-commit pattern as setYEARMONTHDAY, with the flag read back by getEOISTOAST.
		SharedPreferences sp = activity.getSharedPreferences(CITYSTATE, Activity.MODE_PRIVATE);
		sp.edit().putString(EOYEARMONTHDAY, yearmonthday).commit();
		sp.edit().putString(EOISTOAST, toast).commit();
	}

	/**
	 * 获取Eoyearmonthday
	 */
	public static String getEOYEARMONTHDAY(Activity activity) {
		String id = activity.getSharedPreferences(CITYSTATE, Activity.MODE_PRIVATE).getString(EOYEARMONTHDAY, "");
		id = "".equals(id) ? "" : id;
		return id;
	}
	/**
	 * 获取IsToast
	 */
	public static String getEOISTOAST(Activity activity) {
		String id = activity.getSharedPreferences(CITYSTATE, Activity.MODE_PRIVATE).getString(EOISTOAST, "");
		id = "".equals(id) ? "" : id;
		return id;
	}
	/**
	 * 发广播轮询数据的时间
	 */
	public static void setSHOPTIME(Activity activity,String shoptime) {
		SharedPreferences sp = activity.getSharedPreferences(CITYSTATE, Activity.MODE_PRIVATE);
		// Stores the time used for broadcast polling as given; no format is checked.
		sp.edit().putString(SHOPTIME, shoptime).commit();
	}

	/**
	 * 获取shoptime
	 */
	public static String getSHOPTIME(Activity activity) {
		String id = activity.getSharedPreferences(CITYSTATE, Activity.MODE_PRIVATE).getString(SHOPTIME, "");
		id = "".equals(id) ? "" : id;
		return id;
	}
	
	/**
	 * 设置iscanshow
	 */
	public static void setISCANSHOW(Activity activity,String iscanshow) {
		SharedPreferences sp = activity.getSharedPreferences(CITYSTATE, Activity.MODE_PRIVATE);
		sp.edit().putString(ISCANSHOW, iscanshow).commit();
	}
	/**
	 * 获取iscanshow
	 */
	public static String getISCANSHOW(Activity activity) {
		// Stored as text, not a boolean: an unset entry reads as an empty string, not false.
		String id = activity.getSharedPreferences(CITYSTATE, Activity.MODE_PRIVATE).getString(ISCANSHOW, "");
		id = "".equals(id) ? "" : id;
		return id;
	}

	/**
	 * 设置isbirthday
	 */
	public static  void setISBIRTHDAY(Activity activity,String isbirthday) {
		SharedPreferences sp = activity.getSharedPreferences(CITYSTATE, Activity.MODE_PRIVATE);
		// Stored as passed; the text is not parsed or validated.
		sp.edit().putString(ISBIRTHDAY, isbirthday).commit();
	}
	/**
	 * 获取isbirthday
	 */
	public static String getISBIRTHDAY(Activity activity) {
		String id = activity.getSharedPreferences(CITYSTATE, Activity.MODE_PRIVATE).getString(ISBIRTHDAY, "");
		id = "".equals(id) ? "" : id;
		return id;
	}

	/**
	 * 生日贺卡时间ID
	 */
	public static  void setISBIRTHDAYCARD(Activity activity,String isbirthdaycard) {
		SharedPreferences sp = activity.getSharedPreferences(CITYSTATE, Activity.MODE_PRIVATE);
		// Replaces the previously stored card ID.
		sp.edit().putString(ISBIRTHDAYCARD, isbirthdaycard).commit();
	}
	/**
	 * 生日贺卡时间ID
	 */
	public static String getISBIRTHDAYCARD(Activity activity) {
		String id = activity.getSharedPreferences(CITYSTATE, Activity.MODE_PRIVATE).getString(ISBIRTHDAYCARD, "");
		id = "".equals(id) ? "" : id;
		return id;
	}
	// 赎回银行卡是否第一次显示CDNS卡
	public static  void setISRedeemCode(Context activity,String isRedeemCode) {
		// Takes a Context, so it works from any component; Activity.MODE_PRIVATE is the same
		// constant inherited from Context.
		SharedPreferences sp = activity.getSharedPreferences(CITYSTATE, Activity.MODE_PRIVATE);
		sp.edit().putString(ISRedeemCode, isRedeemCode).commit();
	}
	// 赎回银行卡是否第一次显示CDNS卡
	public static String getISRedeemCode(Context activity) {
		// Empty string until setISRedeemCode has been called at least once.
		String id = activity.getSharedPreferences(CITYSTATE, Activity.MODE_PRIVATE).getString(ISRedeemCode, "");
		id = "".equals(id) ? "" : id;
		return id;
	}
	// 定位城市ID
	public static  void setLocationCityId(Context activity,String locationCityId) {
		SharedPreferences sp = activity.getSharedPreferences(CITYSTATE, Activity.MODE_PRIVATE);
		// Stores the located city ID separately from the selected one written by setCityId.
		sp.edit().putString(LOCATIONCITYID, locationCityId).commit();
	}
	// 定位城市ID
	public static String getLocationCityId(Context activity) {
		String id = activity.getSharedPreferences(CITYSTATE, Activity.MODE_PRIVATE).getString(LOCATIONCITYID, "");
		id = "".equals(id) ? "" : id;
		return id;
	}
	// 定位地址
	public static  void setLocationCityAdress(Context activity,String locationCityId) {
		// The parameter is named locationCityId, but the value is stored as the location address.
		SharedPreferences sp = activity.getSharedPreferences(CITYSTATE, Activity.MODE_PRIVATE);
		sp.edit().putString(LOCATIONCITYADRESS, locationCityId).commit();
	}
	// 定位地址
	public static String getLocationCityAdress(Context activity) {
		// Returns the address stored by setLocationCityAdress, or an empty string.
		String id = activity.getSharedPreferences(CITYSTATE, Activity.MODE_PRIVATE).getString(LOCATIONCITYADRESS, "");
		id = "".equals(id) ? "" : id;
		return id;
	}

}
