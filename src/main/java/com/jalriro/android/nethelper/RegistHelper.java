/*
 * Registers a member from the fields of the Regist page: the account, which is a phone number or
 * an email address, a DES-encrypted password, the SMS code with its version, and an activity code.
 * RegistParse turns the reply into a RegistBean, taking the user id and phone when responseData is
 * present. requestSuccess treats registration as done only when the result is "0" and a response
 * object was built; otherwise it shows the server message.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.Regist;
import com.jalriro.android.bean.RegistBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.Utils;
import com.jalriro.android.tools.JalriRoTools;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员注册：手机号或邮箱、密码和短信验证码
 */
public class RegistHelper extends JalriRoNetHelper {
	private Regist activity;
	private RegistParse parse;

	public RegistHelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		// The cast throws unless the caller is the Regist activity.
		activity = (Regist) context;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Member/registerNew";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// The one input field holds a phone number or an email address.
		if (JalriRoTools.checkPhone(activity.phoneNum)) {
			// checkPhone picks the branch; the other key is still sent, as an empty string.
			hashmap.put("phone", activity.phoneNum);
			hashmap.put("email", "");
		} else {
			hashmap.put("phone", "");
			hashmap.put("email", activity.phoneNum);
		}
		try {
			// If encryption throws, the exception is printed and the request goes out with no
			// password key.
			hashmap.put("password", DesEncrypt.encrypt(activity.passWordNum));
		} catch (Exception e) {
			e.printStackTrace();
		}
		hashmap.put("validateCode", activity.smsNum);
		// Null version or activity code is sent as "".
		hashmap.put("version", activity.smsVersion == null ? "" : activity.smsVersion);
		hashmap.put("activityCode", activity.activityCode == null ? "" : activity.activityCode);
		hashmap.put("resource", "android");
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (RegistParse) obj;
		if (parse != null) {
			// A "0" reply with no responseData fails this test and falls through to the message
			// dialog.
			if ("0".equals(parse.bean.getResult()) && parse.bean.getResponse() != null) {
				activity.registSuccess(parse.bean);
			} else {
				Utils.showDialog(activity, parse.bean.getMessage());
			}
		}
	}

	@Override
	public Object initParser() {
		// A new parser with a new RegistBean for each request, so fields from an earlier reply are
		// not seen.
		parse = new RegistParse();
		return parse;
	}

	/**
	 * Fills its own bean rather than returning it; requestSuccess reads parse.bean.
	 */
	class RegistParse implements DefaultJSONData {
		RegistBean bean = new RegistBean();
		JSONObject jsonObject;

		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject = new JSONObject(jsonData);
				bean.setResult(jsonObject.getString("result"));
				bean.setMessage(jsonObject.getString("message"));
				// optJSONObject gives null when responseData is missing or not an object, and then
				// no response is set.
				JSONObject data = jsonObject.optJSONObject("responseData");
				if (data != null) {
					RegistBean.RegistResponse response = new RegistBean.RegistResponse();
					// A missing userId or phone throws here; result and message are already set,
					// but no response is attached.
					response.setUserId(data.getString("userId"));
					response.setPhone(data.getString("phone"));
					bean.setResponse(response);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}

		@Override
		public Object parse(File file) {
			return null;
		}
	}

}
