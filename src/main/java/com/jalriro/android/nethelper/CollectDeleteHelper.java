/*
 * Removes one hotel from the user's favourites on behalf of CollectActivity. Parameters are read
 * from the activity's public userId and hotelId fields when the request is built, so the activity
 * must set them first. CollectDeleteParse extracts result and message. A result of "0" calls
 * collectDeleteSuccess, "1101" passes the message to Utils.isChangedPassword, and any other code
 * shows the message in a dialog.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.R;
import com.jalriro.android.activity.CollectActivity;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectDeleteHelper extends JalriRoNetHelper{
	
	private CollectActivity activity;
	
	private CollectDeleteParse parse;

	public CollectDeleteHelper(HeaderInterface h, Activity mActivity) {
		super(h, mActivity);
		// The cast requires a CollectActivity, whose fields and callback the rest of the class
		// uses.
		activity=(CollectActivity)mActivity;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+activity.getString(R.string.collect_delete_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", activity.userId);
		hashmap.put("hotelId", activity.hotelId);
		return hashmap;
	}

	@Override
	public void requestSuccess(Object result) {
		activity.dismissLoadingDialog();
		parse=(CollectDeleteParse)result;
		// A null result skips every branch after the dialog has been closed.
		if(parse!=null){
			if("0".equals(parse.result)){
				activity.collectDeleteSuccess();
			}else{
				if("1101".equals(parse.result)){
					Utils.isChangedPassword(activity, parse.message);
				}else{
					Utils.showDialog(activity, parse.message);
				}
			}
		}
	}

	/**
	 * Stores a fresh parser and returns it; requestSuccess then casts its result back to this
	 * type.
	 */
	@Override
	public Object initParser() {
		this.parse=new CollectDeleteParse();
		return parse;
	}
	
	class CollectDeleteParse implements DefaultJSONData{
		public String result;
		public String message;
		
		JSONObject jsonObject;
		
		@Override
		public Object parse(String jsonData) {
			try {
				jsonObject=new JSONObject(jsonData);
				// If "result" is missing, getString throws before message is read. Both stay null,
				// and requestSuccess falls into the generic dialog branch.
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
