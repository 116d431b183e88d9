/*
 * Logs a member in. The setters collect the phone, password, login type and activity code, and
 * initParameter sends them with only the password DES-encrypted. requestSuccess closes the loading
 * dialog and routes a result of "0" to the calling screen's loginSuccess; any other result shows
 * the server message.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.JalriRoBaseActivity;
import com.jalriro.android.activity.LoginRegistActivity;
import com.jalriro.android.activity.Regist;
import com.jalriro.android.bean.LoginBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 会员登录: member number or phone with password; the answer goes to the login screen or to Regist
 * (which logs in right after registering).
 */
public class LoginHelper extends JalriRoNetHelper {

	private String phoneNum;
	private String passWordNum;
	private String type;
	/**
	 * Defaults to an empty string, and initParameter turns a later null back into one, so the
	 * activityCode key is never null.
	 */
	private String activityCode = "";
	private LoginBean bean;

	public LoginHelper(HeaderInterface headers, Activity context) {
		super(headers, context);
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setPassWordNum(String passWordNum) {
		this.passWordNum = passWordNum;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setActivityCode(String activityCode) {
		this.activityCode = activityCode;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Member/Login";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("phone", phoneNum);
		hashmap.put("type", type);
		hashmap.put("activityCode", activityCode == null ? "" : activityCode);
		// If encryption throws, the exception is printed and the map goes out without a password
		// key.
		try {
			hashmap.put("password", DesEncrypt.encrypt(passWordNum));
		} catch (Exception e) {
			e.printStackTrace();
		}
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
		((JalriRoBaseActivity) activity).dismissLoadingDialog();
		bean = (LoginBean) obj;
		// A null bean only dismisses the dialog. Any calling screen that is not a Regist is cast
		// to LoginRegistActivity, so the helper must come from one of those two.
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				if (activity instanceof Regist) {
					((Regist) activity).loginSuccess(bean);
				} else {
					((LoginRegistActivity) activity).loginSuccess(bean);
				}
			} else {
				Utils.showDialog(activity, bean.getMessage());
			}
		}
	}

}
