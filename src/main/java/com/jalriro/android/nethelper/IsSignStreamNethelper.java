/*
 * Asks whether a checkout signature exists for a reservation by posting crsResvNo and hotelCode to
 * AbUser/selectSignNameByCheckOut. The IsSignturebean result goes to the owning
 * AccountInforItemsActivity. setCrsResvNo and setHotelCode must be called before the parameters
 * are built, because initParameter reads those fields.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.AccountInforItemsActivity;
import com.jalriro.android.bean.IsSignturebean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.yek.android.net.HeaderInterface;

import java.io.IOException;
import java.util.HashMap;

/**
 * 是否有签名流(checkout)
 */
public class IsSignStreamNethelper extends JalriRoNetHelper {

	private AccountInforItemsActivity activity;
	private String crsResvNo;
	private String hotelCode;

	public IsSignStreamNethelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		activity = (AccountInforItemsActivity) context;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"AbUser/selectSignNameByCheckOut";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("crsResvNo", crsResvNo);
		try {
			// hotelCode is run through DesEncrypt.decrypt before sending; if that throws, the
			// hotelCode key is left out while crsResvNo is still sent.
			hashmap.put("hotelCode", DesEncrypt.decrypt(hotelCode));
		} catch (IOException e) {
			
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		// The bean is passed on with no null or result-code check, so isSingntureSuccess decides
		// how every outcome is handled.
		bean = (IsSignturebean) obj;
		activity.dismissLoadingDialog();
		activity.isSingntureSuccess(bean);
	}

	@Override
	public Object getModel() {
		bean = new IsSignturebean();
		return bean;
	}

	public void setCrsResvNo(String crsResvNo) {
		this.crsResvNo = crsResvNo;
	}

	public void setHotelCode(String hotelCode) {
		this.hotelCode = hotelCode;
	}

	private IsSignturebean bean;
}
