/*
 * Deletes one coin log entry for the signed-in user and passes the reply to MyGreenCoinsActivity.
 * initParameter sends logId and the LoginState user id as cardNo, and getModel supplies a fresh
 * CommonBean. requestSuccess hands the received object to deletecoins without checking its result,
 * so success and failure handling stay with the activity. DeUnionCardParse is a nested
 * DefaultJSONData parser that reads result and message from a JSON string.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.MyGreenCoinsActivity;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除我的绿币记录
 * 
 * @ClassName: DeleteMyCoinsNethelper
 */
public class DeleteMyCoinsNethelper extends JalriRoNetHelper {
	
	private MyGreenCoinsActivity activity;

	private CommonBean parse;
	
	private String logID;
	
	public void setLogID(String logID) {
		this.logID = logID;
	}
	
	public DeleteMyCoinsNethelper(HeaderInterface header, Activity act) {
		super(header, act);
		activity = (MyGreenCoinsActivity) act;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL
				+ "User/DeleteCardMoneyDetail";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> params = new HashMap<String, String>();
		// If LoginState.getUserId throws, logId is already in the map, and the map is returned
		// without cardNo.
		try {
			params.put("logId", logID);
			params.put("cardNo",LoginState.getUserId(activity));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return params;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		// obj is passed on as is, so deletecoins receives null if the reply produced no model.
		activity.deletecoins((CommonBean)obj);
		
	}
	
	public class DeUnionCardParse implements DefaultJSONData {

		JSONObject jsonObject;
		public String result;
		public String message;

		@Override
		public Object parse(String jsondata) {
			try {
				jsonObject = new JSONObject(jsondata);
				if (jsonObject != null) {
					result = jsonObject.getString("result");
					message=jsonObject.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Returns null when the string is not valid JSON; result and message then stay null.
			return jsonObject;
		}

		@Override
		public Object parse(File file) {
			return null;
		}

	}

	@Override
	public Object getModel() {
		return new CommonBean();
	}
}
