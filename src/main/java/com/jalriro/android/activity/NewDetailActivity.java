/*
 * Shows one news, activity or banner item, chosen by Intent extras, and lets a logged-in user like
 * or unlike it. process() reads the extras, sizes the header image from the screen width, shows a
 * loading dialog and issues the request through NewDetailHelper; getNewsDetail() then fills the
 * views from the response. The like button updates the icon and count on screen at once, sends the
 * new state with uploadPraise(), and on success posts a message to TvFragmentTraval's handler. The
 * views must be bound in initPageView() before process() uses them.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.NewDetailBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.NewDetailHelper;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 详情页
 */

public class NewDetailActivity extends JalriRoBaseActivity implements View.OnClickListener {

    private LinearLayout back_layout;

    private RelativeLayout share_layout;

    private TextView news_title;

    private TextView news_from;

    private TextView news_time;

    private ImageView news_img;

    private TextView news_content;

    private ScrollView scrollview;

    /**
     * Passed to NewDetailHelper to pick between a news request (true) and an activity request
     * (false).
     */
    public boolean isNews;

    /**
     * Id sent with like uploads, taken from the "newsId" extra or, when present, the "bannerId"
     * extra.
     */
    public String newsId = "";

    public String activityId = "";

    private TextView title_text;

    private LinearLayout bottomlayout, hotcityzanlin;

    private TextView bannerpraisenum, bannerreadnum, titleline;

    private ImageView bannerpraiseimg;

    /**
     * Values from the launching Intent; praiseState is "1" when liked and "0" when not, and is
     * flipped locally on each like tap.
     */
    private String praiseNum, readingNum, praiseState, travelhot;

    /**
     * 新闻的ID
     */
    private String newId;

    /**
     * Last response whose data was non-null, kept after getNewsDetail() fills the views.
     */
    private NewDetailBean NBean;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.newdetail);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        if (getIntent() != null) {
            newId = getIntent().getStringExtra("newsId");
            travelhot = getIntent().getStringExtra("travelhot");
            newsId = getIntent().getStringExtra("newsId");
            praiseState = getIntent().getStringExtra("praiseState");
            readingNum = getIntent().getStringExtra("readingNum");
            praiseNum = getIntent().getStringExtra("praiseNum");
            // The three id extras are checked in turn, and each one present starts its own
            // request, so a later branch overrides isNews, the title and the image size set by an
            // earlier one.
            if (newId != null && !"".equals(newId)) {
                newsId = newId;
                isNews = true;
                title_text.setText("新闻详情");
                // The image height is two thirds of the screen width, e.g. a 1080 px wide display
                // gives a 1080 x 720 image.
                LinearLayout.LayoutParams linearParams_img = new LinearLayout.LayoutParams(display.getWidth(), display.getWidth() * 2 / 3);
                news_img.setLayoutParams(linearParams_img);
                showLoadingDialog();
                requestNetData(new NewDetailHelper(NetHeaderHelper.getInstance(), this, isNews));
            }
            String activyId = getIntent().getStringExtra("activityId");
            if (activyId != null && !"".equals(activyId)) {
                activityId = activyId;
                isNews = false;
                title_text.setText("活动详情");
                LinearLayout.LayoutParams linearParams_img = new LinearLayout.LayoutParams(display.getWidth(), display.getWidth() * 2 / 3);
                news_img.setLayoutParams(linearParams_img);
                showLoadingDialog();
                requestNetData(new NewDetailHelper(NetHeaderHelper.getInstance(), this, isNews));
            }
            String bannerId = getIntent().getStringExtra("bannerId");
            if (bannerId != null && !bannerId.equals("")) {
                newsId = bannerId;
                title_text.setText("热门新闻");
                isNews = true;
                // density is cast to int before the multiply, so a density of 2.75 gives 2 * 40 =
                // 80 px; the negative top margin pulls the image up by that amount.
                int h = (int) getResources().getDisplayMetrics().density * 40;
                // Banner images use a 3:5 ratio, e.g. 1080 px wide gives 648 px high.
                LinearLayout.LayoutParams linearParams_img = new LinearLayout.LayoutParams(display.getWidth(), display.getWidth() * 3 / 5);
                linearParams_img.setMargins(0, -h, 0, 0);
                news_img.setLayoutParams(linearParams_img);
                showLoadingDialog();
                requestNetData(new NewDetailHelper(NetHeaderHelper.getInstance(), this, isNews));
            }
            // The bottom bar with the like and read counts is shown only when the "travelhot"
            // extra equals "travelhot".
            if (travelhot != null && "travelhot".equals(travelhot)) {
                titleline.setVisibility(View.VISIBLE);
                bottomlayout.setVisibility(View.VISIBLE);
            }
            bannerpraisenum.setText(praiseNum);
            bannerreadnum.setText(readingNum);
            // Only "0" shows the unliked icon; any other value, including a missing extra, shows
            // the liked icon.
            if ("0".equals(praiseState)) {
                bannerpraiseimg.setImageResource(R.drawable.newszan);
            } else {
                bannerpraiseimg.setImageResource(R.drawable.newszan_click);
            }
        }
    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        share_layout = (RelativeLayout) findViewById(R.id.share_layout);
        // Hidden here, so the share case in onClick runs only if something makes this layout
        // visible again.
        share_layout.setVisibility(View.GONE);
        news_title = (TextView) findViewById(R.id.news_title);
        news_from = (TextView) findViewById(R.id.news_from);
        news_time = (TextView) findViewById(R.id.news_time);
        news_img = (ImageView) findViewById(R.id.news_img);
        news_content = (TextView) findViewById(R.id.news_content);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        title_text = (TextView) findViewById(R.id.title_text);
        bottomlayout = (LinearLayout) findViewById(R.id.bottom_layout);
        bannerpraisenum = (TextView) findViewById(R.id.bannerzannum);
        bannerreadnum = (TextView) findViewById(R.id.bannerseenum);
        bannerpraiseimg = (ImageView) findViewById(R.id.bannerzanimg);
        titleline = (TextView) findViewById(R.id.bottomline);
        hotcityzanlin = (LinearLayout) findViewById(R.id.hotcityzanlin);
    }

    @Override
    protected void initPageViewListener() {
        back_layout.setOnClickListener(this);
        share_layout.setOnClickListener(this);
        hotcityzanlin.setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.newdetail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.share_layout:
                // Share text differs for news and activities; share() receives it.
                String titletext = isNews ? "刚看了篇蓝湾宾馆的新闻，感觉酒店不错，发展也挺快，推荐一下，需要订酒店，找工作，做生意的朋友们可以看看，去http://www.hotel.example/ 免费注册会员，送100元代金券，可以和会员折扣 一起使用，订酒店还送多倍K币。" : "出差、旅行的朋友有福了，推荐一个超给力的蓝湾宾馆优惠活动，需要的朋友可以去官网http://www.hotel.example/ 免费注册个会员，送100元代金券，可以和会员折扣一起用，订酒店 还送 多倍K币.";
                share(titletext);
                break;
            case R.id.hotcityzanlin:
                //点赞
                if (!LoginState.isLogin(this)) {
                    Intent intent = new Intent(this, LoginRegistActivity.class);
                    this.startActivity(intent);
                } else {
                    // The local state, icon and count change before the server answers, so the
                    // screen does not wait for the upload.
                    if ("1".equals(praiseState)) {
                        praiseState = "0";
                        uploadPraise(newsId, "0");
                        bannerpraiseimg.setImageResource(R.drawable.newszan);
                        // The shown count must parse as an integer; a missing or non-numeric
                        // praiseNum leaves text that makes parseInt throw.
                        bannerpraisenum.setText((Integer.parseInt(bannerpraisenum.getText().toString()) - 1) + "");
                    } else {
                        praiseState = "1";
                        uploadPraise(newsId, "1");
                        bannerpraiseimg.setImageResource(R.drawable.newszan_click);
                        bannerpraisenum.setText((Integer.parseInt(bannerpraisenum.getText().toString()) + 1) + "");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 分享
     *
     * @param shareText 分享的文本
     */
    public void share(String shareText) {

    }

    /**
     * Receives the parsed detail response; nothing changes when the response or its data is null,
     * so the scroll view stays as it was.
     */
    public void getNewsDetail(NewDetailBean result) {
        if (result != null&&result.getResponseData()!=null) {
            NBean = result;
            scrollview.setVisibility(View.VISIBLE);
            news_title.setText(result.getResponseData().getTitle());
            news_from.setText("来源:" + result.getResponseData().getFrom());
            news_time.setText("发布于" + result.getResponseData().getDate());
            String imgurl = result.getResponseData().getImageUrl();
            // Picasso is called only for a non-empty URL; the placeholder drawable stays in view
            // until the image loads.
            if (!"".equals(imgurl) && imgurl != null) {
                Picasso.with(this).load(imgurl).placeholder(R.drawable.list_bg_200).into(news_img);
            }
            news_content.setText(result.getResponseData().getContent());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Sends the like state for one item: type "1" to like, "0" to unlike.
     */
    private void uploadPraise(String newsId, String type) {
        Map<String, String> map = new HashMap<>();
        try {
            // The user id is DES-encrypted before sending; if anything in this block throws, the
            // request still goes out with whatever entries were already put in the map.
            String userid = DesEncrypt.encrypt(LoginState.getUserId(this));
            map.put("userId", userid);
            map.put("newsId", newsId);
            map.put("praiseState", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The call runs on the io scheduler and the result arrives on the main thread.
        RetrofitManager.getInstance(this).kosMosService.UpdatePraiseNum(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean httpResult) {
                        Log.e("result", new Gson().toJson(httpResult));
                        // A result of "0" means success; any other value shows the server message
                        // in a dialog.
                        if ("0".equals(httpResult.getResult())) {
                            new Thread() {
                                @Override
                                public void run() {
                                    Message msg = new Message();
                                    // praiseState is read when the thread runs, so it reflects the
                                    // latest tap: what 3 follows a like and what 2 an unlike.
                                    if ("1".equals(praiseState)) {
                                        msg.what = 3;
                                    } else {
                                        msg.what = 2;
                                    }
                                    TvFragmentTraval.handler.sendMessage(msg);
                                }
                            }.start();
                        } else {
                            Utils.showDialogFinish(NewDetailActivity.this, httpResult.getMessage());
                        }
                    }
                }, NewDetailActivity.this, false));
    }
}
