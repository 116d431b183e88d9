/*
 * Holds one search-history row as strings, apart from the int key. Callers tell a hotel entry from
 * a business-area entry by which fields carry "null", and nothing here checks that.
 */
package com.jalriro.android.db;

/**
 * 搜索历史（historycity 表的一行）：一家酒店或一个商圈。
 * A hotel entry has its hotel code in code and "null" in hotId, cityId and cityName; a business
 * area entry has "null" as code.
 *
 */
public class MyHistoryCity {
	/** The row key (_id); 0 for an entry not stored yet. */
	private int id;
	private String name;
	private String code;
	private String hotId;
	private String cityId;
	private String cityName;

	/**
	 * Builds an entry with key 0, for one that is about to be stored.
	 */
	public MyHistoryCity(String name, String code, String hotId, String cityId, String cityName) {
		this.name = name;
		this.code = code;
		this.hotId = hotId;
		this.cityId = cityId;
		this.cityName = cityName;
	}

	/**
	 * Builds an entry read back from the table; it chains to the five-argument constructor and
	 * then sets the key.
	 */
	public MyHistoryCity(int id, String name, String code, String hotId, String cityId, String cityName) {
		this(name, code, hotId, cityId, cityName);
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getHotId() {
		return hotId;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

}
