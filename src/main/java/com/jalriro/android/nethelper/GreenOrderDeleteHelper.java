/*
 * Deletes one coin-for-room order, identified by the netRegNo set by the caller. The user id is
 * encrypted, but netRegNo is sent as given. GreenDeOrderParse reads the reply, which is handed
 * unchecked to the GreenDeleteOrderList listener; the listener must look at result itself.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

/** 删除一个K币换房订单 */
public class GreenOrderDeleteHelper extends JalriRoNetHelper {

	private GreenDeleteOrderList interfce;
	/**
	 * Starts empty, so setNetRegNo must be called before the request is built.
	 */
	private String netRegNo = "";

	public GreenOrderDeleteHelper(HeaderInterface headers, Activity activity, GreenDeleteOrderList interfce) {
		super(headers, activity);
		this.interfce = interfce;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Deal/DeleteGreenCoinsOrder";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			// netRegNo is added only after the user id encrypts, so a failure there leaves the map
			// empty.
			params.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			params.put("netRegNo", netRegNo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return params;
	}

	@Override
	public Object initParser() {
		return new GreenDeOrderParse();
	}

	@Override
	public void requestSuccess(Object obj) {
		// A null listener drops the reply without notice.
		if (interfce != null) {
			interfce.deleteorderList((GreenDeOrderParse) obj);
		}
	}

	public void setNetRegNo(String netRegNo) {
		this.netRegNo = netRegNo;
	}

	public interface GreenDeleteOrderList {
		public void deleteorderList(GreenDeOrderParse obj);
	}

	public class GreenDeOrderParse implements DefaultJSONData {
		public String result;
		public String message;

		@Override
		public Object parse(String jsonData) {
			try {
				JSONObject jsonObject = new JSONObject(jsonData);
				// result must be present, or the catch runs and null is returned; message falls
				// back to an empty string when absent.
				result = jsonObject.getString("result");
				message = jsonObject.optString("message");
				return jsonObject;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reached only after a JSONException, e.g. from malformed text or a missing result.
			return null;
		}

		@Override
		public Object parse(File file) {
			return null;
		}
	}
}
