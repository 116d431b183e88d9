/*
 * Shows the coupon rules H5 page in a WebView. process opens a loading dialog and starts the load,
 * and the page-finished callback closes the dialog.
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
 * 代金券规则说明: the H5 rules page {@link Constans#UrlCouponRules}.
 */
public class RuleCounpyActivity extends JalriRoBaseActivity {

	private WebView webView;

	@Override
	protected int initPageLayoutID() {
		return R.layout.rulecounpy;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.rulecounpy);
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("规则说明");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// Dismissing the dialog in onPageFinished ties it to the load started in process. The
		// custom client also keeps followed links inside this WebView.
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
		// The dialog is shown before loadUrl so the finish callback always has a dialog to close.
		showLoadingDialog();
		webView.loadUrl(Constans.UrlCouponRules);
	}
}
