/*
 * Hosts the self-service room selection page in a WebView and links it to native screens. process
 * reads the order id and hotel code from the launching Intent, signs the user id and loads the
 * page with them as a query string. initPageView must already have set up the WebView, because
 * process calls loadUrl on it. The page calls back through the object registered as appInterface,
 * whose GreetreeHandler sends JSON actions to hotel search, phone dialing, an in-app browser or
 * closing the screen. A chrome client turns JavaScript alerts and confirms into native dialogs and
 * drives the progress bar, while the back key walks page history before asking to leave.
 */
package com.jalriro.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalriro.android.R;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.tools.JalriRoTools;

import java.net.URLEncoder;

public class ChooseRoomActivity extends JalriRoBaseActivity {
	/**
	 * Read from the istraval extra in process, defaulting to false.
	 */
	private boolean istraval = false;

	private String mapUrl ;
	/**
	 * Holds the query string built in process from the order, hotel, user id and sign.
	 */
	private String listUrl;
	private String myurl ;

	// 页面
	private WebView webView;
	// 与页面通信的javascript接口类
	private JavaScriptInterface appInterface;
	// 进度条
	private ProgressBar progressbar;

	// 传入参数
	// 订单id
	private String orderId;
	// 酒店id
	private String hotelCode;
	// 签名
	private String sign;
	// 用户id
	private String userId;
	
	/**
	 * Sets up the shared WebView before any page loads. JavaScript and DOM storage are enabled for
	 * the page's scripts, and the JavaScriptInterface is exposed under the name appInterface, so
	 * renaming it breaks every call the page makes. Only the chrome client is attached here. The
	 * btnLefts row tears the WebView down before finishing, while the leftImg listener only
	 * finishes.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	protected void initPageView() {

		webView = (WebView) findViewById(R.id.webView);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		TextView tvTitle = (TextView) findViewById(R.id.title);
		findViewById(R.id.leftImg).setBackgroundResource(
				R.drawable.tvbackb);
		findViewById(R.id.imgLeft).setBackgroundResource(
				R.drawable.back_caihs);

		WebSettings ws = webView.getSettings();
		ws.setUseWideViewPort(true);
		ws.setAllowFileAccess(true);
		ws.setBuiltInZoomControls(true);
		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setDomStorageEnabled(true);
		appInterface = new JavaScriptInterface(this);
		webView.addJavascriptInterface(appInterface, "appInterface");
		webView.setWebChromeClient(new MyWebChromeClient());
		// =========================================

		tvTitle.setText(R.string.auto_choose_room_tips);
		findViewById(R.id.leftImg).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ChooseRoomActivity.this.finish();
					}
				});
		LinearLayout linearLayout = (LinearLayout) this
				.findViewById(R.id.btnLefts);
		linearLayout.setVisibility(View.VISIBLE);
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 销毁
				destroyWebView();
				finish();
			}
		});
	}

	protected void initPageViewListener() {

	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first press of a held back key is handled. WebView history is used up first, so
		// the exit dialog appears only when there is no earlier page to return to.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						ChooseRoomActivity.this, 4);

				// The dialog uses the custom two-button layout instead of the builder's own
				// buttons. It is non-cancelable so only its buttons close it, and their listeners
				// are wired after show() through the inflated view.
				final AlertDialog alertDialog = builder.create();

				View view = LayoutInflater.from(this).inflate(
						R.layout.dialog_twobutton, null);
				TextView tView = (TextView) view
						.findViewById(R.id.msg);
				tView.setText("确定要退出自助选房吗？");
				Button btn_cancel = (Button) view
						.findViewById(R.id.cancel);
				btn_cancel.setText("取消");
				Button btn_ok = (Button) view.findViewById(R.id.ok);
				btn_ok.setText("确定");

				alertDialog.setView(view);
				alertDialog.setCancelable(false);
				alertDialog.show();
				btn_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
					}
				});
				btn_ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Dismissing before finish() keeps the dialog from staying attached to the
						// closing activity.
						alertDialog.dismiss();
						finish();
					}
				});
			}

		}
		// Every path except stepping back in history reports the key as unhandled, including
		// repeat events and the case that shows the dialog.
		return false;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.chooseroom);
	}

	protected int initPageLayoutID() {
		return R.layout.chooseroom;
	}



	/**
	 * 获取传入参数和用户id，拼接签名后加载选房页面
	 */
	@Override
	protected void process(Bundle savedInstanceState) {
		// If there is no Intent, orderId and hotelCode stay null and are written into the query as
		// the text null.
		if (getIntent() != null) {
			/*
			 * 获取传入参数： 1.订单id 2.酒店id
			 */

			// 订单id
			orderId = getIntent().getStringExtra("orderId");
			// 酒店id
			hotelCode = getIntent().getStringExtra("hotelCode");
			istraval = getIntent().getBooleanExtra("istraval", false);
		}
		sign = null;
		try {

			// 用户id(用户卡号)
			userId = LoginState.getUserId(this);
			// The user id is encrypted by DesEncrypt and then URL-encoded so the ciphertext
			// survives as a query value; the one-argument URLEncoder.encode uses the platform
			// default charset. If either step throws, the error is only printed, sign keeps
			// whatever it held (null when encryption fails), and the page still loads.
			sign = DesEncrypt.encrypt(userId);
			// 签名
			sign = URLEncoder.encode(sign);
		} catch (Exception e) {

			e.printStackTrace();
		}

		// Example: orderId 123, hotelCode 45 and userId 678 give
		// resv=123&hotelcode=45&cardNo=678&sign= followed by the encoded value. This text is
		// appended directly to Constans.UrlChooseRoom, so any separator before it comes from that
		// base. The plain user id travels as cardNo next to its signed form.
		listUrl = "resv=" + orderId + "&" + "hotelcode=" + hotelCode + "&"
				+ "cardNo=" + userId + "&sign=" + sign;

		webView.loadUrl(Constans.UrlChooseRoom + listUrl);

	}

	/**
	 * 添加js接口
	 * 
	 */
	public class JavaScriptInterface {

		Context mContext;

		JavaScriptInterface(Context c) {
			mContext = c;
		}

		/** 跳转到酒店列表 */
		@JavascriptInterface
		public void GoAppHotel() {
			Intent intent = new Intent(ChooseRoomActivity.this,
					JalriroHotelListActivity.class);
			startActivity(intent);
		}

		/** 绿色钱包* */
		@JavascriptInterface
		public void GoAppWallet() {

			// Opens IndexActivity with the extra index set to 3; what that index selects is
			// decided by IndexActivity.
			Intent MemberAssets = new Intent(ChooseRoomActivity.this,
					IndexActivity.class);
			MemberAssets.putExtra("index", 3);

			startActivity(MemberAssets);
		}

		/**
		 * Page scripts call this on a WebView background thread, not the UI thread.
		 */
		@JavascriptInterface
		public void GreetreeHandler(String data) {

			// Null or empty input is ignored. Otherwise data must be JSON object text, since
			// fastjson's parseObject throws on malformed text and the exception goes back into the
			// WebView bridge.
			if (data != null && !"".equals(data)) {

				JSONObject jsonobject = JSON.parseObject(data);
				String action = jsonobject.getString("action");

				// A missing action comes back as null. It passes this check, matches none of the
				// branches and is still handed to JalriRoTools.GreetreeHandler.
				if (!"".equals(action)) {
					Intent intent = new Intent();
					if ("goSearch".equals(action)) {
						String brandName = jsonobject.getString("brandName");

						// Logs the KM171 event with the brand name through JalriRoTools before the
						// search starts.
						JalriRoTools.MobclickAgent(ChooseRoomActivity.this,
								"KM171", brandName);

						JalriRoTools.calendarInstance();

						// 获取定位信息
						String ciyId = CityState
								.getCityId(ChooseRoomActivity.this);
						String ciyName = CityState
								.getCityName(ChooseRoomActivity.this);

						// Ids in this list, or an empty id, reset the stored city to id 226 named
						// 上海 before the hotel list opens. Any other id is kept, and only an empty
						// stored name is replaced with 上海. For example, a stored id outside the
						// list with an empty name keeps its id and gets the name 上海.
						if (ciyId.equals("3384") || ciyId.equals("3719")
								|| ciyId.equals("3652") || ciyId.equals("3673")
								|| ciyId.equals("3740") || "".equals(ciyId)) {

							// 上海
							CityState.setCityId(ChooseRoomActivity.this, "226");
							CityState.setCityName(ChooseRoomActivity.this,
									"上海");
						} else {
							CityState.setCityId(
									ChooseRoomActivity.this,
									ciyId == null || "".equals(ciyId) ? "226"
											: ciyId);
							CityState.setCityName(ChooseRoomActivity.this,
									ciyName == null || "".equals(ciyName) ? "上海"
											: ciyName);
						}

						String brandID = jsonobject.getString("brandID");

						// Only brandID is passed as an extra; the city is left in CityState by the
						// step above.
						intent.setClass(ChooseRoomActivity.this,
								JalriroHotelListActivity.class);
						intent.putExtra("brandID", brandID);
						startActivity(intent);
					}
					if ("dialPhone".equals(action)) {

						String brandName = jsonobject.getString("text");

						JalriRoTools.MobclickAgent(ChooseRoomActivity.this,
								"KM170", brandName);

						String phoneNumber = jsonobject
								.getString("phoneNumber");

						Intent mIntent = new Intent(Intent.ACTION_CALL);

						Uri uri = Uri.parse("tel:" + phoneNumber);
						mIntent.setData(uri);

						// ACTION_CALL dials at once and needs the CALL_PHONE permission at
						// runtime. Without it, this branch only requests the permission with
						// request code 1 and does not start the call.
						if (ActivityCompat.checkSelfPermission(
								ChooseRoomActivity.this,
								Manifest.permission.CALL_PHONE)
								== PackageManager.PERMISSION_GRANTED) {

							startActivity(mIntent);

						} else {

							ActivityCompat
									.requestPermissions(
											ChooseRoomActivity.this,
											new String[] { Manifest.permission.CALL_PHONE },
											1);

						}

					}
					if ("openWindow".equals(action)) {

						String url = jsonobject.getString("url");

						// Opens the URL sent by the page in AcBannerActivity under the fixed title
						// 品牌详情.
						Intent intent1 = new Intent(ChooseRoomActivity.this,
								AcBannerActivity.class);
						intent1.putExtra("url", url);
						intent1.putExtra("title", "品牌详情");
						startActivity(intent1);
					}
					if ("goBack".equals(action)) {
						ChooseRoomActivity.this.finish();
					}
					// Every action, handled above or not, is also forwarded with its JSON to
					// JalriRoTools.GreetreeHandler. The branches are separate ifs, so for goBack
					// this runs after finish() too.
					JalriRoTools.GreetreeHandler(ChooseRoomActivity.this,
							action, jsonobject);
				}
			}

		}

	}

	@SuppressLint("DefaultLocale")
	public class MyWebViewClient extends WebViewClient {
		private Context mContext;

		private WebView mWebView;

		private String listUrl;
		private String mapUrl;

		public MyWebViewClient(Context context, WebView webView,
				String listUrl, String mapUrl) {
			super();
			mContext = context;
			// 始终使用当前页面的WebView，忽略传入的参数
			mWebView = ChooseRoomActivity.this.webView;

			this.listUrl = listUrl;
			this.mapUrl = mapUrl;
		}

		@SuppressLint("DefaultLocale")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("url", url);

			if (url.toLowerCase().contains(listUrl.toLowerCase())) {
				mWebView.loadUrl(url);
			} else if (url.toLowerCase().contains(mapUrl.toLowerCase())) {
				mWebView.loadUrl(url);
			} else if (url.toLowerCase().contains(myurl.toLowerCase())) {
				mWebView.loadUrl(url);
			} else {
				mWebView.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Log.i("caihsurl", url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					ChooseRoomActivity.this);
			final SslErrorHandler handlerFinal = handler;
			String message = "SSL Certificate error.";
			switch (error.getPrimaryError()) {
			case SslError.SSL_UNTRUSTED:
				message = "The certificate authority is not trusted.";
				break;
			case SslError.SSL_EXPIRED:
				message = "The certificate has expired.";
				break;
			case SslError.SSL_IDMISMATCH:
				message = "The certificate Hostname mismatch.";
				break;
			case SslError.SSL_NOTYETVALID:
				message = "The certificate is not yet valid.";
				break;
			}
			message += " Do you want to continue anyway?";
			builder.setTitle("SSL Certificate Error");
			builder.setMessage(message);
			builder.setPositiveButton("continue",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							handlerFinal.proceed();
						}
					});
			builder.setNegativeButton("cancel",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							handlerFinal.cancel();
							ChooseRoomActivity.this.finish();
						}
					});
			final AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	public class MyWebChromeClient extends WebChromeClient {

		/**
		 * Replaces the page's alert() with a native dialog titled 温馨提示. Returning true tells the
		 * WebView the alert is handled, and the script waits until result.confirm() runs, so the
		 * dialog is non-cancelable to make sure that call happens.
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			new AlertDialog.Builder(ChooseRoomActivity.this)
					.setTitle("温馨提示")
					.setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new AlertDialog.OnClickListener() {
								public void onClick(
										DialogInterface dialogInterface, int i) {
									result.confirm();
								}
							}).setCancelable(false).create().show();
			return true;
		}

		/**
		 * A confirm() gets cancel and OK buttons mapped to result.cancel() and result.confirm().
		 * It is non-cancelable for the same reason: a back press or outside tap would leave the
		 * JsResult unanswered.
		 */
		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			new AlertDialog.Builder(ChooseRoomActivity.this)
					.setTitle("温馨提示!")
					.setMessage(message)
					.setNeutralButton(android.R.string.cancel,
							new AlertDialog.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									result.cancel();
								}
							})
					.setPositiveButton(android.R.string.ok,
							new AlertDialog.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									result.confirm();
								}
							}).setCancelable(false).create().show();
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {

			// The bar stays visible and follows the percentage until it reaches 100, then hides; a
			// later load shows it again.
			if (newProgress == 100) {
				progressbar.setVisibility(View.GONE);
			} else {
				progressbar.setVisibility(View.VISIBLE);
				progressbar.setProgress(newProgress);
			}
		}

	}
	/* 销毁webview */
	private void destroyWebView() {
		// Resets the WebView before the activity closes. History and cache, including disk files
		// because of the true argument, are cleared. about:blank replaces the current page so its
		// scripts stop, and onPause halts further processing. Only the btnLefts listener calls
		// this.
		if (webView != null) {
			webView.clearHistory();
			webView.clearCache(true);
			webView.loadUrl("about:blank");
			webView.freeMemory();
			webView.onPause();
		}
	}
}
