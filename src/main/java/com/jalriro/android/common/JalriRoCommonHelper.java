/*
 * Supplies two device values: a random id made once per installation and kept in preferences, and
 * the WiFi MAC, read from the system on every call.
 */
package com.jalriro.android.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.UUID;

/**
 * 请求头用到的设备信息.
 */
public class JalriRoCommonHelper {

	private static final String PREFS = "weblog";
	private static final String WEBLOGID = "weblogid";

	/**
	 * 访问日志ID: made once per installation and kept in preferences.
	 */
	public static String getWebLogId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString(WEBLOGID, "");
		// Empty means no id has been made yet. The first call stores a new 32-hex-digit id (a UUID
		// without its dashes), and later calls return that id until app data is cleared.
		if ("".equals(id)) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(WEBLOGID, id).commit();
		}
		return id;
	}

	/**
	 * WiFi MAC地址, "" when unknown.
	 */
	public static String getMacAddress(Context context) {
		try {
			// Asks the application context for the service. Any runtime failure, such as a
			// SecurityException, yields "" instead of throwing.
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
			String mac = info == null ? null : info.getMacAddress();
			return mac == null ? "" : mac;
		} catch (RuntimeException e) {
			return "";
		}
	}
}
