/*
 * Requests the phone verification SMS used while opening a stored-value card. The URL comes from
 * the storeregist_url string resource, and the parameters carry create_time and phoneNum from
 * OpenStoreCardActivity, with validate and version left empty. initParser gives a
 * PhoneRegistParse, and requestSuccess sends it to phoneSMSSuccess when result is "0" and to
 * phoneSMSFail otherwise.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.R;
import com.jalriro.android.activity.OpenStoreCardActivity;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneRegistHelper extends JalriRoNetHelper {
	private OpenStoreCardActivity activity;
	public PhoneRegistHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		// The cast restricts this helper to OpenStoreCardActivity.
		this.activity = (OpenStoreCardActivity) activity;
	}

	@Override
	public String initServerUrl() {
		String phoneNum = activity.phoneNum;
		String codeUrl = Constans.NEWURL + activity.getString(R.string.storeregist_url);
		return codeUrl;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// Values are read from the activity when initParameter runs, so the activity must fill
		// create_time and phoneNum first.
		hashmap.put("create_time", activity.create_time);
		hashmap.put("validate", "");
		hashmap.put("phone", activity.phoneNum);
		hashmap.put("version", "");
		return hashmap;
	}

	private PhoneRegistParse parse;

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (PhoneRegistParse) obj;
		if (parse != null) {
			// Any result other than "0", null included, goes to phoneSMSFail along with the parser
			// holding the server message.
			if ("0".equals(parse.result)) {
				activity.phoneSMSSuccess(parse);
			} else {
				activity.phoneSMSFail(parse);
			}
		}

	}

	@Override
	public Object initParser() {
		parse = new PhoneRegistParse();
		return parse;
	}

	public class PhoneRegistParse implements DefaultJSONData {
		JSONObject		jsonObject;
		public String	result;
		public String	message;
		public String	smsVersion;
		@Override
		public Object parse(String jsonData) {

			// A missing key throws at its getString and leaves the later fields null, so
			// smsVersion is null when the reply has no version.
			try {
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
