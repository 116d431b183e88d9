/*
 * Fetches the current server time from ServerTime/GetTimeNow with an empty parameter map and hands
 * it to WalletPayActivity as a string. getModel returns null. Instead, initParser supplies a
 * WalletParse that reads the nested responseData.thetime value into its result field.
 * requestSuccess closes the loading dialog and passes that field to responce.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.WalletPayActivity;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletGetServiceTimeNetHelper extends JalriRoNetHelper{

	public WalletGetServiceTimeNetHelper(HeaderInterface headerInterface,
			Activity context) {
		super(headerInterface, context);
		this.activity = context;
	}
	/**
	 * Declared after the constructor but still assigned in it; the order of field declarations
	 * makes no difference here.
	 */
	private Activity activity;
	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "ServerTime/GetTimeNow";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String,String> params = new HashMap<String, String>();
		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		((WalletPayActivity) activity).dismissLoadingDialog();
		WalletParse parse = (WalletParse) obj;
		// A null obj makes parse.result throw inside this try, so the error is only printed and
		// responce is not called. The WalletPayActivity cast above sits outside the try.
		try {
			((WalletPayActivity) activity).responce(parse.result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public class WalletParse implements DefaultJSONData{

		 /**
		  * Starts as "" so a failed parse leaves an empty string rather than null.
		  */
		 public String result = "";
		 JSONObject jsonObject;
		@Override
		public Object parse(File file) {
			return null;
		}
		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject = new JSONObject(jsonData);
				 // If responseData or thetime is missing, the JSONException is printed and result
				 // keeps its previous value.
				 result = jsonObject.getJSONObject("responseData").getString("thetime");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Always returns null; the value is carried in the result field, not in the return
			// value.
			return null;
		}
		
	}
	@Override
	public Object getModel() { return null; }
	@Override
	public Object initParser() {
		return new WalletParse();
	}

}
