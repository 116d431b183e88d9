/*
 * Loads hotels near a GPS position without the shared net helper base class.
 * getNearbyHotelNetHelper shows a modal progress dialog and starts a worker thread. The thread
 * picks an endpoint from pageType, posts paging, sort, range and coordinates, and parses the reply
 * with Gson into info. The thread always ends by messaging handler, which runs where the helper
 * was created, closes the dialog and hands info to the activity chosen by pageType. info and
 * catch_flag are shared by the two threads.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.jalriro.android.R;
import com.jalriro.android.activity.LeisureNearbyHotelListActivity;
import com.jalriro.android.activity.LeisureNearbyHotelMapActivity;
import com.jalriro.android.activity.NearbyHotelListActivity;
import com.jalriro.android.activity.NearbyHotelMapActivity;
import com.jalriro.android.activity.NightNearbyHotelListActivity;
import com.jalriro.android.activity.NightNearbyHotelMapActivity;
import com.jalriro.android.bean.NearbyHotelBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 周边酒店
 *
 */
public class NearbyHotelNetHelper {
	
	private Activity activity;				// 当前Activity
	
	private NearbyHotelBean info;			// bean 实体类
	
	private MyProcessDialog mLoadingDialog;	// 进度提示框
	
	/**
	 * Only the worker sets this to true and nothing sets it back, so after one failure every later
	 * reply on this instance shows the network-error dialog.
	 */
	private boolean catch_flag = false;		// 异常接受标识符
	/**
	 * 当前位置的经度值
	 */
	public double myLongitude = 0;
	
	/**
	 * 当前位置的纬度值
	 */
	public double myLatitude = 0;
	
	private String checkintime;
	
	private String pagesize = "10";
	
	/**
	 * Paging starts at 1 here.
	 */
	private int pageindex = 1;
	/**
	 * 页面类型：0 地图，2 休闲地图，3 休闲列表，4 夜晚地图，5 夜晚列表，其他 列表
	 */
	private int pageType = 0;
	/**
	 * 排序方式
	 */
	private int ordertype = 0;
	/**
	 * 范围
	 */
	private int range = 3;
	
	/**
	 * Starts with an empty bean, so info is never null before the first reply.
	 */
	public NearbyHotelNetHelper(Activity activity) {
		this.activity = activity;
		info = new NearbyHotelBean();
	}
	
	
	/**
	 * Shows a dialog before starting the thread, so it has to be called on the UI thread.
	 */
	public  void getNearbyHotelNetHelper(){
		showDialog();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					String urlstr = Constans.URL+activity.getString(R.string.searchHotelByGPS_url);
					// The default is the GPS search URL from resources; types 2 and 3 use the
					// leisure endpoint and types 4 and 5 the night endpoint, so pageType 5 posts
					// to MorningRoom/searchRoomHotelByGPS.
					if(pageType == 2 || pageType == 3){
						urlstr = Constans.URL+"LeisureRoom/searchLeisureHotelByGPS";
					}
					if(pageType == 4 || pageType == 5){
						urlstr = Constans.URL+"MorningRoom/searchRoomHotelByGPS";
					}
					Log.i("url",urlstr);
					HttpPost httpPost = new HttpPost(urlstr);
					HttpClient httpClient = new DefaultHttpClient();
					HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 20000);
					HttpConnectionParams.setSoTimeout(httpClient.getParams(), 20000);
					List<NameValuePair> parameters = new ArrayList<NameValuePair>();
					parameters.add(new BasicNameValuePair("userid", LoginState.getUserId(activity)));
					parameters.add(new BasicNameValuePair("pagesize",pagesize));
					parameters.add(new BasicNameValuePair("pageindex",pageindex+""));
					parameters.add(new BasicNameValuePair("ordertype", ordertype + ""));
					parameters.add(new BasicNameValuePair("checkintime", checkintime));
					parameters.add(new BasicNameValuePair("range", range+""));
					// A coordinate of exactly 0.0 means there is no fix and is sent as an empty
					// string; 121.47 is sent as "121.47".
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
						info = jsonResolve(str, NearbyHotelBean.class);
					} else {
						info = null;
					}
					
				} catch (Exception e) {
					catch_flag = true;
				}
				// Sent on success, on failure and after an exception, so the dialog is always
				// closed.
				handler.sendEmptyMessage(0);
			}
		}).start();
	}
	
	/**
	 * Gson throws on malformed JSON; inside run that lands in the catch and sets catch_flag.
	 */
	public static <T> T jsonResolve(String jsonString, Class<T> cls) {
		Gson gson = new Gson();
		T t = gson.fromJson(jsonString, cls);
		return t;
	}
	
	/**
	 * Created with the no-argument constructor during field setup, so it binds to the Looper of
	 * the thread that builds the helper.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Closed before any branch, so the dialog never stays up after a reply.
			dissDialog();
			if(catch_flag){
				Utils.showDialog(activity,"网络异常，请重新请求");
			}else{
				if(info != null){
					// Each branch casts the activity, so pageType has to match the activity the
					// helper was built with; pageType 1 or an unknown value falls through to the
					// plain list screen.
					if(pageType == 0){
						((NearbyHotelMapActivity)activity).onResponse(info);
					}else if(pageType == 2){
						((LeisureNearbyHotelMapActivity)activity).onResponse(info);
					}else if(pageType == 3){
						((LeisureNearbyHotelListActivity)activity).onResponse(info);
					}else if(pageType == 4){
						((NightNearbyHotelMapActivity)activity).onResponse(info);
					}else if(pageType == 5){
						((NightNearbyHotelListActivity)activity).onResponse(info);
					}else{
						((NearbyHotelListActivity)activity).onResponse(info);
					}
				}else{
					Utils.showDialog(activity, "网络请求超时");
				}
			}
		}
	};
	
	private void showDialog(){
		// A new dialog is made only when none is showing, so calling again during a load does not
		// stack dialogs.
		if(null == mLoadingDialog || !mLoadingDialog.isShowing()){
			mLoadingDialog = new MyProcessDialog(activity);
			mLoadingDialog.setCanceledOnTouchOutside(false);
			mLoadingDialog.setCancelable(false);
			mLoadingDialog.show();
		}
	}
	
	private void dissDialog(){
		// Only the most recently created dialog is dismissed.
		if(mLoadingDialog != null){
			mLoadingDialog.dismiss();
		}
	}

	public void setCheckintime(String checkintime) {
		this.checkintime = checkintime;
	}

	public void setRange(int range) {
		this.range = range;
	}

	public void setPageindex(int pageindex) {
		this.pageindex = pageindex;
	}

	public void setPageType(int pageType) {
		this.pageType = pageType;
	}

	public void setOrdertype(int ordertype) {
		this.ordertype = ordertype;
	}


	public void setMyLongitude(double myLongitude) {
		this.myLongitude = myLongitude;
	}


	public void setMyLatitude(double myLatitude) {
		this.myLatitude = myLatitude;
	}
}
