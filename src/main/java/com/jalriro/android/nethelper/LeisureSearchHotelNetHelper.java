/*
 * Builds the leisure-room hotel search request as a JalriRoNetHelper subclass. The setters fill in
 * city, keyword, check-in time and date, paging and coordinates, and initParameter copies them
 * into the form map together with the logged-in user id. requestSuccess casts the activity to the
 * leisure hotel list screen, closes its loading dialog and passes the SearchHotelBean to it.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.LeisureHotelListActivity;
import com.jalriro.android.bean.SearchHotelBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 休闲  取酒店列表
 */
public class LeisureSearchHotelNetHelper extends JalriRoNetHelper{
	
	private Activity activity;
	private String cityId;
	private String keyword;
	private String checkintime;
	private String checkindate;
	/**
	 * Defaults to ten results per page; pageindex defaults to 0 unless it is set.
	 */
	private String pagesize = "10";
	private int pageindex;
	private String longitude = "";
	private String latitude = "";
	
	public LeisureSearchHotelNetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = activity;
	}
	
	@Override
	public String initServerUrl() {
		return Constans.URL+"LeisureRoom/searchLeisureHotel";
	}
	
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Read from the login state each time the parameters are built, not stored in a field.
		params.put("userid", LoginState.getUserId(activity));
		params.put("cityId", cityId);
		params.put("keyword", keyword);
		params.put("checkintime", checkintime);
		params.put("checkindate", checkindate);
		params.put("pagesize", pagesize);
		// Sent as decimal text, for example 2 becomes "2".
		params.put("pageindex", pageindex+"");
		if("" == longitude){
			params.put("longitude", "");
		}else{
			params.put("longitude", longitude + "");
		}		
		if("" == latitude){
			params.put("latitude","");
		}else{
			params.put("latitude", latitude + "");
		}
		return params;
	}
	
	@Override
	public void requestSuccess(Object obj) {
		
		((LeisureHotelListActivity) activity).dismissLoadingDialog();
		((LeisureHotelListActivity) activity).onResponse((SearchHotelBean)obj);
	}
	
	@Override
	public Object getModel() {
		// A new, empty bean on each call.
		return new SearchHotelBean();
	}
	
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	public void setCheckintime(String checkintime) {
		this.checkintime = checkintime;
	}
	
	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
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

	@Override
	public Object initParser() {
		return null;
	}

	public void setCheckindate(String checkindate) {
		this.checkindate = checkindate;
	}

}
