/*
 * Builds the main hotel-list search with city, dates, keyword, district, business area, distance,
 * brand, facilities, screening, sort and price. Callers set the filters through the setters;
 * initParameter sends them, adds fixed empty activity and label keys, and reads the price range
 * stored in LoginState. requestSuccess hands the SearchHotelBean to whichever of the two list
 * activities made the request. Filters start as "" except city, date and days, which stay null
 * until set.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.HotelListActivity;
import com.jalriro.android.activity.JalriroHotelListActivity;
import com.jalriro.android.bean.SearchHotelBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 取酒店列表（城市、日期、关键字、行政区、商圈、距离、品牌、设施、促销、排序、价格）
 */
public class SearchHotelNetHelper extends JalriRoNetHelper {

	/**
	 * A HotelListActivity or a JalriroHotelListActivity; requestSuccess hands the list to its
	 * onResponse.
	 */
	private Activity activity;

	/**
	 * Null until set, and then sent as a null value.
	 */
	private String cityId;

	private String checkintime;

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

	private String latitude = "";

	private String brandtype = "";

	/** 排序规则, sent as hotelSortRule. */
	private String sort = "";

	private String divisionId = "";

	private String hotPointId = "";

	private String hotelcode = "";

	private String keysearchjson = "";

	private String hotelFacility = "";

	private String hotelDistance = "";

	/**
	 * Sent under the key ScreeningJson.
	 */
	private String screeningJson = "";

	/** "1" 全日房, "2" 夜间房. */
	private String sourceType = "1";

	public SearchHotelNetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		// Not cast here, so any Activity is accepted; the type only matters in requestSuccess.
		this.activity = activity;
	}

	@Override
	public String initServerUrl() {
		// Same endpoint as the map search, but sent with more keys.
		return Constans.NEWURL + "Search/GetHotelList";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cityId", cityId);
		params.put("checkintime", checkintime);
		params.put("days", days);
		params.put("pagesize", pagesize);
		params.put("pageindex", pageindex + "");
		params.put("strLng", longitude);
		params.put("strLat", latitude);
		params.put("brandjson", brandtype);
		params.put("hotelSortRule", sort);
		params.put("XZId", divisionId);
		params.put("hotPointId", hotPointId);
		params.put("hotelcode", hotelcode);
		// Always sent empty here, while the map helper fills this key.
		params.put("activityJson", "");
		params.put("facilityjson", hotelFacility);
		params.put("hotelDistance", hotelDistance);
		params.put("sourceType", sourceType);
		params.put("keySearchJson", keysearchjson);
		// Always sent empty.
		params.put("labeljson", "");
		params.put("ScreeningJson", screeningJson);
		// The price range is the one the brand/price picker stored; above 1000 means no upper
		// limit and goes out as "1000+".
		int hightPrice = LoginState.getHightPrice(activity);
		// A stored maximum of 1200 is sent as "1000+", 1000 as "1000" and 300 as "300".
		params.put("maxPrice", hightPrice > 1000 ? "1000+" : String.valueOf(hightPrice));
		// The minimum is sent as a plain number with no cap.
		params.put("minPrice", String.valueOf(LoginState.getMinPrice(activity)));
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		// Any other activity type gets neither its dialog closed nor the response.
		if (activity instanceof HotelListActivity) {
			((HotelListActivity) activity).dismissLoadingDialog();
			((HotelListActivity) activity).onResponse((SearchHotelBean) obj);
		} else if (activity instanceof JalriroHotelListActivity) {
			((JalriroHotelListActivity) activity).dismissLoadingDialog();
			((JalriroHotelListActivity) activity).onResponse((SearchHotelBean) obj);
		}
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

	/** HotelListActivity's numeric sort choice, sent as the same hotelSortRule. */
	public void setOrdertype(int ordertype) {
		// Writes the same field as setSort, so whichever of the two runs last decides the rule; 3
		// becomes "3".
		this.sort = ordertype + "";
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

	public void setHotelDistance(String hotelDistance) {
		this.hotelDistance = hotelDistance;
	}

	public void setScreeningJson(String screeningJson) {
		this.screeningJson = screeningJson;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}
}
