/*
 * Books a leisure room through LeisureRoom/dealLeisureOrder. It encrypts the hotel id, room type,
 * check-in date and check-in time set by the caller, plus the logged-in user's id. The
 * LeisureDealOrderBean response goes to LeisureOrderWriteActivity.dealOrder.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.LeisureOrderWriteActivity;
import com.jalriro.android.bean.LeisureDealOrderBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class LeisureDealOrderNetHelper extends JalriRoNetHelper {
	/**
	 * Fields start as empty strings, so any left unset are encrypted and sent as empty values
	 * rather than null.
	 */
	private String userId = "";
	private String hotelId = "";
	private String roomTypeId = "";
	private String checkinDate = "";
	private String checkinTime = "";
	private Activity activity;

	public LeisureDealOrderNetHelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		activity = context;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "LeisureRoom/dealLeisureOrder";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		// One try block covers every put, so an exception from any encrypt call drops the keys
		// after it; the map is returned anyway.
		try {
			params.put("hotelId", DesEncrypt.encrypt(hotelId));
			// The user id is read from LoginState each time the parameters are built.
			params.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			params.put("roomTypeId", DesEncrypt.encrypt(roomTypeId));
			params.put("checkinDate", DesEncrypt.encrypt(checkinDate));
			params.put("checkinTime", DesEncrypt.encrypt(checkinTime));
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public Object initParser() {
		return null;
	}

	/**
	 * The response is cast and passed on unchecked, so a null or failed result reaches dealOrder
	 * as is.
	 */
	@Override
	public void requestSuccess(Object obj) {
		((LeisureOrderWriteActivity) activity).dismissLoadingDialog();
		((LeisureOrderWriteActivity) activity).dealOrder((LeisureDealOrderBean) obj);
	}

	@Override
	public Object getModel() {
		return new LeisureDealOrderBean();
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public void setRoomTypeId(String roomTypeId) {
		this.roomTypeId = roomTypeId;
	}

	public void setCheckinTime(String checkinTime) {
		this.checkinTime = checkinTime;
	}

	public void setCheckinDate(String checkinDate) {
		this.checkinDate = checkinDate;
	}
	
	
}
