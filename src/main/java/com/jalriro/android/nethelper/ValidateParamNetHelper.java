/*
 * Sends an encrypted content string, its signature and an operation number to the store-card
 * verification endpoint, then returns the parsed reply to StorePayFormActivity. Callers set
 * signString, sign and operateNo before the request. initParser supplies an AliSignlParsestore
 * that reads the top-level result and message fields. requestSuccess closes the loading dialog
 * first, then passes that parser to storesignSucces.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.R;
import com.jalriro.android.activity.StorePayFormActivity;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateParamNetHelper extends JalriRoNetHelper{

	private StorePayFormActivity activity; //加密数据 验证签名
	/**
	 * signString and sign start as empty strings, so an unset value is sent as "". operateNo has
	 * no default and stays null until setOperateNo is called.
	 */
	private String signString = "";
	private String sign = "";
	private String operateNo;
	private AliSignlParsestore  parse;
	public void setOperateNo(String operateNo) {
		this.operateNo = operateNo;
	}
	public void setSignString(String signString) {
		this.signString = signString;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public ValidateParamNetHelper(HeaderInterface headerInterface,
			Activity context) {
		super(headerInterface, context);
		// The cast throws ClassCastException when the helper is built from any other activity
		// type.
		this.activity = (StorePayFormActivity) context;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String,String> hashmap = new HashMap<String, String>();
		try {
			hashmap.put("content", signString);//加密字符串
			hashmap.put("sign", sign);//签名
			hashmap.put("operateNo", operateNo);//订单号
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public Object initParser() {
		parse = new  AliSignlParsestore();
		return parse;
	}

	@Override
	public String initServerUrl() {
		// The path after Constans.NEWURL comes from the storeCardverifyparam string resource,
		// resolved through the activity.
		return Constans.NEWURL + activity.getString(R.string.storeCardverifyparam);
	}

	@Override
	public void requestSuccess(Object obj) {
		// The dialog is dismissed before the null check, so it closes even when no parser object
		// arrives.
		activity.dismissLoadingDialog();
		parse = (AliSignlParsestore) obj;
		if (parse != null) {
			activity.storesignSucces(parse);
		}
	}
	public class AliSignlParsestore implements DefaultJSONData {
	  public String result;
	  public String message; 
	 
	  JSONObject jsonObject;
		@Override
		public Object parse(File file) {
			return null;
		}
		@Override
		public Object parse(String jsonData) {
			// A missing "result" key throws JSONException, which is printed, and "message" is then
			// never read. Text that fails to parse leaves jsonObject at whatever it held before,
			// which is null on a first call.
			try {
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
	}

}
