/*
 * Sells a limited-time seckill coupon. The name, amount and ticket id come in through the
 * launching Intent, and payment goes through either WeChat or Alipay. The order number kept in
 * FreeCouponState steers the flow: when it is empty, a tap first creates an order on the server
 * and then continues to the chosen payment. When it is set, the existing order is paid directly,
 * and leaving the screen asks for confirmation first. For WeChat, payment parameters are fetched
 * and handed to the WeChat app. For Alipay, the SDK runs on a worker thread, posts its result to
 * mHandler, and a success is then verified by the server before the success screen opens.
 * onDestroy always calls FreeCouponState.deleteFCData.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.AliBagPayResBean;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.PayResult;
import com.jalriro.android.bean.QuickActivityOrderBean;
import com.jalriro.android.bean.WXpayBean;
import com.jalriro.android.common.FreeCouponState;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.ResvPayInfo;
import com.jalriro.android.common.Utils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 文件描述：限时秒杀
 */
public class FreeCoupon_SpikeActivity extends JalriRoBaseActivity implements View.OnClickListener {
    private ImageView mFc_spike_img;
    private TextView mFc_spike_name;
    private TextView mFc_spike_price;
    private TextView mFc_spike_num;
    private LinearLayout mTV_TitleLL;
    private ImageView leftImg;
    private TextView mTv_title;
    private RelativeLayout alipayRel;
    private RelativeLayout weixinpayRel;
    /**
     * Created with a null app id. weixinPaySucess registers the app id returned by the server
     * before it sends each request.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    /**
     * Rebuilt each time showToastDialog inflates a new dialog view.
     */
    private TextView mFcdialog_content, mFcdialog_cancel, mFcdialog_ok;
    private AlertDialog dialog;
    /**
     * These come from the launching Intent. payAmount is also sent as Price when an order is
     * created, and the name is overwritten by the create-order response.
     */
    private String fc_spike_name, payAmount, TicketDetailID;
    private String orderNo = "";
    private String fc_spike_price, fc_spike_time;
    /**
     * The signed content and its signature are split out of the Alipay result in mHandler, then
     * read by signRequest.
     */
    private String signString = "";
    private String sign = "";

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_fc_spike);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // req is created here and filled in by weixinPaySucess, so this must run before any WeChat
        // payment.
        req = new PayReq();
        Intent itent = getIntent();
        if (itent != null) {
            fc_spike_name = itent.getStringExtra("fc_spike_name");
            payAmount = itent.getStringExtra("payAmount");
            TicketDetailID = itent.getStringExtra("TicketDetailID");
            mFc_spike_name.setText(fc_spike_name);
            mFc_spike_price.setText(payAmount);
        }
    }

    @Override
    protected void initPageView() {
        mFc_spike_img = (ImageView) findViewById(R.id.fc_spike_img);
        mFc_spike_name = (TextView) findViewById(R.id.fc_spike_name);
        mFc_spike_price = (TextView) findViewById(R.id.fc_spike_price);
        mFc_spike_num = (TextView) findViewById(R.id.fc_spike_num);
        mTV_TitleLL = (LinearLayout) findViewById(R.id.leftBtn);
        leftImg = (ImageView) findViewById(R.id.leftImg);
        leftImg.setImageResource(R.drawable.tvbackb);
        mTv_title = (TextView) findViewById(R.id.title);
        mTv_title.setText(R.string.fc_spike_title);
        alipayRel = (RelativeLayout) findViewById(R.id.alipay);
        weixinpayRel = (RelativeLayout) findViewById(R.id.weixinpay);
    }

    @Override
    protected void initPageViewListener() {
        mTV_TitleLL.setOnClickListener(this);
        mFc_spike_img.setOnClickListener(this);
        alipayRel.setOnClickListener(this);
        weixinpayRel.setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftBtn:
                // An empty or null stored order number means no order exists yet, so the screen
                // closes directly. Otherwise the two-button confirmation dialog is shown, and its
                // OK button closes the screen.
                if (FreeCouponState.getFCORDERNO(FreeCoupon_SpikeActivity.this) == null || "".equals(FreeCouponState.getFCORDERNO(FreeCoupon_SpikeActivity.this))) {
                    finish();
                } else {
                    showToastDialog("1", "");
                }
                break;
            case R.id.alipay://支付宝支付
                if (FreeCouponState.getFCORDERNO(FreeCoupon_SpikeActivity.this) == null || "".equals(FreeCouponState.getFCORDERNO(FreeCoupon_SpikeActivity.this))) {
                    // payType 1 continues to Alipay and 0 continues to WeChat once the order has
                    // been created.
                    Activity_CreateOrder(1);
                } else {
                    aliPay();
                }
                break;
            case R.id.weixinpay://微信支付
                if (FreeCouponState.getFCORDERNO(FreeCoupon_SpikeActivity.this) == null || "".equals(FreeCouponState.getFCORDERNO(FreeCoupon_SpikeActivity.this))) {
                    Activity_CreateOrder(0);
                } else {
                    weiXinPay();
                }
                break;
            // The ok and cancel ids belong to the dialog view that showToastDialog wires to this
            // listener, so dialog has already been assigned when these cases run. OK closes the
            // screen in both dialog modes.
            case R.id.ok:
                dialog.dismiss();
                finish();
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 提示框
     */
    private void showToastDialog(String num, String msg) {
        // The theme value 4 is passed through as given.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 4);
        dialog = builder.create();
        View view = View.inflate(this, R.layout.dialog_twobutton, null);
        mFcdialog_content = (TextView) view.findViewById(R.id.msg);
        mFcdialog_cancel = (TextView) view.findViewById(R.id.cancel);
        mFcdialog_ok = (TextView) view.findViewById(R.id.ok);
        // "0" gives a single OK button that shows msg. Any other value gives OK and Cancel with a
        // fixed prompt, and msg is ignored.
        if (num.equals("0")) {
            mFcdialog_cancel.setVisibility(View.GONE);
            mFcdialog_content.setText(msg);
        } else {
            mFcdialog_cancel.setVisibility(View.VISIBLE);
            mFcdialog_content.setText(R.string.fc_spike_dialog_text2);
        }
        mFcdialog_cancel.setOnClickListener(this);
        mFcdialog_ok.setOnClickListener(this);
        dialog.setView(view);
        dialog.show();
        // Only touches outside the dialog are blocked. The dialog stays cancelable, so the back
        // key can still dismiss it.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 创建订单
     */
    private void Activity_CreateOrder(final int payType) {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("CardNo", LoginState.getUserId(this));
            params.put("TicketDetailID", TicketDetailID);
            params.put("Price", payAmount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SubscriberOnNextListener seckillListener = new SubscriberOnNextListener<QuickActivityOrderBean>() {
            @Override
            public void onNext(QuickActivityOrderBean httpResult) {
                if (httpResult != null) {
                    // Result "0" means the order was created. Any other result shows the server
                    // message in a one-button dialog, and its OK also closes the screen.
                    if ("0".equals(httpResult.getResult())) {
                        orderNo = httpResult.getQuickActivityOrder().getOrderNo();
                        fc_spike_name = httpResult.getQuickActivityOrder().getDiscountsSecondTypeDec();
                        fc_spike_price = httpResult.getQuickActivityOrder().getDiscountsSecondPrice();
                        // The validity text is built from the start and end times, for example
                        // "有效期" + start + "至" + end.
                        fc_spike_time = "有效期" + httpResult.getQuickActivityOrder().getEffectStartTime() + "至" + httpResult.getQuickActivityOrder().getEffectEndTime();
                        FreeCouponState.setFCNAME(FreeCoupon_SpikeActivity.this,fc_spike_name);
                        FreeCouponState.setFCPRICE(FreeCoupon_SpikeActivity.this,fc_spike_price);
                        FreeCouponState.setFCTIME(FreeCoupon_SpikeActivity.this,fc_spike_time);
                        //保存临时订单号
                        FreeCouponState.setFCORDERNO(FreeCoupon_SpikeActivity.this, orderNo);
                        if (payType == 0) {
                            weiXinPay();
                        } else {
                            aliPay();
                        }
                    } else {
                        showToastDialog("0", httpResult.getMessage());
                    }
                }
            }
        };
        // The request runs on an IO thread and onNext is delivered on the main thread, so the UI
        // calls inside the listener are made on the UI thread.
        RetrofitManager.getInstance(this).kosMosService.QuickActivity_CreateOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //这里的表示准备走一个响应的订阅者
                .subscribe(new ProgressSubscriber(seckillListener, this, false));
    }

    private boolean sIsWXAppInstalledAndSupported;

    /**
     * 判断是否安装微信客户端
     *
     * @return true安装，false未安装
     */
    private boolean isWXAppInstalledAndSupported() {
        // Both conditions must hold: the WeChat app is installed and it supports the API. The
        // result is also kept in the field.
        sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * 微信支付
     */
    private void weiXinPay() {
        if (isWXAppInstalledAndSupported()) {
            wxGetParam();
        } else {
            Utils.showDialog(this, "请确认安装了微信客户端再进行微信支付");
        }
    }

    /**
     * 微信获取支付参数
     */
    private void wxGetParam() {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("userId", LoginState.getUserId(this));
            // The order number is read from FreeCouponState, so this works both right after
            // creation and for an order created by an earlier tap.
            params.put("orderNo", FreeCouponState.getFCORDERNO(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        SubscriberOnNextListener seckillListener = new SubscriberOnNextListener<WXpayBean>() {
            @Override
            public void onNext(WXpayBean httpResult) {
                if (httpResult != null) {
                    weixinPaySucess(httpResult);
                }
            }
        };
        RetrofitManager.getInstance(this).kosMosService.WXpay_GetParam_QO(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //这里的表示准备走一个响应的订阅者
                .subscribe(new ProgressSubscriber(seckillListener, this, true));
    }

    PayReq req;

    /**
     * 微信支付参数获取成功后调起微信支付
     */
    public void weixinPaySucess(WXpayBean wxpayBean) {
        // Only result "0" carries usable parameters. Otherwise the server message is shown and
        // WeChat is not opened.
        if (wxpayBean.getResult().equals("0")) {
            //拿到支付参数，调用微信进行支付
            req.appId = wxpayBean.getResponseData().getAppId();
            req.partnerId = wxpayBean.getResponseData().getPartnerId();
            req.prepayId = wxpayBean.getResponseData().getPrepayId();
            req.packageValue = wxpayBean.getResponseData().getPackageValue();
            req.nonceStr = wxpayBean.getResponseData().getNonceStr();
            req.timeStamp = wxpayBean.getResponseData().getTimeStamp();
            req.sign = wxpayBean.getResponseData().getSign();
            // The app id is registered before the request is sent, because msgApi was created
            // without one.
            msgApi.registerApp(req.appId);
            msgApi.sendReq(req);
            // Records the order number and the "FreeCoupon_Spike" tag in ResvPayInfo once the
            // request has been handed to WeChat.
            ResvPayInfo.setResvNo(FreeCoupon_SpikeActivity.this, FreeCouponState.getFCORDERNO(this));
            ResvPayInfo.setCardUpdate(FreeCoupon_SpikeActivity.this, "FreeCoupon_Spike");
        } else {
            Utils.showDialog(this, wxpayBean.getMessage());
        }
    }

    /**
     * 支付宝支付吧
     */
    private void aliPay() {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("subject", "秒杀活动购买");
            params.put("orderNo", FreeCouponState.getFCORDERNO(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        SubscriberOnNextListener seckillListener = new SubscriberOnNextListener<AliBagPayResBean>() {
            @Override
            public void onNext(AliBagPayResBean httpResult) {
                if (httpResult != null) {
                    aliresSucces(httpResult);
                }
            }
        };
        RetrofitManager.getInstance(this).kosMosService.Alipay_GetRequestParam_QO(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //这里的表示准备走一个响应的订阅者
                .subscribe(new ProgressSubscriber(seckillListener, this, true));
    }

    public void aliresSucces(AliBagPayResBean bean) {
        // The string returned by getPublicKey is what gets passed to payV2 as the order info. When
        // it is null, nothing happens and no message is shown.
        if (bean.getResult().equals("0")) {
            if (bean.getResponseData().getPublicKey() != null) {
                final String payInfo = bean.getResponseData().getPublicKey();
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(FreeCoupon_SpikeActivity.this);
                        // 调用支付接口，获取支付结果
                        Map<String, String> result = alipay.payV2(payInfo, true);
                        // what = 1 is the only case that mHandler handles. The SDK's result map
                        // travels in obj.
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                // payV2 blocks until the user finishes in Alipay, so it runs on its own thread.
                // The result returns to the UI thread through mHandler.
                payThread.start();
            }
        } else {
            Utils.showDialog(this, bean.getMessage());
        }
    }

    /**
     * 支付宝支付结果
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // The Handler is created during field initialisation, on the thread that builds the
        // activity, so handleMessage runs on that thread's looper.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // resultInfo is split on the sign_type/sign separator: the part before is
                        // the signed content, and the part after, with quotes removed, is the
                        // signature. For example, a="1"&success="true"&sign_type="RSA"&sign="XYZ"
                        // gives signString a="1"&success="true" and sign XYZ.
                        signString = resultInfo.split("&sign_type=\"RSA\"&sign=")[0];
                        sign = resultInfo.split("&sign_type=\"RSA\"&sign=")[1].replace("\"", "");
                        Log.i("signString", signString);
                        Log.i("sign", sign);
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (resultInfo.indexOf("success=\"true\"") >= 0) {
                            signRequest();
                        } else {
                            Toast.makeText(FreeCoupon_SpikeActivity.this, "订单支付失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(FreeCoupon_SpikeActivity.this, "正在处理中",
                                Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Toast.makeText(FreeCoupon_SpikeActivity.this, "订单支付失败",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    /**
     * 支付宝验签
     */
    private void signRequest() {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("content", signString);
            params.put("sign", sign);
            // The content, signature and order number are sent together, so the server can check
            // the signature against this order.
            params.put("orderNo", FreeCouponState.getFCORDERNO(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        SubscriberOnNextListener seckillListener = new SubscriberOnNextListener<CommonBean>() {
            @Override
            public void onNext(CommonBean httpResult) {
                if (httpResult != null) {
                    signSucces(httpResult);
                }
            }
        };
        RetrofitManager.getInstance(this).kosMosService.Alipay_VerifyQuickOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //这里的表示准备走一个响应的订阅者
                .subscribe(new ProgressSubscriber(seckillListener, this, true));
    }

    /**
     * 验签成功成功
     */
    public void signSucces(CommonBean parse) {
        // Result "0" opens the success screen and finishes this one, which triggers onDestroy. Any
        // other result shows the server message and stays on the screen.
        if (parse.getResult().equals("0")) {
            Intent intent = new Intent(FreeCoupon_SpikeActivity.this, FreeCoupon_Spike_SucessActivity.class);
            startActivity(intent);
            finish();
        } else {
            Utils.showDialog(this, parse.getMessage());
        }
    }

    /**
     * 按返回键返回
     */
    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int repeatCount = event.getRepeatCount();
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first key-down event is handled, so holding the back key does not
                // repeat the exit check or open several dialogs.
                if (repeatCount ==0) {
                    if (FreeCouponState.getFCORDERNO(this) == null || "".equals(FreeCouponState.getFCORDERNO(this))) {
                        finish();
                    } else {
                        showToastDialog("1","");
                    }
                }
                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including after successful verification and after confirming exit
        // from the dialog.
        FreeCouponState.deleteFCData(this);
    }
}
