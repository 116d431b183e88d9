/*
 * Collects the app version, city, user and OS values handed to an H5 page; each field is a String
 * with a plain getter and setter.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 交给 H5 页面 getAppInfo 的应用信息，由 Gson 转成 JSON。
 */
public class AppInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * By default Gson uses field names as JSON keys, so app_version, cityName and the others
	 * appear under exactly these names, and renaming one changes what the page receives.
	 */
	private String app_version;
	private String cityName;
	private String cityId;
	private String userId;
	private String sign;// 加密后的 userId
	private String osversion;

	public String getApp_version() {
		return app_version;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getOsversion() {
		return osversion;
	}

	public void setOsversion(String osversion) {
		this.osversion = osversion;
	}
}
