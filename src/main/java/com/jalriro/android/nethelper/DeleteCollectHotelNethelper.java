/*
 * Sends a request that deletes a hotel from the user's collect list and reports the answer back to
 * HotelDetailsActivity. The URL is Constans.NEWURL plus a string resource, and the parameters are
 * the LoginState user id and the hotelId set beforehand. initParser supplies a CollectDeleteParse,
 * and requestSuccess casts the reply back to it and branches on its result code.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.R;
import com.jalriro.android.activity.HotelDetailsActivity;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: DeleteCollectHotelNethelper
 * @Description: 删除收藏酒店
 */
public class DeleteCollectHotelNethelper extends JalriRoNetHelper {
	
	private HotelDetailsActivity activity;
	
	private CollectDeleteParse parse;
	
	private String hotelId;
	
	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}
	
	public DeleteCollectHotelNethelper(HeaderInterface header, Activity act) {
		super(header, act);
		// Narrowing cast: any other Activity type throws ClassCastException here, and every
		// callback below needs HotelDetailsActivity methods.
		activity = (HotelDetailsActivity) act;
	}
	
	@Override
	public String initServerUrl() {
		return Constans.NEWURL + activity.getString(R.string.collect_delete_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", LoginState.getUserId(activity));
		// hotelId is null unless setHotelId ran first; HashMap accepts the null value.
		hashmap.put("hotelId", hotelId);
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		// The loading dialog is dismissed before the cast and the null check, so it closes even
		// when obj is null.
		activity.dismissLoadingDialog();
		parse=(CollectDeleteParse) obj;
		// Constant-first equals keeps a null result safe. Result "0" calls collectDeleteSuccess,
		// "1101" hands the message to Utils.isChangedPassword, and anything else, including null
		// after a failed parse, shows the message in a dialog.
		if (parse!=null) {
			
			/**
			 * 交易成功*/
			if ("0".equals(parse.result)) {
				activity.collectDeleteSuccess();
			}else if ("1101".equals(parse.result)) {//密码过期
				
				Utils.isChangedPassword(activity,parse.message);
			}
			/**
			 * 交易失败*/
			else {
				Utils.showDialog(activity, parse.message);
			}
		}
	}

	@Override
	public Object initParser() {
		parse = new CollectDeleteParse();
		return parse;
	}
	
	class CollectDeleteParse implements DefaultJSONData
	{
		JSONObject jsonObject;
		public String result;
		public String message;
		
		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject = new JSONObject(jsonData);
				// getString throws on a missing key. A reply without result leaves both fields
				// null, and one without message keeps result but leaves message null.
				result=jsonObject.getString("result");
				message=jsonObject.getString("message");	
			} catch (JSONException e) {
				e.printStackTrace();
			}	
			// Returns null if the text was not valid JSON; the parsed values live in the fields.
			return jsonObject;
		}

		@Override
		public Object parse(File file) {
			return null;
		}
		
		
	}
	
}
