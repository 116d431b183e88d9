/*
 * Sends a delete to Permanent/deleteResident for the user and hotel held by OftenLiveActivity,
 * then reports the outcome back to it. initParameter reads userId and hotelId straight from the
 * activity's public fields when the request is built. initParser supplies an OftenDeleteParse, and
 * requestSuccess casts the reply to that type and branches on its result.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.OftenLiveActivity;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteOftenHotelHelper extends JalriRoNetHelper {
	
	private OftenLiveActivity activity;
	
	private OftenDeleteParse parse;
	
	public DeleteOftenHotelHelper(HeaderInterface header, Activity act) {
		super(header, act);
		activity = (OftenLiveActivity) act;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Permanent/deleteResident";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// Values are read at call time, so the activity must set both fields before starting the
		// request; unset fields go out as null.
		hashmap.put("userId", activity.userId);
		hashmap.put("hotelId", activity.hotelId);
		return hashmap;
	}

	@Override
	public Object initParser() {
		parse = new OftenDeleteParse();
		return parse;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse=(OftenDeleteParse) obj;
		// Result "0" calls OftenDeleteSuccess. Anything else, including null from a failed parse,
		// shows message; this helper has no "1101" branch.
		if (parse!=null) {			
			/**
			 * 交易成功*/
			if ("0".equals(parse.result)) {
				activity.OftenDeleteSuccess();
			}
			/**
			 * 交易失败*/
			else {
				Utils.showDialog(activity, parse.message);
			}
		}
	}
	
	
	class OftenDeleteParse implements DefaultJSONData
	{
		JSONObject jsonObject;
		public String result;
		public String message;
		
		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject = new JSONObject(jsonData);
				// A missing result key throws before message is read, leaving both null.
				result=jsonObject.getString("result");
				message=jsonObject.getString("message");	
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
