/*
 * Takes a created order, works out the amount due, asks the server which payment methods apply,
 * and starts whichever one the user picks. The controller returns the methods to
 * onSucessCallacack, which builds one row per method through ViewFactory; a row click comes back
 * as onPayClick. Alipay and the bank-card methods first record a pay log and continue only on a
 * "0" reply. The WeChat and JD steps that follow their first request live in the public methods
 * weixinPayFail/wxPayRequest and jdPayFail/jDPayRequest/jdPaySuccess, each of which sends the next
 * request. Alipay's SDK runs on a worker thread and reports through mHandler, and the server
 * verifies the signed result before PaySucceedActivity opens. orderId, subject, hotelId and
 * payPrice, set in process, are shared by every path.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.activity.controllers.CreateOrderSucceeController;
import com.jalriro.android.bean.AliBagPayResBean;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.CreateOrderBean;
import com.jalriro.android.bean.IsOpenStoreCardDeatailBean;
import com.jalriro.android.bean.JdPayBean;
import com.jalriro.android.bean.JdPayResultBean;
import com.jalriro.android.bean.PayResult;
import com.jalriro.android.bean.WXpayBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.ResvPayInfo;
import com.jalriro.android.common.Utils;
import com.jalriro.android.enums.AndroidPay;
import com.jalriro.android.nethelper.JDPayQueryOrderNethelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.ToStorepayLogNetHelper2;
import com.jalriro.android.nethelper.WXPayGetParamHelper;
import com.jalriro.android.nethelper.WeixinPayLogHelper;
import com.jalriro.android.tools.ViewFactory;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单创建成功：显示订单号、应付金额和最晚支付时间，列出服务器支持的支付方式，按所选方式支付。
 * 调用方传 createOrederBean（CreateOrderBean）、hotelId、activeId、longitude、latitude、resource、
 * otherFlag、cardkind。
 */
public class CreateOrderSucceedActivity extends JalriRoBaseActivity implements View.OnClickListener,
        ViewFactory.PayTypeClickListener, CreateOrderSucceeController.ResponsePayTypeDataCall {

    /** 招行一网通 appId */
    public static String CMBAPPID = "YOUR_CMB_APP_ID";

    /**
     * The caller's bean is kept whole so the YIWANTONG path can pass the same object on.
     */
    private CreateOrderBean createOrderBean;
    /**
     * All four are set once in process; payPrice is the formatted amount due that every payment
     * path and the success page use.
     */
    private String orderId, subject, hotelId, payPrice;
    private LinearLayout payTypeLayout;
    private IWXAPI msgApi;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is the map returned by PayTask.payV2.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            // Only status "9000" with a result containing the RSA sign marker goes on to server
            // verification. The text before the marker is sent as content, and the text after it,
            // with quotes removed, is sent as sign; for example, x&sign_type="RSA"&sign="ab" gives
            // content x and sign ab.
            if (TextUtils.equals(payResult.getResultStatus(), "9000") && resultInfo != null
                    && resultInfo.contains("&sign_type=\"RSA\"&sign=")) {
                String[] parts = resultInfo.split("&sign_type=\"RSA\"&sign=");
                verifyAlipay(parts[0], parts[1].replace("\"", ""));
            } else if (TextUtils.equals(payResult.getResultStatus(), "8000")) {
                // "8000" only shows a processing toast and leaves the page open; every other
                // status is reported as a failure.
                Toast.makeText(CreateOrderSucceedActivity.this, "正在处理中", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(CreateOrderSucceedActivity.this, "订单支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_createordersucceed);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_createordersucceed;
    }

    @Override
    protected void initPageView() {
        ((TextView) findViewById(R.id.title)).setText("订单支付");
        payTypeLayout = (LinearLayout) findViewById(R.id.paytype_layout);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.back_layout).setOnClickListener(this);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // The WeChat API object is created here, before any payment row exists, because the WEIXIN
        // case checks it on click.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        createOrderBean = (CreateOrderBean) getIntent().getSerializableExtra("createOrederBean");
        hotelId = getIntent().getStringExtra("hotelId");
        CreateOrderBean.ResponseData data = createOrderBean.getResponseData();
        orderId = data.getOrderId();
        subject = data.getSubject();
        // The amount due is total minus used money minus union money, with any null or unparsable
        // part counted as 0, formatted to two decimals. For example, total "300", used "50.5" and
        // union null give "249.50".
        payPrice = String.format("%.2f", number(data.getTotalPrice()) - number(data.getUsedMoney()) - number(data.getUnionMoney()));
        ((TextView) findViewById(R.id.orderNo)).setText(orderId);
        ((TextView) findViewById(R.id.totalPrice)).setText("¥" + payPrice);
        ((TextView) findViewById(R.id.effectiveTime)).setText(data.getEffectiveTime());
        ((TextView) findViewById(R.id.subject)).setText(subject);
        // The method list is requested last, after every field it will need is set; its reply
        // arrives in onSucessCallacack.
        new CreateOrderSucceeController(this, this).getSupportPayType(NetHeaderHelper.getInstance(),
                LoginState.getIsSupportAndroidPay(this));
    }

    /**
     * Float.parseFloat throws on null and on malformed text, and the catch turns both into 0.
     */
    private float number(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_layout) {
            finish();
        }
    }

    /** 支付方式列表返回 */
    @Override
    public void onSucessCallacack(List<CreateOrderSucceeController.PayTypeConBean> list) {
        // Each controller bean is mapped to its PayType, keeping the server's order.
        List<ViewFactory.PayType> payTypes = new ArrayList<ViewFactory.PayType>();
        for (CreateOrderSucceeController.PayTypeConBean bean : list) {
            payTypes.add(bean.getPayTypeData());
        }
        // ViewFactory adds one row per type to payTypeLayout and reports clicks back to this
        // activity as onPayClick.
        ViewFactory.getInstance().addViews(payTypeLayout, this, payTypes, this);
    }

    /** Android Pay 的图标 */
    public int getAndroidPayResId() {
        // The first AndroidPay constant's icon is used only when the stored pay type equals that
        // constant's type; any other stored value, including none, gets the second constant's
        // icon.
        return AndroidPay.HUAWEI.getType().equals(LoginState.getAndroidPayType(this))
                ? AndroidPay.HUAWEI.getResId() : AndroidPay.SAMSUNG.getResId();
    }

    /** Android Pay 的名称 */
    public String getAndroidName() {
        return LoginState.getAndroidPayName(this);
    }

    @Override
    public void onPayClick(ViewFactory.PayType payType) {
        switch (payType) {
            case WEIXIN:
                // WeChat is used only if the app is installed and supports the API; otherwise a
                // dialog asks the user to install it and no request is sent.
                if (msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI()) {
                    // This pay-log request starts the WeChat chain, which continues in
                    // weixinPayFail.
                    WeixinPayLogHelper helper = new WeixinPayLogHelper(NetHeaderHelper.getInstance(), this);
                    helper.setOrderId(orderId);
                    showLoadingDialog();
                    requestNetData(helper);
                } else {
                    Utils.showDialog(this, "请确认安装了微信客户端再进行微信支付");
                }
                break;
            case ALIPAY:
                // Alipay parameters are fetched only after the pay log is accepted.
                insertPayLog(payType, new Runnable() {
                    @Override
                    public void run() {
                        aliPay();
                    }
                });
                break;
            case CHUXUKA:
                // The store-card log request is sent and storeCardPay starts straight away,
                // without waiting for the log reply.
                ToStorepayLogNetHelper2 logHelper = new ToStorepayLogNetHelper2(NetHeaderHelper.getInstance(), this);
                logHelper.setOrderNo(orderId);
                requestNetData(logHelper);
                storeCardPay();
                break;
            case JINDON:
                // This pay-log request starts the JD chain of log, parameters and query, which
                // continues in jdPayFail, jDPayRequest and jdPaySuccess.
                JdPayLogHelper jdLogHelper = new JdPayLogHelper(NetHeaderHelper.getInstance(), this);
                jdLogHelper.setOrderId(orderId);
                showLoadingDialog();
                requestNetData(jdLogHelper);
                break;
            case YIWANTONG:
                Intent intent = new Intent(this, YiWanTongPayActivity.class);
                intent.putExtra("createOrederBean", createOrderBean);
                // upstate CreateOrderSucceed tells YiWanTongPayActivity which page started it.
                intent.putExtra("upstate", YiWanTongPayActivity.UpState.CreateOrderSucceed);
                startActivity(intent);
                break;
            default:
                // 银联、云闪付、Android Pay：银联卡支付
                insertPayLog(payType, new Runnable() {
                    @Override
                    public void run() {
                        // The bank-card page receives the formatted amount due, not the raw total.
                        Intent bank = new Intent(CreateOrderSucceedActivity.this, BankPayOneActivity.class);
                        bank.putExtra("price", payPrice);
                        bank.putExtra("orderNo", orderId);
                        bank.putExtra("subject", subject);
                        startActivity(bank);
                    }
                });
                break;
        }
    }

    /** 记录支付日志，成功后继续 */
    private void insertPayLog(ViewFactory.PayType payType, final Runnable next) {
        // Sends the order id, the pay type's numeric id and the user id. next runs on the main
        // thread only when the reply is "0"; any other reply shows the server message, and the
        // payment stops there.
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderId", orderId);
        map.put("payType", payType.getPayTypeId() + "");
        map.put("userId", LoginState.getUserId(this));
        RetrofitManager.getInstance(this).kosMosService.toinsertpaylog(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean bean) {
                        if ("0".equals(bean.getResult())) {
                            next.run();
                        } else {
                            Utils.showDialog(CreateOrderSucceedActivity.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }

    /** 微信支付日志返回：成功则取微信支付参数 */
    public void weixinPayFail(WeixinPayLogHelper.WeixinParse parse) {
        // Handles both outcomes of the WeChat pay log; on "0" it asks for WeChat pay parameters,
        // with the order id as resvNo and the subject as body.
        if ("0".equals(parse.result)) {
            WXPayGetParamHelper helper = new WXPayGetParamHelper(NetHeaderHelper.getInstance(), this);
            helper.setResvNo(orderId);
            helper.setBody(subject);
            showLoadingDialog();
            requestNetData(helper);
        } else {
            Utils.showDialog(this, parse.message);
        }
    }

    /** 微信支付参数返回，调起微信 */
    public void wxPayRequest(WXpayBean bean) {
        if ("0".equals(bean.getResult())) {
            // Every field of the server-signed request is copied into PayReq unchanged, and the
            // app is registered with the appId from the same reply just before sending.
            PayReq req = new PayReq();
            req.appId = bean.getResponseData().getAppId();
            req.partnerId = bean.getResponseData().getPartnerId();
            req.prepayId = bean.getResponseData().getPrepayId();
            req.packageValue = bean.getResponseData().getPackageValue();
            req.nonceStr = bean.getResponseData().getNonceStr();
            req.timeStamp = bean.getResponseData().getTimeStamp();
            req.sign = bean.getResponseData().getSign();
            msgApi.registerApp(req.appId);
            msgApi.sendReq(req);
            // The order number and amount due are stored through ResvPayInfo once the request has
            // been sent.
            ResvPayInfo.setResvNo(this, orderId);
            ResvPayInfo.setTotalPrice(this, payPrice);
        } else {
            Utils.showDialog(this, bean.getMessage());
        }
    }

    private void aliPay() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("resvNo", orderId);
        // A null subject is sent as an empty body.
        map.put("body", subject == null ? "" : subject);
        RetrofitManager.getInstance(this).kosMosService.togetalipayparame(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<AliBagPayResBean>(new SubscriberOnNextListener<AliBagPayResBean>() {
                    @Override
                    public void onNext(AliBagPayResBean bean) {
                        if ("0".equals(bean.getResult()) && bean.getResponseData() != null
                                && bean.getResponseData().getPublicKey() != null) {
                            // The pay string passed to payV2 comes from the response's
                            // getPublicKey field.
                            final String payInfo = bean.getResponseData().getPublicKey();
                            // payV2 blocks until the Alipay flow ends, so it runs on a new thread,
                            // and the result map is posted to mHandler with what set to 1.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Map<String, String> result = new PayTask(CreateOrderSucceedActivity.this).payV2(payInfo, true);
                                    mHandler.sendMessage(mHandler.obtainMessage(1, result));
                                }
                            }).start();
                        } else {
                            Utils.showDialog(CreateOrderSucceedActivity.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }

    /**
     * The server checks the split content and signature for this order; only a "0" reply counts as
     * paid and opens the success page.
     */
    private void verifyAlipay(String content, String sign) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("content", content);
        map.put("sign", sign);
        map.put("orderNo", orderId);
        RetrofitManager.getInstance(this).kosMosService.togetalipaycallback(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean bean) {
                        if ("0".equals(bean.getResult())) {
                            toPaySucceed();
                        } else {
                            Utils.showDialog(CreateOrderSucceedActivity.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }

    /**
     * The success page gets the order number and the amount due, and finishing removes this page
     * from the back stack.
     */
    private void toPaySucceed() {
        Intent intent = new Intent(this, PaySucceedActivity.class);
        intent.putExtra("orderNo", orderId);
        intent.putExtra("totalPrice", payPrice);
        startActivity(intent);
        finish();
    }

    /** 储值卡支付：已开通则带卡号余额去储值支付，未开通询问是否开通 */
    private void storeCardPay() {
        Map<String, String> map = new HashMap<String, String>();
        try {
            // The user id and the card type "-1" are both sent DES-encrypted.
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
            map.put("cardType", DesEncrypt.encrypt("-1"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService.GetStoredCardInfoByCardNo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<IsOpenStoreCardDeatailBean>(new SubscriberOnNextListener<IsOpenStoreCardDeatailBean>() {
                    @Override
                    public void onNext(IsOpenStoreCardDeatailBean bean) {
                        // "0" opens the store-card pay form with the returned card info, "1" asks
                        // whether to open a card, and anything else shows the server message.
                        if ("0".equals(bean.getResult())) {
                            toStorePayForm(bean);
                        } else if ("1".equals(bean.getResult())) {
                            askOpenStoreCard();
                        } else {
                            Utils.showDialog(CreateOrderSucceedActivity.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }

    private void toStorePayForm(IsOpenStoreCardDeatailBean bean) {
        // TopaystoredFormActivity.payIntent builds the intent from the card info; the order
        // number, hotel code and amount due are then added to it.
        Intent intent = TopaystoredFormActivity.payIntent(this, bean);
        intent.putExtra("operateNo", orderId);
        intent.putExtra("hotelcode", hotelId);
        intent.putExtra("totalPrice", payPrice);
        startActivity(intent);
    }

    @SuppressLint("NewApi")
    private void askOpenStoreCard() {
        // Cancel only closes the dialog; confirm opens OpenStoreCardActivity on top of this page
        // without finishing it.
        new AlertDialog.Builder(this, 4).setMessage("您还没有开通储值卡，是否去开通？")
                .setNegativeButton("取消", null)
                .setPositiveButton("去开通", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(CreateOrderSucceedActivity.this, OpenStoreCardActivity.class));
                    }
                }).show();
    }

    /** 京东支付日志返回：成功则取京东支付参数 */
    public void jdPayFail(JdPayLogHelper.JdParse parse) {
        // On a "0" log reply this asks for JD pay parameters, with the order id as resvNo and
        // hotelId as body.
        if ("0".equals(parse.result)) {
            JdPayGetParamHelper helper = new JdPayGetParamHelper(NetHeaderHelper.getInstance(), this);
            helper.setResvNo(orderId);
            helper.setBody(hotelId);
            showLoadingDialog();
            requestNetData(helper);
        } else {
            Utils.showDialog(this, parse.message);
        }
    }

    /** 京东支付下单返回：查询支付结果 */
    public void jDPayRequest(JdPayBean bean) {
        // A "0" reply is followed by a query of this order's payment state rather than an
        // immediate success.
        if ("0".equals(bean.getResult())) {
            JDPayQueryOrderNethelper helper = new JDPayQueryOrderNethelper(NetHeaderHelper.getInstance(), this);
            helper.setOrderId(orderId);
            showLoadingDialog();
            requestNetData(helper);
        } else {
            Utils.showDialog(this, bean.getMessage());
        }
    }

    /** 京东支付结果 */
    public void jdPaySuccess(JdPayResultBean bean) {
        // Only a "0" query result counts as paid and leads to toPaySucceed.
        if ("0".equals(bean.getResult())) {
            toPaySucceed();
        } else {
            Utils.showDialog(this, bean.getMessage());
        }
    }
}
