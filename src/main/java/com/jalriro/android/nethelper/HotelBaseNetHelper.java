/*
 * Holds the query shared by both hotel detail requests: hotel, activity, dates, flag and
 * morning-room marker, plus the logged-in user id. Subclasses add only the URL and the reply
 * handling, and each setter stores a value that initParameter later copies into the request map.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.bean.HotelDetailsBean;
import com.jalriro.android.common.LoginState;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 酒店详情请求的公共参数（静态部分与房态部分共用）
 */
public abstract class HotelBaseNetHelper extends JalriRoNetHelper {
	/**
	 * Set to the same Activity as the inherited field it hides, so subclasses reading activity see
	 * the screen passed to the constructor.
	 */
	protected Activity activity;
	private String hotelId;
	private String activityId;
	private String startDate;
	/** Number of nights (CHECKOUTTIMES_ITEM / NIGHTCHECKOUTDAYS_ITEM), despite its name. */
	private String endDate;
	private String flag;
	/** "1" for a night (morning-room) booking, "0" otherwise. */
	private String isMorningRoom;

	public HotelBaseNetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = activity;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setIsMorningRoom(String isMorningRoom) {
		this.isMorningRoom = isMorningRoom;
	}

	@Override
	public HashMap<String, String> initParameter() {
		// Unset fields go in as null values, which HashMap accepts. The user id is read from
		// LoginState when the map is built, not at construction.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("hotelId", hotelId);
		params.put("activityId", activityId);
		params.put("startDate", startDate);
		params.put("endDate", endDate);
		params.put("flag", flag);
		params.put("isMorningRoom", isMorningRoom);
		params.put("userId", LoginState.getUserId(activity));
		return params;
	}

	@Override
	public Object initParser() {
		return null;
	}

	/**
	 * A fresh HotelDetailsBean is made on each call, and the subclasses cast the object they
	 * receive in requestSuccess to this type.
	 */
	@Override
	public Object getModel() {
		return new HotelDetailsBean();
	}

}
