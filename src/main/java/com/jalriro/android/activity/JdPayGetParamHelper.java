/*
 * Requests the payment parameters for a reservation and hands the parsed JdPayBean back to
 * CreateOrderSucceedActivity. initParameter reads resvNo and body when the request is built, so
 * setResvNo and setBody must be called before the request is sent. The value given to setBody
 * travels under the key hotelCode.
 */
package com.jalriro.android.activity;

import android.app.Activity;

import com.google.gson.Gson;
import com.jalriro.android.bean.JdPayBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.nethelper.JalriRoNetHelper;
import com.jalriro.android.tools.GreeTreeLog;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

public class JdPayGetParamHelper extends JalriRoNetHelper {

	private JdPayBean jdPayBean;
	private String resvNo = "";
	private String body = "";
	private CreateOrderSucceedActivity activity;

	public JdPayGetParamHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		// Because of this cast, the helper can only be built with a CreateOrderSucceedActivity;
		// any other activity throws ClassCastException here.
		this.activity = (CreateOrderSucceedActivity) activity;
	}

	@Override
	public HashMap<String, String> initParameter() {

		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("resvNo", resvNo);
		hashmap.put("hotelCode", body);

		GreeTreeLog.e(new Gson().toJson(hashmap));
		return hashmap;
	}

	@Override
	public Object initParser() {

		return null;
	}

	@Override
	public Object getModel() {

		jdPayBean = new JdPayBean();
		return jdPayBean;
	}

	@Override
	public String initServerUrl() {

		return Constans.NEWURL + "JDPay/UniOrder";
	}

	@Override
	public void requestSuccess(Object obj) {

		// The loading dialog is closed before the null check, so it goes away even when no bean
		// arrives.
		activity.dismissLoadingDialog();
		GreeTreeLog.e(new Gson().toJson(obj));

		jdPayBean = (JdPayBean) obj;
		if (jdPayBean != null) {
			activity.jDPayRequest(jdPayBean);
		}
	}

	public void setResvNo(String resvNo) {
		this.resvNo = resvNo;
	}

	public void setBody(String body) {
		this.body = body;
	}

}
