/*
 * Fetches a user's encrypted login details in the background: posts the user id as a UTF-8 form
 * field and turns the JSON reply into a map holding userId and password. doInBackground builds a
 * fresh HTTP client for each run and parses the body only on HTTP 200. Any exception thrown while
 * sending or reading clears flag, and onPostExecute checks flag on the UI thread to show a retry
 * dialog. setUserId has to be called before execute, because the background thread reads the
 * field.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;
import android.os.AsyncTask;

import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取DES加密后的用户信息
 */
public class GetDesUserHelper extends AsyncTask<String, Integer, HashMap<String, String>> {

	/**
	 * Built once, when the class loads, from the shared base URL.
	 */
	private static String URL = Constans.URL + "other/getWifiDesEncrypt";

	
	private Activity activity;
	/**
	 * Only the catch block changes this, and nothing sets it back to true.
	 */
	private boolean flag = true;
	private  String userId;
	public GetDesUserHelper(Activity activity){
		this.activity = activity;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	@Override
	protected HashMap<String, String> doInBackground(String... params) {
		// A non-200 status returns this empty map unchanged, with no dialog.
		HashMap<String, String> map = new HashMap<String, String>();
		DefaultHttpClient mHttpClient = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(mHttpClient.getParams(), 10 * 1000); // 设置连接超时
		HttpConnectionParams.setSoTimeout(mHttpClient.getParams(), 10 * 1000); // 设置请求超时
		HttpPost mPost = new HttpPost(URL);
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("userId",userId));
		try {
			mPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
			HttpResponse response = mHttpClient.execute(mPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String str = EntityUtils.toString(response.getEntity());
				// This can become null, because ResolveJson returns null for a result other than
				// "0" or for JSON it cannot read.
				map = ResolveJson(str);
			}
		} catch (Exception e) {
			// JSON errors are caught inside ResolveJson, so they never reach this block or change
			// the flag.
			flag =false;
		}
		return map;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(HashMap<String, String> result) {
		// Only the exception case shows a dialog; an empty or null result reaches super silently.
		if(!flag){
			Utils.showDialog(activity, "请求失败，请重新发送请求");
		}
		super.onPostExecute(result);
	}

	/**
	 * 解析数据
	 * @param str
	 * @return
	 */
	public HashMap<String, String> ResolveJson(String str) {
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			// All keys are read before result is checked, so a reply with result "1" and no
			// responseData throws here and returns null.
			JSONObject obj = new JSONObject(str);
			String result = obj.getString("result");
			// The value is discarded, but a missing "message" key still throws and yields null.
			obj.getString("message");
			JSONObject dataObj = obj.getJSONObject("responseData");
			String userId = dataObj.getString("userId");
			String password = dataObj.getString("password");
			if (result.equals("0")) {
				map.put("userId", userId);
				map.put("password", password);
				return map;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

}
