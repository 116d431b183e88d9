/*
 * Creates a leisure room order. Callers fill the booking details through the setters;
 * initParameter then encrypts each one with DesEncrypt and adds fixed values for OtherFlag, room
 * count, pay type and reservation source. Guests and logged-in users send different fields: a
 * guest sends create_time, the picture code as validate, and version, while a logged-in user sends
 * the encrypted user id. The CreateOrderBean response goes to the owning
 * LeisureOrderWriteActivity.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.LeisureOrderWriteActivity;
import com.jalriro.android.bean.CreateOrderBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class LeisureCreateOrderNetHelper extends JalriRoNetHelper {
	private String hotelId;
	private String roomTypeId;
	private String checkinTime;
	private String checkinUserName;
	private String checkinUserPhone;
	/**
	 * commen, version and the three order-source fields start as empty strings, so they are sent
	 * as empty rather than null unless a setter passes null.
	 */
	private String commen = "";
	private String totalPrice;
	private String hotelName;
	private String roomName;
	private String hotelPhone;
	private String pictureCode;
	private String hotelAddress;
	private String create_time;
	private String version = "";
	private String checkinDate;

	private String msgFlag;
	private String orderFrom = "";
	private String orderFromType = "";
	private String orderFromid = "";
	public LeisureCreateOrderNetHelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		// The context is kept as a plain Activity and cast to LeisureOrderWriteActivity only in
		// requestSuccess.
		activity = context;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	private Activity activity;

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "LeisureRoom/createLeisureOrder";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		// All puts share one try block. An exception from any encrypt call skips every key after
		// it, and the partly filled map is still returned.
		try {
			params.put("OtherFlag", DesEncrypt.encrypt("1"));
			params.put("msgFlag", DesEncrypt.encrypt(msgFlag));
			
			// roomCount is fixed at "1", so each request books a single room.
			params.put("roomCount", DesEncrypt.encrypt("1"));
			params.put("hotelId", DesEncrypt.encrypt(hotelId));
			params.put("roomTypeId", DesEncrypt.encrypt(roomTypeId));
			params.put("checkinTime", DesEncrypt.encrypt(checkinTime));
			params.put("checkinDate", DesEncrypt.encrypt(checkinDate));
			params.put("checkinUserName", DesEncrypt.encrypt(checkinUserName));
			params.put("checkinUserPhone",
					DesEncrypt.encrypt(checkinUserPhone));
			params.put("comment", DesEncrypt.encrypt(commen));
			params.put("totalPrice", DesEncrypt.encrypt(totalPrice));
			params.put("payType", DesEncrypt.encrypt("1"));
			params.put("hotelName", DesEncrypt.encrypt(hotelName));
			params.put("roomName", DesEncrypt.encrypt(roomName));
			params.put("resvSource", DesEncrypt.encrypt("D003"));

			params.put("hotelPhone", DesEncrypt.encrypt(hotelPhone));
			params.put("hotelAddress", DesEncrypt.encrypt(hotelAddress));
			// The login state is checked each time the parameters are built. Only the guest branch
			// sends version, and it is the one field here put without encryption.
			if (!LoginState.isLogin(activity)) {// 判断用户是否登陆
				params.put("create_time",
						DesEncrypt.encrypt(create_time));
				params.put("validate", DesEncrypt.encrypt(pictureCode));
				params.put("version", version);
			} else {
				params.put("userId",
						DesEncrypt.encrypt(LoginState.getUserId(activity)));
			}
			// Because the order-source values are fields, a value found on an earlier call stays
			// when a later LoginState lookup returns null.
			if (LoginState.getORDERFROM(activity) != null) {
				orderFrom = LoginState.getORDERFROM(activity);
			}
			if (LoginState.getORDERFROMTYPE(activity) != null) {
				orderFromType = LoginState.getORDERFROMTYPE(activity);
			}
			if (LoginState.getORDERFROMID(activity) != null) {
				orderFromid = LoginState.getORDERFROMID(activity);
			}
			// The three values are joined with '&'. For example, "a", "" and "7" give "a&&7", and
			// with none stored the value sent is "&&".
			params.put("orderSourceList", orderFrom + "&" + orderFromType + "&"
					+ orderFromid);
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
	 * The response is cast to CreateOrderBean and passed on with no null or result check, so
	 * onResponseCreateOrder handles every outcome.
	 */
	@Override
	public void requestSuccess(Object obj) {
		((LeisureOrderWriteActivity) activity).dismissLoadingDialog();
		((LeisureOrderWriteActivity) activity)
				.onResponseCreateOrder((CreateOrderBean) obj);
	}

	@Override
	public Object getModel() {
		return new CreateOrderBean();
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

	public void setCheckinUserName(String checkinUserName) {
		this.checkinUserName = checkinUserName;
	}

	public void setCheckinUserPhone(String checkinUserPhone) {
		this.checkinUserPhone = checkinUserPhone;
	}

	public void setCommen(String commen) {
		this.commen = commen;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public void setHotelPhone(String hotelPhone) {
		this.hotelPhone = hotelPhone;
	}

	public void setHotelAddress(String hotelAddress) {
		this.hotelAddress = hotelAddress;
	}

	public void setPictureCode(String pictureCode) {
		this.pictureCode = pictureCode;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setCheckinDate(String checkinDate) {
		this.checkinDate = checkinDate;
	}

	public String getMsgFlag() {
		return msgFlag;
	}

	public void setMsgFlag(String msgFlag) {
		this.msgFlag = msgFlag;
	}
	
	

}
