/*
 * Fetches the minimum number of hours a meeting room can be booked, for
 * BoardroomHotelDetailActivity. It sends no parameters and uses its own BoardPaser instead of a
 * bean model. initParser creates the parser, stores it in the parse field and returns it.
 * requestSuccess casts what it receives back to BoardPaser and passes it to onResponse unless it
 * is null.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.BoardroomHotelDetailActivity;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议室最少预订小时数
 */
public class GetMinReserveTimeNetHelper extends JalriRoNetHelper {
	private BoardroomHotelDetailActivity activity;
	private BoardPaser parse;

	public GetMinReserveTimeNetHelper(HeaderInterface headers, Activity context) {
		super(headers, context);
		activity = (BoardroomHotelDetailActivity) context;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "MeetRoom/GetMinReserveTime";
	}

	@Override
	public HashMap<String, String> initParameter() {
		return new HashMap<String, String>();
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (BoardPaser) obj;
		// The page goes on to the room list whatever the result; it keeps its default hours unless
		// result is "0".
		if (parse != null) {
			activity.onResponse(parse);
		}
	}

	@Override
	public Object initParser() {
		parse = new BoardPaser();
		return parse;
	}

	/**
	 * Pulls result, message and the optional responseData.time out of the raw JSON text into
	 * public fields.
	 */
	public class BoardPaser implements DefaultJSONData {
		JSONObject jsonObject;
		public String result;
		public String message;
		/** 最少预订小时数，如 "4". */
		public String time;

		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject = new JSONObject(jsonData);
				// getString throws when a key is missing; the catch then leaves that field and
				// every later one unset, e.g. a missing "message" means time stays null too.
				result = jsonObject.getString("result");
				message = jsonObject.getString("message");
				// optJSONObject returns null when responseData is absent or not an object, and in
				// that case time stays null.
				JSONObject data = jsonObject.optJSONObject("responseData");
				if (data != null) {
					time = data.getString("time");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Returns the parsed JSONObject, not the parser; the values live in the fields above.
			// It is null if jsonData could not be parsed and no earlier parse on this instance
			// succeeded.
			return jsonObject;
		}

		@Override
		public Object parse(File file) {
			return null;
		}
	}

}
