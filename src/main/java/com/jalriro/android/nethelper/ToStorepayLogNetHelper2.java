/*
 * Sends a payment-log record for an order to the path stored in the AliPay_url string resource,
 * and closes the hosting CreateOrderSucceedActivity's loading dialog when a reply arrives. Callers
 * must call setOrderNo before the request parameters are built, because initParameter reads
 * orderNo at that moment. ToAliLogParse reads result and message from the JSON reply, and
 * requestSuccess keeps the received object in parse.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.R;
import com.jalriro.android.activity.CreateOrderSucceedActivity;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.tools.MyTool;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** 下单-记录支付日志 */
public class ToStorepayLogNetHelper2 extends JalriRoNetHelper {
	private String orderNo;
	private ToAliLogParse parse;
	private Activity activity;

	public ToStorepayLogNetHelper2(HeaderInterface adapter, Activity activity) {
		super(adapter, activity);
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		// The map is rebuilt on every call, so it carries the current orderNo. payType is a fixed
		// "16", and userId and deviceNumber are read from the activity each time. If a lookup
		// throws, the exception is printed and the partly filled map is still returned.
		HashMap<String, String> hashmap = new HashMap<String, String>();
		try {
			hashmap.put("orderId", orderNo);
			hashmap.put("payType", "16");
			hashmap.put("userId", LoginState.getUserId(activity));
			hashmap.put("deviceNumber", MyTool.phoneDeviceId(activity));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public Object initParser() {
		parse = new ToAliLogParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		// The URL is the shared Constans.NEWURL prefix followed by the path in the AliPay_url
		// string resource.
		return Constans.NEWURL + activity.getString(R.string.AliPay_url);
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	@Override
	public void requestSuccess(Object obj) {
		((CreateOrderSucceedActivity) activity).dismissLoadingDialog();
		parse = (ToAliLogParse) obj;
		if (parse != null) {
		}
	}

	public class ToAliLogParse implements DefaultJSONData {

		public String message;
		public String result;

		JSONObject jsonObject;

		@Override
		public Object parse(String jsonData) {
			try {
				// getString throws JSONException when a key is missing, so a reply without result
				// leaves message unset too; the exception is printed and jsonObject is returned.
				// If the constructor itself fails, jsonObject keeps its earlier value, which is
				// null on first use.
				jsonObject = new JSONObject(jsonData);
				if (jsonObject != null) {
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}

		@Override
		public Object parse(File json) {

			// File input is not parsed; only string replies fill this object.
			return null;
		}

	}

}
