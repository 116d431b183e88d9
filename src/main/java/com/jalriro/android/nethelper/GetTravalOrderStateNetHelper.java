/*
 * Checks an order's state before payment from the travel assistant. The Activity gives access to
 * string resources and dialogs, while the TvFragmentTraval fragment owns the progress dialog and
 * the success callback. initParameter encrypts the order id set by setOrderId, and
 * GetOrderStateParse reads the reply. Only result "0" calls GetOrderStateSuccess; other results go
 * to the shared password or message dialogs on the activity.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.R;
import com.jalriro.android.activity.TvFragmentTraval;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行程助手：支付前查询订单状态，状态可付时回到 TvFragmentTraval.GetOrderStateSuccess
 */
public class GetTravalOrderStateNetHelper extends JalriRoNetHelper {
	/**
	 * Kept as a plain Activity because only resources and dialogs are needed from it.
	 */
	private Activity activity;
	private TvFragmentTraval travalCenter;
	private GetOrderStateParse parse;
	private String orderId;

	public GetTravalOrderStateNetHelper(HeaderInterface headers, Activity activity, TvFragmentTraval travalCenter) {
		super(headers, activity);
		this.activity = activity;
		this.travalCenter = travalCenter;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.getOrderState_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		try {
			// If encryption throws, orderId is left out and an empty map is returned.
			hashmap.put("orderId", DesEncrypt.encrypt(orderId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		// The fragment's progress dialog closes before the null check, so it never stays open once
		// a reply arrives.
		travalCenter.cancelPrcessDialog();
		parse = (GetOrderStateParse) obj;
		if (parse != null) {
			if ("0".equals(parse.result)) {
				// Takes no arguments, so the fragment must already know which order it asked
				// about.
				travalCenter.GetOrderStateSuccess();
			} else if ("1101".equals(parse.result)) {
				Utils.isChangedPassword(activity, parse.message);
			} else {
				Utils.showDialog(activity, parse.message);
			}
		}
	}

	@Override
	public Object initParser() {
		parse = new GetOrderStateParse();
		return parse;
	}

	/**
	 * Reads only result and message; getString throws if either is missing, so a missing result
	 * also leaves message null.
	 */
	public class GetOrderStateParse implements DefaultJSONData {
		public String result;
		public String message;
		JSONObject jsonObject;

		@Override
		public Object parse(String jsonData) {
			try {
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
