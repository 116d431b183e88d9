/*
 * Sends a points conversion request for the logged-in user. The owning KexchangeActivity sets
 * couponsType and count through the setters, initParameter encrypts them together with the user
 * id, and requestSuccess hides the loading dialog and hands the delivered ConvertMessageBean back
 * to that activity.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.KexchangeActivity;
import com.jalriro.android.bean.ConvertMessageBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**积分转换的接口
 */
public class CounpyConvertNethelper extends JalriRoNetHelper {
private String couponsType;
private ConvertMessageBean bean;
private String count;
private KexchangeActivity activity;
	public CounpyConvertNethelper(HeaderInterface dataservice, Activity context) {
		super(dataservice, context);
		// The cast fixes the owner type, so building this helper with any other Activity throws
		// ClassCastException at once.
		this.activity = (KexchangeActivity)context;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+"Deal/greencoinchange";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> data = new HashMap<String, String>();
		// If any encryption throws, the trace is printed and the map is still returned, holding
		// only the keys put before the failure.
		try {
			data.put("cardNo",DesEncrypt.encrypt(LoginState.getUserId(activity)));
			data.put("couponsType",DesEncrypt.encrypt(couponsType));
			data.put("count", DesEncrypt.encrypt(count));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	@Override
	public void requestSuccess(Object data) {
		activity.dismissLoadingDialog();
		bean = (ConvertMessageBean) data;
		activity.onResponse((ConvertMessageBean) data);
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		return new ConvertMessageBean();
	}

	public void setCouponsType(String couponsType) {
		this.couponsType = couponsType;
	}

	public void setCount(String count) {
		this.count = count;
	}

}
