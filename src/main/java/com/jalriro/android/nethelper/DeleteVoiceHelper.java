/*
 * Deletes a saved invoice entry through Invoice/DeleteCommonInvoice and sends the parsed reply to
 * one of two screens. The caller sets id and name, and setType picks the receiver: 3 routes to
 * InvoiceTitleActivity, any other value to VoiceListActivity. initParser supplies a MyVoiceParse.
 * requestSuccess casts the reply to it and passes it on through deleteResponse without inspecting
 * result.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.InvoiceTitleActivity;
import com.jalriro.android.activity.VoiceListActivity;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除发票
 * 
 * @ClassName: DeleteVoiceHelper
 */
public class DeleteVoiceHelper extends JalriRoNetHelper {

	/**
	 * Kept as a plain Activity because the concrete type follows from type. The casts happen in
	 * requestSuccess, and a type that does not match the real activity throws ClassCastException
	 * there.
	 */
	private Activity activity;

	private MyVoiceParse parse;

	private String id;

	private String name;

	private String cardNo;

	/**
	 * Defaults to 1, which selects the VoiceListActivity branch; for example setType(2) does the
	 * same, and only setType(3) switches.
	 */
	private int type = 1;

	public DeleteVoiceHelper(HeaderInterface header, Activity act) {
		super(header, act);
		activity = act;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Invoice/DeleteCommonInvoice";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		try {
			hashmap.put("cardNo", LoginState.getUserId(activity));
			// The id goes under the lowercase key invoiceid; an unset id or name is sent as null.
			hashmap.put("invoiceid", id);
			hashmap.put("name", name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		// type 3: called from the invoice title page, otherwise from the invoice list
		if (type == 3) {
			((InvoiceTitleActivity) activity).dismissLoadingDialog();
			parse = (MyVoiceParse) obj;
			if (parse != null) {
				((InvoiceTitleActivity) activity).deleteResponse(parse);
			}
		} else {
			((VoiceListActivity) activity).dismissLoadingDialog();
			parse = (MyVoiceParse) obj;
			// A null parse skips deleteResponse, but the loading dialog has already been
			// dismissed.
			if (parse != null) {
				((VoiceListActivity) activity).deleteResponse(parse);
			}
		}

	}

	public class MyVoiceParse implements DefaultJSONData {

		JSONObject jsonObject;
		public String result;
		public String message;

		@Override
		public Object parse(String jsondata) {
			try {
				jsonObject = new JSONObject(jsondata);
				if (jsonObject != null) {
					// getString throws if a key is missing; the catch leaves the unset fields
					// null.
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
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

	@Override
	public Object initParser() {
		parse = new MyVoiceParse();
		return parse;
	}
}
