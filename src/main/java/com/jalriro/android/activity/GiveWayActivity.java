/*
 * Self-service checkout for one hotel order: it loads the bill, works out the amount still owed,
 * then offers either a direct checkout or payment by Alipay or WeChat. Every request is keyed by
 * the hotelcode and hotelOrderId extras, passed on exactly as received. Direct checkout and a
 * server-verified Alipay result both end in givenWay. A WeChat payment completes instead through a
 * GivewayRoomEvent delivered over EventBus, which is why the activity registers in process and
 * unregisters in onDestroy.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.jalriro.android.Event.GivewayRoomEvent;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.AliBagPayResBean;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.PayResult;
import com.jalriro.android.bean.RetreatRoomBean;
import com.jalriro.android.bean.WXpayBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.ResvPayInfo;
import com.jalriro.android.common.Utils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 自助退房：显示房间、入住人和账单明细；账已结平时确认退房，有待付款时用支付宝或微信付清后退房。
 * 调用方传入的 hotelcode、hotelOrderId、who、roomnum、pulloutdesc、voiceState 为加密值。
 */
public class GiveWayActivity extends JalriRoBaseActivity implements View.OnClickListener {

    /**
     * These are sent to the server unchanged, never through plain, in every request built by
     * roomParams.
     */
    private String hotelCode, hotelOrderId;
    private TextView dueText;
    private Button sureBtn;
    private View payLayout;
    private ListView feeList;
    /**
     * This is the backing list of feeAdapter; showAccounts refills it in place and then notifies
     * the adapter.
     */
    private ArrayList<String> fees = new ArrayList<String>();
    private ArrayAdapter<String> feeAdapter;
    private IWXAPI msgApi;

    /**
     * The handler is created on the main thread, so handleMessage runs there. The Alipay worker
     * thread posts its result map here, so the toasts and the verification request start on the UI
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResult();
            // Only status 9000 with a result holding the RSA signature marker goes on to server
            // verification; any status other than 8000 is reported as a failure.
            if (TextUtils.equals(payResult.getResultStatus(), "9000") && resultInfo != null
                    && resultInfo.contains("&sign_type=\"RSA\"&sign=")) {
                // The text before the marker is the signed content and the text after it is the
                // signature with its quotes stripped; a tail of sign="xyz" sends xyz as the sign.
                String[] parts = resultInfo.split("&sign_type=\"RSA\"&sign=");
                verifyAlipay(parts[0], parts[1].replace("\"", ""));
            } else if (TextUtils.equals(payResult.getResultStatus(), "8000")) {
                Toast.makeText(GiveWayActivity.this, "正在处理中", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(GiveWayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_giveway);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_giveway;
    }

    @Override
    protected void initPageView() {
        ((TextView) findViewById(R.id.title)).setText("自助退房");
        dueText = (TextView) findViewById(R.id.giveway_due);
        sureBtn = (Button) findViewById(R.id.giveway_sure);
        payLayout = findViewById(R.id.giveway_paylay);
        feeList = (ListView) findViewById(R.id.giveway_feelist);
        feeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, fees);
        feeList.setAdapter(feeAdapter);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.back_layout).setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        findViewById(R.id.giveway_alipay).setOnClickListener(this);
        findViewById(R.id.giveway_wxpay).setOnClickListener(this);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // The app id is null here; the id is registered later, from the WeChat pay response in
        // wxPay.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        hotelCode = getIntent().getStringExtra("hotelcode");
        hotelOrderId = getIntent().getStringExtra("hotelOrderId");
        ((TextView) findViewById(R.id.giveway_who)).setText(plain(getIntent().getStringExtra("who")));
        ((TextView) findViewById(R.id.giveway_roomnum)).setText(plain(getIntent().getStringExtra("roomnum")));
        ((TextView) findViewById(R.id.giveway_pullout)).setText(plain(getIntent().getStringExtra("pulloutdesc")));
        ((TextView) findViewById(R.id.giveway_voice)).setText(plain(getIntent().getStringExtra("voiceState")));
        getAccounts();
    }

    /**
     * Decrypts a display extra. A null result becomes empty, and if decryption throws, the raw
     * value is shown instead (or empty for null), so the page never shows null.
     */
    private String plain(String value) {
        try {
            String text = DesEncrypt.decrypt(value);
            return text == null ? "" : text;
        } catch (Exception e) {
            return value == null ? "" : value;
        }
    }

    /**
     * A lenient parse for bill amounts: null, empty or non-numeric text counts as 0, so one bad
     * row cannot stop the total.
     */
    private float amount(String value) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A new map is built on each call, so the extra keys that sureGiveWay and verifyAlipay add
     * never leak into other requests.
     */
    private Map<String, String> roomParams() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("hotelCode", hotelCode);
        map.put("hotelOrderId", hotelOrderId);
        return map;
    }

    /** 账单明细 */
    private void getAccounts() {
        RetrofitManager.getInstance(this).kosMosService.togetaccountinfo(roomParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<RetreatRoomBean>(new SubscriberOnNextListener<RetreatRoomBean>() {
                    @Override
                    public void onNext(RetreatRoomBean bean) {
                        // Result "0" means success; any other result shows the server message and
                        // leaves the bill empty.
                        if ("0".equals(bean.getResult())) {
                            showAccounts(bean);
                        } else {
                            Utils.showDialog(GiveWayActivity.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }

    private void showAccounts(RetreatRoomBean bean) {
        float due = 0;
        // The list is cleared first, so reloading the bill replaces the rows instead of appending
        // to them.
        fees.clear();
        if (bean.getResponseData() != null) {
            for (RetreatRoomBean.ResponseData fee : bean.getResponseData()) {
                // Each row reads date, fee type, charged amount and paid amount; a missing date or
                // type is dropped, and a missing amount is shown as 0.
                fees.add((fee.getBusinessDate() == null ? "" : fee.getBusinessDate() + " ")
                        + (fee.getFeeTypeDes() == null ? "" : fee.getFeeTypeDes()) + "  消费¥"
                        + (fee.getBalanceAmount() == null ? "0" : fee.getBalanceAmount()) + "  已付¥"
                        + (fee.getCreditsAmount() == null ? "0" : fee.getCreditsAmount()));
                // The amount owed is charged minus paid, summed over all rows, so a row with more
                // paid than charged lowers the total.
                due += amount(fee.getBalanceAmount()) - amount(fee.getCreditsAmount());
            }
        }
        feeAdapter.notifyDataSetChanged();
        // The check is made in whole cents, so float residue does not count. A total of 0.004
        // rounds to 0 and reads as settled, as does any negative total. A total of 19.5 (300
        // charged, 280.5 paid) shows 待支付¥19.50, with the pay buttons and no checkout button.
        if (Math.round(due * 100) > 0) {
            dueText.setText(String.format("待支付¥%.2f", due));
            payLayout.setVisibility(View.VISIBLE);
            sureBtn.setVisibility(View.GONE);
        } else {
            dueText.setText("账已结平");
            payLayout.setVisibility(View.GONE);
            sureBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.giveway_sure:
                sureGiveWay();
                break;
            case R.id.giveway_alipay:
                aliPay();
                break;
            case R.id.giveway_wxpay:
                // WeChat pay is attempted only when the WeChat app is installed and supports the
                // API; otherwise only a dialog is shown.
                if (msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI()) {
                    wxPay();
                } else {
                    Utils.showDialog(this, "请确认安装了微信客户端再进行微信支付");
                }
                break;
        }
    }

    /** 确认退房 */
    private void sureGiveWay() {
        Map<String, String> map = roomParams();
        try {
            // The user id is encrypted before sending; if encryption throws, the request still
            // goes out without userId.
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService.tosuregiveawayhotel(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean bean) {
                        if ("0".equals(bean.getResult())) {
                            givenWay();
                        } else {
                            Utils.showDialog(GiveWayActivity.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }

    /**
     * This is the shared end of every successful path: direct checkout, a verified Alipay payment
     * and the WeChat event.
     */
    private void givenWay() {
        Toast.makeText(this, "退房成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void aliPay() {
        RetrofitManager.getInstance(this).kosMosService.togetgivewayalipaypararm(roomParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<AliBagPayResBean>(new SubscriberOnNextListener<AliBagPayResBean>() {
                    @Override
                    public void onNext(AliBagPayResBean bean) {
                        // The pay order string arrives in the publicKey field. If that field is
                        // missing, or the result is non-zero, only the server message is shown.
                        if ("0".equals(bean.getResult()) && bean.getResponseData() != null
                                && bean.getResponseData().getPublicKey() != null) {
                            final String payInfo = bean.getResponseData().getPublicKey();
                            // payV2 blocks until the Alipay flow ends, so it runs on its own
                            // thread and hands the result map to mHandler.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Map<String, String> result = new PayTask(GiveWayActivity.this).payV2(payInfo, true);
                                    mHandler.sendMessage(mHandler.obtainMessage(1, result));
                                }
                            }).start();
                        } else {
                            Utils.showDialog(GiveWayActivity.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }

    /**
     * Sends the signed Alipay result to the server together with the room keys; only a "0" reply
     * checks the room out.
     */
    private void verifyAlipay(String content, String sign) {
        Map<String, String> map = roomParams();
        map.put("content", content);
        map.put("sign", sign);
        RetrofitManager.getInstance(this).kosMosService.togetgivealipaycallback(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean bean) {
                        if ("0".equals(bean.getResult())) {
                            givenWay();
                        } else {
                            Utils.showDialog(GiveWayActivity.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }

    private void wxPay() {
        RetrofitManager.getInstance(this).kosMosService.togetgiveweixinpay(roomParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<WXpayBean>(new SubscriberOnNextListener<WXpayBean>() {
                    @Override
                    public void onNext(WXpayBean bean) {
                        if ("0".equals(bean.getResult())) {
                            // The PayReq is filled field by field from the server's prepay data,
                            // and its app id is registered just before the request is sent.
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
                            // sendReq does not return the payment outcome here. The checkout
                            // marker, hotel code and order id are stored in ResvPayInfo, and
                            // completion comes back later as a GivewayRoomEvent.
                            ResvPayInfo.setGiveroom(GiveWayActivity.this, "giveroom");
                            ResvPayInfo.setHotelcode(GiveWayActivity.this, hotelCode);
                            ResvPayInfo.setHotelorderid(GiveWayActivity.this, hotelOrderId);
                        } else {
                            Utils.showDialog(GiveWayActivity.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }

    /** 微信支付结果页核验后发来的账平退房事件 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGivewayRoom(GivewayRoomEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread, so this can show a toast and
        // finish directly.
        givenWay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in process, so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
