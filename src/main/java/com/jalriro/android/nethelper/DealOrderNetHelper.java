/*
 * Builds the deal-order request from OrderWriteActivity's booking choices. The setters fill string
 * and int fields, most of which have defaults. initParameter encrypts the booking values and sends
 * the flags as plain text. A MyDealOrderBean made by initParser maps the reply to a DealOrderBean,
 * which requestSuccess passes to the activity's dealOrder. The activity must be an
 * OrderWriteActivity, because requestSuccess casts it.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.google.gson.Gson;
import com.jalriro.android.R;
import com.jalriro.android.activity.OrderWriteActivity;
import com.jalriro.android.bean.DealOrderBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

public class DealOrderNetHelper extends JalriRoNetHelper {

	private String userId = "";

	private String hotelId = "";

	private String roomTypeId = "";

	private String checkinTime = "";

	private String days = "";

	/**
	 * roomCount defaults to "1", so one room is requested unless setRoomCount is called.
	 */
	private String roomCount = "1";

	private String checkinUserName = "";

	private String checkinUserPhone = "";

	private String checkinUserEmail = "";

	private String commen = "";

	private String payType;

	private String activeId;

	private String endDate;

	private String dealnum;

	private MyDealOrderBean bean;

	private Activity activity;
	private String hotelGoodsIdList;

	/**
	 * The flags are kept as int and turned into text with "" + value. For example, the default
	 * isUseCoupons of 1 is sent as "1", and IsUseMoney of 0 as "0".
	 */
	private int isUseCoupons = 1;
	private int IsUseMoney = 0; // 预付款抵用金额
	private int isUseUnionMoney = 0; // 银联抵用金额
	private int isUserFreeCoupon = 0; // 会员卡劵用不用 1用
	private String freeVouchersCode = ""; // 会员卡劵id
	/**
	 * These default to "0" and are always put into the map, whether or not a setter ran.
	 */
	private String isUseGreencion = "0";// 是否使用绿豆
	private String isCityManager = "0";// 是否城市经理
	private String counpymap = "";
	private String goodsids = "";
	private String breakfastInfo = "";

	private String isMorningRoom = "0";
	private String isCommpanyInternalSign = "0";

	public void setHotelGoodsIdList(String hotelGoodsIdList) {
		this.hotelGoodsIdList = hotelGoodsIdList;
	}

	public void setIsCommpanyInternalSign(String isCommpanyInternalSign) {
		this.isCommpanyInternalSign = isCommpanyInternalSign;
	}

	public void setIsMorningRoom(String isMorningRoom) {
		this.isMorningRoom = isMorningRoom;
	}

	public void setBreakfastInfo(String breakfastInfo) {
		this.breakfastInfo = breakfastInfo;
	}

	public void setGoodsids(String goodsids) {
		this.goodsids = goodsids;
	}

	public DealOrderNetHelper(HeaderInterface dataservice, Activity context) {
		super(dataservice, context);
		this.activity = context;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.dealOrder_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> data = new HashMap<String, String>();
		try {
			data.put("hotelId", DesEncrypt.encrypt(hotelId));
			data.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			data.put("roomTypeId", DesEncrypt.encrypt(roomTypeId));
			data.put("checkinTime", DesEncrypt.encrypt(checkinTime));
			data.put("days", DesEncrypt.encrypt(days));
			data.put("roomCount", DesEncrypt.encrypt(roomCount));
			data.put("checkinUserName", DesEncrypt.encrypt(checkinUserName));
			data.put("checkinUserPhone", DesEncrypt.encrypt(checkinUserPhone));
			data.put("checkinUserEmail", DesEncrypt.encrypt(checkinUserEmail));
			// comment is sent unencrypted here, unlike the booking fields around it.
			data.put("comment", commen);
			data.put("payType", DesEncrypt.encrypt(payType));
			// Concatenation with "" turns an unset activeId into the text null, and that text is
			// what gets encrypted.
			data.put("activityId", DesEncrypt.encrypt("" + activeId));
			data.put("isUseCoupons", "" + isUseCoupons);
			data.put("IsUseMoney", "" + IsUseMoney);
			data.put("isUseUnionMoney", "" + isUseUnionMoney);
			data.put("end", DesEncrypt.encrypt(endDate));
			// end and agreementId take their values from setEndDate and setDealnum.
			data.put("agreementId", DesEncrypt.encrypt(dealnum));
			// 是否使用绿豆1是0不是
			data.put("isUseGreencion",isUseGreencion);
			// 是否城市经理1是0不是
			data.put("isCityManager",isCityManager);
			data.put("chosenCouponsjson", counpymap);
			data.put("isUserFreeCoupon", "" + isUserFreeCoupon);
			data.put("freeVouchersCode", DesEncrypt.encrypt(freeVouchersCode));
			// goodsIdList comes from setGoodsids. hotelGoodsIdList has no default, so it is put as
			// null when never set, which HashMap allows.
			data.put("goodsIdList", goodsids);
			data.put("isMorningRoom", DesEncrypt.encrypt(isMorningRoom));
			data.put("isCommpanyInternalSign", isCommpanyInternalSign);
			data.put("hotelGoodsIdList", hotelGoodsIdList);
		} catch (Exception e) {
			// Any exception stops the filling, and the map is still returned with only the keys
			// put before the failure.
			e.printStackTrace();
		}
		return data;
	}

	@Override
	public void requestSuccess(Object data) {
		((OrderWriteActivity) activity).dismissLoadingDialog();
		// The delivered object replaces bean and must be a MyDealOrderBean. When it is null,
		// dealOrder is skipped, though the dialog has already been hidden.
		bean = (MyDealOrderBean) data;
		if (bean != null)
			((OrderWriteActivity) activity).dealOrder(bean.orderBean);
	}

	public void setIsUserFreeCoupon(int isUserFreeCoupon) {
		this.isUserFreeCoupon = isUserFreeCoupon;
	}

	public void setFreeVouchersCode(String freeVouchersCode) {
		this.freeVouchersCode = freeVouchersCode;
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

	public void setDays(String days) {
		this.days = days;
	}

	public void setRoomCount(String roomCount) {
		this.roomCount = roomCount;
	}

	public void setCheckinUserName(String checkinUserName) {
		this.checkinUserName = checkinUserName;
	}

	public void setCheckinUserPhone(String checkinUserPhone) {
		this.checkinUserPhone = checkinUserPhone;
	}

	public void setCheckinUserEmail(String checkinUserEmail) {
		this.checkinUserEmail = checkinUserEmail;
	}

	public void setCommen(String commen) {
		this.commen = commen;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setActiveId(String activeId) {
		this.activeId = activeId;
	}

	public void setIsUseCoupons(int isUseCoupons) {
		this.isUseCoupons = isUseCoupons;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setDealnum(String dealnum) {
		this.dealnum = dealnum;
	}

	public void setIsUseMoney(int isUseMoney) {
		IsUseMoney = isUseMoney;
	}

	@Override
	public Object initParser() {
		// Each call makes a fresh parser and keeps it in bean. getModel returns null for this
		// helper.
		bean = new MyDealOrderBean();
		return bean;
	}

	@Override
	public Object getModel() {
		return null;
	}

	/**
	 * parse(String) maps the whole reply text with Gson into a DealOrderBean and keeps it in
	 * orderBean, where requestSuccess reads it. Parsing from a File is not supported and yields
	 * null.
	 */
	public class MyDealOrderBean implements DefaultJSONData {

		public DealOrderBean orderBean;

		@Override
		public Object parse(String jsonText) {
			Gson json = new Gson();
			orderBean = json.fromJson(jsonText, DealOrderBean.class);
			return orderBean;
		}

		@Override
		public Object parse(File jsonFile) {
			return null;
		}

	}

	public void setIsUseUnionMoney(int isUseUnionMoney) {
		this.isUseUnionMoney = isUseUnionMoney;
	}

	public String getIsUseGreencion() {
		return isUseGreencion;
	}

	public void setIsUseGreencion(String isUseGreencion) {
		this.isUseGreencion = isUseGreencion;
	}

	public String getIsCityManager() {
		return isCityManager;
	}

	public void setIsCityManager(String isCityManager) {
		this.isCityManager = isCityManager;
	}

	public void setCounpymap(String counpymap) {
		this.counpymap = counpymap;
	}
}
