/*
 * Loads promotion banners for a position on a worker thread and delivers them to
 * PromotionActivity. promotionBannerNethlper shows a modal progress dialog, then the thread posts
 * range and coordinates to the deal/cuxiao endpoint and parses the reply with Gson into info. The
 * thread always posts a message to handler, which closes the dialog and either passes info to the
 * activity or shows an error. catch_flag and info are written by the thread and read by the
 * handler.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.jalriro.android.activity.PromotionActivity;
import com.jalriro.android.bean.PromotionBannerBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.jalriro.android.view.MyProcessDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * 促销
 *
 */
public class PromotionBannerNethlper {
	private Activity activity;				// 当前Activity
	private PromotionBannerBean info;			// bean 实体类
	private MyProcessDialog mLoadingDialog;	// 进度提示框
	/**
	 * 当前位置的经度值
	 */
	public double myLongitude = 0;
	/**
	 * 当前位置的纬度值
	 */
	public double myLatitude = 0;
	/**
	 * 异常接受标识符
	 */
	private boolean catch_flag = false;	
	
	/**
	 * Sent as the text "6" unless code in this class changes it; there is no setter.
	 */
	private int range = 6;
	
	/**
	 * Takes a PromotionActivity, so the cast in the handler always holds.
	 */
	public PromotionBannerNethlper(PromotionActivity activity) {
		this.activity = activity;
		info = new PromotionBannerBean();
	}
	
	/**
	 * Opens a dialog, so it has to be called from the UI thread.
	 */
	public  void promotionBannerNethlper(){
		showDialog();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					String urlstr = Constans.URL+"deal/cuxiao";
					HttpPost httpPost = new HttpPost(urlstr);
					HttpClient httpClient = new DefaultHttpClient();
					HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 20000);
					HttpConnectionParams.setSoTimeout(httpClient.getParams(), 20000);
					List<NameValuePair> parameters = new ArrayList<NameValuePair>();
					parameters.add(new BasicNameValuePair("range", range+""));
					// A 0.0 coordinate is sent as an empty string, meaning no position.
					parameters.add(new BasicNameValuePair("longitude", 0.0 == myLongitude?"":myLongitude+""));
					parameters.add(new BasicNameValuePair("latitude", 0.0 == myLatitude?"":myLatitude+""));
					UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
							parameters, "utf-8");
					httpPost.setEntity(entity);
					Log.i("WWW",""+parameters);
					HttpResponse httpResp = httpClient.execute(httpPost);
					// Any other status sets info to null, which the handler reports as a timeout.
					if(httpResp.getStatusLine().getStatusCode() == 200){
						String str = EntityUtils.toString(httpResp.getEntity(),
								"utf-8");
						Log.i("TAG", str);
						info = jsonResolve(str, PromotionBannerBean.class);
					} else {
						info = null;
					}
					
				} catch (Exception e) {
					// Stays true for every later reply on this instance, because nothing resets
					// it.
					catch_flag = true;
				}
				// Reached after success or failure alike, so the dialog is always dismissed.
				handler.sendEmptyMessage(0);
			}
		}).start();
	}
	
	public static <T> T jsonResolve(String jsonString, Class<T> cls) {
		Gson gson = new Gson();
		T t = gson.fromJson(jsonString, cls);
		return t;
	}
	
	/**
	 * Bound to the Looper of the thread that constructed the helper, normally the UI thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dissDialog();
			if(catch_flag){
				Utils.showDialog(activity,"网络异常，请重新请求");
			}else{
				if(info != null){
					((PromotionActivity)activity).onResponse(info);
				}else{
					Utils.showDialog(activity, "网络请求超时");
				}
			}
		}
	};
	
	private void showDialog(){
		// Opens a new dialog only when none is showing, so repeated calls do not stack them.
		if(null == mLoadingDialog || !mLoadingDialog.isShowing()){
			mLoadingDialog = new MyProcessDialog(activity);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.setCancelable(false);
			mLoadingDialog.show();
		}
	}
	
	private void dissDialog(){
		// Dismisses only the dialog from the most recent showDialog call.
		if(mLoadingDialog != null){
			mLoadingDialog.dismiss();
		}
	}


	public void setMyLongitude(double myLongitude) {
		this.myLongitude = myLongitude;
	}


	public void setMyLatitude(double myLatitude) {
		this.myLatitude = myLatitude;
	}
}
