/*
 * Asks the server to text a verification code to the new phone, once the picture code is checked.
 * Parameters come from ModifyErrorPhoneActivity's fields. PhoneSMSParse reads result, message and
 * the SMS version from the reply, and requestSuccess sends result "0" to PhoneSMSSuccess and
 * everything else to PhoneSMSFail.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.ModifyErrorPhoneActivity;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改手机号：凭图形验证码向新手机发送短信验证码
 */
public class ModifyPhoneValidCodeHelper extends JalriRoNetHelper {
	private ModifyErrorPhoneActivity activity;
	private PhoneSMSParse parse;

	public ModifyPhoneValidCodeHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		this.activity = (ModifyErrorPhoneActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Member/getModifyPhoneValidateCode";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", activity.userId);
		hashmap.put("phone", activity.phoneNum);
		// 图形验证码及其生成时间、版本
		hashmap.put("create_time", activity.create_time);
		hashmap.put("validate", activity.pictureCode);
		hashmap.put("version", activity.version);
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (PhoneSMSParse) obj;
		if (parse != null) {
			// A null result also takes the PhoneSMSFail branch, since only "0" counts as success.
			if ("0".equals(parse.result)) {
				activity.PhoneSMSSuccess(parse);
			} else {
				activity.PhoneSMSFail(parse);
			}
		}
	}

	@Override
	public Object initParser() {
		// Creates a new parser on each call and also stores it in parse, which requestSuccess
		// later overwrites with the object it receives.
		parse = new PhoneSMSParse();
		return parse;
	}

	public class PhoneSMSParse implements DefaultJSONData {
		JSONObject jsonObject;
		public String result;
		public String message;
		/** 短信验证码版本，提交修改时带回 */
		public String smsVersion;

		@Override
		public Object parse(String jsonData) {
			try {
				// getString throws when result or message is missing, which skips the later
				// fields; optString gives an empty version instead. For
				// {"result":"0","message":"ok"}, result is "0" and smsVersion is empty.
				jsonObject = new JSONObject(jsonData);
				result = jsonObject.getString("result");
				message = jsonObject.getString("message");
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
