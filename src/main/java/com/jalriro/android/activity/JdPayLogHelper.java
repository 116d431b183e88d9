/*
 * Sends a payment record for one order, with payType "25" and the logged-in user id. It passes the
 * parsed result and message to CreateOrderSucceedActivity.jdPayFail. The order id must be set
 * through setOrderId before the request; otherwise an empty string is sent.
 */
package com.jalriro.android.activity;

import android.app.Activity;

import com.jalriro.android.R;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.nethelper.JalriRoNetHelper;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JdPayLogHelper extends JalriRoNetHelper {

	private Activity activity;
	private JdParse parse;
	private String orderId = "";

	public JdPayLogHelper(HeaderInterface headers, Activity activity) {

		super(headers, activity);
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> initParameter() {

		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("orderId", orderId);
		hashmap.put("payType", "25");
		hashmap.put("userId", LoginState.getUserId(activity));
		return hashmap;
	}

	@Override
	public Object initParser() {

		parse = new JdParse();

		return parse;
	}

	@Override
	public String initServerUrl() {

		// The path is the AliPay_url string resource appended to Constans.NEWURL.
		return Constans.NEWURL + activity.getString(R.string.AliPay_url);
	}

	@Override
	public void requestSuccess(Object obj) {

		((CreateOrderSucceedActivity) activity).dismissLoadingDialog();
		// The activity given to the constructor must be a CreateOrderSucceedActivity, because it
		// is cast to one here to call dismissLoadingDialog and jdPayFail.
		parse = (JdParse) obj;
		if (parse != null) {
			((CreateOrderSucceedActivity) activity)
					.jdPayFail(parse);
		}
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public class JdParse implements DefaultJSONData {
		JSONObject jsonObject;
		public String result;
		public String message;

		@Override
		public Object parse(String jsonData) {

			try {
				// If the text is not valid JSON or lacks "result" or "message", the exception is
				// only printed. Fields not yet reached keep their earlier values, and the method
				// returns whatever jsonObject holds, which is null when no object was ever built.
				jsonObject = new JSONObject(jsonData);
				result = jsonObject.getString("result");
				message = jsonObject.getString("message");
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
