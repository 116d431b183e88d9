/*
 * Builds the Search/GetHotelList request for the nearby-hotel map and returns the answer to that
 * map page. The page sets its filters through the setters, initParameter copies every field into
 * the form map when the request is built, getModel supplies an empty SearchHotelBean, and
 * requestSuccess passes the filled bean to TvNearByHotelMapActivity.onResponse. Filters start as
 * empty strings, so a filter that was never set is still sent, with an empty value. Setters must
 * run before the request is built, because the values are read only at that point.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.TvNearByHotelMapActivity;
import com.jalriro.android.bean.SearchHotelBean;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 地图找附近酒店（Search/GetHotelList，按位置和距离）
 */
public class NearByMapSearchHotelNetHelper extends JalriRoNetHelper {

	/**
	 * Typed as the map page so requestSuccess can call onResponse on it directly.
	 */
	private TvNearByHotelMapActivity activity;

	private String cityId = "";

	private String checkintime = "";

	private String days = "";

	/**
	 * Fixed at 50 per page with no setter, where the list helpers below send 10.
	 */
	private String pagesize = "50";

	/**
	 * Starts at 1 here, while the list helpers leave their int page index at 0 until it is set.
	 */
	private int pageindex = 1;

	private String longitude = "";

	private String latitude = "";

	private String brandtype = "";

	private String sort = "";

	private String divisionId = "";

	private String hotPointId = "";

	private String hotelcode = "";

	private String keysearchjson = "";

	private String hotelFacility = "";

	private String activityid = "";

	/**
	 * Defaults to "1"; SearchHotelNetHelper documents "1" as 全日房 and "2" as 夜间房 for the same key.
	 */
	private String sourceType = "1";

	/** 距离（公里） */
	private String hotelDistance = "";

	public NearByMapSearchHotelNetHelper(HeaderInterface headerInterface, Activity activity) {
		super(headerInterface, activity);
		// The cast throws ClassCastException at construction unless the caller is a
		// TvNearByHotelMapActivity.
		this.activity = (TvNearByHotelMapActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Search/GetHotelList";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cityId", cityId);
		params.put("checkintime", checkintime);
		params.put("days", days);
		params.put("pagesize", pagesize);
		// The int becomes text by concatenation, so page 2 is sent as "2".
		params.put("pageindex", pageindex + "");
		// Coordinates go out as strLng and strLat, the same keys SearchHotelNetHelper sends.
		params.put("strLng", longitude);
		params.put("strLat", latitude);
		params.put("brandjson", brandtype);
		params.put("hotelSortRule", sort);
		params.put("XZId", divisionId);
		params.put("hotPointId", hotPointId);
		params.put("hotelcode", hotelcode);
		// The activity filter goes out under activityJson, which SearchHotelNetHelper always sends
		// empty.
		params.put("activityJson", activityid);
		params.put("facilityjson", hotelFacility);
		params.put("hotelDistance", hotelDistance);
		params.put("sourceType", sourceType);
		params.put("keySearchJson", keysearchjson);
		return params;
	}

	@Override
	public Object getModel() {
		return new SearchHotelBean();
	}

	@Override
	public void requestSuccess(Object obj) {
		// Unlike the list helpers, no loading dialog is dismissed here; the cast expects the
		// SearchHotelBean that getModel created.
		activity.onResponse((SearchHotelBean) obj);
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCheckintime(String checkintime) {
		this.checkintime = checkintime;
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

	public void setBrandtype(String brandtype) {
		this.brandtype = brandtype;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setDivisionId(String divisionId) {
		this.divisionId = divisionId;
	}

	public void setHotPointId(String hotPointId) {
		this.hotPointId = hotPointId;
	}

	public void setHotelcode(String hotelcode) {
		this.hotelcode = hotelcode;
	}

	public void setKeysearchjson(String keysearchjson) {
		this.keysearchjson = keysearchjson;
	}

	public void setHotelFacility(String hotelFacility) {
		this.hotelFacility = hotelFacility;
	}

	public void setActivityid(String activityid) {
		this.activityid = activityid;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public void setHotelDistance(String hotelDistance) {
		this.hotelDistance = hotelDistance;
	}
}
