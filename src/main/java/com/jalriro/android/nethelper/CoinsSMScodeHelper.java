/*
 * Requests an SMS verification code and reports the outcome to OrderWriteActivity. Callers set the
 * phone, the image validation code, the create time and optionally the version through the setters
 * before the request is built. initParameter copies these values into the map exactly as they
 * stand. initParser creates a ConisSMSParse and keeps it in parse. requestSuccess casts the result
 * back to that type and calls conissmssuccess for result "0" and conissmsfail for anything else.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.R;
import com.jalriro.android.activity.OrderWriteActivity;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码
 */
public class CoinsSMScodeHelper extends JalriRoNetHelper {

	/**
	 * All three fields start as null and are sent unchanged, so each must be set before the
	 * request is built.
	 */
	private String coniscreate_time, conispictureCode, coinsuserPhone;
	private Activity activity;
	/**
	 * Defaults to "" so the version key always has a non-null value even if setConisversion is
	 * never called.
	 */
	private String conisversion = "";
	private ConisSMSParse parse;

	public CoinsSMScodeHelper(HeaderInterface h, Activity activity) {
		super(h, activity);
		this.activity = activity;
	}

	/**
	 * Replaces the activity used for the URL string lookup and for the OrderWriteActivity casts in
	 * requestSuccess.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setConispictureCode(String coniscode) {
		this.conispictureCode = coniscode;
	}

	public void setConiscreate_time(String create_time) {
		this.coniscreate_time = create_time;
	}

	public void setCoinsuserPhone(String userPhone) {
		this.coinsuserPhone = userPhone;
	}

	public void setConisversion(String s) {
		this.conisversion = s;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.nonMemberSMS_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("create_time", coniscreate_time);
		hashmap.put("validate", conispictureCode);
		hashmap.put("phone", coinsuserPhone);
		hashmap.put("version", conisversion);
		return hashmap;
	}

	

	@Override
	public void requestSuccess(Object result) {
		((OrderWriteActivity) activity).dismissLoadingDialog();
		parse = (ConisSMSParse) result;
		// When parse is null, the dialog has already been dismissed and neither callback runs.
		if (parse != null) {
			// Any result other than "0" fails. If "result" was missing from the JSON, result stays
			// null, "0".equals(null) is false, and conissmsfail is called.
			if ("0".equals(parse.result)) {
				((OrderWriteActivity) activity).conissmssuccess(parse);
			} else {
				((OrderWriteActivity) activity).conissmsfail(parse);
			}
		}
	}

	

	/**
	 * result, message and smsVersion are public fields. The activity callbacks receive them
	 * through this object.
	 */
	public class ConisSMSParse implements DefaultJSONData {
		public String result, message, smsVersion;
		JSONObject jsonObject;

		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject = new JSONObject(jsonData);
				if (jsonObject != null) {
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
					// Keys are read in order. If "version" is absent, getString throws, leaving
					// result and message set while smsVersion keeps its earlier value.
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

	/**
	 * Each call creates a fresh parser, so fields from an earlier response are not carried into
	 * the next one.
	 */
	@Override
	public Object initParser() {
		parse = new ConisSMSParse();
		return parse;
	}


}
