/*
 * Loads a clause page into a WebView with JavaScript on, and shows a loading dialog until the page
 * finishes; the title is chosen from the address.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.common.Constans;

/**
 * 服务条款 / 隐私声明: shows the clause page given in "loadUrl"; without it, the service terms.
 */
public class ClauseActivity extends JalriRoBaseActivity {

	private WebView webView;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_clause;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_clause);
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// onPageFinished closes the loading dialog that process opens just before loadUrl.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissLoadingDialog();
			}
		});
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
		String loadUrl = getIntent().getStringExtra("loadUrl");
		// Regist's clause links pass no url; they mean the service terms.
		if (loadUrl == null || "".equals(loadUrl)) {
			loadUrl = Constans.UrlRegServicesNew;
		}
		((TextView) findViewById(R.id.title)).setText(Constans.UrlRegPrivacy.equals(loadUrl) ? "隐私声明" : "服务条款");
		showLoadingDialog();
		webView.loadUrl(loadUrl);
	}
}
