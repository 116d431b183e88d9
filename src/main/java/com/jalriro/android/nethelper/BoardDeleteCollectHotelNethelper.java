/*
 * Removes a meeting-room hotel from the member's collection. The user id and the hotel id set
 * earlier are posted to the URL in the collect_delete_url string resource. CollectDeleteParse
 * reads result and message; "0" calls collectDeleteSuccess, "1101" goes to the password-expiry
 * prompt, and any other code shows the message.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.R;
import com.jalriro.android.activity.BoardroomHotelDetailActivity;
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
 * 会议室酒店删除收藏
 * 
 */
public class BoardDeleteCollectHotelNethelper extends JalriRoNetHelper {
	private BoardroomHotelDetailActivity activity;
	private CollectDeleteParse parse;
	/**
	 * Stays null unless setHotelId is called before the request, and then "hotelId" is sent as
	 * null.
	 */
	private String hotelId;

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public BoardDeleteCollectHotelNethelper(HeaderInterface headers,
			Activity context) {
		super(headers, context);
		activity = (BoardroomHotelDetailActivity) context;
	}

	@Override
	public String initServerUrl() {
		// The URL is read from resources each time, so it follows the current activity's
		// resources.
		return Constans.NEWURL
				+ activity.getString(R.string.collect_delete_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", LoginState.getUserId(activity));
		hashmap.put("hotelId", hotelId);

		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (CollectDeleteParse) obj;
		if (parse != null) {
			if ("0".equals(parse.result)) {
				activity.collectDeleteSuccess();
			} else if ("1101".equals(parse.result)) {
				Utils.isChangedPassword(activity, parse.message);
			} else {
				Utils.showDialog(activity, parse.message);
			}
		}

	}

	@Override
	public Object initParser() {
		parse = new CollectDeleteParse();
		return parse;
	}

	/**
	 * Both fields use getString. A missing message throws after result is set, so the message
	 * shown is null; text that is not JSON leaves result null, and no branch reacts.
	 */
	class CollectDeleteParse implements DefaultJSONData {
		JSONObject jsonObject;
		public String message;
		public String result;

		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject = new JSONObject(jsonData);
				result = jsonObject.getString("result");
				message = jsonObject.getString("message");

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
