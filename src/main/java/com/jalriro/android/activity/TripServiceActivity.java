/*
 * Shows the holiday H5 page from Constans.UrlTripService in a WebView with JavaScript, wide
 * viewport and DOM storage turned on. initPageView configures the view before process sets the
 * title and loads the page, so the settings apply to the first load.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.common.Constans;

/**
 * 旅游度假（H5 页面），从行程助手的“出行”页或“旅游项目”推送进入。
 */
public class TripServiceActivity extends JalriRoBaseActivity {

	private WebView webView;

	@Override
	protected int initPageLayoutID() {
		// Reuses the applicationrecommend layout, which must contain the webView, title and
		// back-button views looked up here.
		return R.layout.applicationrecommend;
	}

	@Override
	protected void loadLayout() {
		setContentView(initPageLayoutID());
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initPageView() {
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		webView = (WebView) findViewById(R.id.webView);
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		// With a wide viewport the page follows its own viewport meta width instead of the device
		// width.
		ws.setUseWideViewPort(true);
		ws.setDomStorageEnabled(true);
		// Links open inside this page.
		webView.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The title bar back button finishes at once and skips the web history, unlike the
				// hardware back key.
				finish();
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		((TextView) findViewById(R.id.title)).setText("旅游度假");
		webView.loadUrl(Constans.UrlTripService);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the pages first, then leaves.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
