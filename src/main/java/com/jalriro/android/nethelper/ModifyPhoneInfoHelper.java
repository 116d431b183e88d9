/*
 * Submits the new phone number with its SMS code to change the member's phone. It reads all four
 * values from ModifyErrorPhoneActivity and routes the LoginBean reply by result code.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.ModifyErrorPhoneActivity;
import com.jalriro.android.bean.LoginBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 修改手机号：提交新手机号及其短信验证码
 */
public class ModifyPhoneInfoHelper extends JalriRoNetHelper {
	private ModifyErrorPhoneActivity activity;
	private LoginBean bean;

	public ModifyPhoneInfoHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = (ModifyErrorPhoneActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Member/modifyPhone";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// Values are taken from the screen's public fields when the map is built. version here is
		// the screen's smsVersion, not the picture-code version that ModifyPhoneValidCodeHelper
		// sends.
		hashmap.put("userId", activity.userId);
		hashmap.put("phone", activity.phoneNum);
		hashmap.put("validcode", activity.SMSCode);
		hashmap.put("version", activity.smsVersion);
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
		activity.dismissLoadingDialog();
		bean = (LoginBean) obj;
		// A successful reply goes to phoneeditSuccess, other codes show the server message, and a
		// null bean only closes the dialog.
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				activity.phoneeditSuccess(bean);
			} else if ("1101".equals(bean.getResult())) {// 密码过期
				Utils.isChangedPassword(activity, bean.getMessage());
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

}
