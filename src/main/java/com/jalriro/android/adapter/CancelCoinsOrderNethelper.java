/*
 * Describes one cancel request to the shared network helper. The base class asks it for the URL,
 * the parameters and a parser, then hands the result to requestSuccess, which forwards it to the
 * callback if one is set. setNetRegNo must run before the request is sent, since initParameter
 * reads the field at that time.
 */
package com.jalriro.android.adapter;

import android.app.Activity;

import com.google.gson.Gson;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.nethelper.JalriRoNetHelper;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

/** 取消一个未审核的K币换房订单 */
public class CancelCoinsOrderNethelper extends JalriRoNetHelper {

	private cancelGreenOrder interfce;
	/**
	 * Empty until set, and sent as is, without the encryption applied to the user id.
	 */
	private String netRegNo = "";

	public CancelCoinsOrderNethelper(HeaderInterface headers, Activity activity, cancelGreenOrder interfce) {
		super(headers, activity);
		this.interfce = interfce;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Deal/CancelGreenCoinsOrder";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		// If encrypting the user id throws, neither key is added and the map is returned empty.
		try {
			params.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			params.put("netRegNo", netRegNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public Object initParser() {
		return new isCancelCoinsPaser();
	}

	@Override
	public void requestSuccess(Object obj) {
		if (interfce != null) {
			interfce.cancelGreenOrder((isCancelCoinsPaser) obj);
		}
	}

	public void setNetRegNo(String netRegNo) {
		this.netRegNo = netRegNo;
	}

	public interface cancelGreenOrder {
		public void cancelGreenOrder(isCancelCoinsPaser obj);
	}

	public class isCancelCoinsPaser implements DefaultJSONData {
		public CommonBean bean;

		@Override
		public Object parse(String jsonData) {
			bean = new Gson().fromJson(jsonData, CommonBean.class);
			return bean;
		}

		@Override
		public Object parse(File file) {
			return null;
		}
	}
}
