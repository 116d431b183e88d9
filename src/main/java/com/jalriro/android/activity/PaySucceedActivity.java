/*
 * Shows the payment-success screen for an order. It reads the order number, total and meeting-room
 * flag from the launching intent, or from LoginState when either is missing, and then fires
 * several independent requests. A coupon-reward check can reveal a shake row, whose click draws a
 * prize and pops up a full-screen coupon image. A merchant coupon list fills an embedded list, and
 * an ad banner request fills an auto-scrolling ViewPager. A single Baidu location fix supplies the
 * coordinates for the self-service room request, which may reveal a choose-room entry with a guide
 * overlay; lifecycle callbacks stop location and the banner timer.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cw.showcase.showcaseview.ShowcaseView;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.activity.controllers.AdBannerController;
import com.jalriro.android.adapter.AdBannerAdapter;
import com.jalriro.android.adapter.PaySucess_CouponListAdapter;
import com.jalriro.android.bean.AdBannerBean;
import com.jalriro.android.bean.AutoChooseRoomBean;
import com.jalriro.android.bean.GetSendBean;
import com.jalriro.android.bean.MerchantCouponListBean;
import com.jalriro.android.bean.PayDrawPriseBean;
import com.jalriro.android.bean.StateOrderBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.AutoCheckInCheckNetHelper;
import com.jalriro.android.nethelper.GetSendCounpNethelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.tools.OpenNativeTools;
import com.jalriro.android.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 付款成功页面
 *
 */
public class PaySucceedActivity extends JalriRoBaseActivity implements View.OnClickListener ,AdBannerController.GetAdBannerListener{

    private LinearLayout mLlshaketxt;
    private PaySucess_CouponListAdapter adapter ;
    private LinearLayout mLlAutoChoose;
    private TextView mAutoChoosetext;
    private ViewPager mTvadBanner;
    private LinearLayout banner_doc;

    /**
     * Starts as "0" and is set to "1" the first time the window gains focus; no code here sets it
     * back.
     */
    private String HasFocus = "0";

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus == true) {
            HasFocus = "1";
        }
    }

    private TextView orderNo; ////单号
    private TextView totalPrice; //总价
    private ImageView orderNoGo;//进入订单详情
    private TextView remarkevalue;//发票说明
    private RelativeLayout remarke;//发票布局   ,
    private Button commitBtn;//提交发票
    /**
     * Shared by the click paths; each one assigns a fresh Intent before starting the next screen.
     */
    Intent intent;
    private String ordero;
    private String totalPrce;
    /**
     * A non-empty value marks a meeting-room order; such orders never get the order-detail arrow
     * or the order-detail jump.
     */
    private String isMeetRoom;

    /**
     * Both coordinates stay 0 until the listener receives a fix; the room request is only sent
     * once both are above 0.
     */
    private double lng1 = 0;
    private double lat1 = 0;
    private LocationClient mLocationClient = null;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Set to 1 only when the stored first-time flag was empty at the time the room response
     * arrived; the choose-room click reads it to decide whether to clear the guide flag.
     */
    private int IsFrist = 0;

    @Override
    protected void process(Bundle savedInstanceState) {
        if (getIntent() != null) {
            ordero = getIntent().getStringExtra("orderNo");
            totalPrce = getIntent().getStringExtra("totalPrice");
            orderNo.setText(ordero);
            totalPrice.setText(totalPrce);
            isMeetRoom = getIntent().getStringExtra("isMeetRoom");
            // Stores the incoming order number in LoginState before any fallback below reads
            // stored values.
            LoginState.setOredIds(this, ordero);
        }

        if (LoginState.isLogin(this)) {
            // The arrow is shown only for a logged-in user whose isMeetRoom extra is null or
            // empty; every other case hides it.
            if ("".equals(isMeetRoom) || isMeetRoom == null) {
                findViewById(R.id.orderNoGo).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.orderNoGo).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.orderNoGo).setVisibility(View.GONE);
        }

        // If either extra is missing, both values are replaced from LoginState. Only this path
        // adds the "¥" prefix to the total, so an intent total is shown exactly as passed.
        if (ordero == null || totalPrce == null) {
            ordero = LoginState.getYwtOrderIds(this);
            totalPrce = LoginState.getYwtTPrice(this);
            orderNo.setText(ordero);
            totalPrice.setText("¥" + totalPrce);
        }
        // The order of these calls doesn't matter to one another. Each request answers on its own,
        // and the room request waits for the location fix.
        getsendcounp();

        // 定位
        location();

        //获取优惠入住信息
        GetMerchantCouponList();

        //获取广告位
        new AdBannerController(this, this).onRequest("1", false);
    }

    /*
    * 定位
    * */
    private void location() {
        // Reuses an existing client. The listener is recreated below because locationDestory sets
        // it to null.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(this);
        }
        mLocationClient.start();
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        mLocationClient.setLocOption(option);
        if (myListener == null) {
            myListener = new MyLocationListenner();
        }
        // The listener stops the client after its first non-null location, so this yields one fix
        // rather than continuous updates.
        mLocationClient.registerLocationListener(myListener);
    }

    /*
    *  自助选房接口
    * */
    private void autoChooseRoomRequest() {

        // Every value is DES-encrypted. If encryption throws, the keys after that point are left
        // out and the request is still sent with the partial map.
        Map<String, String> map = new HashMap<>();
        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));//	用户ID
            map.put("resvNo", DesEncrypt.encrypt(ordero)); //	订单号
            // The coordinates are turned into strings by concatenation, e.g. 31.2 becomes "31.2",
            // before encryption.
            map.put("lat", DesEncrypt.encrypt(lat1 + ""));//	纬度
            map.put("lng", DesEncrypt.encrypt(lng1 + ""));//	经度
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService.autoChooseRoom(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<AutoChooseRoomBean>() {

            @Override
            public void onNext(AutoChooseRoomBean bean) {
                String result = "0";
                // The entry is shown only when the result is "0" and the server allows
                // self-service room choice; any other answer hides it.
                if (result.equals(bean.getResult()) && bean.isIsAllowSelfHelpChooseRoom()) {

                    mLlAutoChoose.setVisibility(View.VISIBLE);

                    if (LoginState.getOrderFristCr(PaySucceedActivity.this) == null || "".equals(LoginState.getOrderFristCr(PaySucceedActivity.this))) {
                        IsFrist = 1;
                    }

                    // Seeds the stored check-in date with Constans.CHECKINTIME when none exists;
                    // otherwise it is overwritten only when compareYMD returns true for the stored
                    // date against that constant.
                    if (LoginState.getCheckinDateCr(PaySucceedActivity.this) == null || "".equals(LoginState.getCheckinDateCr(PaySucceedActivity.this))) {
                        LoginState.setCheckinDateCr(PaySucceedActivity.this, Constans.CHECKINTIME);
                    } else {

                        if (JalriRoTools.compareYMD(LoginState.getCheckinDateCr(PaySucceedActivity.this), Constans.CHECKINTIME)) {
                            LoginState.setCheckinDateCr(PaySucceedActivity.this, Constans.CHECKINTIME);
                        }
                    }
                    LoginState.setOrderFristCr(PaySucceedActivity.this, "false");
                    LoginState.setGuideCr(PaySucceedActivity.this, "true");

                    // Builds a one-step guide queue that highlights the choose-room text and
                    // overlays the guide image. The overlay is dismissed by touch.
                    new ShowcaseView.Builder(PaySucceedActivity.this)
                            .setOnlyOneTag(PaySucceedActivity.class.getSimpleName())
                            .setMaskColor("#66000000")
                            .setDuration(500, 500)
                            .setDismissOnTouch(true)
                            .addTarget(mAutoChoosetext, 2)
                            .setTargetPadding(12)
                            .addImage(R.drawable.chooseroomguide, 7.0f, 2.3f, 1.0f, true)
                            .addShowcaseQueue()
                            .setMaskColor("#66000000")
                            .build()
                            .showQueue();

                } else {
                    mLlAutoChoose.setVisibility(View.GONE);
                }
            }
        }, this, true));
    }

    private MyListView mMerchantmouponlist;
    /**
     * Filled only by GetMerchantCouponList, which appends every returned item and hands the list
     * to a new adapter.
     */
    private ArrayList<MerchantCouponListBean.ResponseData> couponsList = new ArrayList<>();

    /**
     * Builds the coupon helper keyed by the order number as card number and passes it to the base
     * class requestNetData; this must run after ordero has its final value.
     */
    private void getsendcounp() {

        GetSendCounpNethelper counpnethelper = new GetSendCounpNethelper(
                NetHeaderHelper.getInstance(), this);
        counpnethelper.setCardNo(ordero);
        requestNetData(counpnethelper);
    }

    @Override
    protected void initPageView() {

        orderNo = (TextView) findViewById(R.id.orderNo);
        totalPrice = (TextView) findViewById(R.id.totalPrice);
        orderNoGo = (ImageView) findViewById(R.id.orderNoGo);
        remarke = (RelativeLayout) findViewById(R.id.remarke_layout);
        remarkevalue = (TextView) findViewById(R.id.remarkevalue);
        commitBtn = (Button) findViewById(R.id.commit_btn);
        mLlshaketxt = (LinearLayout) findViewById(R.id.llshaketxt);
        mLlAutoChoose = (LinearLayout) findViewById(R.id.llAutoChoose);
        mAutoChoosetext = (TextView) findViewById(R.id.autoChoosetext);
        mMerchantmouponlist = (MyListView) findViewById(R.id.merchantmouponlist);
        // If the user is not a first-timer (IsFrist 0), the stored guide flag is set to "false"
        // before leaving. The click is logged under key KM151 and then opens room choice.
        mAutoChoosetext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (IsFrist == 0) {
                    LoginState.setGuideCr(PaySucceedActivity.this, "false");
                }

                String key = "KM151";
                String value = "支付完成_自助选房";
                JalriRoTools.MobclickAgent(PaySucceedActivity.this, key, value);

                startToAutoChooseRoomUi();
            }
        });

        //广告位
        mTvadBanner = (ViewPager) findViewById(R.id.ad_banner);
        banner_doc = (LinearLayout) findViewById(R.id.banner_doc);
    }

    /*
    * 自助选房
    * */
    private void startToAutoChooseRoomUi() {

        // Passes the order number and the stored hotel code, then finishes this screen so back
        // does not return to it.
        Intent intent = new Intent(this, ChooseRoomActivity.class);
        intent.putExtra("orderId", ordero);
        intent.putExtra("hotelCode", LoginState.getHotelCodeId(this));
        startActivity(intent);
        finish();
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.paysucess_cancel).setOnClickListener(this);
        findViewById(R.id.orderNoBtn).setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        mLlshaketxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every branch that leaves the screen finishes it, so at most one payment-success screen
        // stays on the stack.
        switch (v.getId()) {
            case R.id.commit_btn://发票提交
                // The invoice screen receives the order number as "operateNo".
                intent = new Intent(this, InvoiceInformationActivity.class);
                intent.putExtra("operateNo", ordero);
                startActivity(intent);
                finish();
                break;
            case R.id.paysucess_cancel:
                toIndexActivity();
                break;
            case R.id.orderNoBtn://点击此处可进入订单详情查看您订单的状态
                if (LoginState.isLogin(this)) {
                    // Finishes any OrderDetailsActivity still held in the static instance before
                    // opening a new one, so two detail screens are not left stacked.
                    if (OrderDetailsActivity.instance != null) {
                        OrderDetailsActivity.instance.finish();
                    }
                    // Meeting-room orders fall through without navigating, and logged-out users
                    // get no reaction at all.
                    if (!"".equals(isMeetRoom) && isMeetRoom != null) {
                        // 不进入订单详情
                    } else {

                        intent = new Intent(this, OrderDetailsActivity.class);
                        intent.putExtra("orderid", ordero);
                        startActivity(intent);
                        finish();

                    }
                }
                break;
            case R.id.llshaketxt://摇一摇领取优惠
                toDrawPrize();
                break;
        }
    }

    /**
     * Used by both the cancel button and the back key, so both exits go to the index screen.
     */
    private void toIndexActivity() {
        intent = new Intent(this, IndexActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    protected void loadLayout() {

        // The layout is set here directly; initPageLayoutID returns 0 alongside it.
        setContentView(R.layout.activity_paysucceed);

    }

    @Override
    protected int initPageLayoutID() {

        return 0;
    }

    public void onResponse(AutoCheckInCheckNetHelper.AutoCheckParse bean) {
        // Both branches are empty, so this handler currently changes nothing on screen.
        if (bean == null || "".equals(bean)) {
        } else {
            if ("0".equals(bean.result) && "true".equals(bean.flag)) {
            }
        }
    }

    /**
     * Reacts only to result "0". State "3" reveals the invoice submit button. State "2" reveals
     * the invoice note, built from the hotel code and the current total.
     */
    public void onResponseTwo(StateOrderBean bean) {
        if ("0".equals(bean.getResult())) {
            if ("3".equals(bean.getResponseData().getState())) {
                commitBtn.setVisibility(View.VISIBLE);
            }
            if ("2".equals(bean.getResponseData().getState())) {
                remarke.setVisibility(View.VISIBLE);
                remarkevalue.setText("您已在编号(" + bean.getResponseData().getHotelCode()
                        + ")的酒店充值" + totalPrce + "元，请向酒店前台出示该页面信息，索取您的发票");
            }
        }
    }

    private String isRewardCoupon;

    /**
     * Result "0" with isRewardCoupon "1" shows the shake-for-coupon row, and any other flag hides
     * it. A non-zero result shows the server message in a dialog instead.
     */
    public void onsendcounpResponse(GetSendBean obj) {

        if ("0".equals(obj.getResult())) {
            isRewardCoupon = obj.getResponseData().getIsRewardCoupon();

            if ("1".equals(isRewardCoupon)) {
                //支付送优惠券
                mLlshaketxt.setVisibility(View.VISIBLE);
            } else {
                mLlshaketxt.setVisibility(View.GONE);
            }

        } else {
            Utils.showDialog(this, obj.getMessage());
        }
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // A null location is ignored, and the client keeps running until a non-null one
            // arrives.
            if (location != null) {
                lat1 = location.getLatitude();
                lng1 = location.getLongitude();

                // The room request needs both values above 0. A fix of (0,0), or one with a
                // negative latitude or longitude, stores the coordinates but sends nothing.
                if (lat1 > 0 && lng1 > 0) {
                    autoChooseRoomRequest();
                }

                // Stops after the first usable callback whether or not the request was sent, so a
                // rejected fix is never retried here.
                if (mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /*
	 * 停止定位，注销定位
	 */
    private void locationDestory() {
        if (mLocationClient != null) {
            mLocationClient.stop();
            if (myListener != null) {
                mLocationClient.unRegisterLocationListener(myListener);// 撤销定位
            }
        }
        if (myListener != null) {
            myListener = null;
        }
    }

    @Override
    protected void onStop() {
        // Exceptions from the superclass or location teardown are only printed, so stopping never
        // crashes the screen.
        try {
            super.onStop();
            locationDestory();// 停止定位，注销定位
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Removes the pending banner runnable first, so the timer stops re-posting itself and
            // no longer touches the pager after destroy.
            mHandlerBanner.removeCallbacks(runnable);
            super.onDestroy();
            locationDestory();// 停止定位，注销定位
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-screen popup whose image depends on the reward type: 101 and 104 share one
     * drawable, while 102 and 103 have their own. Any other type leaves the image unset but still
     * shows the popup.
     */
    private void toalertcounpy(String IsType) {
        // 获取当前手机屏幕的宽度和高度
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        View view = getLayoutInflater().inflate(R.layout.sendcounppopwindow,
                null, false);
        ImageView cancel = (ImageView) view
                .findViewById(R.id.cancel);
        ImageView counpimg = (ImageView) view
                .findViewById(R.id.counpimg);
        if ("101".equals(IsType)) {
            counpimg.setBackgroundResource(R.drawable.sendcounp);
        } else if ("102".equals(IsType)) {
            counpimg.setBackgroundResource(R.drawable.sendcounp30);
        } else if ("103".equals(IsType)) {
            counpimg.setBackgroundResource(R.drawable.sendcounp50);
        } else if ("104".equals(IsType)) {
            counpimg.setBackgroundResource(R.drawable.sendcounp);
        }

        // The window is created focusable and then set non-focusable. Touches outside are allowed
        // to dismiss it.
        final PopupWindow popupWindow = new PopupWindow(
                view,
                screenWidth,
                screenHeight,
                true);
        popupWindow.setAnimationStyle(R.style.testStyle);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);

        // A non-null background drawable is set because PopupWindow on older Android releases only
        // handles outside touches when a background is present.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        popupWindow.showAtLocation(
                getWindow().getDecorView(), Gravity.CENTER, 0,
                0);
        // The cancel image is the explicit way to close the popup.
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back goes to the index screen; held-key repeats are ignored. The
        // method returns false for every key, so the event is never reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            toIndexActivity();
        }
        return false;
    }

    /*
    * 获取 优惠入住信息
    * */
    private void GetMerchantCouponList() {
        Map<String, String> map = new HashMap<>();
        try {
            // Only the stored hotel code is sent; it is not encrypted, unlike the other requests
            // in this screen.
            map.put("hotelCode", LoginState.getHotelCodeId(this));//	酒店编号
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService.GetMerchantCouponList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<MerchantCouponListBean>() {
                    @Override
                    public void onNext(MerchantCouponListBean bean) {
                        // The coupon section stays hidden unless the result is "0" and at least
                        // one item came back.
                        if ("0".equals(bean.getResult()) && bean.getResponseData() != null && bean.getResponseData().length > 0) {

                            findViewById(R.id.pay_succsee_nearll).setVisibility(View.VISIBLE);
                            // Appends rather than replaces, so the list grows if this response is
                            // ever handled more than once.
                            for (int i = 0; i < bean.getResponseData().length; i++) {
                                couponsList.add(bean.getResponseData()[i]);
                            }

                            adapter = new PaySucess_CouponListAdapter(PaySucceedActivity.this, couponsList);
                            mMerchantmouponlist.setAdapter(adapter);

                        }
                    }
                }, this, false));
    }

    @Override
    public void onSuccess(final List<AdBannerBean.ResponseDataBean.AdbannerListBean> list) {

        // The banner width is always the screen width, and its height is scaled from the first
        // item's "W:H" ratio.
        int widthParams = getWindowManager().getDefaultDisplay().getWidth();
        String WidthHeight = list.get(0).getWidthHeight();
        // With no usable ratio, the height falls back to a fixed factor, e.g. width 1080 gives
        // (int)(1080 × 0.23876404494382023) = 257.
        if (WidthHeight == null || WidthHeight.split(":").length <= 1) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthParams, (int) (widthParams * 0.23876404494382023));
            mTvadBanner.setLayoutParams(layoutParams);
        } else {
            // For "16:9" this gives Width 16 and Height 9, so a 1080-wide screen gets a height of
            // (int)(1080 × 0.5625) = 607.
            float Width = Integer.parseInt(WidthHeight.split(":")[0]);
            float Height = Integer.parseInt(WidthHeight.split(":")[1]);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthParams, (int) (widthParams * (Height / Width)));
            mTvadBanner.setLayoutParams(layoutParams);
        }

        findViewById(R.id.ad_bannerrel).setVisibility(View.VISIBLE);

        AdBannerAdapter adBannerAdapter = new AdBannerAdapter(this, list);
        mTvadBanner.setAdapter(adBannerAdapter);
        // Dots and auto-scroll are set up only for more than one item. The first advance comes
        // after 2 seconds and the runnable repeats every 4 seconds.
        if (list.size() > 1) {
            JalriRoTools.initPoint(this, banner_doc, list.size());
            mHandlerBanner.postDelayed(runnable, 2000);
        }

        adBannerAdapter.setOnBannerClickListener(new AdBannerAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(AdBannerBean.ResponseDataBean.AdbannerListBean bean) {
                JalriRoTools.MobclickAgent(PaySucceedActivity.this, "KM210", bean.getTitle());
                // Type "1" opens a native page; every other type records the order source and
                // opens the banner web screen with its picture and link.
                if ("1".equals(bean.getType())) {//native页面跳转
                    OpenNativeTools.openNative(PaySucceedActivity.this, bean.getNativePageId(), bean.getNativePageValue(), "支付成功");
                } else {
                    JalriRoTools.setOrderFrom(PaySucceedActivity.this, "支付成功", bean.getType(), bean.getID());
                    Intent intent = new Intent(PaySucceedActivity.this, AcBannerActivity.class);
                    intent.putExtra("bannerurl", bean.getPicUrl());
                    intent.putExtra("url", bean.getUrl());
                    startActivity(intent);
                }
            }
        });

        mTvadBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                if (list.size() > 1) {
                    // Maps the pager position onto a dot index, e.g. 3 banners at position 7 gives
                    // dot 7 % 3 = 1, so every dot but that one is drawn as normal.
                    int newPosition = position % list.size();
                    //根据页数来选中对应的点的位置
                    for (int i = 0; i < banner_doc.getChildCount(); i++) {
                        View currentPoint = banner_doc.getChildAt(i);
                        currentPoint.setBackgroundResource(
                                i == newPosition ? R.drawable.dot_focused : R.drawable.dot_normal);

                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Banner errors are ignored, so the banner area simply stays hidden.
     */
    @Override
    public void onError(String errorMessage) {

    }

    Handler mHandlerBanner = new Handler();
    /**
     * Each run advances the pager by one page with animation and re-posts itself. The loop
     * continues until onDestroy removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mTvadBanner.setCurrentItem(mTvadBanner.getCurrentItem() + 1, true);
            mHandlerBanner.postDelayed(this, 4000);
        }
    };

    /*
    * 摇一摇领礼品接口
    * */
    private void toDrawPrize() {

        // Sends the encrypted user ID and the order number as the parent reservation number; if
        // encryption throws, the remaining fields are left out.
        Map<String, String> map = new HashMap<>();
        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));// 用户ID
            map.put("parentResvNo", DesEncrypt.encrypt(ordero));// 订单号
        } catch (Exception e) {
            e.printStackTrace();
        }


        RetrofitManager.getInstance(this).kosMosService.todrawprize(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<PayDrawPriseBean>() {

                    @Override
                    public void onNext(PayDrawPriseBean httpResult) {

                        // Result "0" goes on to show the prize, and any other result shows the
                        // server message as a short toast.
                        if ("0".equals(httpResult.getResult())) {
                            getDataSucess(httpResult);

                        } else {
                            Toast.makeText(PaySucceedActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, this, true));
    }

    private void getDataSucess(PayDrawPriseBean dpbean) {
        // Hides the shake row as soon as a prize answer is handled, so the draw cannot be
        // triggered again from this screen.
        mLlshaketxt.setVisibility(View.GONE);
        if (dpbean != null) {

            // Only reward IDs 101 to 104 open the coupon popup; any other ID hides the row without
            // showing anything.
            if ("101".equals(dpbean.getResponseData().getRewardCouponID())) {

                toalertcounpy("101");
            } else if ("102".equals(dpbean.getResponseData().getRewardCouponID())) {

                toalertcounpy("102");
            } else if ("103".equals(dpbean.getResponseData().getRewardCouponID())) {

                toalertcounpy("103");
            } else if ("104".equals(dpbean.getResponseData().getRewardCouponID())) {
                toalertcounpy("104");
            }

        }
    }
}
