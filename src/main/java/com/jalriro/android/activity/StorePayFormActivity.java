/*
 * Takes payment for a stored-value card top-up order through Alipay, WeChat, bank card or
 * YiWanTong. The launching intent carries the order data DES-encrypted, and process decrypts it
 * once into resvNo, operateMoney and operateRemark, which every later request and intent reuses.
 * Each payment button first sends a log request, and public methods such as aliLogPayFail,
 * Toalipay, weixinLogPayFail and storesignSucces take the responses and start the next step. The
 * static flags Constant.NEEDTOBACK and Constant.BACKTOSTORE decide whether a finished payment
 * closes the recharge screens or opens StorePaySucceedActivity.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cmbapi.CMBApi;

import com.alipay.sdk.app.PayTask;
import com.jalriro.android.R;

import com.jalriro.android.activity.controllers.BasePayTypeListener;
import com.jalriro.android.activity.controllers.StorePayController;
import com.jalriro.android.activity.friends.Constant;
import com.jalriro.android.bean.AliPayParamBean;
import com.jalriro.android.bean.PayResult;
import com.jalriro.android.bean.UnionCardBean;
import com.jalriro.android.bean.WXpayBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.ResvPayInfo;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.AliBagPayLogHelper4;
import com.jalriro.android.nethelper.AlipayLogNetHelper;
import com.jalriro.android.nethelper.AlipayParamNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.ValidateParamNetHelper;
import com.jalriro.android.nethelper.WXPayGetParamHelper3;
import com.jalriro.android.tools.ActivityManagerTools;
import com.jalriro.android.tools.InterfaceUtil;
import com.jalriro.android.tools.ViewFactory;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 储值卡充值支付方式选择页面
 */
public class StorePayFormActivity extends JalriRoBaseActivity implements View.OnClickListener , ViewFactory.PayTypeClickListener{

    private RelativeLayout alipay;
    private TextView orderNumber, totalPrice, effectiveTime;
    private RelativeLayout weixinpay, bankpay;
    private String operateMoney, operateRemark, resvNo, bankcardno, phone, bankcardtype;
    private String bankcardname;
    /**
     * mHandler fills this and sign from the Alipay result, and signRequest reads both, so they
     * hold meaningful values only after a result with status 9000.
     */
    private String signString = "";//返回result
    private String sign = "";//返回sign
    /**
     * Created once in process and refilled by WXPayRequest for every WeChat attempt.
     */
    PayReq req;
    /**
     * Built at field initialisation with this activity as context; the same instance checks
     * installation and also registers and sends the pay request.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    /**
     * weixinbody is sent as the body of the WeChat parameter request; subjectbank goes to the bank
     * pages as both the subject and storebankpay extras.
     */
    private String weixinbody = "储值卡微信支付", subjectbank = "储值卡银联支付";
    private CMBApi mCmbApi = null;
    private boolean sIsWXAppInstalledAndSupported;
    private LinearLayout mLlContain;
    private StorePayController mController;
    private LinearLayout mLlBg;
    /**
     * Set when the bank log or WeChat parameter request starts and read by bankPaysuccess and
     * WXPayRequest to report the elapsed time.
     */
    private long starttime;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.storecardform);
    }
    @Override
    protected void process(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // If any decrypt throws, the exception is only printed and the remaining fields keep
            // their earlier values, null on a first run, which the labels below then show as the
            // text null.
            try {
                operateMoney = DesEncrypt.decrypt(getIntent().getStringExtra("operateMoney"));
                operateRemark = DesEncrypt.decrypt(getIntent().getStringExtra("operateRemark"));
                resvNo = DesEncrypt.decrypt(getIntent().getStringExtra("resvNo"));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Uses the TextViews bound in initPageView, so those must already be found when this
            // runs.
            orderNumber.setText(resvNo + "");
            // For example, an operateMoney of 100.00 is shown as 100.00元.
            totalPrice.setText(operateMoney + "元");
            effectiveTime.setText(operateRemark);
        }
        req = new PayReq();
        // The controller hands the available pay types to this listener, which adds one view per
        // type to mLlContain and routes their clicks back to onPayClick.
        mController = new StorePayController(this, new BasePayTypeListener() {
                    @Override
                    public void call(List<ViewFactory.PayType> payTypes) {
                            ViewFactory.getInstance().addView(mLlContain, mLlContain.getContext(), payTypes, StorePayFormActivity.this);
                    }
                }
        );
    }
    @Override
    protected void initPageView() {
        alipay = (RelativeLayout) findViewById(R.id.alipay);

        orderNumber = (TextView) findViewById(R.id.orderNumber);
        totalPrice = (TextView) findViewById(R.id.totalPrice);
        effectiveTime = (TextView) findViewById(R.id.effectiveTime);
        weixinpay = (RelativeLayout) findViewById(R.id.weixinpay);
        bankpay = (RelativeLayout) findViewById(R.id.bankpay);
        mLlContain = (LinearLayout) findViewById(R.id.llContain);
        mLlBg = (LinearLayout) findViewById(R.id.ll_bg);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.leftBtn).setOnClickListener(this);
        alipay.setOnClickListener(this);
        bankpay.setOnClickListener(this);
        weixinpay.setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.storecardform;
    }
    @Override
    public void onClick(View view) {
        // Bank payment is reachable only through this fixed button, because onPayClick has no bank
        // case.
        switch (view.getId()) {
            case R.id.leftBtn:
                finish();
                break;

            case R.id.bankpay:
                btnYiLian();
                break;

            case R.id.alipay:
                btnAliPay();
                break;

            case R.id.weixinpay:
                btnWeiXinPay();
                break;

        }
    }

    /**
     * 点击银联支付按钮
     */
    private void btnYiLian() {
        showLoadingDialog();
        starttime=System.currentTimeMillis();
        // Logs a bank payment for resvNo; bankPaysuccess, which reads the starttime set above,
        // handles the UnionCardBean answer.
        AliBagPayLogHelper4 netHelper3=new AliBagPayLogHelper4(NetHeaderHelper.getInstance(),this);
        netHelper3.setOrderId(resvNo);
        requestNetData(netHelper3);
    }

    /**
     * 微信支付按钮
     */
    private void btnWeiXinPay() {
        // Unlike the other buttons, this path shows no loading dialog and sends nothing when the
        // check fails.
        if(isWXAppInstalledAndSupported()) {
            AlipayLogNetHelper netHelper4 = new AlipayLogNetHelper(NetHeaderHelper.getInstance(), this);
            netHelper4.setOperateNo(resvNo);
            // The payflag weixinpay tells this log apart from the Alipay log, which uses the same
            // helper without a flag; weixinLogPayFail, which takes the same AliLogParse type,
            // continues this path.
            netHelper4.setPayflag("weixinpay");
            requestNetData(netHelper4);
        }else{
            Utils.showDialog(this,"请确认安装了微信客户端再进行微信支付");
        }
    }
    /**
     * 点击支付宝支付按钮
     */
    private void btnAliPay() {
        showLoadingDialog();
        AlipayLogNetHelper nethlper1 = new AlipayLogNetHelper(NetHeaderHelper.getInstance(), this);
        nethlper1.setOperateNo(resvNo);
        requestNetData(nethlper1);
    }
    /**
     * 插入支付宝日志成功，请求支付宝支付参数
     */
    public void aliLogPayFail(AlipayLogNetHelper.AliLogParse result) {

        showLoadingDialog();
        // Requests the Alipay parameters for the same resvNo; Toalipay takes the resulting
        // AliPayParamBean.
        AlipayParamNetHelper netHelper2 = new AlipayParamNetHelper(NetHeaderHelper.getInstance(), this);
        netHelper2.setOperateNo(resvNo);
        requestNetData(netHelper2);
    }

    /**
     * 获取到支付宝支付参数，调用支付宝支付接口
     */
    public void Toalipay(AliPayParamBean bean) {
        // Any result other than 0 ends the Alipay path silently, with no message to the user.
        if (bean.getResult().equals("0")) {
            // The value read through getPublicKey is what payV2 receives as its order string.
            final String payinfo1 = bean.getResponseData().getPublicKey();
            /**
             * 支付宝SDK调用接口
             */
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(StorePayFormActivity.this);
                    Map<String, String> result = alipay.payV2(payinfo1, true);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * 支付宝获取到支付宝服务器响应结果,进行验签
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();

                    // 判断resultStatus 为“9000”则代表支付宝支付成功
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // For example, a resultInfo of a="1"&sign_type="RSA"&sign="xyz" splits
                        // into a="1"& as signString and "xyz", which the quote removal below turns
                        // into xyz.
                        signString = resultInfo.split(getSignType() + "&sign=")[0];
                        String signy = resultInfo.split(getSignType() + "&sign=")[1];
                                sign = signy.replace("\"", "");

                                Log.i("signString", signString);
                                Log.i("sign", sign);
                        // A 9000 status alone is not enough; server validation starts only when
                        // the result text also contains success="true".
                        if(resultInfo.indexOf("success=\"true\"")>=0)
                        {
                            signRequest();
                        }
                        else
                        {
                            Toast.makeText(StorePayFormActivity.this, "订单支付失败", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(StorePayFormActivity.this, "正在处理中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(StorePayFormActivity.this, "订单支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 用于充值返回校验的的标识
     *
     * @return
     */
    public String getSignType() {
        // This marker splits the signed content from the signature in mHandler, so it must match
        // the result text exactly.
        return "sign_type=\"RSA\"";
    }

    /**
     * 支付宝支付成功后，验签
     */
    private void signRequest() {
        showLoadingDialog();
        // Sends the signed content, the signature and resvNo for server validation;
        // storesignSucces receives the reply.
        ValidateParamNetHelper netHelper3 = new ValidateParamNetHelper(NetHeaderHelper.getInstance(), this);
        netHelper3.setSignString(signString);
        netHelper3.setSign(sign);
        netHelper3.setOperateNo(resvNo);
        requestNetData(netHelper3);
    }

    /**
     * 验签成功 跳转到支付成功页
     */
    public void storesignSucces(ValidateParamNetHelper.AliSignlParsestore response) {
        if (response.result.equals("0")) {
            // With NEEDTOBACK set, the recharge screen and this one close with a toast; otherwise
            // the success page opens, and its amount passes through Float.parseFloat, so 100 is
            // shown as 100.0.
            if(Constant.NEEDTOBACK){
                Toast.makeText(StorePayFormActivity.this,"充值成功",Toast.LENGTH_SHORT).show();
                ActivityManagerTools.getActivityManager().destroyActivity(StoreCardRechargeActivity.class);
                finish();
            }else {
                Intent intent = new Intent(StorePayFormActivity.this, StorePaySucceedActivity.class);
                intent.putExtra("orderNo", resvNo);
                intent.putExtra("totalPrice", "" + Float.parseFloat(operateMoney));
                startActivity(intent);
                finish();
            }

 // Cleared after either branch, so the next payment defaults to the success page.
 Constant.NEEDTOBACK = false;
        } else {
            Utils.showDialog(this, response.message);
        }

    }

    /**
     * 判断是否安装微信客户端
     *
     * @return
     */
    private boolean isWXAppInstalledAndSupported() {

        // Both an installed WeChat client and support for its API are required; the result is also
        // kept in the field.
        sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();

        return sIsWXAppInstalledAndSupported;
    }


    /**
     * 微信支付日志插入成功后，请求微信支付配置相关参数
     *
     * @param responseArg
     */
    public void weixinLogPayFail(AlipayLogNetHelper.AliLogParse responseArg) {
        Log.i("TAG", "日志插入成功！");
        showLoadingDialog();
        starttime=System.currentTimeMillis();
        WXPayGetParamHelper3 helper = new WXPayGetParamHelper3(NetHeaderHelper.getInstance(), StorePayFormActivity.this);
        helper.setOperateNo(resvNo);
        helper.setBody(weixinbody);
        requestNetData(helper);
    }


    /**
     * 调用微信客户端进行支付
     *
     * @param responseArg
     */
    public void WXPayRequest(WXpayBean responseArg) {
        long endtime=System.currentTimeMillis();
        // Elapsed milliseconds become seconds as text, for example 1530 ms gives 1.53.
        String times=((double)(endtime-starttime))/1000+"";
        new InterfaceUtil().Statisticsinterfaceinfor("WXPay/WXpay_Android_StoredCardRecharge",times,"获取微信支付参数接口",StorePayFormActivity.this);
        if (responseArg.getResult().equals("0")) {

            req.appId = responseArg.getResponseData().getAppId();
            req.partnerId = responseArg.getResponseData().getPartnerId();
            req.prepayId = responseArg.getResponseData().getPrepayId();
            req.packageValue = responseArg.getResponseData().getPackageValue();
            req.nonceStr = responseArg.getResponseData().getNonceStr();
            req.timeStamp = responseArg.getResponseData().getTimeStamp();
            req.sign = responseArg.getResponseData().getSign();

            // The appId from the server is registered before sendReq, so the request is sent under
            // that app.
            msgApi.registerApp(req.appId);
            msgApi.sendReq(req);
            // The order number, the amount and the storecardpay marker are stored through
            // ResvPayInfo only after a successful send.
            ResvPayInfo.setResvNo(StorePayFormActivity.this, resvNo);
            ResvPayInfo.setTotalPrice(StorePayFormActivity.this, operateMoney);
            ResvPayInfo.setStorecard(StorePayFormActivity.this, "storecardpay");
        } else {
            Utils.showDialog(StorePayFormActivity.this, responseArg.getMessage());
        }
    }

    /**
     * 插入银联日志接口调用成功，跳转到中间页或者银行卡支付页
     * 此处成功有两种，一种是跳转到中间页进行输入手机号，一种是直接从银行卡直接获取手机号
     * 根据message的值 判断，如果message不为true,代表需要跳转到中间页输入手机号
     *          如果message＝true,代表从银行卡直接获取手机号成功
     */
    public void bankPaysuccess(UnionCardBean responseArg) {

        long endtime=System.currentTimeMillis();
        String times=((double)(endtime-starttime))/1000+"";
        new InterfaceUtil().Statisticsinterfaceinfor("YlPay/UnionPay_Pay_Crypt_StoredCardRechargelog",times,"储值卡支付日志接口",StorePayFormActivity.this);
        if (responseArg.getResult().equals("0")) {
            Log.i("TAG", "日志插入成功！");
            // A message of true means the server returned saved card details, which open
            // BankPayTwoActivity; any other message opens BankPayOneActivity with only the price
            // and order.
            if("true".equals(responseArg.getMessage())){
                if(responseArg.getResponseData()!=null){
                    if(!"".equals(responseArg.getResponseData())){

                        try {
                            // Each field uses the decrypted value, or an empty string when it
                            // decrypts to null or empty; an empty array makes the [0] access throw
                            // inside the try, so the exception is printed and the page still opens
                            // with the fields' earlier values.
                            phone=DesEncrypt.decrypt(responseArg.getResponseData()[0].getPhone())!=null&&!"".equals(DesEncrypt.decrypt(responseArg.getResponseData()[0].getPhone()))?DesEncrypt.decrypt(responseArg.getResponseData()[0].getPhone()):"";
                            bankcardno  = DesEncrypt.decrypt(responseArg.getResponseData()[0].getBankCardNo())!=null&&!"".equals(DesEncrypt.decrypt(responseArg.getResponseData()[0].getBankCardNo()))?DesEncrypt.decrypt(responseArg.getResponseData()[0].getBankCardNo()):"";
                            bankcardname=DesEncrypt.decrypt(responseArg.getResponseData()[0].getBankName())!=null&&!"".equals(DesEncrypt.decrypt(responseArg.getResponseData()[0].getBankName()))?DesEncrypt.decrypt(responseArg.getResponseData()[0].getBankName()):"";
                            bankcardtype=DesEncrypt.decrypt(responseArg.getResponseData()[0].getCardType())!=null&&!"".equals(DesEncrypt.decrypt(responseArg.getResponseData()[0].getCardType()))?DesEncrypt.decrypt(responseArg.getResponseData()[0].getCardType()):"";
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Intent intent = new Intent(this, BankPayTwoActivity.class);
                        intent.putExtra("price", "" + Float.parseFloat(operateMoney));
                        intent.putExtra("orderNo", resvNo);
                        intent.putExtra("subject", subjectbank);
                        intent.putExtra("bankcardno", bankcardno);
                        intent.putExtra("phone", phone);
                        intent.putExtra("bankName", bankcardname);
                        intent.putExtra("storebankpay",subjectbank);
                        intent.putExtra("bankcardtype",bankcardtype);
                        // Neither bank branch finishes this activity, so it stays below the bank
                        // pages and onResume checks BACKTOSTORE when they return.
                        startActivity(intent);
                    }
                    }
                }else {
                Intent intent = new Intent(this, BankPayOneActivity.class);
                intent.putExtra("price", "" + Float.parseFloat(operateMoney));
                intent.putExtra("orderNo", resvNo);
                intent.putExtra("subject", subjectbank);
                intent.putExtra("storebankpay",subjectbank);
                startActivity(intent);
            }
        }else{
            // A result other than 0 shows the server's message, and no page opens.
            Utils.showDialog(this,responseArg.getMessage());
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // When a finished payment sets BACKTOSTORE, mLlBg is shown; 500 ms later the flag is
        // cleared, a toast appears, and both the recharge screen and this activity are destroyed
        // through ActivityManagerTools.
        if (Constant.BACKTOSTORE){
            mLlBg.setVisibility(View.VISIBLE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Constant.BACKTOSTORE=false;
                    Toast.makeText(StorePayFormActivity.this,"充值成功",Toast.LENGTH_SHORT).show();
                    ActivityManagerTools.getActivityManager().destroyActivity(StoreCardRechargeActivity.class);
                    ActivityManagerTools.getActivityManager().destroyActivity(StorePayFormActivity.class);
                }
            },500);
        }else{
            mLlBg.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPayClick(ViewFactory.PayType payType) {
        // Called from the views built by the controller; any pay type not listed here is ignored.
        switch (payType) {
            case ALIPAY:
                btnAliPay();
                break;
            case WEIXIN:
                btnWeiXinPay();
                break;
            case YIWANTONG:
                btnYiWangtongPay();
                break;


        }
    }

    private void btnYiWangtongPay() {
        // Hands over the decrypted order number, amount and remark tagged with
        // UpState.StorePayForm, then finishes this activity at once, so no result returns here.
        Intent intent=new Intent(StorePayFormActivity.this,YiWanTongPayActivity.class);
        intent.putExtra("orderNo",resvNo);
        intent.putExtra("operateMoney",operateMoney);
        intent.putExtra("operateRemark",operateRemark);
        intent.putExtra("upstate",YiWanTongPayActivity.UpState.StorePayForm);
        startActivity(intent);
        finish();
    }
}
