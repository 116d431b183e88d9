/*
 * Fetches a room description for a hotel detail screen from Hotel/HoteldeDescription. It sends the
 * hotel code, room type and IsHealthyRoom value set through the setters, and each of them defaults
 * to an empty string. getModel creates an empty RoomDescripeBean, and requestSuccess forwards the
 * result to the activity's myResponse together with the position given at construction. The type
 * field picks which activity class the stored Activity is cast to.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.HotelDetailsActivity;
import com.jalriro.android.activity.NightHotelDetailActivity;
import com.jalriro.android.bean.RoomDescripeBean;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * Description:获取房型描述
 *
 */
public class GetRoomDescripeHelper extends JalriRoNetHelper {

	private String strHotelCode = "";
	private String RoomType = "";
	private int position;
	private Activity activity;
	/**
	 * 1, the default, routes the response to HotelDetailsActivity and 6 routes it to
	 * NightHotelDetailActivity; any other value drops the response silently.
	 */
	private int type = 1;
	private String IsHealthyRoom = "";
	public GetRoomDescripeHelper(HeaderInterface headerInterface,Activity activity, int position) {
		super(headerInterface, activity);
		this.activity = activity;
		// Echoed back to myResponse unchanged, so the activity can match the reply to the row that
		// asked for it.
		this.position = position;
	}
	public void setType(int type){
		this.type = type;
	}
	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Hotel/HoteldeDescription";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("strHotelCode", strHotelCode);
		params.put("RoomType", RoomType);
		params.put("IsHealthyRoom", IsHealthyRoom);
		
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		// No loading dialog is closed here, and the bean reaches myResponse without any null or
		// result check, so the activity has to handle failed replies. A type that does not match
		// the real activity class throws ClassCastException.
		if(type ==1){ 
		    ((HotelDetailsActivity) activity).myResponse((RoomDescripeBean)obj, position);
		}else if(type==6)
		((NightHotelDetailActivity) activity).myResponse((RoomDescripeBean)obj, position);
	}

	@Override
	public Object getModel() {
		return new RoomDescripeBean();
	}
	
	public void setStrHotelCode(String strHotelCode){
		this.strHotelCode = strHotelCode;
	}
	public void setRoomType(String RoomType){
		this.RoomType = RoomType;
	}
	public Object initParser() {
		return null;
	}
	public String getIsHealthyRoom() {
	    return IsHealthyRoom;
	}
	public void setIsHealthyRoom(String isHealthyRoom) {
	    IsHealthyRoom = isHealthyRoom;
	}

}
