/*
 * Fetches a JSON status from the URL set by setPath on a worker thread while a loading dialog
 * shows. Back on the handler's thread, it either shows a failure dialog or, when the status is
 * "0", opens PromotionActivity with the server time reformatted. The worker writes the static map
 * and the flag field and then sends an empty message; the handler reads both after dismissing the
 * dialog. setPath must come before getWifiHelper, because the thread turns path into a URI.
 */
package com.jalriro.android.nethelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalriro.android.activity.PromotionActivity;
import com.jalriro.android.common.Utils;
import com.jalriro.android.view.MyProcessDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WIFI入口
 */
@SuppressLint("SimpleDateFormat")
public class WifiHelper {
	private Activity activity;
	private MyProcessDialog mLoadingDialog;
	/**
	 * The map is static, so all instances share it. Each request replaces it: it becomes null on a
	 * non-200 status or unparseable JSON.
	 */
	public static HashMap<String, String> map = new HashMap<String, String>();
	private String date;
	private String path;
	/**
	 * Starts true and is set false only when the request throws.
	 */
	private boolean flag = true;

	public WifiHelper(Activity activity) {
		this.activity = activity;
	}

	public void setPath(String paths) {
		path = paths;
	}

	public void getWifiHelper() {
		showDialog();
		new Thread(new Runnable() {

			@Override
			public void run() {
				BufferedReader reader = null;
				try {
					HttpGet get = new HttpGet();
					// A null or malformed path makes this throw. The catch below turns that into
					// the failure dialog.
					URI uri = new URI(path);
					get.setURI(uri);
					HttpClient hc = new DefaultHttpClient();
					// Connection and socket read timeouts are both 10000 ms.
					HttpConnectionParams.setConnectionTimeout(hc.getParams(),
							10000);
					HttpConnectionParams
							.setSoTimeout(hc.getParams(), 10000);
					Log.i("doInBackground1", "doInBackground1");
					HttpResponse response = hc.execute(get);
					Log.i("doInBackground2", "doInBackground2");
					int statusCode = response.getStatusLine().getStatusCode();
					Log.i("statusCode", statusCode + "");
					// Only status 200 is parsed. Any other status sets map to null, which the
					// handler treats the same way as an exception.
					if (statusCode == 200) {
						String result = EntityUtils.toString(
								response.getEntity(), "utf-8");
						Log.i("----", result);
						map = ResolveJson(result);
					} else {
						map = null;
					}
				} catch (Exception e) {
					Log.i("doInBackground3", "doInBackground3");
					flag = false;
				} finally {
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException e) {
							flag = false;
						}
					}
				}
				// This runs after the try, catch and finally on every path, so the dialog is
				// always dismissed and a result is always reported.
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	/**
	 * 解析WIFI返回的json
	 * 
	 * @param data
	 */
	public HashMap<String, String> ResolveJson(String data) {
		// Reads ret, message and dateLine, and stores ret under the key "result". If any field is
		// missing, the whole map is null rather than partial.
		HashMap<String, String> wifi_maps = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(data);
			String result = jsonObject.getString("ret");
			String message = jsonObject.getString("message");
			String dateLine = jsonObject.getString("dateLine");
			wifi_maps.put("result", result);
			wifi_maps.put("message", message);
			wifi_maps.put("dateLine", dateLine);
		} catch (JSONException e) {
			e.printStackTrace();
			wifi_maps = null;
		}

		return wifi_maps;
	}

	public void showDialog() {
		// A new dialog is created only when none is showing, so repeated calls do not stack
		// dialogs.
		if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
			mLoadingDialog = new MyProcessDialog(activity);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.show();
		}
	}

	public void dimsDialog() {
		if (mLoadingDialog != null)
			mLoadingDialog.dismiss();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs WifiHelper, so
	 * construction must happen on a looper thread such as the activity's main thread.
	 */
	private Handler handler = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dimsDialog();
			// A thrown exception and a null map give the same message.
			if (!flag) {
				Utils.showDialog(activity,
					"WIFI无法连接，请你确定酒店已开通WIFI服务，或稍后重试");

				} else if (map == null) {

				Utils.showDialog(activity,
						"WIFI无法连接，请你确定酒店已开通WIFI服务，或稍后重试");

				} else {
				responseWifi();
			}

		};
	};

	/**
	 * 根据返回的错误编号，做出相应的提示
	 */
	@SuppressLint({"InlinedApi", "NewApi"})
	public void responseWifi() {
		try {
			if (map != null) {
				// An empty result code shows nothing at all.
				if (!map.get("result").equals("")) {
					if (map.get("result").equals("0")) {// 如果返回的结果为0，就跳转
						SimpleDateFormat formatter = new SimpleDateFormat(
								"yyyyMMddHHmmss");
						// dateLine must be in yyyyMMddHHmmss form and is re-emitted as yyyy-MM-dd
						// HH:mm:ss. A parse failure falls into the empty catch, so no activity
						// starts and no dialog appears.
						Date dates = formatter.parse(map.get("dateLine"));

						SimpleDateFormat formatter2 = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						date = formatter2.format(dates);
						Intent intent = new Intent(activity,
								PromotionActivity.class);
						intent.putExtra("date", date);
						activity.startActivity(intent);
					} else {

						Utils.showDialog(activity, map.get("message"));
					}

				}
			}
		} catch (Exception e) {

		}
	}

}
