/*
 * Fetches the description of one meeting room for BoardroomHotelDetailActivity. The caller sets
 * the hotel code and room identifier, and the list position given to the constructor rides along
 * untouched. The reply is built as a BoardDescripeBean and passed with that position to myResponse
 * without any check of its result code, so the activity handles errors itself.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.BoardroomHotelDetailActivity;
import com.jalriro.android.bean.BoardDescripeBean;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * Description:获取会议室描述
 *
 */
public class GetBoardDescripeHelper extends JalriRoNetHelper {

	/**
	 * Parameters default to empty strings, so unset values are sent as "" rather than null.
	 */
	private String strHotelCode = "";
	private String RoomType = "";
	/**
	 * Fixed at construction, so one helper instance serves one row.
	 */
	private int position;
	private BoardroomHotelDetailActivity activity;

	/**
	 * Position is passed back unchanged with the response so the caller can match it to the row it
	 * came from.
	 */
	public GetBoardDescripeHelper(HeaderInterface headerInterface, Activity activity, int position) {
		super(headerInterface, activity);
		this.activity = (BoardroomHotelDetailActivity) activity;
		this.position = position;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "MeetRoom/GetMeetRoomDetail";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Keys keep the server's mixed casing, strHotelCode and RoomType.
		params.put("strHotelCode", strHotelCode);
		params.put("RoomType", RoomType);
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		// The cast must stay in step with the BoardDescripeBean built by getModel.
		activity.myResponse((BoardDescripeBean) obj, position);
	}

	@Override
	public Object getModel() {
		return new BoardDescripeBean();
	}

	@Override
	public Object initParser() {
		return null;
	}

	public void setStrHotelCode(String strHotelCode) {
		this.strHotelCode = strHotelCode;
	}

	/** 会议室编号（mrno）. */
	public void setRoomType(String RoomType) {
		this.RoomType = RoomType;
	}

}
