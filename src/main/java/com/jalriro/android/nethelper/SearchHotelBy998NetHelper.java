/*
 * Lists, page by page, the hotels that have 998 rooms for a city, dates and position.
 * HotelListActivity sets the fields, initParameter sends them, and requestSuccess closes the
 * loading dialog and passes the SearchHotelBean created by getModel to onResponse.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.HotelListActivity;
import com.jalriro.android.bean.SearchHotelBean;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 取有998房间的酒店列表（城市、日期、位置，分页）
 */
public class SearchHotelBy998NetHelper extends JalriRoNetHelper {

	private HotelListActivity activity;

	/**
	 * City, date and days stay null until set, and are then sent as null values.
	 */
	private String cityId;

	private String checkindate;

	private String days;

	/**
	 * Ten hotels per page, with no setter.
	 */
	private String pagesize = "10";

	/**
	 * An int, so it is 0 until setPageindex runs.
	 */
	private int pageindex;

	private String longitude = "";

	/**
	 * Position defaults to "", so a search without location still sends strLng and strLat.
	 */
	private String latitude = "";

	public SearchHotelBy998NetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = (HotelListActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Search/GetHotelListBy998";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cityId", cityId);
		// The date set through setCheckindate goes out under the key checkintime.
		params.put("checkintime", checkindate);
		params.put("days", days);
		params.put("pagesize", pagesize);
		params.put("pageindex", pageindex + "");
		params.put("strLng", longitude);
		params.put("strLat", latitude);
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		// Closed before onResponse runs, so the page does not need to close it.
		activity.dismissLoadingDialog();
		activity.onResponse((SearchHotelBean) obj);
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		return new SearchHotelBean();
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	/** 入住日期（Constans.CHECKINTIME）. */
	public void setCheckindate(String checkindate) {
		this.checkindate = checkindate;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
}
