/*
 * Pays a breakfast-voucher order, whose orderNo and totalPrice arrive through the Intent, by
 * WeChat Pay or by stored-value card. The WeChat path first checks the installed app, then
 * requests signed pay parameters through WXPayGetParamHelper2. WXPayRequest hands those parameters
 * to the WeChat SDK and records the order in ResvPayInfo. The card path asks
 * IsOpenStoreCardHelper2 whether a card is open. getIsStoreOpenSuccess then opens the card form,
 * and getIsStoreOpenFaile offers to open a card.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.IsOpenStoreCardDeatailBean;
import com.jalriro.android.bean.WXpayBean;
import com.jalriro.android.common.ResvPayInfo;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.IsOpenStoreCardHelper2;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.WXPayGetParamHelper2;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 早餐券下单成功后的支付：显示订单号和金额，选微信支付或储值卡支付。
 */
public class BreakfastSubmitActivity extends JalriRoBaseActivity implements View.OnClickListener {

    private String orderNo;
    private String totalPrice;
    private IWXAPI msgApi;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_breakfast_submit);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_breakfast_submit;
    }

    @Override
    protected void initPageView() {
        ((TextView) findViewById(R.id.title)).setText("支付早餐券");
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.breakfast_wxpay).setOnClickListener(this);
        findViewById(R.id.breakfast_storepay).setOnClickListener(this);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // msgApi is created here and used both by the install check in onClick and by sendReq in
        // WXPayRequest.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        orderNo = getIntent().getStringExtra("orderNo");
        totalPrice = getIntent().getStringExtra("totalPrice");
        ((TextView) findViewById(R.id.orderNo)).setText(orderNo);
        ((TextView) findViewById(R.id.totalPrice)).setText("¥" + totalPrice);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.breakfast_wxpay:
                // The app must be installed and its pay API supported; otherwise no request is
                // made and a dialog explains why.
                if (msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI()) {
                    WXPayGetParamHelper2 helper = new WXPayGetParamHelper2(NetHeaderHelper.getInstance(), this);
                    // The order number is sent as resvNo, with a fixed body text naming the goods.
                    helper.setResvNo(orderNo);
                    helper.setBody("早餐券");
                    showLoadingDialog();
                    requestNetData(helper);
                } else {
                    Utils.showDialog(this, "请确认安装了微信客户端再进行微信支付");
                }
                break;
            case R.id.breakfast_storepay:
                showLoadingDialog();
                requestNetData(new IsOpenStoreCardHelper2(NetHeaderHelper.getInstance(), this));
                break;
        }
    }

    /** 微信支付参数返回，调起微信 */
    public void WXPayRequest(WXpayBean bean) {
        if ("0".equals(bean.getResult())) {
            // Each field of the pay request is copied one to one from the server reply, and
            // registerApp is called with that same appId before sendReq.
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
            // The order number, price and a "breakfast" marker are stored in ResvPayInfo, not only
            // in this activity's fields, and only after the request has been sent.
            ResvPayInfo.setResvNo(this, orderNo);
            ResvPayInfo.setTotalPrice(this, totalPrice);
            ResvPayInfo.setBreakfast(this, "breakfast");
        } else {
            Utils.showDialog(this, bean.getMessage());
        }
    }

    /** 已开通储值卡：带上卡号与余额去储值卡支付 */
    public void getIsStoreOpenSuccess(IsOpenStoreCardDeatailBean bean) throws Exception {
        // The "breakfast" extra tags the order type for the card form, the same way the
        // meeting-room screen passes "meetroom".
        Intent intent = TopaystoredFormActivity.payIntent(this, bean);
        intent.putExtra("breakfast", "breakfast");
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("totalPrice", totalPrice);
        startActivity(intent);
    }

    /** 未开通储值卡：询问是否去开通 */
    @SuppressLint("NewApi")
    public void getIsStoreOpenFaile(IsOpenStoreCardDeatailBean bean) {
        // Cancelling only dismisses; confirming opens OpenStoreCardActivity and leaves this
        // payment screen in place.
        new AlertDialog.Builder(this, 4).setMessage("您还没有开通储值卡，是否去开通？")
                .setNegativeButton("取消", null)
                .setPositiveButton("去开通", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(BreakfastSubmitActivity.this, OpenStoreCardActivity.class));
                    }
                }).show();
    }
}
