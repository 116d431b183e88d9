/*
 * Supplies the common request headers as a process-wide singleton. initHeader builds a new map on
 * every call from saved preferences, device and package information, login state and values held
 * in Constans. Nothing is cached between calls, so a changed preference or Constans value shows up
 * in the next request. The only state is the single instance.
 */
package com.jalriro.android.nethelper;

import android.content.Context;
import android.content.pm.PackageManager;

import com.jalriro.android.common.Constans;
import com.jalriro.android.common.JalriRoCommonHelper;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.tools.MyTool;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 公共请求头, the same set RetrofitManager adds: osversion carries the stored login password.
 */
public class NetHeaderHelper implements HeaderInterface {

	private static NetHeaderHelper instance;

	private NetHeaderHelper() {
	}

	/**
	 * Synchronized so that two threads asking at once cannot create two instances.
	 */
	public static synchronized NetHeaderHelper getInstance() {
		if (instance == null) {
			instance = new NetHeaderHelper();
		}
		return instance;
	}

	@Override
	public HashMap<String, String> initHeader(Context context) {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("weblogid", JalriRoCommonHelper.getWebLogId(context));
		// Reads the size saved under "screenSize" in the "screen" preferences, and sends "480x800"
		// if nothing is stored.
		headers.put("screensize", context.getSharedPreferences("screen", Context.MODE_PRIVATE)
				.getString("screenSize", "480x800"));
		headers.put("platform", "Android");
		headers.put("macAddress", JalriRoCommonHelper.getMacAddress(context));
		// The app's versionName, or "" when it cannot be read.
		headers.put("clientVer", getVersionName(context));
		headers.put("protocolVer", "1.2.0");
		headers.put("sourceId", Constans.SOURCE_ID);
		headers.put("subSourceId", "Channel07");
		headers.put("model", "");
		headers.put("carrier", "");
		headers.put("MOBSource", Constans.Variouschannels);
		headers.put("versionCode", "1");
		headers.put("deviceId", MyTool.phoneDeviceId(context));
		headers.put("session", "1");
		String password = LoginState.getLoginPass(context);
		headers.put("osversion", password == null ? "" : password);
		// Position, time and city come from the static Constans nearby fields as they are at call
		// time, and are not looked up here.
		headers.put("latitude", Constans.KEYWORDS_LATITUDE_NEARBY);
		headers.put("longitude", Constans.KEYWORDS_LONGITUDE_NEARBY);
		headers.put("timestamp", Constans.KEYWORDS_DATE_NEARBY);
		headers.put("address", Constans.KEYWORDS_CITY_NEARBY);
		return headers;
	}

	/**
	 * Asks PackageManager for this package's own info with flags 0, and returns "" both for a null
	 * versionName and for NameNotFoundException.
	 */
	private static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
