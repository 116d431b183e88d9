/*
 * Asks the server whether a user is registered and passes the outcome to the person fragment.
 * setUserId must be called before the request is built, because initParameter sends that value as
 * it is, without encryption. requestSuccess casts its argument to RegistrationParse and branches
 * on the result code.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.jalriro.android.R;
import com.jalriro.android.activity.FragmentPerson;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册Activity:判断当前手机是否注册过
 */
public class RegistrationHelper extends JalriRoNetHelper {
	private Activity activity;
	private FragmentPerson fragment;
	private RegistrationParse parse;
	private String userId;

	public RegistrationHelper(HeaderInterface httpException,
			Activity activity, FragmentPerson fragment) {
		super(httpException, activity);
		this.activity = activity;
		this.fragment = fragment;
	}
	
	
	public void setUserId(String userId){
		this.userId = userId;
	}

	/**
	 * 添加参数userId
	 */
	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// Without an earlier setUserId call, the map holds a null value for userId.
		hashMap.put("userId", userId);
		
		return hashMap;
	}

	@Override
	public Object initParser() {
		parse = new RegistrationParse();
		return parse;
	}

	@Override
	public String initServerUrl() {
		String serverUrl = Constans.URL+activity.getString(R.string.registration_url);
		return  serverUrl;
	}

	@Override
	public void requestSuccess(Object result) {
		// The loading dialog is dismissed first, so it closes on every branch.
		fragment.cancelPrcessDialog();//取消加载框
		
		parse = (RegistrationParse) result;
		// "0" passes the whole parser to registrationSuccess. "1101" hands the message to
		// Utils.isChangedPassword. Any other code shows the message in a dialog.
		if (parse.result.equals("0")){//数据正常
			fragment.registrationSuccess(parse);
		} else if("1101".equals(parse.result)){
			Utils.isChangedPassword(activity, parse.message);
		}else{  //数据不正常
			Utils.showDialog(activity,parse.message);
		}
	}
	
	
	public class RegistrationParse implements DefaultJSONData {
		JSONObject jsonObject;
		public String result;
		public String message;
		
		@Override
		public Object parse(String date) {
			try {
				// The parameter named date holds the raw response body.
				jsonObject = new JSONObject(date);
				if (null != jsonObject) {
					// getString throws when a field is missing. result and message then stay at
					// their previous values, which are null on first use.
					result = jsonObject.getString("result");
					message = jsonObject.getString("message");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jsonObject;
		}

		@Override
		public Object parse(File cacheFile) {
			return null;
		}
	}
}
