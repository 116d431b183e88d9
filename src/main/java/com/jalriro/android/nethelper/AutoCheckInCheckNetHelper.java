/*
 * After a payment, asks whether the order can check in by itself. The DES-encrypted order id goes
 * to AbUser/AutoCheckInCheck, AutoCheckParse pulls result, message and flag out of the answer, and
 * requestSuccess hands the parse to PaySucceedActivity.onResponse without looking at it.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.PaySucceedActivity;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** 支付成功后查询订单能否自助入住 */
public class AutoCheckInCheckNetHelper extends JalriRoNetHelper {

	private PaySucceedActivity activity;
	private String orderId = "";
	private AutoCheckParse parse;

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public AutoCheckInCheckNetHelper(HeaderInterface headerInterface, Activity context) {
		super(headerInterface, context);
		this.activity = (PaySucceedActivity) context;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		try {
			hashmap.put("orderId", DesEncrypt.encrypt(orderId));//订单号
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public Object initParser() {
		parse = new AutoCheckParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "AbUser/AutoCheckInCheck";
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (AutoCheckParse) obj;
		// The screen checks result and flag itself and shows nothing for a refusal.
		activity.onResponse(parse);
	}

	/**
	 * This is an inner class, so each instance is tied to the helper that made it.
	 */
	public class AutoCheckParse implements DefaultJSONData {
		public String result;
		public String message;
		/** "true" when the order can check in by itself (responseData.flag). */
		public String flag;

		JSONObject jsonObject;

		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject = new JSONObject(jsonData);
				// result uses getString and throws when absent, which skips message and flag.
				// message uses optString and becomes "" when missing, and flag stays null when
				// there is no responseData object.
				result = jsonObject.getString("result");
				message = jsonObject.optString("message");
				JSONObject data = jsonObject.optJSONObject("responseData");
				if (data != null) {
					flag = data.optString("flag");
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
