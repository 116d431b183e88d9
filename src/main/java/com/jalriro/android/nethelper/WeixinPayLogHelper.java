/*
 * Records a payment attempt for an order by posting orderId, the fixed payType and the logged-in
 * user id to the path named by the AliPay_url string resource. Callers set orderId first; it
 * defaults to "". WeixinParse reads the top-level result and message. requestSuccess closes
 * CreateOrderSucceedActivity's loading dialog and passes the parser to weixinPayFail.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.R;
import com.jalriro.android.activity.CreateOrderSucceedActivity;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//微信支付记录
public class WeixinPayLogHelper extends JalriRoNetHelper{

	private Activity activity;
	private String orderId ="";
	private WeixinParse  parse;
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public WeixinPayLogHelper(HeaderInterface headerInterface,
			Activity context) {
		super(headerInterface, context);
		this.activity = context;
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String,String> hashmap = new HashMap<String, String>();
		hashmap.put("orderId", orderId);//订单号
		hashmap.put("payType", "15");//微信 payType = 15
		// The user id comes from LoginState when the parameters are built, not when the helper is
		// constructed.
		hashmap.put("userId", LoginState.getUserId(activity));
		return hashmap;
	}

	@Override
	public Object initParser() {
		parse = new WeixinParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		// The path after Constans.NEWURL comes from the AliPay_url string resource, resolved
		// through the activity.
		return Constans.NEWURL + activity.getString(R.string.AliPay_url);
	}

	@Override
	public void requestSuccess(Object obj) {
		((CreateOrderSucceedActivity) activity).dismissLoadingDialog();
		parse = (WeixinParse) obj;
		if (parse != null) {
			((CreateOrderSucceedActivity) activity).weixinPayFail(parse);
		}
	}
	
	public class WeixinParse implements DefaultJSONData {
		  public String result;
		  public String message;

		  JSONObject jsonObject;

		@Override
		public Object parse(File file) {
			return null;
		}

		@Override
		public Object parse(String jsonData) {
			try {
				// Text that fails to parse is printed and leaves jsonObject at its earlier value.
				// A missing "result" key stops "message" from being read.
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
