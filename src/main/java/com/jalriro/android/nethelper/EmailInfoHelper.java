/*
 * Submits a changed email address with its verification code for EmailModifyActivity. The user id,
 * new address, code and version are read from the activity's public fields when the request is
 * built. getModel supplies a LoginBean that requestSuccess casts the reply to. The result code
 * then chooses between success, the password-expired path and an error dialog.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.R;
import com.jalriro.android.activity.EmailModifyActivity;
import com.jalriro.android.bean.LoginBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 邮箱修改
 * 
 * @ClassName: EmailInfoHelper
 */
public class EmailInfoHelper extends JalriRoNetHelper {

	private EmailModifyActivity activity;

	private LoginBean bean;

	public EmailInfoHelper(HeaderInterface header, Activity act) {
		super(header, act);
		activity = (EmailModifyActivity) act;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.emailinfo_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", activity.userId);
		hashmap.put("email", activity.email);
		hashmap.put("validcode", activity.SMSCode);
		hashmap.put("version", activity.smsVersion);
		return hashmap;
	}

	@Override
	public boolean isShowDialog() {
		// Answers false to the base class; requestSuccess still dismisses the activity's loading
		// dialog.
		return false;
	}

	@Override
	public void requestSuccess(Object obj) {

		activity.dismissLoadingDialog();
		bean = (LoginBean) obj;
		// Result "0" passes the bean to editSuccess, "1101" sends its message to
		// Utils.isChangedPassword, and any other value shows a dialog.
		if (bean != null) {
			/**
			 * 交易完成
			 */
			if ("0".equals(bean.getResult())) {
				activity.editSuccess(bean);
			} else if ("1101".equals(bean.getResult())) {// 密码过期

				Utils.isChangedPassword(activity, bean.getMessage());
			}
			/**
			 * 交易失败
			 */
			else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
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

}
