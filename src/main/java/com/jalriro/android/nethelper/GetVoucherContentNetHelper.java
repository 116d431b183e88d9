/*
 * Loads the text of the voucher usage rules for VoucherRuleActivity. No parameters are sent.
 * VoucherContentParse reads the reply and returns itself, so requestSuccess can cast it straight
 * back. The result code is not checked here; the activity receives the parser whatever the server
 * said and must look at result itself.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.VoucherRuleActivity;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

/** 代金券使用规则的文本. */
public class GetVoucherContentNetHelper extends JalriRoNetHelper {
	private VoucherRuleActivity voucherRuleActivity;

	public GetVoucherContentNetHelper(HeaderInterface headerInterface, Activity context) {
		super(headerInterface, context);
		voucherRuleActivity = (VoucherRuleActivity) context;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Coupons/GetCouponRuleContent";
	}

	@Override
	public HashMap<String, String> initParameter() {
		return new HashMap<String, String>();
	}

	@Override
	public void requestSuccess(Object obj) {
		voucherRuleActivity.dismissLoadingDialog();
		voucherRuleActivity.onResponse((VoucherContentParse) obj);
	}

	@Override
	public Object initParser() {
		// A new parser per call, so no values carry over from an earlier response.
		return new VoucherContentParse();
	}

	public class VoucherContentParse implements DefaultJSONData {
		public String result;
		public String message;
		public String content;

		@Override
		public Object parse(String jsonData) {
			try {
				JSONObject jsonObject = new JSONObject(jsonData);
				result = jsonObject.getString("result");
				message = jsonObject.getString("message");
				// The explicit null fallback makes content null, not an empty string, when the key
				// is absent.
				content = jsonObject.optString("content", null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Returns this even after a JSONException, so the caller always gets the parser,
			// possibly with null fields.
			return this;
		}

		@Override
		public Object parse(File file) {
			return null;
		}
	}
}
