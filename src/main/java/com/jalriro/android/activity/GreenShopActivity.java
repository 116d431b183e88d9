/*
 * Hosts the web shop in a WebView with JavaScript and DOM storage turned on. It opens shopurl when
 * one is given and the default shop page otherwise. Links stay inside the same view. Both the
 * title bar back button and the hardware back key walk back through the page history before
 * leaving the activity.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.common.Constans;

/**
 * 绿色小店：网页商城。调用方可传 shopurl（已带登录参数的商品或秒杀地址），不传时打开小店首页。
 */
public class GreenShopActivity extends JalriRoBaseActivity {

    private LinearLayout back_layout;
    private WebView webView;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_greenshop);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_greenshop;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        ((TextView) findViewById(R.id.title)).setText("绿色小店");
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // Loading the link in this view and returning true keeps navigation inside the app
            // instead of handing it to an external browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initPageViewListener() {
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // A missing intent and an empty or absent shopurl all fall back to
        // Constans.UrlGreenShopSpike.
        String url = getIntent() != null ? getIntent().getStringExtra("shopurl") : null;
        if (url == null || "".equals(url)) {
            url = Constans.UrlGreenShopSpike;
        }
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes one page back while there is history; on the first page it falls through to
        // the default behaviour, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
