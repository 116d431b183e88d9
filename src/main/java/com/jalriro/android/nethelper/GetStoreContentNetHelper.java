/*
 * Fetches stored card charge information for QueryStoredCardUseActivity from
 * PayCard/storecardinfocharge and sends no parameters. initParser creates a StoreContentParse,
 * which reads result, message and content from the JSON reply. requestSuccess closes the loading
 * dialog, casts what it receives to StoreContentParse and passes it to onResponse without checking
 * result, so the activity decides what success means.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.activity.QueryStoredCardUseActivity;
import com.jalriro.android.common.Constans;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStoreContentNetHelper extends JalriRoNetHelper {

    private QueryStoredCardUseActivity queryStoredCardUseActivity;
    private StoreContentParse parse;

    public GetStoreContentNetHelper(HeaderInterface headerInterface, Activity context) {
	    super(headerInterface, context);
	    queryStoredCardUseActivity=(QueryStoredCardUseActivity) context;
    }

    @Override
    public String initServerUrl() {
	    return Constans.NEWURL + "PayCard/storecardinfocharge";
    }

    @Override
    public HashMap<String, String> initParameter() {
	    HashMap<String, String> hashmap = new HashMap<String, String>();
	    return hashmap;
    }

    @Override
    public void requestSuccess(Object obj) {
    	queryStoredCardUseActivity.dismissLoadingDialog();
		parse= (StoreContentParse) obj;
		queryStoredCardUseActivity.onResponse(parse);
    }

    @Override
    public Object initParser() {
	  parse=new StoreContentParse();
	    return parse;
    }
    
	
    public class StoreContentParse implements DefaultJSONData {
        public String result;
        public String message;
        public String content;
        
        JSONObject jsonObject;
        
		@Override
		public Object parse(String jsonData) {
			// Keys are read in order, so a missing "message" leaves message and content null while
			// result is already set; the JSONException is only printed.
			try {
				jsonObject = new JSONObject(jsonData);
				if (jsonObject != null) {
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
					content = jsonObject.getString("content");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}

		@Override
		public Object parse(File file) {

			// File input is not supported and always yields null.
			return null;
		}
		
    }

}
