/*
 * Logs in with a phone number and an SMS code. The login page sets phone, code, the code version
 * and an optional activity code, and initParameter sends them. requestSuccess closes the loading
 * dialog and passes a LoginBean with result "0" to successPhoneLogin; any other result is shown in
 * a dialog.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.QuicklyLoginActivity;
import com.jalriro.android.bean.LoginBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 手机号+短信验证码快捷登录（未注册的手机号由服务端直接注册）
 */
public class QuickLoginNetHelper extends JalriRoNetHelper {

	private QuicklyLoginActivity activity;
	private String phone;
	private String phoneValidateCode;
	/** 发送短信时服务端返回的验证码版本号. */
	private String version;
	private String activityCode;
	private LoginBean bean;

	public QuickLoginNetHelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		// The cast throws unless the caller is QuicklyLoginActivity.
		activity = (QuicklyLoginActivity) context;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPhoneValidateCode(String phoneValidateCode) {
		this.phoneValidateCode = phoneValidateCode;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Member/QuickLogin";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// Phone and code are sent as set, so they are null if the setters were skipped.
		hashmap.put("phone", phone);
		hashmap.put("validateCode", phoneValidateCode);
		// version and activityCode fall back to "" when unset, so those two keys always carry a
		// string.
		hashmap.put("version", version == null ? "" : version);
		hashmap.put("activityCode", activityCode == null ? "" : activityCode);
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		bean = new LoginBean();
		return bean;
	}

	@Override
	public void requestSuccess(Object obj) {
		// Closed before the null check, so a null bean closes the dialog and shows nothing else.
		activity.dismissLoadingDialog();
		bean = (LoginBean) obj;
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				activity.successPhoneLogin(bean);
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

}
