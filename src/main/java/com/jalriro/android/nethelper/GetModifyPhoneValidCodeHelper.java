/*
 * Sends an SMS code to the user's current phone number before that number is changed, for
 * PhoneModifyActivity. The activity supplies the phone number and user id through its fields. The
 * two setters carry the result of the extra verification step under NEType and NEResult. Replies
 * go through SMSParse: result "0" leads to smsSuccess, "1002" to toresfreshcode, and anything else
 * to smsFail. Set both verification values before the request is built.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.PhoneModifyActivity;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改手机号：向原手机发送短信验证码；NEType 为 "token"（易盾 token）或 "code"（滑动验证结果）
 */
public class GetModifyPhoneValidCodeHelper extends JalriRoNetHelper {
	private PhoneModifyActivity activity;
	private SMSParse parse;
	private String NEType;
	/**
	 * Both start null and, if no setter runs, are put into the map as null.
	 */
	private String NEResult;

	public GetModifyPhoneValidCodeHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = (PhoneModifyActivity) activity;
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
		hashmap.put("phone", activity.phoneNum);
		// Email is always sent empty for this request.
		hashmap.put("email", "");
		// 2: 修改手机号（验证原手机）
		hashmap.put("sendType", "2");
		hashmap.put("NEType", NEType);
		hashmap.put("NEResult", NEResult);
		hashmap.put("userId", activity.userId);
		// Only the version entry sits in the try, so a failed encryption drops just that key while
		// the rest of the map is still returned.
		try {
			// The version value is the phone number passed through DesEncrypt, the same number
			// that is sent in plain under phone.
			hashmap.put("version", DesEncrypt.encrypt(activity.phoneNum));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (SMSParse) obj;
		if (parse != null) {
			if ("0".equals(parse.result)) {
				activity.smsSuccess(parse);
			} else if ("1002".equals(parse.result)) {
				// 需要滑动验证后重发
				activity.toresfreshcode();
			} else {
				activity.smsFail(parse);
			}
		}
	}

	@Override
	public Object initParser() {
		parse = new SMSParse();
		return parse;
	}

	public class SMSParse implements DefaultJSONData {
		JSONObject jsonObject;
		public String result;
		public String message;
		/** 短信验证码版本，验证原手机时作 codeId */
		public String smsVersion;

		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject = new JSONObject(jsonData);
				result = jsonObject.getString("result");
				message = jsonObject.getString("message");
				// optString yields an empty string when version is missing, so smsVersion is never
				// null once this line runs.
				smsVersion = jsonObject.optString("version");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Returns the JSONObject, while the parsed values stay in this parser's public fields.
			return jsonObject;
		}

		@Override
		public Object parse(File file) {
			return null;
		}
	}

}
