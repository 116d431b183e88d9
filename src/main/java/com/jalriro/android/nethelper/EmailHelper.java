/*
 * Asks the server to send a verification code by email for FindPassWordActivity and routes the
 * reply by result code. initParameter takes the address from activity.mail and adds NEType and
 * NEResult as set earlier. It also adds a version value produced by DesEncrypt.encrypt of the same
 * address. initParser supplies an EmailParse. requestSuccess logs the reply as JSON through Gson,
 * casts it back and picks one of three activity callbacks.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.google.gson.Gson;
import com.jalriro.android.activity.FindPassWordActivity;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.tools.GreeTreeLog;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类名:EmailHelper
 * @功能描述(作用):发送验证码
 */
public class EmailHelper extends JalriRoNetHelper {

	private FindPassWordActivity activity;

	private EmailParse parse;

	/**
	 * NEType and NEResult are copied into the request as given; left unset they are sent as null.
	 */
	private String NEType;

	public void setNEType(String nEType) {
		NEType = nEType;
	}

	private String NEResult;

	public void setNEResult(String nEResult) {
		NEResult = nEResult;
	}

	public EmailHelper(HeaderInterface header, Activity act) {
		super(header, act);
		activity = (FindPassWordActivity) act;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Member/SendValidateCode";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("email", activity.mail);
		// phone and userId are always sent as empty strings, and sendType as the fixed "4".
		hashmap.put("phone", "");
		hashmap.put("sendType", "4");
		hashmap.put("NEType", NEType);
		hashmap.put("NEResult", NEResult);
		try {
			// If encryption throws, the version key is left out and the rest of the map is still
			// returned.
			hashmap.put("version", DesEncrypt.encrypt(activity.mail));
		} catch (Exception e) {
			e.printStackTrace();
		}
		hashmap.put("userId", "");
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		GreeTreeLog.e(new Gson().toJson(obj));
		activity.dismissLoadingDialog();
		parse = (EmailParse) obj;
		// Result "0" calls EmailSuccess, "1002" calls toopenemailcode, and anything else,
		// including null, calls EmailFail; each receives the whole parse object.
		if (parse != null) {
			/**
			 * 交易完成
			 */
			if ("0".equals(parse.result)) {
				activity.EmailSuccess(parse);
			}
			/**
			 * 弹出提示并且可以弹出验证码框*/
			else if ("1002".equals(parse.result)) {
				activity.toopenemailcode(parse);
			}
			/**
			 * 交易失败
			 */
			else {
				activity.EmailFail(parse);
			}
		}
	}

	@Override
	public Object initParser() {
		parse = new EmailParse();
		return parse;
	}

	public class EmailParse implements DefaultJSONData {

		JSONObject jsonObject;
		public String result;
		public String message;
		public String smsVersion;

		@Override
		public Object parse(String jsondata) {
			try {
				jsonObject = new JSONObject(jsondata);
				if (jsonObject != null) {
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
					// The reply's version field is stored as smsVersion. If it is missing,
					// getString throws after result and message are set, so the success branch can
					// still run with smsVersion null.
					smsVersion = jsonObject.getString("version");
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
