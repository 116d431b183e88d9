/*
 * Holds one row of the city table: the row key, the city id and the name. There is no setter for
 * the key, so it is fixed when the object is built.
 */
package com.jalriro.android.db;

/**
 * 最近选择的城市（city 表的一行）
 *
 */
public class HistoryCity {
	/** The row key (_id); 0 for a city not stored yet. */
	private int id;
	private int cityid;
	private String name;

	public HistoryCity() {
	}

	public HistoryCity(int id, int cityid, String name) {
		this.id = id;
		this.cityid = cityid;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public int getCityid() {
		return cityid;
	}

	public void setCityid(int cityid) {
		this.cityid = cityid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
