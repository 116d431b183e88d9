/*
 * Loads one meeting-room hotel with its rooms for a time span. The hotel id and both times are set
 * before the request, and the current user id is added. The BoardHotelDetailBean answer goes
 * straight to BoardroomHotelDetailActivity.onResponse after the loading dialog closes.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.BoardroomHotelDetailActivity;
import com.jalriro.android.bean.BoardHotelDetailBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 会议室酒店详情：酒店信息、图片及所选时段内的会议室列表
 */
public class BoardDetailNetHelper extends JalriRoNetHelper {

	private BoardroomHotelDetailActivity activity;
	/**
	 * All three values start as "", so any one left unset is sent as empty text.
	 */
	private String hotelId = "";
	/** 开始时间 "yyyy/MM/dd HH:mm". */
	private String startDate = "";
	/** 结束时间 "yyyy/MM/dd HH:mm". */
	private String endDate = "";

	public BoardDetailNetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = (BoardroomHotelDetailActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "MeetRoom/GetMeetRoomList";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("hotelId", hotelId);
		params.put("startDate", startDate);
		params.put("endDate", endDate);
		// The answer says whether this member has collected the hotel.
		params.put("userId", LoginState.getUserId(activity));
		return params;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		return new BoardHotelDetailBean();
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		// The bean is passed on as it is, null included, and its result is not checked here.
		activity.onResponse((BoardHotelDetailBean) obj);
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
}
