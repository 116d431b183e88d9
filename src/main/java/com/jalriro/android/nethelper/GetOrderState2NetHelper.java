/*
 * Checks an order's state for OrderDetailsActivity. setOrderId stores the id, and initParameter
 * sends it through DesEncrypt.encrypt as "orderId" to a URL made of Constans.NEWURL and a string
 * resource. The GetOrderStateParse created by initParser reads result and message from the JSON
 * reply. requestSuccess closes the loading dialog, then calls GetOrderStateSuccess when result is
 * "0" and otherwise shows the message in a dialog; a null argument only closes the dialog.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.R;
import com.jalriro.android.activity.OrderDetailsActivity;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderState2NetHelper extends JalriRoNetHelper {
	OrderDetailsActivity activity;
	public GetOrderState2NetHelper(HeaderInterface headerInterface, Activity context) {
		super(headerInterface, context);
		// The cast throws ClassCastException for any other activity type, so a wrong caller fails
		// at construction rather than in requestSuccess.
		activity = (OrderDetailsActivity) context;
	}

	private GetOrderStateParse parse;

	@Override
	public String initServerUrl() {
		return Constans.NEWURL+activity.getString(R.string.getOrderState_url);
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// If encryption throws, the exception is only printed and the request goes out with an
		// empty map.
		try {
			
			hashmap.put("orderId", DesEncrypt.encrypt(orderId));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashmap;
	}

	@Override
	public void requestSuccess(Object obj) {
		activity.dismissLoadingDialog();
		parse = (GetOrderStateParse) obj;
		if(parse != null){
			if("0".equals(parse.result)){
				activity.GetOrderStateSuccess();
			}else{
				Utils.showDialog(activity, parse.message);
			}
		}
	}
	
	private String orderId;

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
    public class GetOrderStateParse implements DefaultJSONData {
        public String result;
        public String message;        
        JSONObject jsonObject;
        
		@Override
		public Object parse(String jsonData) {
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

		@Override
		public Object parse(File file) {

			return null;
		}
		
    }


	@Override
	public Object initParser() {
		parse = new GetOrderStateParse();
		return parse;
	}

}
