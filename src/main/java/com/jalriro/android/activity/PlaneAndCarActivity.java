/*
 * Shows a web page in a WebView, using the url extra when present and otherwise the default
 * Constans.UrlPlaneAndCar page, with a title picked from the type extra. Links stay inside the
 * view, and the back key steps through the WebView history before closing the page.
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
 * 机票火车用车（H5 页面）。带 url 时打开该地址，如酒店详情的“预览房间”（type 为 visitroom）。
 */
public class PlaneAndCarActivity extends JalriRoBaseActivity {

	private WebView webView;

	@Override
	protected int initPageLayoutID() {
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
		// Script and DOM storage are turned on so the H5 pages can run, and wide viewport lets a
		// page's viewport meta tag set its width.
		ws.setJavaScriptEnabled(true);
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
				finish();
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		String url = getIntent().getStringExtra("url");
		String type = getIntent().getStringExtra("type");
		((TextView) findViewById(R.id.title)).setText("visitroom".equals(type) ? "预览房间" : "机票火车用车");
		// A missing or empty url falls back to the default page.
		if (url == null || "".equals(url)) {
			url = Constans.UrlPlaneAndCar;
		}
		webView.loadUrl(url);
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
