/*
 * Shows a taxi-booking web page inside a WebView, with a URL built from the device's current
 * position. process initialises the map SDK, shows the loading dialog and starts a LocationClient,
 * then reads the hotel address from the intent and the user's phone from LoginState. The first
 * location callback stops the client, builds the query string and loads it. The query uses
 * coordinates, or blanks when there is no location, and puts the hotel address in orderTo.
 * MyWebViewClient keeps links inside the WebView and closes the loading dialog when a page
 * finishes. Both the back key and the title back button ask for confirmation before finishing.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.jalriro.android.R;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;

/**
 * 快滴打车
 * 
 */
public class KuaidiTaxi extends JalriRoBaseActivity {
	/**
	 * Page view that shows the taxi service; MyWebViewClient is attached to it and the location
	 * listener loads the built URL into it.
	 */
	private WebView webView;
	private String phone = "";//原有的用户电话
	private String hoteladdress = "";//原有的酒店地址
	/**
	 * Created in process and released in onDestroy; the listener stops it after the first
	 * callback, so only one position is used per screen.
	 */
	private LocationClient mLocationClient;
	public MyLocationListenner myListener = new MyLocationListenner();// 开启定位监听
	/**
	 * Filled only when a location arrives; they stay 0.0 and are not used on the null-location
	 * path.
	 */
	private double myLatitude, myLongitude;
	/**
	 * Rebuilt on every location callback and loaded straight away, so its last value is the page
	 * currently shown.
	 */
	private String url;

	@Override
	protected int initPageLayoutID() {
		// Reuses the recommend-page layout, which must contain title, leftImg, leftBtn and
		// webView.
		return R.layout.applicationrecommend;
	}

	@Override
	protected void loadLayout() {
		setContentView(initPageLayoutID());
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("打车服务");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		webView = (WebView) findViewById(R.id.webView);
		// JavaScript, wide viewport and zoom are switched on here, before any URL is loaded by the
		// location listener.
		WebSettings ws = webView.getSettings();
		ws.setUseWideViewPort(true);
		ws.setAllowFileAccess(true);
		ws.setJavaScriptEnabled(true);
		ws.setBuiltInZoomControls(true); // 设置支持缩放  
		// 设置打开方式
		webView.setWebViewClient(new MyWebViewClient());
	}

	@Override
	protected void initPageViewListener() {
		// Title back button, which shows the same confirm dialog as the hardware back key in
		// onKeyDown.
		findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				int mTheme = 4;
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(KuaidiTaxi.this, mTheme);
				// The dialog is created before its buttons are wired, so the click listeners can
				// capture it as a final local.
				final AlertDialog dialog = dialogBuilder.create();
				View dialogView = LayoutInflater.from(KuaidiTaxi.this).inflate(R.layout.dialog_twobutton, null);
				((TextView) dialogView.findViewById(R.id.msg)).setText("确定要退出吗？");
				Button cancel = (Button) dialogView.findViewById(R.id.cancel);
				cancel.setText(R.string.Cancel);
				Button ok = (Button) dialogView.findViewById(R.id.ok);
				ok.setText(R.string.dialog_confirm);
				dialog.setView(dialogView);
				// The dialog cannot be closed by touching outside it or pressing back; only the
				// two buttons close it.
				dialog.setCancelable(false);
				dialog.show();
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Only the confirm button ends the activity; cancel just dismisses the
						// dialog.
						finish();
					}
				});
			}
		});
	}
	
	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means a held-down back key opens only one dialog, not one per
		// repeat.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			int mTheme = 4;
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(KuaidiTaxi.this, mTheme);
			final AlertDialog dialog = dialogBuilder.create();
			View dialogView = LayoutInflater.from(KuaidiTaxi.this).inflate(R.layout.dialog_twobutton, null);
			((TextView) dialogView.findViewById(R.id.msg)).setText("确定要退出吗？");
			Button cancel = (Button) dialogView.findViewById(R.id.cancel);
			cancel.setText(R.string.Cancel);
			Button ok = (Button) dialogView.findViewById(R.id.ok);
			ok.setText(R.string.dialog_confirm);
			dialog.setView(dialogView);
			dialog.setCancelable(false);
			dialog.show();
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					finish();
				}
			});

		}

		// Returns false for every key, including the back press handled above, so the event is
		// always reported as not consumed.
		return false;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// The SDK must be initialised with the application context before the LocationClient is
		// created on the next lines.
		SDKInitializer.initialize(getApplicationContext());
		// Stays visible until MyWebViewClient.onPageFinished, so it also covers the wait for a
		// location fix.
		showLoadingDialog();
		mLocationClient = new LocationClient(this);
		location();
		if (getIntent() != null) {
			// getStringExtra returns null when the extra is absent; the listener checks for both
			// null and empty before using it.
			hoteladdress = getIntent().getStringExtra("hoteladdress");
		}
		if (LoginState.getUserPhone(KuaidiTaxi.this) != null) {
			phone = LoginState.getUserPhone(KuaidiTaxi.this);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters the listener and stops the client only if it is still running, since the
		// listener may already have stopped it.
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(myListener);
			if (mLocationClient.isStarted()) {
				mLocationClient.stop();
			}
		}
		super.onDestroy();
	}

	/**
	 * Starts the client, sets GPS and the coordinate type, then registers myListener.
	 */
	public void location() {
		mLocationClient.start();
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll coordinates match the coordinate=BD09 parameter added to every URL built in the
		// listener.
		option.setCoorType("bd09ll");
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(myListener);
	}

	/**
	 * 百度地图
	 * 
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location still loads the page, with empty longitude and latitude parameters.
			if (location == null) {
				if (mLocationClient.isStarted()) {
					mLocationClient.stop();
				}
				// 若定位不成功加载默认url数据
				if (null != hoteladdress && !"".equals(hoteladdress)) {
					// When a hotel address is known it becomes orderTo, and mobile uses the phone
					// field cached in process, which stays empty if no phone was saved.
					url = Constans.KuaidiTaxiUrl + "?source=YOUR_SOURCE_ID&key=YOUR_API_KEY&longitude=&latitude=&orderFrom=&orderTo="
							+ hoteladdress
							+ "&mobile="
							+ phone
							+ "&orderHis=&order2Pay=&home400=&coordinate=BD09";
				} else {
					// Without a hotel address, orderTo is empty and the phone is read from
					// LoginState again, falling back to an empty string.
					url = Constans.KuaidiTaxiUrl + "?source=YOUR_SOURCE_ID&key=YOUR_API_KEY&longitude=&latitude=&orderFrom=&orderTo=&mobile="
							+ (LoginState.getUserPhone(KuaidiTaxi.this) != null ? LoginState.getUserPhone(KuaidiTaxi.this) : "")
							+ "&orderHis=&order2Pay=&home400=&coordinate=BD09";
				}

			} else {
				// For example, a fix at latitude 39.9 and longitude 116.4 gives
				// "...&longitude=116.4&latitude=39.9&orderFrom=&orderTo=..." in both branches
				// below.
				myLatitude = location.getLatitude();
				myLongitude = location.getLongitude();
				if (mLocationClient.isStarted()) {
					mLocationClient.stop();
				}
				// 若定位成功的时候加载定位的数据
				if (null != hoteladdress && !"".equals(hoteladdress)) {
					url = Constans.KuaidiTaxiUrl + "?source=YOUR_SOURCE_ID&key=YOUR_API_KEY&longitude="
							+ myLongitude
							+ "&latitude="
							+ myLatitude
							+ "&orderFrom=&orderTo="
							+ hoteladdress
							+ "&mobile="
							+ phone
							+ "&orderHis=&order2Pay=&home400=&coordinate=BD09";
				} else {
					url = Constans.KuaidiTaxiUrl + "?source=YOUR_SOURCE_ID&key=YOUR_API_KEY&longitude="
							+ myLongitude
							+ "&latitude="
							+ myLatitude
							+ "&orderFrom=&orderTo=&mobile="
							+ (LoginState.getUserPhone(KuaidiTaxi.this) != null ? LoginState.getUserPhone(KuaidiTaxi.this) : "")
							+ "&orderHis=&order2Pay=&home400=&coordinate=BD09";
				}
			}
			// Reached on both the null and non-null paths, so a page is always requested after the
			// first callback.
			webView.loadUrl(url);
		}

		/**
		 * Empty callback; POI results are ignored.
		 */
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * 设置本地加载url
	 * 
	 */
	public class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returns true after loading the link itself, so every navigation stays in this
			// WebView.
			view.loadUrl(url);
			return true;
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Closes the loading dialog opened in process once any page finishes loading.
			dismissLoadingDialog();
		}
	}
}
