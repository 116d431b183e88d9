/*
 * Sends an SMS validation code for phone login, serving either QuicklyLoginActivity or
 * LoginRegistActivity. The constructor decides which of the two activity fields is set, and
 * requestSuccess uses that choice to send the parsed reply to the right screen. initParameter
 * sends the phone with a fixed sendType "8" and the NEType and NEResult values from their setters.
 * initParser supplies an SMSRegistParse that reads result, message and version from the JSON
 * reply. Both screens get the same handling: "0" is success, "1002" asks for a fresh code, and
 * anything else is a failure shown in a dialog.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.LoginRegistActivity;
import com.jalriro.android.activity.QuicklyLoginActivity;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginSMSNetHelper extends JalriRoNetHelper {
	private LoginRegistActivity	activity;
	private QuicklyLoginActivity	quickly;
	public PhoneLoginSMSNetHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		// Exactly one of quickly and activity ends up non-null; an activity of neither type throws
		// ClassCastException in the else branch.
		if (activity instanceof QuicklyLoginActivity) {
			quickly = (QuicklyLoginActivity) activity;
		} else {
			this.activity = (LoginRegistActivity) activity;
		}
	}

	private String NEType;
	private String NEResult;
	public void setNEType(String nEType) {
		NEType = nEType;
	}

	public void setNEResult(String nEResult) {
		NEResult = nEResult;
	}
	// 参数
	private String phone;

	private String version;
	private String validate;

	private String create_time;

	public void setVersion(String version) {
		this.version = version;
	}

	public void setValidate(String validate) {
		this.validate = validate;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setParse(SMSRegistParse parse) {
		this.parse = parse;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	public String initServerUrl() {
		String codeUrl = Constans.NEWURL + "Member/SendValidateCode";
		return codeUrl;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("phone", phone);
		hashmap.put("email ", "");
		hashmap.put("sendType", "8");
		// NEType and NEResult are null unless their setters ran before the request.
		hashmap.put("NEType", NEType);
		hashmap.put("NEResult", NEResult);
		hashmap.put("userId", "");
		// If encrypt throws, the map is still returned, just without the version entry.
		try {
			hashmap.put("version", DesEncrypt.encrypt(phone));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	private SMSRegistParse parse;

	@Override
	public void requestSuccess(Object obj) {
		parse = (SMSRegistParse) obj;
		// The quick-login path returns early, so the LoginRegistActivity code below runs only when
		// quickly is null, which is exactly when activity was set.
		if (quickly != null) {
			quickly.dismissLoadingDialog();
			if (parse != null) {
				if ("0".equals(parse.result)) {
					quickly.smsSuccess(parse);
				} else if ("1002".equals(parse.result)) {
					quickly.toreFreshCode(parse);
				} else {
					// Every other code, including a null result from a failed parse, calls smsFail
					// and then shows the server message.
					quickly.smsFail(parse);
					Utils.showDialog(quickly, parse.message);
				}
			}
			return;
		}
		activity.dismissLoadingDialog();
		if (parse != null) {
			if ("0".equals(parse.result)) {
				activity.smsSuccess(parse);
			} else if ("1002".equals(parse.result)) {
				activity.toreFreshCode(parse);
			} else {
				activity.smsFail(parse);
				Utils.showDialog(activity, parse.message);

			}
		}

	}

	@Override
	public Object initParser() {
		parse = new SMSRegistParse();
		return parse;
	}

	/**
	 * Public so the activities can read result, message and smsVersion from the object they
	 * receive.
	 */
	public class SMSRegistParse implements DefaultJSONData {
		JSONObject		jsonObject;
		public String	result;
		public String	message;
		public String	smsVersion;
		@Override
		public Object parse(String jsonData) {

			try {
				jsonObject = new JSONObject(jsonData);
				// A missing key throws at that getString, so the fields after it stay null; for
				// example, a reply without version keeps result and message but leaves smsVersion
				// null.
				if (jsonObject != null) {
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
					smsVersion = jsonObject.getString("version");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Returns the JSONObject, which is null only when the text is not valid JSON; the
			// parsed values live in this object's fields.
			return jsonObject;
		}
		@Override
		public Object parse(File file) {
			return null;
		}
	}

}
