/*
 * Persists a holiday image URL and two permission status strings in the private preferences file
 * named by AD. Each value has a static setter and getter, and the URL also has a delete.
 */
package com.jalriro.android.common;

import android.app.Activity;
import android.content.SharedPreferences;

public class AdvertisementState {
	private static final String AD = "adstate";// 节日相关
	private static final String IMAGEURL = "imgeurl";// 节日图片
	private static final String PERMISSIONS = "false";// 权限状态
	private static final String PERMISSIONSUPDATE = "false";// 权限更新状态
	/**
	 * commit writes synchronously and blocks the calling thread until the file is saved.
	 */
	public static void setIMAGEURL(Activity activity,String imgeurl) {
		SharedPreferences sp = activity.getSharedPreferences(AD, Activity.MODE_PRIVATE);
		sp.edit().putString(IMAGEURL, imgeurl).commit();
	}

	/**
	 * Returns the stored URL, or an empty string when none has been saved.
	 */
	public static String getIMAGEURL(Activity activity) {
		String imgeurl = activity.getSharedPreferences(AD, Activity.MODE_PRIVATE).getString(IMAGEURL, "");
		imgeurl = "".equals(imgeurl) ? "" : imgeurl;
		return imgeurl;
	}
	/**
	 * Only the URL entry is removed and committed; after this, getIMAGEURL returns an empty
	 * string.
	 */
	public static void deleteIMAGEURL(Activity activity) {
		SharedPreferences sp = activity.getSharedPreferences(AD, Activity.MODE_PRIVATE);
		sp.edit().clear();
		sp.edit().remove(IMAGEURL).commit();
	}
	/**
	 * Despite the parameter name, the value is stored under the PERMISSIONS key.
	 */
	public static void setPERMISSIONS(Activity activity,String imgeurl) {
		SharedPreferences sp = activity.getSharedPreferences(AD, Activity.MODE_PRIVATE);
		sp.edit().putString(PERMISSIONS, imgeurl).commit();
	}

	public static String getPERMISSIONS(Activity activity) {
		String imgeurl = activity.getSharedPreferences(AD, Activity.MODE_PRIVATE).getString(PERMISSIONS, "");
		imgeurl = "".equals(imgeurl) ? "" : imgeurl;
		return imgeurl;
	}
	public static void setPERMISSIONSUPDATE(Activity activity,String imgeurl) {
		SharedPreferences sp = activity.getSharedPreferences(AD, Activity.MODE_PRIVATE);
		sp.edit().putString(PERMISSIONSUPDATE, imgeurl).commit();
	}

	public static String getPERMISSIONSUPDATE(Activity activity) {
		String imgeurl = activity.getSharedPreferences(AD, Activity.MODE_PRIVATE).getString(PERMISSIONSUPDATE, "");
		imgeurl = "".equals(imgeurl) ? "" : imgeurl;
		return imgeurl;
	}
}
