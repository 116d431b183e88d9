/*
 * Shows the user's red packets as an H5 page in a WebView. initPageView sets up the WebView, and
 * process loads the page using the logged-in user's encrypted id. The Back key walks the page
 * history before it leaves the screen.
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
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;

import java.net.URLEncoder;

/**
 * 我的红包（H5 页面），从服务页的红包入口进入（已登录）。
 */
public class RedPacketActivity extends JalriRoBaseActivity {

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
		ws.setJavaScriptEnabled(true);
		ws.setDomStorageEnabled(true);
		// A plain WebViewClient makes followed links load inside this WebView instead of in an
		// external browser.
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
		((TextView) findViewById(R.id.title)).setText("我的红包");
		try {
			// The encrypted id is URL-encoded as UTF-8 so that reserved characters in it cannot
			// change the query. If encryption or encoding throws, nothing is loaded.
			webView.loadUrl(Constans.UrlRedPacket
					+ URLEncoder.encode(DesEncrypt.encrypt(LoginState.getUserId(this)), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the H5 history has a previous page, Back steps to it; on the first page the key
		// falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
