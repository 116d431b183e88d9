/*
 * Holds a hot city as a name and id pair for the search page list.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 搜索页的热门城市。
 */
public class HotCity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cityName;
	private String cityId;

	/**
	 * This is the only constructor, so the class has no no-argument constructor, and creating it
	 * reflectively without arguments fails.
	 */
	public HotCity(String cityName, String cityId) {
		this.cityName = cityName;
		this.cityId = cityId;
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
}
