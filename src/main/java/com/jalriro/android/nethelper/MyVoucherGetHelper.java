/*
 * Redeems a voucher code typed on VoucherExchangeActivity for the user that screen names. The user
 * id is DES-encrypted and the code is sent as typed. VoucherGetParse reads the reply, and
 * requestSuccess either reports success with the gift-card flag or shows the server message.
 */
package com.jalriro.android.nethelper;

import com.jalriro.android.activity.VoucherExchangeActivity;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

/** 用代金券编码兑换代金券（点数卡编码则另有奖品）. */
public class MyVoucherGetHelper extends JalriRoNetHelper {
	private VoucherExchangeActivity exchange;

	public MyVoucherGetHelper(HeaderInterface header, VoucherExchangeActivity activity) {
		super(header, activity);
		this.exchange = activity;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// Only the user id sits in the try block, so an encryption failure drops userId but still
		// sends code.
		try {
			hashmap.put("userId", DesEncrypt.encrypt(exchange.usreId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		hashmap.put("code", exchange.code);
		return hashmap;
	}

	@Override
	public Object initParser() {
		return new VoucherGetParse();
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "User/ExchangeCouponByCode";
	}

	@Override
	public void requestSuccess(Object obj) {
		exchange.dismissLoadingDialog();
		VoucherGetParse parse = (VoucherGetParse) obj;
		if ("0".equals(parse.result)) {
			exchange.getVoucherSuccess(parse.isGiftCard);
		} else {
			Utils.showDialog(exchange, parse.message);
		}
	}

	public class VoucherGetParse implements DefaultJSONData {
		public String result;
		public String message;
		public String isGiftCard;

		@Override
		public Object parse(String jsonText) {
			try {
				JSONObject json = new JSONObject(jsonText);
				result = json.getString("result");
				message = json.getString("message");
				JSONObject data = json.optJSONObject("responseData");
				// A missing responseData and a missing IsGiftCard key both give "0". For a reply
				// whose responseData holds IsGiftCard "1", isGiftCard is "1".
				isGiftCard = data == null ? "0" : data.optString("IsGiftCard", "0");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Returns the parser itself rather than the JSON object, which is the type
			// requestSuccess casts to.
			return this;
		}

		@Override
		public Object parse(File jsonFile) {
			return null;
		}
	}
}
