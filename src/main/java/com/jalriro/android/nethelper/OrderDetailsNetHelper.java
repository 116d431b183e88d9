/*
 * Loads one order's details for OrderDetailsActivity. The setters must run before the request,
 * because orderid picks both the endpoint in initServerUrl and the parameter set in initParameter:
 * "0" looks the order up by hotel order id and hotel code, any other value by order id and phone.
 * The reply arrives as an OrderDetailsBean, the model that getModel creates, and is handed to the
 * activity's onResponse.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.OrderDetailsActivity;
import com.jalriro.android.bean.OrderDetailsBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class OrderDetailsNetHelper extends JalriRoNetHelper{
	private Activity activity;
	private String hotelcode;
	private String hotelOrderId;
	private String orderid;
	private String phone="";
	private String userid="";
	public void setHotelcode(String hotelcode) {
		this.hotelcode = hotelcode;
	}
 
	public void setHotelOrderId(String hotelOrderId) {
		this.hotelOrderId = hotelOrderId;
	}
 
 

	public OrderDetailsNetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity=activity;
	}

	@Override
	public String initServerUrl() {
		String urlafter="";
		// A null orderid, the default, takes the else branch, so getOrderDetail is used.
		if("0".equals(orderid)){
			urlafter="AbUser/getOrderDetailForRegist";
		}
		else{
			urlafter="AbUser/getOrderDetail";
			
		}
		return Constans.NEWURL+urlafter;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params=new HashMap<String, String>();
		// If an encrypt call throws, the exception is printed and the map is returned with
		// whatever entries were already put.
		try {
			params.put("userId",DesEncrypt.encrypt(userid));
			if("0".equals(orderid)){
				params.put("hotelOrderId", DesEncrypt.encrypt(hotelOrderId));
				params.put("hotelcode", DesEncrypt.encrypt(hotelcode));
			}
			else{
				params.put("orderId", DesEncrypt.encrypt(orderid));
				params.put("phone", DesEncrypt.encrypt(phone));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	} 
	/**
	 * The activity passed to the constructor must be an OrderDetailsActivity, or these casts throw
	 * ClassCastException.
	 */
	@Override
	public void requestSuccess(Object obj) {
		((OrderDetailsActivity)activity).dismissLoadingDialog();
		((OrderDetailsActivity)activity).onResponse((OrderDetailsBean)obj);
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
 
	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		return new OrderDetailsBean();
	}

}
