/*
 * Asks the server to send a registration verification code by SMS or email. The Regist page sets
 * the phone, email and the two NE fields, and initParameter adds the fixed sendType and a
 * DES-encrypted copy of the phone as version. requestSuccess closes the loading dialog and sends
 * the parsed reply to SMSSuccess on "0", to errorcode on "1002", or to SMSFail with a message
 * dialog otherwise.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.Regist;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册时发送短信（或邮件）验证码；NEType 为 "token"（易盾 token）或 "code"（滑动验证结果）
 */
public class SMSRegistHelper extends JalriRoNetHelper {
	private Regist activity;

	public SMSRegistHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		// The cast throws unless the caller is the Regist activity.
		this.activity = (Regist) activity;
	}

	/**
	 * All four request fields stay null until their setters run.
	 */
	private String phone;
	private String email;
	private String NEType;
	private String NEResult;

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setNEType(String nEType) {
		NEType = nEType;
	}

	public void setNEResult(String nEResult) {
		NEResult = nEResult;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Member/SendValidateCode";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("phone", phone);
		hashmap.put("email", email);
		// 1: 注册
		hashmap.put("sendType", "1");
		hashmap.put("NEType", NEType);
		hashmap.put("NEResult", NEResult);
		// Always empty for this registration request.
		hashmap.put("userId", "");
		try {
			// The version is the phone encrypted with DesEncrypt; if that throws, no version key
			// is sent.
			hashmap.put("version", DesEncrypt.encrypt(phone));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	private SMSRegistParse parse;

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (SMSRegistParse) obj;
		if (parse != null) {
			if ("0".equals(parse.result)) {
				activity.SMSSuccess(parse);
			} else if ("1002".equals(parse.result)) {
				// 需要滑动验证后重发
				activity.errorcode(parse);
			} else {
				// SMSFail runs before the dialog opens, so the page has its own failure handling
				// as well as the message.
				activity.SMSFail(parse);
				Utils.showDialog(activity, parse.message);
			}
		}
	}

	@Override
	public Object initParser() {
		// A new parser each time, so result and message from an earlier reply are not reused.
		parse = new SMSRegistParse();
		return parse;
	}

	/**
	 * Public, so Regist can read result, message and smsVersion in its callbacks.
	 */
	public class SMSRegistParse implements DefaultJSONData {
		JSONObject jsonObject;
		public String result;
		public String message;
		public String smsVersion;

		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject = new JSONObject(jsonData);
				result = jsonObject.getString("result");
				message = jsonObject.getString("message");
				// optString gives "" when "version" is missing, so smsVersion is never null once
				// parsing gets this far.
				smsVersion = jsonObject.optString("version");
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
