/*
 * Opens the wallet page in a WebView for a logged-in user who has a stored-value card. Each
 * onResume calls goToWalletPay. That method either sends the user to login once, or asks the
 * server whether the card is open. On result "0" it saves the user id in cardNo and requests the
 * service time through WalletGetServiceTimeNetHelper. responce builds the page URL from cardNo and
 * a result string and loads it. Page scripts call back through JavaScriptInterface to open the
 * reset-password or recharge screens, or to close.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.IsOpenStoreCardDeatailBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.WalletGetServiceTimeNetHelper;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WalletPayActivity extends JalriRoBaseActivity implements View.OnClickListener {

    private WebView webView;
    private ProgressBar progressbar;
    /**
     * responce appends the encrypted, URL-encoded user info and "&source=android" straight after
     * this string, with no separator added.
     */
    private String url = Constans.UrlWalletPay;
    JavaScriptInterface JSInterface;
    /**
     * Empty until the card check returns "0"; after that it holds the user id that responce
     * encrypts.
     */
    String cardNo = "";
    /**
     * Limits the login redirect to one. The first resume without a login opens the login screen,
     * and a later resume still without a login finishes this activity.
     */
    private boolean loginRequested = false;

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on first show and on every return, for example from login or
        // OpenStoreCardActivity, so the login and card checks run again each time.
        goToWalletPay();
    }


    @Override
    protected int initPageLayoutID() {
        return 0;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initPageView() {
        webView = (WebView) findViewById(R.id.webviewnew);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        WebSettings ws = webView.getSettings();
        ws.setUseWideViewPort(true);
        ws.setAllowFileAccess(true);
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(true);
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setPluginState(WebSettings.PluginState.ON);
        // LOAD_CACHE_ELSE_NETWORK uses cached content even when it has expired and goes to the
        // network only on a cache miss.
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        JSInterface = new JavaScriptInterface(this);
        // "JSInterface" is the global name page scripts use to reach changeActivity.
        webView.addJavascriptInterface(JSInterface, "JSInterface");

        webView.requestFocus();
        webView.setWebChromeClient(new WebChromeClient() {

            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only at 100 and shown with the current value for every lower
                // progress report.
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    progressbar.setVisibility(View.VISIBLE);
                    progressbar.setProgress(newProgress);
                }
            }
        });
        webView.setWebViewClient(new MyWebViewClient());
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.back_layout).setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.loadingurl);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    // 加密卡号与返回结果后加载钱包页面
    public void responce(String result) throws Exception {
        // For example, cardNo "U1" and result "R" give the plaintext "U1|R", which is
        // DES-encrypted and URL-encoded as UTF-8. If cardNo is still empty, the plaintext starts
        // with "|".
        String userinfo = DesEncrypt.encrypt(cardNo + "|" + result);
        Log.i("wallet_url", url + URLEncoder.encode(userinfo, "UTF-8") + "&source=android");
        // The headers from NetHeaderHelper go only with this first request, not with later
        // navigations.
        webView.loadUrl(url + URLEncoder.encode(userinfo, "UTF-8") + "&source=android", NetHeaderHelper.getInstance().initHeader(this));
    }


    private void goToWalletPay() {
        Intent intentWallet = new Intent();
        // Without a login no card check happens; with one, the store-card query runs on every
        // resume.
        if (!LoginState.isLogin(WalletPayActivity.this)) {
            if (loginRequested) {
                finish();
                return;
            }
            loginRequested = true;
            intentWallet.setClass(WalletPayActivity.this, LoginRegistActivity.class);
            startActivity(intentWallet);
        } else {
            iSOpenStore();
        }
    }

    private void iSOpenStore() {
        Map<String, String> map = new HashMap<>();
        String userId = LoginState.getUserId(WalletPayActivity.this);
        try {
            // Both values are DES-encrypted. If encryption throws, the stack trace is printed and
            // the request is still sent with whichever entries were added.
            map.put("userId", DesEncrypt.encrypt(userId));
            map.put("cardType", DesEncrypt.encrypt("-1"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request runs on the IO scheduler and onNext on the main thread, so the callback can
        // show dialogs and start activities.
        RetrofitManager.getInstance(WalletPayActivity.this).kosMosService.GetStoredCardInfoByCardNo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<IsOpenStoreCardDeatailBean>() {
                    @Override
                    public void onNext(IsOpenStoreCardDeatailBean parse) {
                        // cardNo must be set here, before any call to responce, or the encrypted
                        // string would lack the user id.
                        if ("0".equals(parse.getResult())) {//已开通
                            cardNo = LoginState.getUserId(WalletPayActivity.this);
                            WalletGetServiceTimeNetHelper netHelper = new WalletGetServiceTimeNetHelper(NetHeaderHelper.getInstance(), WalletPayActivity.this);
                            requestNetData(netHelper);
                        } else if ("1".equals(parse.getResult())) {//未开通
                            IsOpenStoreFaile();
                        } else {
                            // Any result code other than "0" or "1" shows the server's message in
                            // a dialog.
                            Utils.showDialog(WalletPayActivity.this, parse.getMessage());
                        }
                    }
                }, WalletPayActivity.this, false));
    }

    @SuppressLint({"InlinedApi", "NewApi", "InflateParams"})
    public void IsOpenStoreFaile() {
        final int mTheme = 4;

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(WalletPayActivity.this, mTheme);
        final AlertDialog dialog = dialogBuilder.create();
        View view = LayoutInflater.from(WalletPayActivity.this).inflate(R.layout.dialog_selftwo, null);
        ((TextView) view.findViewById(R.id.msg)).setText("储值卡功能未开通，请您先开通");
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setText(R.string.Cancel);
        Button ok = (Button) view.findViewById(R.id.ok);
        ok.setText(R.string.dialog_confirm);
        dialog.setView(view);
        // Not cancelable, so the user must press one of the two buttons to close it.
        dialog.setCancelable(false);
        dialog.show();

        cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning from the opening screen triggers onResume, which repeats the card
                // check.
                Intent intent = new Intent(WalletPayActivity.this, OpenStoreCardActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    public class JavaScriptInterface {
        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /**
         * Called from page script. "1" and "2" open their screens and finish this one, "3" only
         * finishes, and any other value, null included, is ignored.
         */
        @JavascriptInterface
        public void changeActivity(String cardNum) {
            if ("1".equals(cardNum)) {
                // 重置支付密码
                Intent intent11 = new Intent(WalletPayActivity.this, ResetStorePasswordActivity.class);
                startActivity(intent11);
                WalletPayActivity.this.finish();
            } else if ("2".equals(cardNum)) {
                // 储值卡充值
                Intent intent = new Intent(WalletPayActivity.this, StoreCardRechargeActivity.class);
                startActivity(intent);
                WalletPayActivity.this.finish();
            } else if ("3".equals(cardNum)) {
                WalletPayActivity.this.finish();
            }
        }
    }

    public class MyWebViewClient extends WebViewClient {

        @SuppressLint("DefaultLocale")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads in this same WebView instead of an outside browser. The headers
            // from responce are not sent with these loads.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts the load on any certificate error, so no page from that connection
            // is shown.
            handler.cancel();
        }

    }
}
