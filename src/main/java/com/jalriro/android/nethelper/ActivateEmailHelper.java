/*
 * Submits the email verification code. It reads the user id, email, code and version from public
 * fields of AliveEmailActivity when the request is built, and posts them to the URL held in the
 * emailinfo_url string resource. Result "0" calls activateSuccess, "1101" goes to the
 * password-expiry prompt, and any other code shows the server's message.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.R;
import com.jalriro.android.activity.AliveEmailActivity;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 激活邮箱：提交邮箱验证码（与修改邮箱同一接口）
 */
public class ActivateEmailHelper extends JalriRoNetHelper {
	private AliveEmailActivity activity;
	private CommonBean bean;

	public ActivateEmailHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		// This cast throws ClassCastException when the helper is built from any other activity.
		this.activity = (AliveEmailActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.emailinfo_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", activity.userID);
		hashmap.put("email", activity.emailNum);
		hashmap.put("validcode", activity.smsNum);
		// 发送邮箱验证码时返回的版本
		hashmap.put("version", activity.smsVersion);
		return hashmap;
	}

	@Override
	public Object initParser() {
		// There is no hand-written parser; requestSuccess receives the CommonBean made by
		// getModel.
		return null;
	}

	@Override
	public Object getModel() {
		bean = new CommonBean();
		return bean;
	}

	@Override
	public void requestSuccess(Object obj) {
		// The loading dialog is closed first, so it goes away even when the bean is null and
		// nothing else is shown.
		activity.dismissLoadingDialog();
		bean = (CommonBean) obj;
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				activity.activateSuccess();
			} else if ("1101".equals(bean.getResult())) {// 密码过期
				Utils.isChangedPassword(activity, bean.getMessage());
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

}
