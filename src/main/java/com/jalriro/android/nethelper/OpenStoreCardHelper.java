/*
 * Sends the open-card request for OpenStoreCardActivity and routes the answer back to it.
 * initServerUrl joins Constans.NEWURL with a string resource, initParameter reads the form fields
 * held by the activity and DES-encrypts each one except the SMS version, and initParser supplies a
 * StoreRegistPaser that fills an OpeanStoreCardBean from the JSON reply. requestSuccess then reads
 * the parsed result code and calls the matching activity method, so the activity's fields must be
 * set before the request starts.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;
import android.util.Log;

import com.jalriro.android.R;
import com.jalriro.android.activity.OpenStoreCardActivity;
import com.jalriro.android.bean.OpeanStoreCardBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开通储值卡
 * 
 */
public class OpenStoreCardHelper extends JalriRoNetHelper {
	private OpenStoreCardActivity	openStoreCardActivity;
	private StoreRegistPaser		parse;
	private OpeanStoreCardBean		bean;

	public OpenStoreCardHelper(HeaderInterface headers, Activity activity) {
		super(headers, activity);
		// The cast means this helper can only be built with an OpenStoreCardActivity; any other
		// activity throws ClassCastException here.
		openStoreCardActivity = (OpenStoreCardActivity) activity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + openStoreCardActivity.getString(R.string.openStoreCard);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		String userId = LoginState.getUserId(activity);
		LoginState.getLoginPass(activity);

		// Each value is encrypted separately; if one encrypt call throws, the exception is printed
		// and the map is returned with only the entries put before it.
		try {
			Log.i("cardType", openStoreCardActivity.cardType);
			hashmap.put("userId", DesEncrypt.encrypt(userId));
			hashmap.put("phone", DesEncrypt.encrypt(openStoreCardActivity.phoneNum));
			hashmap.put("payPassword", DesEncrypt.encrypt(openStoreCardActivity.passWordNum));
			hashmap.put("validateCode", DesEncrypt.encrypt(openStoreCardActivity.validateCode));
			hashmap.put("cardType", DesEncrypt.encrypt(openStoreCardActivity.cardType));
			// smsVersion is sent as plain text, unlike the other fields.
			hashmap.put("version", openStoreCardActivity.smsVersion);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		openStoreCardActivity.dismissLoadingDialog();
		parse = (StoreRegistPaser) obj;
		// Dispatch on the result code, for example "1101" calls tologinappagain. A code that
		// matches none of the three, including a null result left by a failed parse, shows the
		// server message in a dialog instead.
		if (parse != null) {
			if ("0".equals(parse.bean.getResult())) {
				openStoreCardActivity.getOpenStoreSuccess(parse.bean);
			} else if ("1000".equals(parse.bean.getResult())) {
				openStoreCardActivity.getActivePhone(parse.bean);
			} else if ("1101".equals(parse.bean.getResult())) {
				openStoreCardActivity.tologinappagain();
			} else {
				Utils.showDialog(openStoreCardActivity, parse.bean.getMessage());
			}
		}
	}

	@Override
	public Object initParser() {
		parse = new StoreRegistPaser();
		return parse;
	}

	class StoreRegistPaser implements DefaultJSONData {
		OpeanStoreCardBean			bean		= new OpeanStoreCardBean();
		/**
		 * RegistResponse is an inner class, so it needs an enclosing bean; that enclosing instance
		 * is a new bean, not the bean field, and the response is linked to bean only by
		 * setResponse in parse.
		 */
		OpeanStoreCardBean.RegistResponse	response	= new OpeanStoreCardBean().new RegistResponse();
		JSONObject					jsonObject;

		@Override
		public Object parse(String jsonData) {
			// getString and getJSONObject throw JSONException when a key is missing, so a reply
			// without responseData still leaves result and message set on bean but never attaches
			// the response.
			try {
				jsonObject = new JSONObject(jsonData);

				if (jsonObject != null) {
					bean.setResult(jsonObject.getString("result"));
					bean.setMessage(jsonObject.getString("message"));
					JSONObject jsonObjec = jsonObject.getJSONObject("responseData");
					response.setOperateDate(jsonObjec.getString("OperateDate"));
					response.setOperateMoney(jsonObjec.getString("OperateMoney"));
					response.setOperateNo(jsonObjec.getString("OperateNo"));
					response.setOperateRemark(jsonObjec.getString("OperateRemark"));
					response.setOperateType(jsonObjec.getString("OperateType"));
					response.setResvNo(jsonObjec.getString("ResvNo"));
					bean.setResponse(response);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Returns the raw JSONObject, not the bean; requestSuccess reads the parser's bean
			// field instead. The return value is null only if the text was not valid JSON.
			return jsonObject;
		}

		@Override
		public Object parse(File file) {
			return null;
		}
	}

}
