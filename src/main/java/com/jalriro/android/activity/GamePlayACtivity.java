/*
 * Loads a game web page in an in-app WebView. The type extra goes into the query string, and for
 * logged-in users the encrypted card number is added too. Back first steps through the WebView's
 * history before it leaves the screen.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;

import java.net.URLEncoder;

/**
 * 游戏页：按游戏菜单传入的 type（1 JJ 比赛，2 五秒，3 格林乐园，4 疯狂小木龙，5 水果）打开网页游戏；
 * 3、4、5 需登录，地址带上加密的会员卡号。
 */
public class GamePlayACtivity extends JalriRoBaseActivity {

    private WebView webView;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_gameplay);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_gameplay;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initPageView() {
        ((TextView) findViewById(R.id.title)).setText("游戏");
        findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
        webView = (WebView) findViewById(R.id.webview);
        // JavaScript and DOM storage are turned on here, before process calls loadUrl, so the
        // first page loads with them enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Loading the URL into the same view and returning true keeps every link inside this
        // WebView instead of handing it to an outside browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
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
        String type = getIntent() != null ? getIntent().getStringExtra("type") : null;
        // A missing type becomes an empty value, giving Game/Play?type= with nothing after it.
        String url = Constans.NEWURL + "Game/Play?type=" + (type == null ? "" : type);
        if (LoginState.isLogin(this)) {
            try {
                // The encrypted id is URL-encoded so that any reserved characters in it survive in
                // the query string. With type "3" and a logged-in user the URL reads
                // Game/Play?type=3&cardNo= followed by that text. If encryption throws, the page
                // loads without cardNo.
                url += "&cardNo=" + URLEncoder.encode(DesEncrypt.encrypt(LoginState.getUserId(this)), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, back returns to the previous page. The activity closes
        // only when there is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
