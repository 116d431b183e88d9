/*
 * Sets a new password for an account found again by phone or email. The account and the new
 * password come from fields of ResetPassWordActivity, and the verification code and its version
 * from that activity's launching Intent. requestSuccess closes the loading dialog and passes a "0"
 * reply to resetPassSuccess, or shows the server message in a dialog.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.ResetPassWordActivity;
import com.jalriro.android.bean.ResetPassBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.Utils;
import com.jalriro.android.tools.JalriRoTools;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 找回密码：为手机号或邮箱账号设置新密码
 */
public class ResetPassWordHelper extends JalriRoNetHelper {
	private ResetPassWordActivity activity;
	private ResetPassBean bean;

	public ResetPassWordHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		// The cast throws unless the caller is ResetPassWordActivity.
		this.activity = (ResetPassWordActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Member/resetPassword";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// 找回密码页传来的账号可能是手机号，也可能是邮箱
		if (JalriRoTools.checkPhone(activity.phoneNum)) {
			// The key that does not match the account is still sent, as an empty string.
			hashmap.put("phone", activity.phoneNum);
			hashmap.put("email", "");
		} else {
			hashmap.put("phone", "");
			hashmap.put("email", activity.phoneNum);
		}
		try {
			// If encryption throws, the exception is printed and no password key is sent.
			hashmap.put("password", DesEncrypt.encrypt(activity.newPass));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 找回密码页取得的验证码及其版本
		hashmap.put("validateCode", activity.getIntent().getStringExtra("validateCode"));
		// getStringExtra gives null when the Intent lacks the extra, and that null goes into the
		// map.
		hashmap.put("version", activity.getIntent().getStringExtra("version"));
		return hashmap;
	}

	@Override
	public Object initParser() {
		return null;
	}

	@Override
	public Object getModel() {
		bean = new ResetPassBean();
		return bean;
	}

	@Override
	public void requestSuccess(Object obj) {
		// Closed first, so a null bean still closes the dialog.
		activity.dismissLoadingDialog();
		bean = (ResetPassBean) obj;
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				activity.resetPassSuccess(bean);
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

}
