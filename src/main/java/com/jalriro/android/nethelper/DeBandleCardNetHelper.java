/*
 * Asks the server to unbind a bank card from the user's member card. The caller sets the card
 * number, initParameter pairs it with the encrypted user id, and DeUnionCardParse reads result and
 * message from the reply for MyUnionCardActivity.deUnionCard.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.R;
import com.jalriro.android.activity.MyUnionCardActivity;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DeBandleCardNetHelper extends JalriRoNetHelper {
	private DeUnionCardParse parse;
	private Activity activity;
	private String unioncardno;

	public DeBandleCardNetHelper(HeaderInterface dataservice, Activity context) {
		super(dataservice, context);
		this.activity = context;
	}

	@Override
	public String initServerUrl() {
		// The endpoint path comes from the unionPay_close string resource, appended to
		// Constans.NEWURL.
		return Constans.NEWURL + activity.getString(R.string.unionPay_close);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> data = new HashMap<String, String>();
		try {
			// The bank card number is sent exactly as set, without encryption, while memberCardNo
			// is encrypted.
			data.put("bankCardNo", unioncardno);
			data.put("memberCardNo",
					DesEncrypt.encrypt(LoginState.getUserId(activity)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * The constructor accepts any Activity, but these casts need a MyUnionCardActivity and throw
	 * ClassCastException otherwise.
	 */
	@Override
	public void requestSuccess(Object data) {
		((MyUnionCardActivity) activity).dismissLoadingDialog();
		((MyUnionCardActivity) activity).deUnionCard((DeUnionCardParse) data);
	}

	@Override
	public Object getModel() {
		return new DeUnionCardParse();
	}

	public void setUnionCardNo(String unioncardno) {
		this.unioncardno = unioncardno;
	}

	@Override
	public Object initParser() {
		parse = new DeUnionCardParse();
		return parse;
	}

	public class DeUnionCardParse implements DefaultJSONData {
		public String result;
		public String message;
		JSONObject jsonObject;

		@Override
		public Object parse(String jsonText) {
			try {
				jsonObject = new JSONObject(jsonText);
				if (null != jsonObject) {
					// getString throws when a key is missing. On a fresh parser, result and
					// message then stay null, and a missing message still leaves result set. The
					// method returns the JSONObject, not this parser.
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return jsonObject;
		}

		@Override
		public Object parse(File jsonFile) {
			return null;
		}
	}

}
