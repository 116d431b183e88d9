/*
 * Requests the SMS code for resetting the stored-value card password from a fixed PayCard path. It
 * reads create_time and phoneNum from ResetStorePasswordActivity, sends validate and version as
 * empty strings, and parses the reply with a PhoneResetParse from initParser. requestSuccess
 * closes the loading dialog and passes that parser to resetphoneSMSSuccess on result "0",
 * otherwise to resetphoneSMSFail.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.ResetStorePasswordActivity;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneResetStoreHelper extends JalriRoNetHelper {
	private ResetStorePasswordActivity activity;
	public PhoneResetStoreHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		// Only a ResetStorePasswordActivity can be passed; other activities fail this cast.
		this.activity = (ResetStorePasswordActivity) activity;
	}

	@Override
	public String initServerUrl() {
		String phoneNum = activity.phoneNum;
		String codeUrl = Constans.NEWURL + "PayCard/payCardResetSMSValidateCode";
		return codeUrl;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// The activity's fields are read at request time, not at construction, so later edits on
		// the activity are picked up.
		hashmap.put("create_time", activity.create_time);
		hashmap.put("validate", "");
		hashmap.put("phone", activity.phoneNum);
		hashmap.put("version", "");
		return hashmap;
	}

	private PhoneResetParse parse;

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (PhoneResetParse) obj;
		// A null parser closes the dialog and calls neither callback; a null result counts as
		// failure.
		if (parse != null) {
			if ("0".equals(parse.result)) {
				activity.resetphoneSMSSuccess(parse);
			} else {
				activity.resetphoneSMSFail(parse);
			}
		}

	}

	@Override
	public Object initParser() {
		parse = new PhoneResetParse();
		return parse;
	}

	public class PhoneResetParse implements DefaultJSONData {
		JSONObject		jsonObject;
		public String	result;
		public String	message;
		public String	smsVersion;
		@Override
		public Object parse(String jsonData) {

			try {
				jsonObject = new JSONObject(jsonData);
				// Fields are filled in order, so a missing key leaves that field and the ones
				// after it null while the earlier ones keep their values.
				if (jsonObject != null) {
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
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
