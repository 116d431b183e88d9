/*
 * Checks whether the logged-in user has opened a store card via the isOpenStoreCard endpoint and
 * tells the TVFragmentWallet which step to take. Request values are encrypted with DesEncrypt. The
 * nested isOpenStorePaser1 parser fills a StoreCardBean with result, message and a decrypted
 * AvailableMoney. The caller's type decides what success means: "1" enters wallet payment and
 * anything else reports the card as open. Result "1" reports the card as not opened, and other
 * codes show the server message.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;
import android.util.Log;

import com.jalriro.android.R;
import com.jalriro.android.activity.TVFragmentWallet;
import com.jalriro.android.bean.StoreCardBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** 开通储值卡查询. */
public class TvQueryStoreCardHelper extends JalriRoNetHelper {
	private isOpenStorePaser1 parse;
	private Activity activity;
	/**
	 * Defaults to "0"; setType("1") makes a successful reply go straight into wallet payment.
	 */
	private String type = "0";
	private TVFragmentWallet walletCenter;

	public TvQueryStoreCardHelper(HeaderInterface adapter, Activity activity, TVFragmentWallet walletCenter) {
		super(adapter, activity);
		this.activity = activity;
		this.walletCenter = walletCenter;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.isOpenStoreCard);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// The user id is read from the login state on each call and logged before encryption. If
		// encryption throws, the map may be empty or hold only userId.
		String userId = LoginState.getUserId(activity);
		Log.i("userId", userId);
		try {
			hashmap.put("userId", DesEncrypt.encrypt(userId));
			hashmap.put("cardType", DesEncrypt.encrypt("-1"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	public Activity getActivity() {
		return activity;
	}

	@Override
	public void requestSuccess(Object obj) {
		walletCenter.cancelPrcessDialog();
		// The cast expects the isOpenStorePaser1 from initParser; the result is read from its bean
		// field.
		parse = (isOpenStorePaser1) obj;
		if (parse != null) {
			if ("0".equals(parse.bean.getResult())) {
				// Example: after setType("1"), a result of "0" calls EnterWalletPay; with the
				// default "0", it calls IsOpenStoreSuccess.
				if ("1".equals(type)) {
					walletCenter.EnterWalletPay();
				} else {
					walletCenter.IsOpenStoreSuccess();
				}
			} else if ("1".equals(parse.bean.getResult())) {
				Log.i("message", parse.bean.getMessage());
				walletCenter.IsOpenStoreFaile();
			} else {
				Utils.showDialog(activity, parse.bean.getMessage());
			}
		}
	}

	@Override
	public Object initParser() {
		parse = new isOpenStorePaser1();
		return parse;
	}

	class isOpenStorePaser1 implements DefaultJSONData {

		JSONObject jsonObject;
		/**
		 * Filled in place by parse. If the parser runs again, the same instance is reused, so
		 * values from an earlier reply stay until they are overwritten.
		 */
		StoreCardBean bean = new StoreCardBean();
		/**
		 * ResponseData is an inner class and needs a StoreCardBean instance to be created; a
		 * separate instance is used here, and the response is attached to bean through
		 * setResponseData.
		 */
		StoreCardBean.ResponseData response = (new StoreCardBean()).new ResponseData();

		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject = new JSONObject(jsonData);
				if (jsonObject != null) {
					bean.setResult(jsonObject.getString("result"));
					bean.setMessage(jsonObject.getString("message"));
					// getJSONObject throws JSONException when responseData is missing, which skips
					// setResponseData; result and message have already been set by then.
					JSONObject jsonObjec = jsonObject.getJSONObject("responseData");
					// Decryption failures are printed and leave AvailableMoney as it was, but the
					// response is still attached to bean.
					try {
						response.setAvailableMoney(DesEncrypt.decrypt(jsonObjec.getString("AvailableMoney")));
					} catch (IOException e1) {
						e1.printStackTrace();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					bean.setResponseData(response);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}

		@Override
		public Object parse(File json) {

			return null;
		}

	}

}
