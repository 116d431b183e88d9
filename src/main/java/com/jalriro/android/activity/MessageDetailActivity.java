/*
 * Shows a news, promotion or hotel page in a WebView, set up from Intent extras, and adds a native
 * bottom bar with praise and read counters and a booking or recharge button. process reads the
 * extras and writes them into views that initPageView binds, so initPageView must run first. It
 * also appends the user id and its encrypted sign to some URLs, loads the page and builds the
 * share board. Pages call back through the object registered as "appInterface" to set share
 * content, open the share board or jump to native screens, while MyWebViewClient routes link
 * clicks. Praise taps update the bar at once and post the new state through uploadPraise.
 */
package com.jalriro.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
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
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.IsOpenStoreCardDeatailBean;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.CoinsIsOpenStoreNethelper;
import com.jalriro.android.nethelper.MyDataRequestTask;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.JalriRoTools;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.yek.android.net.ConnectNetHelper;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新闻，促销相关页面
 */
public class MessageDetailActivity extends JalriRoBaseActivity {
    /**
     * Replaced by the "url" extra whenever the activity has an Intent. It is also the base that
     * MyWebViewClient compares clicked links against to decide whether they stay in this WebView.
     */
    private String url = "http://www.hotel-site.example/NewsCenter";
    private WebView webView;
    private ProgressBar progressbar; // 加载进度条

    JavaScriptInterface appInterface;
    private ImageView shareimg;
    private RelativeLayout selectBtn;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    private TextView mTvTitle;
    /**
     * messsage and shareTitle are filled by H5ShareInfo. sign is the DES-encrypted, URL-encoded
     * userId that process appends to page URLs.
     */
    private String messsage, sign, userId;
    /**
     * praiseState "0" means not praised, and any other value shows the praised icon. Bottom-bar
     * clicks flip it between "0" and "1".
     */
    private String praiseState, newsId, readingNum, praiseNum;
    private LinearLayout bottom_layout;
    private LinearLayout bannerseelin;
    private LinearLayout bannerzanlin;
    private TextView bannerpraisenum;
    private TextView bannerreadnum;
    private ImageView bannerpraiseimg;
    private String travelhot;
    private TextView bannerbtn;
    /**
     * hotelId, cityId, memberId and type pick the bannerbtn label in process, and the click
     * listener checks them in the order hotelId, memberId, cityId, type.
     */
    private String hotelId = "";
    private String cityId = "";
    private String cityName = "";
    private String memberId = "";
    private TextView titleline;
    private String shareTitle;
    /**
     * When non-empty, the share board shares this link with shareTitle and messsage instead of the
     * page address.
     */
    private String shareurl = "";
    private String type = "";
    private String bannerurl = "";
    private String title = "";

    @SuppressLint("NewApi")
    @Override
    protected void process(Bundle savedInstanceState) {

        // All setup depends on the extras. The header text starts as the "title" extra, then isNew
        // and isActivity overwrite it in that order, so "活动详情" wins when both are set.
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
            bannerurl = getIntent().getStringExtra("bannerurl");
            boolean isNew = getIntent().getBooleanExtra("isNew", false);
            boolean isActivity = getIntent().getBooleanExtra("isActivity", false);
            title = getIntent().getStringExtra("title");
            mTvTitle.setText(title);
            type = getIntent().getStringExtra("type");
            travelhot = getIntent().getStringExtra("travelhot");
            newsId = getIntent().getStringExtra("newsId");
            praiseState = getIntent().getStringExtra("praiseState");
            readingNum = getIntent().getStringExtra("readingNum");
            praiseNum = getIntent().getStringExtra("praiseNum");
            bannerpraisenum.setText(praiseNum);
            bannerreadnum.setText(readingNum);
            // Anything other than "0", including a missing extra, shows the praised icon.
            if ("0".equals(praiseState)) {
                bannerpraiseimg.setImageResource(R.drawable.newszan);
            } else {
                bannerpraiseimg.setImageResource(R.drawable.newszan_click);
            }
            if (isNew) {
                mTvTitle.setText("新闻详情");
            }
            if (isActivity) {
                mTvTitle.setText("活动详情");
            }
            userId = LoginState.getUserId(this);
            // sign is reset before encrypting. If encrypt or encode throws, the exception is only
            // printed and the URL is built with whatever sign holds at that point.
            sign = null;
            try {
                sign = DesEncrypt.encrypt(userId);
                sign = URLEncoder.encode(sign);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Parsed before any parameters are appended, so the host checks below see the address
            // as passed in.
            Uri uri = Uri.parse(url);
            // There are three URL classes. HealthyIndex pages always get userId, sign and
            // source=android, even when userId is empty, and they hide the share button.
            // RevolveNumIndex pages get the same parameters only when userId is non-empty. Pages
            // on the hosts listed below get only userId and sign, and the two test hosts count
            // only over plain http. For example, ".../RevolveNumIndex?a=1" with userId "42"
            // becomes ".../RevolveNumIndex?a=1&userId=42&sign=<sign>&source=android".
            if (url.contains("HealthyIndex")) {
                selectBtn.setVisibility(View.GONE);
                // An existing query string decides whether the parameters start with "&" or "?".
                if (url.contains("?")) {
                    url += "&userId=" + userId + "&sign=" + sign + "&source=android";
                } else {
                    url += "?userId=" + userId + "&sign=" + sign + "&source=android";
                }
            } else if (url.contains("RevolveNumIndex")) {
                if (!"".equals(userId)) {
                    if (url.contains("?")) {
                        url += "&userId=" + userId + "&sign=" + sign + "&source=android";
                    } else {
                        url += "?userId=" + userId + "&sign=" + sign + "&source=android";
                    }
                }
            } else if (uri.getHost() != null && (uri.getHost().equals("i.hotel-site.example") || uri.getHost().endsWith(".i.hotel-site.example")
                    || ("http".equals(uri.getScheme()) && (uri.getHost().equals("h5test.hotel-h5.example") || uri.getHost().equals("testh5.hotel-h5.example"))))) {
                if (!"".equals(userId)) {
                    if (url.contains("?")) {
                        url += "&userId=" + userId + "&sign=" + sign;
                    } else {
                        url += "?userId=" + userId + "&sign=" + sign;
                    }
                }
            }
            // Only the "travelhot" marker shows the read and praise counters.
            if (travelhot != null && "travelhot".equals(travelhot)) {
                titleline.setVisibility(View.VISIBLE);
                bottom_layout.setVisibility(View.VISIBLE);
                bannerseelin.setVisibility(View.VISIBLE);
                bannerzanlin.setVisibility(View.VISIBLE);
            }
            hotelId = getIntent().getStringExtra("hotelId");
            cityId = getIntent().getStringExtra("cityId");
            cityName = getIntent().getStringExtra("cityName");
            memberId = getIntent().getStringExtra("memberId");
            // These blocks run in sequence, so a later match overwrites the label. With both
            // hotelId and memberId set, the button reads "去充值", yet the click listener opens hotel
            // details because it checks hotelId first.
            if (!"".equals(hotelId) && hotelId != null) {
                bottom_layout.setVisibility(View.VISIBLE);
                titleline.setVisibility(View.VISIBLE);
                bannerbtn.setVisibility(View.VISIBLE);
                bannerbtn.setText("去预订");
            }
            if (!"".equals(memberId) && memberId != null) {
                bottom_layout.setVisibility(View.VISIBLE);
                titleline.setVisibility(View.VISIBLE);
                bannerbtn.setVisibility(View.VISIBLE);
                bannerbtn.setText("去充值");
            }
            if (!"".equals(cityId) && cityId != null) {
                bottom_layout.setVisibility(View.VISIBLE);
                titleline.setVisibility(View.VISIBLE);
                bannerbtn.setVisibility(View.VISIBLE);
                bannerbtn.setText("去预订");
            }
            if (!"".equals(type) && "酒店查询".equals(type)) {
                bottom_layout.setVisibility(View.VISIBLE);
                titleline.setVisibility(View.VISIBLE);
                bannerbtn.setVisibility(View.VISIBLE);
                bannerbtn.setText("酒店查询");
            }
        }
        // Loaded only after every parameter has been appended, so the first request already
        // carries userId and sign.
        webView.loadUrl(url);

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.umeng_blue));
        }
        mShareListener = new CustomShareListener(this);
        // The board lists seven platforms plus two custom copy buttons. The custom buttons only
        // show a toast, and every other choice builds and sends a web share.
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL).addButton("umeng_sharebutton_copy", "umeng_sharebutton_copy", "umeng_socialize_copy", "umeng_socialize_copy").addButton("umeng_sharebutton_copyurl", "umeng_sharebutton_copyurl", "umeng_socialize_copyurl", "umeng_socialize_copyurl").setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                    Toast.makeText(MessageDetailActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                    Toast.makeText(MessageDetailActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                } else {
                    UMWeb web = null;
                    // A link supplied by the page wins, along with its title and description.
                    // Otherwise the field url is shared, meaning the address as loaded with any
                    // parameters appended above, under a fixed title and the "title" extra as
                    // description.
                    if (shareurl != null && !"".equals(shareurl)) {
                        web = new UMWeb(shareurl);
                        web.setTitle(shareTitle);//标题
                        web.setDescription(messsage);//描述
                    } else {
                        web = new UMWeb(url);
                        web.setTitle("悦途");//标题
                        web.setDescription(title);//描述
                    }
                    // The banner image URL is used as thumbnail when given, otherwise the bundled
                    // share icon.
                    if (bannerurl != null && !"".equals(bannerurl)) {
                        web.setThumb(new UMImage(MessageDetailActivity.this, bannerurl));
                    } else {
                        web.setThumb(new UMImage(MessageDetailActivity.this, R.drawable.shareicon));
                    }
                    // A fresh ShareAction targets only the chosen platform, and its results go to
                    // mShareListener.
                    new ShareAction(MessageDetailActivity.this).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
                }
            }
        });

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initPageView() {
        mTvTitle = (TextView) findViewById(R.id.title);
        findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
        webView = (WebView) findViewById(R.id.webView);
        bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
        selectBtn = (RelativeLayout) findViewById(R.id.selectBtn);
        // The share button is visible by default, and process hides it again for HealthyIndex
        // pages.
        selectBtn.setVisibility(View.VISIBLE);
        shareimg = (ImageView) findViewById(R.id.shareimg);
        shareimg.setBackgroundResource(R.drawable.tvshareb);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        findViewById(R.id.imgLeft).setBackgroundResource(R.drawable.back_caihs);
        bannerseelin = (LinearLayout) findViewById(R.id.hotcityseelin);
        bannerzanlin = (LinearLayout) findViewById(R.id.hotcityzanlin);
        bannerpraisenum = (TextView) findViewById(R.id.bannerzannum);
        bannerreadnum = (TextView) findViewById(R.id.bannerseenum);
        bannerpraiseimg = (ImageView) findViewById(R.id.bannerzanimg);
        bannerbtn = (TextView) findViewById(R.id.bannerbtn);
        titleline = (TextView) findViewById(R.id.bottomline);
        WebSettings ws = webView.getSettings();
        ws.setUseWideViewPort(true);
        ws.setAllowFileAccess(true);
        // JavaScript must be on for page scripts to reach appInterface.
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setAppCacheEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy, even a stale one, before going to the
        // network.
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//设置优先使用缓存
        ws.setSupportZoom(true);
        ws.setUseWideViewPort(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setDisplayZoomControls(true);// 设置显示缩放按钮
        appInterface = new JavaScriptInterface(this);
        // Pages call the annotated methods of JavaScriptInterface through the global name
        // "appInterface", so renaming it breaks those pages.
        webView.addJavascriptInterface(appInterface, "appInterface");
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and otherwise shows the current percentage.
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    progressbar.setVisibility(View.VISIBLE);
                    progressbar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Sets the activity title, not mTvTitle. A title that is contained in the page's
                // own address, as with a page that reports its URL as title, is ignored.
                if (!TextUtils.isEmpty(title)) {
                    if (!view.getUrl().contains(title)) {
                        setTitle(title);
                    }
                }
            }
        });
    }

    /**
     * Returns true for every link, so the WebView never navigates by itself. Each URL goes to the
     * dialer, the mail app, this WebView or an external viewer.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String tag = "tel:";
            String tagemai = "mailto";
            if (url.contains(tag)) {
                String mobile = url.substring(url.lastIndexOf("/") + 1);
                Intent mIntent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse(mobile);
                mIntent.setData(data);
                // Without CALL_PHONE the permission is requested with code 1, and the call is not
                // placed by this click.
                if (ActivityCompat.checkSelfPermission(MessageDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(mIntent);
                } else {
                    ActivityCompat.requestPermissions(MessageDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                }
            } else if (url.contains(tagemai)) {
                Intent data = new Intent(Intent.ACTION_SENDTO); // 设置打开发邮件页面
                data.setData(Uri.parse(url)); // 联系人邮箱
                data.putExtra(Intent.EXTRA_SUBJECT, "这是标题"); // 邮件标题
                data.putExtra(Intent.EXTRA_TEXT, "这是内容"); // 邮件内容
                startActivity(data);// 调用系统的邮件系统
            } else if (JalriRoTools.isSameSite(url, MessageDetailActivity.this.url)) {
                view.loadUrl(url);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            return true;
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Left empty, so nothing happens when a page finishes loading.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load, so a page with a certificate problem is never
            // shown.
            handler.cancel();
        }
    }

    /**
     * 设置事件
     */
    @Override
    protected void initPageViewListener() {
        // This close button clears the WebView before finishing.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.btnLefts);
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroyWebView();
                finish();
            }
        });
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Moves back through WebView history only and does nothing on the first page.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
        bannerzanlin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Users who are not logged in are sent to login and the praise state is left
                // unchanged.
                if (!LoginState.isLogin(MessageDetailActivity.this)) {
                    Intent intent = new Intent(MessageDetailActivity.this, LoginRegistActivity.class);
                    startActivity(intent);
                } else {
                    // The toggle is shown before the server answers. The count is parsed back from
                    // the TextView, so "12" becomes "13" on praise, and the praiseNum extra must
                    // be numeric or parseInt throws.
                    if ("1".equals(praiseState)) {
                        praiseState = "0";
                        uploadPraise(newsId, "0");
                        bannerpraiseimg.setImageResource(R.drawable.newszan);
                        bannerpraisenum.setText("" + (Integer.parseInt(bannerpraisenum.getText().toString()) - 1));
                    } else {
                        praiseState = "1";
                        uploadPraise(newsId, "1");
                        bannerpraiseimg.setImageResource(R.drawable.newszan_click);
                        bannerpraisenum.setText("" + (Integer.parseInt(bannerpraisenum.getText().toString()) + 1));
                    }
                }
            }
        });
        bannerbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Checked in a fixed order, so only the first non-empty value among hotelId,
                // memberId, cityId and type decides the destination.
                if (!"".equals(hotelId) && hotelId != null) {
                    Intent intent = new Intent(MessageDetailActivity.this, HotelDetailsActivity.class);
                    intent.putExtra("hotelId", hotelId);
                    startActivity(intent);
                } else if (!"".equals(memberId) && memberId != null) {
                    if (!LoginState.isLogin(MessageDetailActivity.this)) {
                        Intent intent = new Intent(MessageDetailActivity.this, LoginRegistActivity.class);
                        // Login is started with request code 0x65. onActivityResult only forwards
                        // results to the share SDK, so the user must tap again after logging in.
                        startActivityForResult(intent, 0x65);
                    } else {
                        showLoadingDialog();
                        requestNetData(new CoinsIsOpenStoreNethelper(NetHeaderHelper.getInstance(), MessageDetailActivity.this));
                    }
                } else if (!"".equals(cityId) && cityId != null) {
                    JalriRoTools.calendarInstance();
                    String ciyId = CityState.getCityId(MessageDetailActivity.this);
                    String ciyName = CityState.getCityName(MessageDetailActivity.this);
                    // If the saved city is one of the listed ids or empty, it is reset to
                    // "226"/"上海". Otherwise it is saved again, with those defaults standing in for
                    // null or empty values. The hotel list still receives this page's own cityId
                    // and cityName extras.
                    if (ciyId.equals("3384") || ciyId.equals("3719") || ciyId.equals("3652") || ciyId.equals("3673") || ciyId.equals("3740") || "".equals(ciyId)) {
                        CityState.setCityId(MessageDetailActivity.this, "226");
                        CityState.setCityName(MessageDetailActivity.this, "上海");
                    } else {
                        CityState.setCityId(MessageDetailActivity.this, ciyId == null || "".equals(ciyId) ? "226" : ciyId);
                        CityState.setCityName(MessageDetailActivity.this, ciyName == null || "".equals(ciyName) ? "上海" : ciyName);
                    }
                    Intent intent = new Intent(MessageDetailActivity.this, JalriroHotelListActivity.class);
                    intent.putExtra("cityId", cityId);
                    intent.putExtra("cityName", cityName);
                    startActivity(intent);
                } else if (!"".equals(type) && "酒店查询".equals(type)) {
                    Intent intent = new Intent(MessageDetailActivity.this, JalriroHotelListActivity.class);
                    startActivity(intent);
                }
            }
        });
        selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The board's callback reads shareurl at click time, so share data set by the page
                // before opening is used.
                mShareAction.open();
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through WebView history. Only on the first page does it finish, and it
        // returns false then and for other keys.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            finish();
        }
        return false;
    }

    @Override
    protected void loadLayout() {
        // Keeps the keyboard hidden at start and resizes the window when it appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_acbanner);
    }

    @Override
    protected int initPageLayoutID() {

        return 0;
    }

    public class JavaScriptInterface {
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void toShareActivity(final String acurl) {//带链接的分享
            // Moved to the UI thread because opening the share board touches views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareurl = acurl;
                    mShareAction.open();
                }
            });
        }

        @JavascriptInterface
        public void H5ShareInfo(String url, String messagetitle, String message) {
            shareurl = url + userId;
            shareTitle = messagetitle;
            messsage = message;
        }

        @JavascriptInterface
        public void GoAppHotel() {
            Intent intent = new Intent(MessageDetailActivity.this, JalriroHotelListActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void GoAppWallet() {
            Intent MemberAssets = new Intent(MessageDetailActivity.this, IndexActivity.class);
            // Index 3 is passed to IndexActivity to pick its tab.
            MemberAssets.putExtra("index", 3);
            startActivity(MemberAssets);
        }

        @JavascriptInterface
        public void GreetreeHandler(String data) {
            // data must be a JSON object with an "action" field. A null action also passes the
            // empty-string check. goSearch, dialPhone and openWindow are handled here, and every
            // action that gets this far is then also passed to JalriRoTools.GreetreeHandler.
            if (data != null && !"".equals(data)) {
                JSONObject jsonobject = JSON.parseObject(data);
                String action = jsonobject.getString("action");
                if (!"".equals(action)) {
                    Intent intent = new Intent();
                    if ("goSearch".equals(action)) {//搜索酒店
                        String brandName = jsonobject.getString("brandName");
                        JalriRoTools.MobclickAgent(MessageDetailActivity.this, "KM171", brandName);
                        JalriRoTools.calendarInstance();
                        String ciyId = CityState.getCityId(MessageDetailActivity.this);
                        String ciyName = CityState.getCityName(MessageDetailActivity.this);
                        // Applies the same city reset as the bottom-bar button before opening the
                        // hotel list filtered by brandID.
                        if (ciyId.equals("3384") || ciyId.equals("3719") || ciyId.equals("3652") || ciyId.equals("3673") || ciyId.equals("3740") || "".equals(ciyId)) {
                            CityState.setCityId(MessageDetailActivity.this, "226");
                            CityState.setCityName(MessageDetailActivity.this, "上海");
                        } else {
                            CityState.setCityId(MessageDetailActivity.this, ciyId == null || "".equals(ciyId) ? "226" : ciyId);
                            CityState.setCityName(MessageDetailActivity.this, ciyName == null || "".equals(ciyName) ? "上海" : ciyName);
                        }
                        String brandID = jsonobject.getString("brandID");
                        intent.setClass(MessageDetailActivity.this, JalriroHotelListActivity.class);
                        intent.putExtra("brandID", brandID);
                        startActivity(intent);
                    }
                    if ("dialPhone".equals(action)) {//拨打电话
                        String brandName = jsonobject.getString("text");
                        JalriRoTools.MobclickAgent(MessageDetailActivity.this, "KM170", brandName);
                        String phoneNumber = jsonobject.getString("phoneNumber");
                        Intent mIntent = new Intent(Intent.ACTION_CALL);
                        // Here "tel:" is added to the bare phoneNumber from the JSON. The same
                        // permission check as in MyWebViewClient follows.
                        Uri uri = Uri.parse("tel:" + phoneNumber);
                        mIntent.setData(uri);
                        if (ActivityCompat.checkSelfPermission(MessageDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(mIntent);
                        } else {
                            ActivityCompat.requestPermissions(MessageDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        }
                    }
                    if ("openWindow".equals(action)) {
                        String url = jsonobject.getString("url");
                        // Opens another instance of this activity with only a url extra, so its
                        // bottom bar stays hidden.
                        Intent intent2 = new Intent(MessageDetailActivity.this, MessageDetailActivity.class);
                        intent2.putExtra("url", url);//活动url
                        startActivity(intent2);
                    }
                    JalriRoTools.GreetreeHandler(MessageDetailActivity.this, action, jsonobject);
                }
            }
        }
    }

    public void getIsStoreOpenSuccess(IsOpenStoreCardDeatailBean parse) {
        Intent intent2 = new Intent(this, StoreCardRechargeActivity.class);
        startActivity(intent2);
        // Finishes this page once the recharge screen is opened.
        finish();
    }

    @SuppressLint("NewApi")
    public void getIsStoreOpenFaile(IsOpenStoreCardDeatailBean parse) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        final AlertDialog dialog = dialogBuilder.create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_twobutton, null);
        TextView msg = (TextView) view.findViewById(R.id.msg);
        msg.setText("请您先开通储值卡");
        Button ok = (Button) view.findViewById(R.id.ok);
        ok.setText("开通");
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setText("取消");
        dialog.setView(view);
        // The dialog can't be dismissed by back or an outside tap. "开通" opens
        // OpenStoreCardActivity without dismissing it, and only "取消" closes it.
        dialog.setCancelable(false);
        dialog.show();
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MessageDetailActivity.this, OpenStoreCardActivity.class);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK can deliver platform results to mShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the share board so it is not left open across a configuration change.
        mShareAction.close();
    }

    /**
     * 上传点赞
     */
    private void uploadPraise(String newsid, String type) {
        // If encrypting the user id throws, nothing is put in the map, and the request is still
        // sent with an empty map.
        final Map<String, String> map = new HashMap<>();
        try {
            String userid = DesEncrypt.encrypt(LoginState.getUserId(this));
            map.put("userId", userid);
            map.put("newsId", newsid);
            map.put("praiseState", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs the request on the io scheduler and delivers the result on the main thread.
        RetrofitManager.getInstance(this).kosMosService.UpdatePraiseNum(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
            @Override
            public void onNext(CommonBean httpResult) {
                Log.e("result", new Gson().toJson(httpResult));
                // On result "0", a message goes to TvFragmentTraval.handler with what 3 when
                // praiseState is "1" and 2 otherwise. The field is read when the thread runs, so
                // it reflects the latest tap. Any other result shows the server message in a
                // dialog.
                if ("0".equals(httpResult.getResult())) {
                    new Thread() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            if ("1".equals(praiseState)) {
                                msg.what = 3;
                            } else {
                                msg.what = 2;
                            }
                            TvFragmentTraval.handler.sendMessage(msg);
                        }
                    }.start();
                } else {
                    Utils.showDialogFinish(MessageDetailActivity.this, httpResult.getMessage());
                }
            }
        }, this, false));
    }

    /**
     * Holds the activity only weakly, so a pending share callback does not keep it alive.
     * mActivity.get() returns null once the activity has been collected.
     */
    private static class CustomShareListener implements UMShareListener {
        private WeakReference<MessageDetailActivity> mActivity;
        protected ConnectNetHelper connectNetHelper = null;
        protected MyDataRequestTask mRequestTask = null;

        private CustomShareListener(MessageDetailActivity activity) {
            mActivity = new WeakReference(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A favourite save gets its own toast. Other successes toast only for platforms
            // outside the excluded list.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Failures toast only for platforms outside the same excluded list, and then log the
            // throwable's message when one is given.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET && platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears history and cache, loads a blank page and pauses the WebView. It runs from the close
     * button and again from onDestroy, guarded only by the null check.
     */
    private void destroyWebView() {
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyWebView();
    }
}
