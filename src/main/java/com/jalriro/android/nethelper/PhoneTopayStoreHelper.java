/*
 * Requests the SMS code for paying with a stored-value card, from a fixed PayCard path. Unlike the
 * register and reset helpers, it sends the picture code as validate and the activity's version.
 * These go with create_time and phoneNum, all read from TopaystoredFormActivity when the request
 * is built. initParser supplies a PhoneTopayParse for the JSON reply.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.TopaystoredFormActivity;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneTopayStoreHelper extends JalriRoNetHelper {
	private TopaystoredFormActivity activity;
	public PhoneTopayStoreHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		// The cast restricts this helper to TopaystoredFormActivity.
		this.activity = (TopaystoredFormActivity) activity;
	}

	@Override
	public String initServerUrl() {
		String phoneNum = activity.phoneNum;
		String codeUrl = Constans.NEWURL + "PayCard/payCardPaySMSValidateCode";
		return codeUrl;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("create_time", activity.create_time);
		hashmap.put("validate", activity.pictureCode);
		hashmap.put("phone", activity.phoneNum);
		hashmap.put("version", activity.version);
		return hashmap;
	}

	private PhoneTopayParse parse;

	@Override
	public void requestSuccess(Object obj) {
		// Only the loading dialog is closed here; the parsed reply is kept in the parse field and
		// passed to no activity method.
		activity.dismissLoadingDialog();
		parse = (PhoneTopayParse) obj;
		if (parse != null) {

		}

	}

	@Override
	public Object initParser() {
		parse = new PhoneTopayParse();
		return parse;
	}

	public class PhoneTopayParse implements DefaultJSONData {
		JSONObject		jsonObject;
		public String	result;
		public String	message;
		public String	smsVersion;
		@Override
		public Object parse(String jsonData) {

			try {
				// getString throws on a missing key, so result, message and smsVersion are set in
				// that order up to the first absent one.
				jsonObject = new JSONObject(jsonData);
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
