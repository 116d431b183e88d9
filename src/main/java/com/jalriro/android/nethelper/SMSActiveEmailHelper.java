/*
 * Asks the server to send a verification code to an email address, using a picture code the user
 * typed. Every parameter is read from public fields of AliveEmailActivity when the request is
 * built. SMSParse reads result, message and a code version from the reply, and requestSuccess
 * calls SMSSuccess on "0" or activateFail otherwise.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.AliveEmailActivity;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活邮箱：凭图形验证码向邮箱发送验证码
 */
public class SMSActiveEmailHelper extends JalriRoNetHelper {
	private AliveEmailActivity activity;
	private SMSParse parse;

	public SMSActiveEmailHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		// The cast throws unless the caller is AliveEmailActivity.
		this.activity = (AliveEmailActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Member/getModifyEmailValidateCode";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// These fields must be filled on the activity before the request starts; nothing here
		// checks them.
		hashmap.put("userId", activity.userID);
		hashmap.put("email", activity.emailNum);
		// 图形验证码及其生成时间、版本
		hashmap.put("create_time", activity.create_time);
		hashmap.put("validate", activity.pictureCode);
		hashmap.put("version", activity.version);
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		// Closed first, so a null parse still closes the dialog.
		activity.dismissLoadingDialog();
		parse = (SMSParse) obj;
		if (parse != null) {
			// Unlike most helpers here, a failure shows no dialog; the whole parse goes to
			// activateFail.
			if ("0".equals(parse.result)) {
				activity.SMSSuccess(parse);
			} else {
				activity.activateFail(parse);
			}
		}
	}

	@Override
	public Object initParser() {
		parse = new SMSParse();
		return parse;
	}

	/**
	 * Public, so the activity reads its fields directly in both callbacks.
	 */
	public class SMSParse implements DefaultJSONData {
		JSONObject jsonObject;
		public String result;
		public String message;
		/** 邮箱验证码版本，提交激活时带回 */
		public String smsVersion;

		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject = new JSONObject(jsonData);
				result = jsonObject.getString("result");
				message = jsonObject.getString("message");
				// optString returns "" when "version" is absent, where a missing result or message
				// throws instead.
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
