/*
 * Shows a web page inside a WebView and links that page to native screens, sharing and server
 * calls. process builds the start URL from intent extras: the plain "url" extra, or a URL read
 * from push JSON. For some hosts it then appends the user's id and a signed copy of it before
 * loading. Page scripts call methods on the bridge object exposed as "appInterface". These store
 * share data, open other screens, ask for login or start server requests, and some results return
 * to the page as javascript: URLs. jsonobject holds the last bridge payload and is read again
 * after a login result, while pendingJsResult ties a script alert, confirm or prompt to the native
 * dialog that answers it.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.AppInfo;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.IsOpenStoreCardDeatailBean;
import com.jalriro.android.bean.MessageCountBean;
import com.jalriro.android.common.CPSEncrypt;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.MyDataRequestTask;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.tools.MarketUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.yek.android.net.ConnectNetHelper;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Page state lives in plain fields written by intent handling, WebView callbacks and bridge calls,
 * so most methods depend on what an earlier step left in them.
 */
public class AcBannerActivity extends JalriRoBaseActivity {
    private WebView webView;
    /**
     * process replaces this default with the "url" extra, then initPush and initNewWebViewData may
     * rewrite it; MyWebViewClient compares links against whatever value it holds at that time.
     */
    private String url = "http://www.hotel.example/NewsCenter";

    private JavaScriptInterface appInterface;
    private UMShareListener mShareListener, mFestivalListener;
    private RelativeLayout selectBtn;
    private ImageView shareimg;
    private ShareAction mShareAction;
    private TextView mTvTitle;
    private TextView mFcdialog_content;
    private TextView mFcdialog_cancel;
    private TextView mFcdialog_ok;
    /**
     * Filled from the "title" extra in initPageView. It turns off zoom controls for one title and
     * stops page titles from replacing two fixed titles.
     */
    private String titleStr;
    /**
     * Set by the bridge share calls. When it is non-empty, share uses the script-supplied title,
     * message and image instead of the page title and URL.
     */
    private String shareurl = "";
    /**
     * The "type" extra. "noparams" skips the user parameters and push parsing, "push" takes the
     * URL from the push JSON, "Advertise" reopens IndexActivity when the page is left, and two
     * other values only change the title.
     */
    private String type = "";
    private String bannerurl = "";
    private String userId;
    private String sign;
    /**
     * Last payload parsed by GreetreeHandler. onActivityResult, openAcbanner, openSpike,
     * resetShareData and shareWxSmallProgram read it later, so a newer bridge call replaces what
     * those steps see.
     */
    private JSONObject jsonobject;
    private String shareTitle;
    private String shareImgUrl;
    /**
     * Description text for script-driven shares, paired with shareTitle and shareurl.
     */
    private String messsage;
    private ProgressBar progressbar;

    /**
     * The four festival fields hold share data from a "popupShare" payload. They stay set after
     * use and are only refilled by the next popupShare.
     */
    private String mFestivalLink = "";
    private String mFestivalTitle = "";
    private String mFestivalDesc = "";
    private String mFestivalImg = "";
    /**
     * Set true by resetShareData and cleared by initFestivalShareData, so festival data is used
     * for one share per popupShare call.
     */
    private boolean festivalCheck = false;
    private String contentPush;
    private AlertDialog dialog;
    /**
     * Result of the script alert, confirm or prompt that is showing. showNormalMoreButtonDialog
     * completes it once and sets it back to null.
     */
    private JsResult pendingJsResult;

    /**
     * setShareActionData reads this listener as the callback for every web-link share.
     */
    public UMShareListener getShareListener() {
        return mShareListener;
    }

    /**
     * Replaces the web share callback. initPageView assigns the field too, so a listener set
     * before initPageView runs is overwritten.
     */
    public void setmShareListener(UMShareListener shareListener) {
        this.mShareListener = shareListener;

    }

    @Override
    @SuppressLint("NewApi")
    protected void process(final Bundle savedInstanceState) {
        CPSEncrypt cpsEncrypt = new CPSEncrypt();
        cpsEncrypt.setKeys(Constans.LVSecret);
        cpsEncrypt.init();
        if (getIntent() != null) {
            // A missing "url" extra leaves url null here.
            url = getIntent().getStringExtra("url");
            bannerurl = getIntent().getStringExtra("bannerurl");
            contentPush = getIntent().getStringExtra("content");
            // Shows the title from the extras first. initTitle may swap it for some types, and
            // onReceivedTitle may later replace it with the page's own title.
            mTvTitle.setText(titleStr);
            type = getIntent().getStringExtra("type");
            initTitle();
            if (!"noparams".equals(type)) {
                // Order matters. inits computes userId and sign, initPush may swap in the push
                // URL, and only then does initNewWebViewData append parameters, so a push URL also
                // gets them when its host matches.
                inits();
                initPush();
                initNewWebViewData();
            }
        }
        webView.loadUrl(url);

        // setStatusBarColor exists only from API 21, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // needed for the colour to be drawn.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.umeng_blue));
        }
    }

    /**
     * Handles a tap on the share board. Festival data wins first, then script data when shareurl
     * is non-empty, and otherwise the page title and current URL.
     */
    public void share(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        // Both custom board buttons only show a toast and never reach setShareActionData.
        if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
            Toast.makeText(AcBannerActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
        } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
            Toast.makeText(AcBannerActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
        } else {
            if (checkFestival()) {
                initFestivalShareData();
                setShareActionData(share_media, mFestivalTitle, mFestivalLink, mFestivalDesc, mFestivalImg);
            } else {
                if (shareurl != null && !"".equals(shareurl)) {
                    setShareActionData(share_media, shareTitle, shareurl, messsage, shareImgUrl);
                } else {
                    // Fallback share. The trimmed title bar text is used, or the default name if
                    // it is empty, and url serves as both link and description.
                    String title = mTvTitle.getText().toString().trim();
                    if (TextUtils.isEmpty(title)) {
                        title = "悦居";
                    }
                    setShareActionData(share_media, title, url, url, shareImgUrl);
                }
            }
        }
    }

    /**
     * Fills empty festival fields before a share. For example, a popupShare with only a title
     * gives link = url, description = url and image = "", which makes setShareActionData use the
     * bundled icon. The flag is then cleared so the next share falls back again.
     */
    private void initFestivalShareData() {
        if (TextUtils.isEmpty(mFestivalTitle)) {
            mFestivalTitle = "悦居";
        }
        if (TextUtils.isEmpty(mFestivalLink)) {
            mFestivalLink = url;
        }
        if (TextUtils.isEmpty(mFestivalDesc)) {
            mFestivalDesc = url;
        }
        if (TextUtils.isEmpty(mFestivalImg)) {
            mFestivalImg = "";
        }
        festivalCheck = false;
    }

    /**
     * Shares one web link straight to the chosen platform. A non-empty image URL becomes the
     * thumbnail; otherwise R.drawable.shareicon is used.
     */
    private void setShareActionData(SHARE_MEDIA media, String title, String link, String desc, String img) {
        UMWeb web = new UMWeb(link);
        web.setTitle(title);
        web.setDescription(desc);
        if (img != null && !"".equals(img)) {
            web.setThumb(new UMImage(AcBannerActivity.this, img));
        } else {
            web.setThumb(new UMImage(AcBannerActivity.this, R.drawable.shareicon));
        }
        new ShareAction(AcBannerActivity.this).withMedia(web)
                .setPlatform(media).setCallback(mShareListener).share();
    }

    /**
     * Both checks run on their own, and any other type leaves the title from the extras in place.
     */
    private void initTitle() {
        if ("城区活动".equals(type)) {
            mTvTitle.setText("活动介绍");
        }
        if ("Advertise".equals(type)) {
            mTvTitle.setText("广告");
        }
    }

    /**
     * userId comes from the stored login state. sign is the DES-encrypted id, URL-encoded so it
     * fits in a query string; if encryption throws, sign stays null.
     */
    private void inits() {
        userId = LoginState.getUserId(AcBannerActivity.this);
        sign = null;
        try {
            sign = DesEncrypt.encrypt(userId);
            sign = URLEncoder.encode(sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the user parameters only for the listed hosts, either an exact match or any
     * subdomain. Two test hosts qualify only over plain http. For example, a matching URL ending
     * "?p=1" becomes "?p=1&userId=U&sign=S", while one with no query gets "?userId=U&sign=S".
     */
    private void initNewWebViewData() {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host != null && (host.equals("i.hotel.example") || host.endsWith(".i.hotel.example")
                || ("http".equals(uri.getScheme()) && (host.equals("h5test.hotel.example") || host.equals("testh5.hotel.example")))
                || host.equals("h5app.hotel.example") || host.endsWith(".h5app.hotel.example"))) {
            // An empty user id means no parameters are added.
            if (!"".equals(userId)) {
                // Chooses "&" or "?" depending on whether the URL already has a query string.
                if (url.contains("?")) {
                    url += "&userId=" + userId + "&sign=" + sign;
                } else {
                    url += "?userId=" + userId + "&sign=" + sign;
                }
            }
        }
    }

    /**
     * Only for type "push" with non-empty content. optString yields "" when the JSON has no "url"
     * key, which blanks url, while a parse failure keeps the URL from the extras.
     */
    private void initPush() {
        if ("push".equals(type)) {
            if (!TextUtils.isEmpty(contentPush)) {
                try {
                    org.json.JSONObject jObj = new org.json.JSONObject(contentPush);
                    url = jObj.optString("url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Makes the title bar share button visible.
     */
    public void showShareBtn() {
        selectBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the title bar share button.
     */
    public void hideShareBtn() {
        selectBtn.setVisibility(View.GONE);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initPageView() {
        if (getIntent() != null) {
            titleStr = getIntent().getStringExtra("title");
        }
        mTvTitle = (TextView) findViewById(R.id.title);
        View kefuleftview = findViewById(R.id.leftImg);
        kefuleftview.setBackgroundResource(R.drawable.tvbackb);
        webView = (WebView) findViewById(R.id.webView);

        // setMixedContentMode lets an https page load http resources; the call is skipped on
        // versions up to 21.
        if (android.os.Build.VERSION.SDK_INT > 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        selectBtn = (RelativeLayout) findViewById(R.id.selectBtn);
        shareimg = (ImageView) findViewById(R.id.shareimg);
        shareimg.setBackgroundResource(R.drawable.tvshareb);

        progressbar = (ProgressBar) findViewById(R.id.progressbar);

        View btnLeftLine = findViewById(R.id.imgLeft);
        btnLeftLine.setBackgroundResource(R.drawable.back_caihs);
        WebSettings ws = webView.getSettings();
        ws.setUseWideViewPort(true);
        ws.setAllowFileAccess(true);
        ws.setJavaScriptEnabled(true);
        // Zoom controls are turned off only for the page opened with that one title.
        if ("企业认证".equals(titleStr)) {
            ws.setBuiltInZoomControls(false);
        } else {
            ws.setBuiltInZoomControls(true);
        }
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setAppCacheEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists, even an expired one,
        // and goes to the network only when nothing is cached.
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        ws.setSupportZoom(true);
        ws.setUseWideViewPort(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setDisplayZoomControls(true);
        // Exposes the bridge to page scripts as window.appInterface; only methods marked
        // @JavascriptInterface can be called from the page.
        appInterface = new JavaScriptInterface(this);
        webView.addJavascriptInterface(appInterface, "appInterface");
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only when a load reports 100 and is shown again for any lower
                // value.
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    progressbar.setVisibility(View.VISIBLE);
                    progressbar.setProgress(newProgress);
                }
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                pendingJsResult = result;
                showNormalMoreButtonDialog("0", message);
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                pendingJsResult = result;
                showNormalMoreButtonDialog("0", message);
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // A prompt is confirmed with no text, so the page receives its default handling
                // for an empty answer.
                pendingJsResult = result;
                showNormalMoreButtonDialog("0", message);
                return true;
            }

            // The three openFileChooser variants store a single-Uri callback and open an image
            // picker. The pick arrives in onActivityResult under FILECHOOSER_RESULTCODE and is
            // only handled there below API 21.
            protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                AcBannerActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            // For Android 5.0+
            @Override
            @TargetApi(21)
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Double check that we don't have any existing callbacks
                if (uploadMessage != null) {
                    // An earlier request that never got an answer is resolved with null before it
                    // is replaced, so the WebView is not left waiting on it.
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;

                }
                uploadMessage = filePathCallback;
                // createIntent builds the picker from the accept types the page asked for.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // If no app can pick files, the callback is dropped and false is returned, so
                    // the WebView treats the request as not handled.
                    uploadMessage = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                AcBannerActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                AcBannerActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Skips empty titles and titles contained in the current URL, such as the address
                // shown before the page sets its own title. It also keeps the two fixed titles,
                // then shows the share button on every title event.
                if (!TextUtils.isEmpty(title) && !view.getUrl().contains(title) && !"代金券".equals(titleStr) && !"会员码".equals(titleStr)) {
                    mTvTitle.setText(title);
                }
                updateUiByTitleStr();
            }
        });

        // The share listener holds the activity only weakly, through CustomShareListener.
        mShareListener = new CustomShareListener(this);
        // Share board with seven platforms plus two custom copy buttons. Every board tap goes
        // through share, which chooses the content.
        mShareAction = new ShareAction(AcBannerActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA,
                SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)
                .addButton("umeng_sharebutton_copy", "umeng_sharebutton_copy", "umeng_socialize_copy", "umeng_socialize_copy")
                .addButton("umeng_sharebutton_copyurl", "umeng_sharebutton_copyurl", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        share(snsPlatform, share_media);
                    }

                });

        // Separate callback used only for the mini-program share in shareWxSmallProgram.
        mFestivalListener = new CustomShareListener(this);
    }

    /**
     * Shows the share button whatever the title is; onReceivedTitle calls it after each title
     * change.
     */
    public void updateUiByTitleStr() {
        selectBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initPageViewListener() {

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.btnLefts);
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The WebView is cleared before leaving. For "Advertise" pages, any running
                // IndexActivity (the static isExist) is finished and a new one started, so closing
                // an ad lands on a fresh home screen.
                destroyWebView();
                if ("Advertise".equals(type)) {
                    if (IndexActivity.isExist != null) {
                        IndexActivity.isExist.finish();
                    }
                    Intent intent = new Intent(AcBannerActivity.this, IndexActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        });
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // This button steps back through WebView history first and closes the page only
                // when there is none.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opens the share board; share then picks the content when a platform is tapped.
                mShareAction.open();
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                if ("Advertise".equals(type)) {
                    if (IndexActivity.isExist != null) {
                        IndexActivity.isExist.finish();
                    }
                    Intent intent = new Intent(AcBannerActivity.this, IndexActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        }
        return false;
    }

    /**
     * Routes link taps so the WebView loads only same-site pages itself and sends everything else
     * to other apps.
     */
    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean res = true;
            String tag = "tel:";
            String tagemai = "mailto";
            if ((!url.contains("http://")) && (!url.contains("https://"))) {
                try {
                    // Custom schemes such as tel: or intent links are handed to whichever app
                    // handles ACTION_VIEW. If none does, res becomes false and the WebView tries
                    // the URL itself.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    res = false;
                }
            } else if (url.contains(tag)) {
                // Takes the text after the last "/" as the dial URI. For example,
                // ".../call/tel:123" gives "tel:123" for ACTION_CALL.
                String mobile = url.substring(url.lastIndexOf("/") + 1);
                Intent mIntent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse(mobile);
                mIntent.setData(data);
                // ACTION_CALL needs CALL_PHONE. Without it, the permission is requested with
                // request code 1 and no call is made here.
                int hasPermission = ActivityCompat.checkSelfPermission(AcBannerActivity.this,
                        android.Manifest.permission.CALL_PHONE);
                if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                    startActivity(mIntent);
                } else {
                    ActivityCompat.requestPermissions(AcBannerActivity.this, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                }
            } else if (url.contains(tagemai)) {
                // ACTION_SENDTO opens a mail app for the link with a fixed subject and body.
                Intent data = new Intent(Intent.ACTION_SENDTO);
                data.setData(Uri.parse(url));
                data.putExtra(Intent.EXTRA_SUBJECT, "这是标题");
                data.putExtra(Intent.EXTRA_TEXT, "这是内容");
                AcBannerActivity.this.startActivity(data);
            } else if (JalriRoTools.isSameSite(url, AcBannerActivity.this.url)) {
                view.loadUrl(url);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            return res;
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, android.view.KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 当SSL证书错误时停止加载网页
            handler.cancel();
        }
    }

    @Override
    protected void loadLayout() {
        // adjustResize shrinks the layout when the soft keyboard opens, so inputs in the page stay
        // visible; the keyboard starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_acbanner);
    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }

    /**
     * Opens the recharge screen and closes this page.
     */
    public void getIsStoreOpenSuccess(IsOpenStoreCardDeatailBean parse) {
        Intent intent = new Intent(AcBannerActivity.this, StoreCardRechargeActivity.class);
        startActivity(intent);
        finish();
    }

    @SuppressLint("NewApi")
    public void getIsStoreOpenFaile(IsOpenStoreCardDeatailBean parse) {
        AlertDialog.Builder dialogBuilder;
        int mTheme = 4;
        dialogBuilder = new AlertDialog.Builder(this, mTheme);
        final AlertDialog dialog = dialogBuilder.create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_twobutton, null);
        ((TextView) view.findViewById(R.id.msg)).setText("请您先开通储值卡");
        Button ok = (Button) view.findViewById(R.id.ok);
        ok.setText("开通");
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setText("取消");
        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.show();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AcBannerActivity.this, OpenStoreCardActivity.class);
                startActivity(intent);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Request code for the single-Uri picker, distinct from REQUEST_SELECT_FILE (100), the login
     * codes 101 and 1014, and the permission code 1.
     */
    private static final int FILECHOOSER_RESULTCODE = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent;
        // Code 101 comes from the "getCoupon" login, so after a successful login the coupon screen
        // opens with the values in jsonobject at this moment.
        if (requestCode == 101 && resultCode == Constans.LOGINREGISTRESULTCODE) {
            intent = new Intent(this, FreeCoupon_SpikeActivity.class);
            intent.putExtra("payAmount", jsonobject.getString("price"));
            intent.putExtra("TicketDetailID", jsonobject.getString("ticktId"));
            intent.putExtra("fc_spike_name", jsonobject.getString("name"));
            startActivity(intent);
        } else if (requestCode == 1014 && resultCode == Constans.LOGINREGISTRESULTCODE) {
            webView.reload();
            if (jsonobject.getString("url") != null && !"".equals(jsonobject.getString("url"))) {
                openAcbanner();
            }
        } else {
            // Any other code is forwarded to the share SDK, which needs it to finish platform
            // sign-in and share flows.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21+, parseResult turns the picker result into a Uri array, or null when
            // cancelled. The callback is then cleared so the next onShowFileChooser starts fresh.
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                uploadMessage = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // Null is sent when the picker was cancelled or returned no data.
            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else
            Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the payload URL in a new instance with only the "url" extra. Type is then null, so the
     * user parameters are appended for matching hosts.
     */
    private void openAcbanner() {
        Intent intent = new Intent(this, AcBannerActivity.class);
        intent.putExtra("url", jsonobject.getString("url"));
        startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mShareAction.close();
    }

    /**
     * Single-Uri callback for the legacy openFileChooser path, answered in onActivityResult below
     * API 21.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Uri-array callback from onShowFileChooser, answered in onActivityResult on API 21 and above.
     */
    public ValueCallback<Uri[]> uploadMessage;
    public static final int REQUEST_SELECT_FILE = 100;

    /**
     * Bridge methods run on a WebView background thread, not the main thread, so view changes and
     * share board calls are posted with runOnUiThread.
     */
    public class JavaScriptInterface {

        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        /*
         * 显示分享界面
         */
        @JavascriptInterface
        public void toShareActivity(String acurl) {
            // Only the link changes here; title, message and image stay from earlier H5ShareInfo
            // calls.
            shareurl = acurl;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShareAction.open();
                }
            });
        }

        @JavascriptInterface
        public void H5ShareInfo(String url, String messagetitle, String message) {
            shareurl = url;
            shareTitle = messagetitle;
            messsage = message;
            if (shareurl != null && !"".equals(shareurl)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        selectBtn.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        @JavascriptInterface
        public void H5ShareInfo(String url, String messagetitle, String message, String imgurl) {
            shareurl = url;
            shareTitle = messagetitle;
            messsage = message;
            shareImgUrl = imgurl;
            if (shareurl != null && !"".equals(shareurl)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        selectBtn.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        /*
         * 切换到某一个 Activity
         */
        @JavascriptInterface
        public void GoAppHotel() {
            // Opens the hotel list.
            Intent intent = new Intent(AcBannerActivity.this, JalriroHotelListActivity.class);
            startActivity(intent);
        }

        /**
         * 跳转到钱包页面
         */
        @JavascriptInterface
        public void GoAppWallet() {

            // Opens IndexActivity with an "index" extra of 3.
            Intent MemberAssets = new Intent(AcBannerActivity.this, IndexActivity.class);
            MemberAssets.putExtra("index", 3);
            startActivity(MemberAssets);
        }

        @JavascriptInterface
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public void GreetreeHandler(String data) {
            Intent intent;
            if (data != null && !"".equals(data)) {
                try {
                    // Stored in the shared field because later steps, such as login results and
                    // sharing, read it after this call returns.
                    jsonobject = JSON.parseObject(data);
                    String action = jsonobject.getString("action");
                    if (!"".equals(action)) {
                        // One Intent is shared across the branches; openLogin and
                        // couponNotification reuse it for the login screen.
                        intent = new Intent();
                        if ("goSearch".equals(action)) {
                            JalriRoTools.MobclickAgent(AcBannerActivity.this, "KM171", jsonobject.getString("brandName"));
                            JalriRoTools.calendarInstance();
                            JalriRoTools.setInitialCity(AcBannerActivity.this);
                            intent.setClass(AcBannerActivity.this, JalriroHotelListActivity.class);
                            // brandID and acType are passed on only when non-empty.
                            if (jsonobject.getString("brandID") != null && !"".equals(jsonobject.getString("brandID"))) {
                                intent.putExtra("brandID", jsonobject.getString("brandID"));
                            }
                            if (jsonobject.getString("acType") != null && !"".equals(jsonobject.getString("acType"))) {
                                intent.putExtra("activityCode", jsonobject.getString("acType"));
                            }
                            startActivity(intent);
                        }
                        if ("dialPhone".equals(action)) {
                            JalriRoTools.MobclickAgent(AcBannerActivity.this, "KM170", jsonobject.getString("text"));
                            Intent mIntent = new Intent(Intent.ACTION_CALL);
                            // Dials the payload's phoneNumber under the same CALL_PHONE rule as
                            // tel: links.
                            Uri data1 = Uri.parse("tel:" + jsonobject.getString("phoneNumber"));
                            mIntent.setData(data1);
                            int hasPermission = ActivityCompat.checkSelfPermission(AcBannerActivity.this,
                                    android.Manifest.permission.CALL_PHONE);
                            if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                                startActivity(mIntent);
                            } else {
                                ActivityCompat.requestPermissions(AcBannerActivity.this,
                                        new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                            }
                        }
                        if ("openWindow".equals(action)) {
                            // The new instance gets type "noparams", so its URL is loaded without
                            // user parameters.
                            intent = new Intent(AcBannerActivity.this, AcBannerActivity.class);
                            intent.putExtra("url", jsonobject.getString("url"));
                            intent.putExtra("type", "noparams");
                            intent.putExtra("title", "详情");
                            startActivity(intent);
                        }
                        if ("goBack".equals(action)) {
                            AcBannerActivity.this.finish();
                        }
                        // When not logged in, login is opened with code 101 and onActivityResult
                        // opens the coupon screen afterwards; otherwise it opens at once.
                        if ("getCoupon".equals(action)) {
                            if (!LoginState.isLogin(AcBannerActivity.this)) {
                                openLogin(intent, 101);
                            } else {
                                intent = openSpike();
                            }
                        }
                        // A logged-out user goes to the login screen with no result handling.
                        // Otherwise the reminder is registered when notifications are on, or a
                        // type "1" dialog offers the system settings.
                        if ("couponNotification".equals(action)) {
                            if (!LoginState.isLogin(AcBannerActivity.this)) {
                                intent.setClass(AcBannerActivity.this, LoginRegistActivity.class);
                                startActivity(intent);
                            } else {
                                if (JalriRoTools.isNotificationEnabled(AcBannerActivity.this)) {
                                    QuickActivity_Remind(jsonobject.getString("ticktId"));
                                } else {
                                    //打开系统设置-通知开关
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showNormalMoreButtonDialog("1", AcBannerActivity.this.getResources().getString(R.string.dialog_normal_more_button_content));
                                        }
                                    });
                                }
                            }
                        }
                        // Sends app and user details back to the page. For example, the JSON
                        // {"cityId":...} becomes the call "javascript:getAppInfo({"cityId":...})",
                        // which loadUrl runs on the main thread.
                        if ("getAppInfo".equals(action)) {
                            JalriRoTools.setInitialCity(AcBannerActivity.this);
                            AppInfo appInfo = new AppInfo();
                            appInfo.setApp_version(JalriRoTools.getVersionCode(AcBannerActivity.this));
                            appInfo.setCityName(CityState.getCityName(AcBannerActivity.this));
                            appInfo.setCityId(CityState.getCityId(AcBannerActivity.this));
                            appInfo.setUserId(LoginState.getUserId(AcBannerActivity.this));
                            try {
                                appInfo.setSign(DesEncrypt.encrypt(LoginState.getUserId(AcBannerActivity.this)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            appInfo.setOsversion(LoginState.getLoginPass(AcBannerActivity.this));
                            Gson gson = new Gson();
                            final String message = gson.toJson(appInfo);
                            final String loadFunc = "javascript:getAppInfo(" + message + ")";
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    webView.loadUrl(loadFunc);
                                }
                            });
                        }

                        if ("marketPlace".equals(action)) {
                            // Records the comment time on the server and opens this app's store
                            // page in a market app.
                            goToComment();
                            MarketUtils.launchAppDetail(AcBannerActivity.this, "com.jalriro.android", "");
                        }
                        JalriRoTools.GreetreeHandler(AcBannerActivity.this, action, jsonobject);

                        // If already logged in, only the optional payload URL opens. Otherwise
                        // login uses code 1014, whose result reloads the page.
                        if ("goLogin".equals(action)) {
                            if (!LoginState.isLogin(AcBannerActivity.this)) {
                                openLogin(intent, 1014);
                            } else {
                                if (jsonobject.getString("url") != null && !"".equals(jsonobject.getString("url"))) {
                                    openAcbanner();
                                }
                            }
                        }
                        // The anniversary reminder needs a logged-in user; after a login through
                        // code 1014 it is not sent automatically.
                        if ("anniversaryNotification".equals(action)) {
                            if (!LoginState.isLogin(AcBannerActivity.this)) {
                                openLogin(intent, 1014);
                            } else {
                                //周年庆
                                setNotification();
                            }
                        }

                        if ("popupShare".equals(action)) {
                            // popupShare stores festival share data and opens the board;
                            // popupMiniShare shares straight away without the board.
                            resetShareData();
                        }
                        if ("popupMiniShare".equals(action)) {

                            shareWxSmallProgram();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies link, title, desc and img from the payload (null when a key is missing) and arms
     * festivalCheck. The board then opens, so the next share uses these values.
     */
    private void resetShareData() {
        if (jsonobject != null) {
            mFestivalLink = jsonobject.getString("link");
            mFestivalTitle = jsonobject.getString("title");
            mFestivalDesc = jsonobject.getString("desc");
            mFestivalImg = jsonobject.getString("img");
            festivalCheck = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShareAction.open();
                }
            });
        }
    }

    /**
     * Builds a WEIXIN mini-program share from the payload without showing the board. A missing
     * title becomes the default name, a missing path becomes "", and a non-empty image is
     * compressed by quality and used as the thumbnail.
     */
    private void shareWxSmallProgram() {
        String title = jsonobject.getString("title");
        if (TextUtils.isEmpty(title)) {
            title = "悦居";
        }
        String img = jsonobject.getString("img");
        String path = jsonobject.getString("path");
        String webpageUrl = jsonobject.getString("webpageUrl");
        String user = jsonobject.getString("user");
        UMMin umMin = new UMMin(webpageUrl);
        if (img != null && !"".equals(img)) {
            UMImage umimage = new UMImage(AcBannerActivity.this, img);
            umimage.compressStyle = UMImage.CompressStyle.QUALITY;
            umMin.setThumb(umimage);
        } else {
            umMin.setThumb(new UMImage(AcBannerActivity.this, R.drawable.shareicon));
        }
        umMin.setTitle(title);
        umMin.setDescription("");
        if (path == null) {
            path = "";
        }
        umMin.setPath(path);
        umMin.setUserName(user);
        SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;
        new ShareAction(AcBannerActivity.this).withMedia(umMin).
                setPlatform(share_media).setCallback(mFestivalListener).share();
    }

    /**
     * True only when festivalCheck is set and at least one of the four fields is non-empty. For
     * example, a popupShare whose keys are all absent leaves every field null, so this returns
     * false and the ordinary share path is used.
     */
    private boolean checkFestival() {
        boolean ret = false;
        if (TextUtils.isEmpty(mFestivalLink) && TextUtils.isEmpty(mFestivalTitle)
                && TextUtils.isEmpty(mFestivalDesc) && TextUtils.isEmpty(mFestivalImg)) {
            ret = false;
        } else {
            if (festivalCheck) {
                ret = true;
            }
        }

        return ret;
    }

    @NonNull
    protected Intent openSpike() throws JSONException {
        Intent intent;
        intent = new Intent(this, FreeCoupon_SpikeActivity.class);
        intent.putExtra("payAmount", jsonobject.getString("price"));
        intent.putExtra("TicketDetailID", jsonobject.getString("ticktId"));
        intent.putExtra("fc_spike_name", jsonobject.getString("name"));
        startActivity(intent);
        return intent;
    }

    /**
     * Reuses the caller's intent for the login screen with a pageType extra of 1024.
     * onActivityResult acts only when the result code equals Constans.LOGINREGISTRESULTCODE.
     */
    protected void openLogin(Intent intent, int REQUESTCODE) {
        intent.setClass(AcBannerActivity.this, LoginRegistActivity.class);
        intent.putExtra("pageType", 1024);
        startActivityForResult(intent, REQUESTCODE);
    }

    /**
     * Asks the server for the anniversary reminder with the user id; the reply is handled on the
     * main thread and its message is shown as a toast.
     */
    private void setNotification() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", LoginState.getUserId(this));
        RetrofitManager.getInstance(AcBannerActivity.this).kosMosService
                .AnniversaryPushRemind(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean commonBean) {
                        Toast.makeText(AcBannerActivity.this, commonBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }, AcBannerActivity.this, false));
    }


    /**
     * Clears history and cache, shows a blank page and pauses the WebView. It runs from both the
     * close button and onDestroy.
     */
    private void destroyWebView() {
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank"); // clearView() 已弃用
            webView.freeMemory();
            webView.onPause();

        }
    }

    /**
     * Static, holding the activity through a WeakReference, so a share SDK that keeps this
     * listener does not keep the activity alive. Every callback is empty.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<AcBannerActivity> mActivity;
        protected ConnectNetHelper connectNetHelper = null;
        protected MyDataRequestTask mRequestTask = null;

        private CustomShareListener(AcBannerActivity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    }

    /**
     * Registers a reminder for a ticket, sending the user id as CardNo; a non-null reply's message
     * is shown as a toast.
     */
    private void QuickActivity_Remind(String ticktId) {
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("CardNo", LoginState.getUserId(this));
            map.put("TicketDetailID", ticktId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService
                .QuickActivity_Remind(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean commonBean) {
                        if (commonBean != null) {
                            Toast.makeText(AcBannerActivity.this, commonBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, AcBannerActivity.this, true));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyWebView();
    }

    /**
     * Type "0" serves script dialogs: the OK button and divider are hidden and the remaining
     * button, relabelled confirm, completes pendingJsResult. Type "1" keeps two buttons, where OK
     * opens the settings screen through JalriRoTools.gotoSet. The new dialog is stored in the
     * shared dialog field.
     */
    private void showNormalMoreButtonDialog(final String type, String message) {
        AlertDialog.Builder builder;
        int mTheme = 4;
        builder = new AlertDialog.Builder(this, mTheme);
        dialog = builder.create();
        View view = View.inflate(this, R.layout.dialog_twobutton, null);
        View centerline = view.findViewById(R.id.centerline);
        mFcdialog_content = (TextView) view.findViewById(R.id.msg);
        mFcdialog_cancel = (TextView) view.findViewById(R.id.fcdialog_cancel);
        mFcdialog_ok = (TextView) view.findViewById(R.id.ok);
        mFcdialog_content.setText(message);
        mFcdialog_cancel.setText(R.string.cancel);
        mFcdialog_ok.setText(R.string.dialog_btn_cancel_text);
        if ("0".equals(type)) {
            mFcdialog_ok.setVisibility(View.GONE);
            mFcdialog_cancel.setText(R.string.confirm);
            centerline.setVisibility(View.GONE);
        }
        mFcdialog_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm completes the waiting script dialog once, then clears it so a later
                // dialog cannot answer it again.
                if ("0".equals(type) && pendingJsResult != null) {
                    pendingJsResult.confirm();
                    pendingJsResult = null;
                }
                dialog.dismiss();
            }
        });
        mFcdialog_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JalriRoTools.gotoSet(AcBannerActivity.this);
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        // The back key cancels the dialog, and a waiting script dialog then receives cancel, so
        // the page is not left blocked.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if ("0".equals(type) && pendingJsResult != null) {
                    pendingJsResult.cancel();
                    pendingJsResult = null;
                }
            }
        });
        dialog.show();
        // Touches outside do not close the dialog; only its buttons or the back key do.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Records the user's last comment time on the server. A result of "0" is silent, "1101" goes
     * to the changed-password handler, and any other result shows the server message.
     */
    private void goToComment() {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("cardno", LoginState.getUserId(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(AcBannerActivity.this).kosMosService
                .UpdateMemberLastCommentTime(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<MessageCountBean>() {
                    @Override
                    public void onNext(MessageCountBean commonBeanString) {
                        if (!commonBeanString.getResult().equals("0")) {
                            if ("1101".equals(commonBeanString.getResult())) {
                                Utils.isChangedPassword(AcBannerActivity.this, commonBeanString.getMessage());
                            } else {
                                Utils.showDialog(AcBannerActivity.this, commonBeanString.getMessage());
                            }
                        }
                    }
                }, AcBannerActivity.this, false));
    }

}
