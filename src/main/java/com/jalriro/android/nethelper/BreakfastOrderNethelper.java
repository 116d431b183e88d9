/*
 * Creates a breakfast voucher order from the stay details that BreakfastActvity sets on the
 * helper. Each of the five setters fills a field that starts as an empty string, and initParameter
 * encrypts all of them together with the logged-in user id. The reply is built as a
 * BreakfastOrderbean. On result "0" it goes to createOrderSuccess; otherwise the user sees either
 * the isChangedPassword flow or the server message. All setters must be called before the request
 * is built.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.BreakfastActvity;
import com.jalriro.android.bean.BreakfastOrderbean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

//预定早餐券，生成早餐券订单
public class BreakfastOrderNethelper extends JalriRoNetHelper {

	private BreakfastActvity activity;
	private BreakfastOrderbean bean;
	private String startDate = "";
	private String endDate = "";
	private String hotelCode = "";
	private String countPerDay = "";
	/**
	 * All order fields are strings, so counts and prices arrive already formatted by the caller,
	 * e.g. countPerDay "2".
	 */
	private String price = "";

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setHotelCode(String hotelCode) {
		this.hotelCode = hotelCode;
	}

	public void setCountPerDay(String countPerDay) {
		this.countPerDay = countPerDay;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public BreakfastOrderNethelper(HeaderInterface headerInterface, Activity context) {
		super(headerInterface, context);
		this.activity = (BreakfastActvity) context;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// Every put runs inside one try, so if any encryption throws, that key and all later ones
		// are missing; e.g. a failure on startDate leaves only userId and hotelCode in the map.
		try {
			hashmap.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			hashmap.put("hotelCode", DesEncrypt.encrypt(hotelCode));//酒店编号
			hashmap.put("startDate", DesEncrypt.encrypt(startDate));//开始日期
			hashmap.put("endDate", DesEncrypt.encrypt(endDate));//结束日期
			hashmap.put("countPerDay", DesEncrypt.encrypt(countPerDay));//每天份数
			hashmap.put("price", DesEncrypt.encrypt(price));//单价
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		bean = new BreakfastOrderbean();
		return bean;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "BreakfastReservation/CreateBreakfastOrder";
	}

	@Override
	public void requestSuccess(Object obj) {
		// The loading dialog is closed first, so it goes away even when the bean is null and
		// nothing else happens.
		activity.dismissLoadingDialog();
		// The cast must match the BreakfastOrderbean that getModel creates.
		bean = (BreakfastOrderbean) obj;
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				activity.createOrderSuccess(bean);
			} else if ("1101".equals(bean.getResult())) {
				Utils.isChangedPassword(activity, bean.getMessage());
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}
}
