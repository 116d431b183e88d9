/*
 * Runs a payment through the cmbapi SDK for one of two flows, chosen by the "upstate" intent
 * extra: a hotel order that was just created, or a stored-value top-up form. process reads the
 * order number and amounts from the intent, or from the saved Bundle when the activity is
 * recreated. It copies the order number and payable total into the static Constans fields and into
 * LoginState, then calls initRequest only on first creation. Each flow posts a pay log, obtains
 * the request data from the server and hands it to the SDK, which opens the installed client or an
 * H5 page. The SDK result reaches onResp through handleIntent and is sent back to the server for
 * verification before a success screen opens.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cmbapi.CMBApi;
import cmbapi.CMBApiFactory;
import cmbapi.CMBEventHandler;
import cmbapi.CMBRequest;
import cmbapi.CMBResponse;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.activity.friends.Constant;
import com.jalriro.android.bean.CmbParamBean;
import com.jalriro.android.bean.CmbValalidatePararmBean;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.CreateOrderBean;
import com.jalriro.android.bean.StorePayYiWanTongBean;
import com.jalriro.android.bean.VerStorePayYiWanTongBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.AlipayLogNetHelper;
import com.jalriro.android.tools.ActivityManagerTools;
import com.jalriro.android.tools.ViewFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements CMBEventHandler so that every mCmbApi.handleIntent call passing this can deliver the
 * payment result to onResp, and OnClickListener for the back button.
 */
public class YiWanTongPayActivity extends JalriRoBaseActivity implements View.OnClickListener, CMBEventHandler {

    /**
     * Created in process; onActivityResult, onNewIntent and both payment branches dereference it,
     * so they depend on process having run first.
     */
    private CMBApi mCmbApi = null;
    private LinearLayout mLeft;

    private TextView orderNumber;
    private TextView totalPrice;
    private TextView effectiveTime;

    /**
     * Amount shown on screen; for a hotel order it is the gross total before deductions, for a
     * top-up it is the payable amount itself.
     */
    private String operateMoney;
    private String operateRemark;
    /**
     * Defaulting to "0" lets the subtraction in process parse even when the order carries no
     * deduction.
     */
    private String usedMoney = "0";
    private String unionMoney = "0";
    /**
     * Order number sent to the server as orderId, operateNo or resvNo, depending on the request.
     */
    private String mResvNo;
    /**
     * Selects the flow in initRequest, in onResp and in the price label; it is saved and restored
     * across recreation.
     */
    private UpState mState;

    private TextView mTitle;
    private TextView mTvSuccess;
    private TextView mTvNameSuccess;
    private TextView mTvTips;
    private TextView mPriceTextName;
    private LinearLayout mLlNote;
    /**
     * As an enum it is Serializable, which is what lets it travel as an Intent extra and as a
     * Bundle entry.
     */
    public static enum UpState {
        CreateOrderSucceed, //创建订单成功
        StorePayForm //储值支付表单
    }
    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_yi_wan_tong_pay);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the per-instance fields are saved here; the Constans values are merely logged, and
        // their lasting copies live in LoginState.
        outState.putSerializable("mState", mState);
        outState.putString("mResvNo", mResvNo);
        outState.putString("operateMoney", operateMoney);
        outState.putString("operateRemark", operateRemark);
        outState.putString("usedMoney", usedMoney);
        outState.putString("unionMoney", unionMoney);
        Log.d("mylog","onSaveInstanceState mResvNoYiWanTong:"+Constans.mResvNoYiWanTong+"   mTPriceYiWanTong: "+Constans.mTPriceYiWanTong);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("mylog","onResume mResvNoYiWanTong:"+Constans.mResvNoYiWanTong+"   mTPriceYiWanTong: "+Constans.mTPriceYiWanTong);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("mylog","onPause mResvNoYiWanTong:"+Constans.mResvNoYiWanTong+"   mTPriceYiWanTong: "+Constans.mTPriceYiWanTong);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("mylog","onStop mResvNoYiWanTong:"+Constans.mResvNoYiWanTong+"   mTPriceYiWanTong: "+Constans.mTPriceYiWanTong);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("mylog","onDestroy mResvNoYiWanTong:"+Constans.mResvNoYiWanTong+"   mTPriceYiWanTong: "+Constans.mTPriceYiWanTong);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // When the extra is missing, mState is null and the else branch below treats the
            // screen as a stored-value top-up.
            mState = (UpState) getIntent().getSerializableExtra("upstate");
            if (mState == UpState.CreateOrderSucceed) {
                //创建订单成功逻辑
                CreateOrderBean createOrderBean = (CreateOrderBean) getIntent().getSerializableExtra("createOrederBean");
                // The CreateOrderSucceed flow expects the "createOrederBean" extra to be present
                // with response data.
                CreateOrderBean.ResponseData data = createOrderBean.getResponseData();
                mResvNo = data.getOrderId();
                operateMoney = data.getTotalPrice();
                operateRemark = data.getEffectiveTime();
                // A null or empty deduction counts as "0", so Float.parseFloat below receives a
                // number.
                usedMoney = (data.getUsedMoney() == null || "".equals(data.getUsedMoney())) ? "0" : data.getUsedMoney();
                unionMoney = (data.getUnionMoney() == null || "".equals(data.getUnionMoney())) ? "0" : data.getUnionMoney();
                mPriceTextName.setText(R.string.pay_total_price);
                if (mResvNo != null && !"".equals(mResvNo)) {
                    Constans.mResvNoYiWanTong = mResvNo;
                    // Payable total is the gross total minus both deductions, formatted to two
                    // decimals; for example, "100.00" - "20" - "5.5" gives "74.50".
                    Constans.mTPriceYiWanTong = String.format("%.2f", (Float.parseFloat(operateMoney) - Float.parseFloat(usedMoney) - Float.parseFloat(unionMoney)));
                    // Persisted copies back up the static fields; toValidHotel reads them when
                    // either static is null.
                    LoginState.setYwtOrderIds(this, mResvNo);
                    LoginState.setYwtTPrice(this, Constans.mTPriceYiWanTong);

                }
            } else {
                //储值支付表单逻辑
                operateMoney = getIntent().getStringExtra("operateMoney");
                operateRemark = getIntent().getStringExtra("operateRemark");
                mResvNo = getIntent().getStringExtra("orderNo");
                mResvNo = mResvNo + "";
                mPriceTextName.setText(R.string.pay_chongzhi);
                if (mResvNo != null && !"".equals(mResvNo)) {
                    Constans.mResvNoYiWanTong = mResvNo;
                    // A top-up has no deductions, so the payable total is operateMoney unchanged.
                    Constans.mTPriceYiWanTong = operateMoney;
                    LoginState.setYwtOrderIds(this, mResvNo);
                    LoginState.setYwtTPrice(this, Constans.mTPriceYiWanTong);
                }
            }

            // The amount is displayed with the yuan sign appended, not reformatted.
            String prices = operateMoney + "元";
            orderNumber.setText(mResvNo);
            totalPrice.setText(prices);
            effectiveTime.setText(operateRemark);
        }

        // On recreation the intent branch above has already run; the saved values then overwrite
        // it, so the Bundle wins over the intent.
        if (savedInstanceState != null) {
            //页面重建时状态恢复
            mState = (UpState) savedInstanceState.getSerializable("mState");
            mResvNo = savedInstanceState.getString("mResvNo");
            operateMoney = savedInstanceState.getString("operateMoney");
            // Using the current field as the default keeps the intent-derived value when the key
            // is absent; mResvNo and operateMoney have no such fallback.
            operateRemark = savedInstanceState.getString("operateRemark", operateRemark);
            usedMoney = savedInstanceState.getString("usedMoney", usedMoney);
            unionMoney = savedInstanceState.getString("unionMoney", unionMoney);
            String prices = operateMoney + "元";
            orderNumber.setText(mResvNo);
            totalPrice.setText(prices);
            effectiveTime.setText(operateRemark);
            if (mState == UpState.CreateOrderSucceed) {
                mPriceTextName.setText(R.string.pay_total_price);
            } else {
                mPriceTextName.setText(R.string.pay_chongzhi);
            }
            Log.d("mylog","create 1 mResvNo:"+mResvNo+ "   mTPriceYiWanTong: "+Constans.mTPriceYiWanTong);
        }
        // 通过CMBApiFactory工厂，获取CMBApi的实例
        mCmbApi = CMBApiFactory.createCMBAPI(this, CreateOrderSucceedActivity.CMBAPPID);
        Intent intent = getIntent();
        // Passing the launching intent lets a launch that already carries an SDK result reach
        // onResp.
        mCmbApi.handleIntent(intent, this);//掌上生活处理回调
        // initRequest runs only on first creation, not on recreation from saved state, so the
        // pay-log request and the payment launch are sent once.
        if (savedInstanceState == null) {
            // Because of this guard, a recreated activity waits for the SDK result instead of
            // posting the pay log and reopening the cashier again.
            initRequest();
        }
        Log.d("mylog","create mResvNoYiWanTong:"+Constans.mResvNoYiWanTong+"   mTPriceYiWanTong: "+Constans.mTPriceYiWanTong);
    }

    /**
     * 根据状态发起支付请求
     */
    private void initRequest() {
        // A hotel order goes through the pay log and toGetCmbApi; anything else goes through the
        // stored-value log and yiWanTongPay.
        if (mState == UpState.CreateOrderSucceed) {
            btnHotelOrderPay();
        } else {
            btnYiWangtongPay();
        }
    }

    /**
     * 储值一网通支付日志请求
     */
    private void btnYiWangtongPay() {
        // In the stored-value log, both values are encrypted with DesEncrypt; if encryption
        // throws, the trace is printed and the request still goes out with whatever entries were
        // added.
        Map<String, String> map = new HashMap<>();
        try {
            map.put("operateNo", "" + DesEncrypt.encrypt(mResvNo));
            map.put("payType", DesEncrypt.encrypt(ViewFactory.PayType.YIWANTONG.getPayTypeId() + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Work runs on the io scheduler and onNext runs on the main thread, so the listeners can
        // update views and show dialogs directly.
        RetrofitManager
                .getInstance(this)
                .kosMosService
                .storePayLog(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<AlipayLogNetHelper.AliLogParse>() {
                    @Override
                    public void onNext(AlipayLogNetHelper.AliLogParse result) {
                        // The string "0" means success in every response handled in this class;
                        // any other value shows the server message in a dialog and stops the
                        // chain.
                        String resultSuccess = "0";
                        if (resultSuccess.equals(result.result)) {
                            // The payment request is only made after the pay log has been
                            // accepted.
                            yiWanTongPay();
                        } else {
                            Utils.showDialog(YiWanTongPayActivity.this, result.message);
                        }

                    }
                }, this,false));

    }

    /**
     * 酒店创建订单成功逻辑一网通支付网络请求
     */
    private void btnHotelOrderPay() {
        // The hotel pay log sends the order id, pay type and user id in plain form, unlike the
        // encrypted stored-value log.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", mResvNo);
        map.put("payType", ViewFactory.PayType.YIWANTONG.getPayTypeId() + "");
        map.put("userId", LoginState.getUserId(this));
        Log.d("mylog","btnHotelOrderPay:"+Constans.mResvNoYiWanTong+"   mTPriceYiWanTong: "+Constans.mTPriceYiWanTong);
        RetrofitManager
                .getInstance(this)
                .kosMosService
                .toinsertpaylog(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean httpResult) {
                        String result = "0";
                        if (result.equals(httpResult.getResult())) {
                            // On success the signed request data is fetched next; no SDK call
                            // happens before the log is accepted.
                            toGetCmbApi();
                        } else {
                            Utils.showDialog(YiWanTongPayActivity.this, httpResult.getMessage());
                        }

                    }
                }, this,false));
    }

    /**
     * Asks the server for the request data of mResvNo and passes the returned response data
     * unchanged to the SDK, choosing the installed app when present and the H5 cashier otherwise.
     */
    private void toGetCmbApi() {
        Map<String, String> map = new HashMap<>();
        map.put("resvNo", mResvNo);
        RetrofitManager
                .getInstance(this)
                .kosMosService
                .togetcmbappid(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<CmbParamBean>() {
                    @Override
                    public void onNext(CmbParamBean httpResult) {
                        String result = "0";
                        if (result.equals(httpResult.getResult())) {
                            boolean bOk = mCmbApi.isCMBAppInstalled();
                            if (bOk) {
                                //调起本地招行掌上生活客户端
                                jumpToCMBApp(httpResult.getResponseData());
                            } else {
                                //没有下载招行掌上生活客户端，调起H5页面
                                jumpToH5web(httpResult.getResponseData());
                            }
                        } else {
                            Utils.showDialog(YiWanTongPayActivity.this, httpResult.getMessage());
                        }

                    }
                }, this,false));
    }

    /**
     * 一网通支付网络请求
     */
    private void yiWanTongPay() {
        // Requests the stored-value payment data; the response's publicKey field, not the whole
        // response, becomes the SDK request data.
        Map<String, String> map = new HashMap<>();
        map.put("operateNo", mResvNo);
        map.put("payType", ViewFactory.PayType.YIWANTONG.getPayTypeId() + "");
        map.put("userId", LoginState.getUserId(this));
        RetrofitManager
                .getInstance(this)
                .kosMosService
                .storePayYiWanTong(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<StorePayYiWanTongBean>() {
                    @Override
                    public void onNext(StorePayYiWanTongBean data) {
                        String result = "0";
                        if (result.equals(data.getResult())) {
                            boolean bOk = mCmbApi.isCMBAppInstalled();
                            if (bOk) {
                                //调起本地招行掌上生活客户端
                                jumpToCMBApp(data.getResponseData().getPublicKey());
                            } else {
                                //没有下载招行掌上生活客户端，调起H5页面
                                jumpToH5web(data.getResponseData().getPublicKey());
                            }
                        } else {
                            Utils.showDialog(YiWanTongPayActivity.this, data.getMessage());
                        }

                    }
                }, this,false));

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK can also return its result as an activity result; null data is ignored, and this
        // override does not call super.
        if (data != null){
            mCmbApi.handleIntent(data, this);
        }
    }
    /**
     * 将服务端返回的数据装进CMB请求参数
     */
    private CMBRequest getCMBRequestByInput(String responseData) {
        // Both targets are always filled here; each caller then blanks the one it does not want,
        // which decides whether the SDK opens the app or the H5 page.
        String curCmbUrl =  "cmbmobilebank://CMBLS/FunctionJump?action=gofuncid&funcid=200013&serverid=CMBEUserPay&requesttype=post&cmb_app_trans_parms_start=here";
        String curH5Url =  "https://netpay.cmbchina.com/netpayment/BaseHttp.dll?H5PayJsonSDK";
        String curMethod = "pay";
        CMBRequest request = new CMBRequest();
        // The server-supplied string is attached as the request body without changes.
        request.mRequestData = responseData;
        request.mCMBJumpUrl = curCmbUrl;
        request.mH5Url = curH5Url;
        request.mMethod = curMethod;
        return request;
    }

    /**
     * 调用掌上生活客户端收银制
     */
    private void jumpToCMBApp(String responseData) {
        CMBRequest request = getCMBRequestByInput(responseData);
        // Guards against an empty app jump URL by showing a toast and sending nothing.
        if (TextUtils.isEmpty(request.mCMBJumpUrl)) {
            Toast.makeText(this,
                    "调用失败,cmbJumpUrl不能为空", Toast.LENGTH_SHORT)
                    .show();
        } else {
            //调用本地应用
            Log.d("mylog","jumpToCMBApp: mResvNoYiWanTong:"+Constans.mResvNoYiWanTong+"   mTPriceYiWanTong: "+Constans.mTPriceYiWanTong);
            // Clearing the H5 URL leaves only the app jump, so the SDK opens the installed client.
            request.mH5Url = "";
            try {
                // sendReq can throw IllegalArgumentException; it is caught and its text shown as a
                // toast, and the screen stays as it was.
                mCmbApi.sendReq(request);
            } catch (IllegalArgumentException e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 调用H5收银台
     */
    private void jumpToH5web(String responseData) {
        CMBRequest request = getCMBRequestByInput(responseData);
        if (TextUtils.isEmpty(request.mH5Url)) {
            Toast.makeText(this,
                    "调用失败,h5Url不能为空", Toast.LENGTH_SHORT)
                    .show();
        } else {
            // Clearing the app jump URL leaves only the H5 URL, so the SDK opens the web cashier.
            request.mCMBJumpUrl = "";
            try {
                mCmbApi.sendReq(request);
            } catch (IllegalArgumentException e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void onResp(CMBResponse cmbResponse) {
        Log.d("mylog","onRespfirst: mResvNoYiWanTong:"+Constans.mResvNoYiWanTong+"   mTPriceYiWanTong: "+Constans.mTPriceYiWanTong);
        // A response code of 0 is treated as a completed payment; any other code only shows a
        // short "call failed" toast.
        if (cmbResponse.mRespCode == 0) {
            JSONObject jsonObject;
            CmbValalidatePararmBean cmbbean = null;
            try {
                // optString returns "" for absent keys, but getJSONObject throws when noticeData
                // is absent; a JSONException is printed, and the code still continues to updateUi
                // and verification.
                jsonObject = new JSONObject(cmbResponse.mRespMsg);
                cmbbean = new CmbValalidatePararmBean();
                cmbbean.setVersion(jsonObject.optString("version"));
                cmbbean.setCharset(jsonObject.optString("charset"));
                cmbbean.setSign(jsonObject.optString("sign"));
                cmbbean.setSignType(jsonObject.optString("signType"));
                JSONObject smallobject;
                smallobject = jsonObject.getJSONObject("noticeData");
                CmbValalidatePararmBean.NoticeData noticeData = new CmbValalidatePararmBean.NoticeData();
                noticeData.setAmount(smallobject.optString("amount"));
                noticeData.setBankDate(smallobject.optString("bankDate"));
                noticeData.setBankSerialNo(smallobject.optString("bankSerialNo"));
                noticeData.setBranchNo(smallobject.optString("branchNo"));
                noticeData.setCardType(smallobject.optString("cardType"));
                noticeData.setDate(smallobject.optString("date"));
                noticeData.setDateTime(smallobject.optString("dateTime"));
                noticeData.setDiscountAmount(smallobject.optString("discountAmount"));
                noticeData.setDiscountFlag(smallobject.optString("discountFlag"));
                noticeData.setHttpMethod(smallobject.optString("httpMethod"));
                noticeData.setMerchantNo(smallobject.optString("merchantNo"));
                noticeData.setMerchantPara(smallobject.optString("merchantPara"));
                noticeData.setNoticeType(smallobject.optString("noticeType"));
                noticeData.setNoticeSerialNo(smallobject.optString("noticeSerialNo"));
                noticeData.setNoticeUrl(smallobject.optString("noticeUrl"));
                noticeData.setOrderNo(smallobject.optString("orderNo"));
                cmbbean.setNoticeData(noticeData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //支付成功回调中，校验支付平台返回过来的参数
            updateUi();
            if (mState == UpState.CreateOrderSucceed) {
                // Hotel orders are verified through toveriycmbparam; top-ups go through
                // verStorePayYiWanTong with a business type.
                toValidHotel(cmbbean);
            } else {
                toValidDataCmbPararm(cmbbean);
            }
        } else {
            Toast.makeText(this, "调用失败", Toast.LENGTH_SHORT).show();
        }
        Log.d("mylog", "onResp mResvNoYiWanTong:" + Constans.mResvNoYiWanTong + "   mTPriceYiWanTong: " + Constans.mTPriceYiWanTong);
    }

    /**
     * Turns the payment page into the success state by changing the title, showing the success
     * text and hiding the name, the tips and the note block.
     */
    private void updateUi() {
        //更改界面内容
        mTitle.setText(R.string.pay_success);
        mTvSuccess.setVisibility(View.VISIBLE);
        mTvNameSuccess.setVisibility(View.INVISIBLE);
        mTvTips.setVisibility(View.INVISIBLE);
        mLlNote.setVisibility(View.GONE);

    }

    /**
     * 酒店支付成功后一网通参数验证
     * @param bean
     */
    private void toValidHotel(CmbValalidatePararmBean bean) {
        Map<String, String> map = new HashMap<>();
        // When the field is empty, the order id persisted by process is used, so verification
        // still carries an order number.
        if (mResvNo ==null|| "".equals(mResvNo)) {
            mResvNo = LoginState.getYwtOrderIds(this);
        }
        map.put("resvNo", mResvNo);
        // The flattened notice fields and the sign from the SDK response are sent together, so the
        // server can check the signature against content.
        String content = getContentString(bean);
        map.put("content", content);
        map.put("sign", bean.getSign());
        RetrofitManager
                .getInstance(this)
                .kosMosService
                .toveriycmbparam(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<CommonBean>() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onNext(CommonBean httpResult) {
                        String result = "0";
                        if (result.equals(httpResult.getResult())) {
                            //跳转到支付成功界面
                            Intent intent = new Intent(YiWanTongPayActivity.this, PaySucceedActivity.class);
                            // Static values are used only when both are non-null; otherwise both
                            // extras come from the LoginState copies, so order number and price
                            // always come from the same source.
                            if (Constans.mResvNoYiWanTong != null && Constans.mTPriceYiWanTong != null) {
                                intent.putExtra("orderNo", Constans.mResvNoYiWanTong);
                                intent.putExtra("totalPrice", Constans.mTPriceYiWanTong);
                            } else {
                                intent.putExtra("orderNo", LoginState.getYwtOrderIds(YiWanTongPayActivity.this));
                                intent.putExtra("totalPrice", LoginState.getYwtTPrice(YiWanTongPayActivity.this));
                            }
                            startActivity(intent);
                            // finish removes this payment page, so Back from the success screen
                            // does not return to it.
                            finish();
                        } else {
                            Utils.showDialog(YiWanTongPayActivity.this, httpResult.getMessage());
                        }
                    }
                }, this,false));
    }

    /**
     * 非酒店支付成功后一网通验证
     * @param bean
     */
    private void toValidDataCmbPararm(CmbValalidatePararmBean bean) {
        Map<String, String> map = new HashMap<>();
        String content = getContentString(bean);
        map.put("resvNo", mResvNo);
        // Marks this verification as a stored-card top-up for the shared verification endpoint.
        map.put("bussType", "StoredCard");
        map.put("content", content);
        map.put("sign", bean.getSign());
        RetrofitManager
                .getInstance(this)
                .kosMosService
                .verStorePayYiWanTong(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<VerStorePayYiWanTongBean>() {
                    @Override
                    public void onNext(VerStorePayYiWanTongBean httpResult) {
                        String result = "0";
                        if (result.equals(httpResult.getResult())) {
                            // When the flag is set, the user returns to the earlier screen:
                            // StoreCardRechargeActivity is destroyed and this activity finishes,
                            // with no success page shown.
                            if(Constant.NEEDTOBACK){
                                Toast.makeText(YiWanTongPayActivity.this ,"充值成功",Toast.LENGTH_SHORT).show();
                                ActivityManagerTools.getActivityManager().destroyActivity(StoreCardRechargeActivity.class);
                                finish();
                            }else{
                                Intent intent = new Intent(YiWanTongPayActivity.this,
                                        StorePaySucceedActivity.class);
                                intent.putExtra("orderNo", Constans.mResvNoYiWanTong);
                                // The price goes through Float.parseFloat and back to a string, so
                                // "50.00" becomes "50.0"; the static must hold a number here, or
                                // NumberFormatException is thrown.
                                intent.putExtra("totalPrice", "" + Float.parseFloat(Constans.mTPriceYiWanTong));
                                startActivity(intent);
                                finish();
                            }
                            // The flag is reset after either branch, so a later top-up opens the
                            // success page unless something sets it again.
                            Constant.NEEDTOBACK = false;
                        } else {
                            Utils.showDialog(YiWanTongPayActivity.this, httpResult.getMessage());
                        }

                    }
                }, this,false));

    }

    @NonNull
    private String getContentString(CmbValalidatePararmBean bean) {
        String content = "amount=" + bean.getNoticeData().getAmount() +
                "&bankDate=" + bean.getNoticeData().getBankDate() +
                "&bankSerialNo=" + bean.getNoticeData().getBankSerialNo() +
                "&branchNo=" + bean.getNoticeData().getBranchNo() +
                "&cardType=" + bean.getNoticeData().getCardType() +
                "&date=" + bean.getNoticeData().getDate() +
                "&dateTime=" + bean.getNoticeData().getDateTime() +
                "&discountAmount=" + bean.getNoticeData().getDiscountAmount() +
                "&discountFlag=" + bean.getNoticeData().getDiscountFlag() +
                "&httpMethod=" + bean.getNoticeData().getHttpMethod() +
                "&merchantNo=" + bean.getNoticeData().getMerchantNo() +
                "&merchantPara=" + bean.getNoticeData().getMerchantPara() +
                "&noticeSerialNo=" + bean.getNoticeData().getNoticeSerialNo() +
                "&noticeType=" + bean.getNoticeData().getNoticeType() +
                "&noticeType=" + bean.getNoticeData().getNoticeType() +
                "&noticeUrl=" + bean.getNoticeData().getNoticeUrl() +
                "&orderNo=" + bean.getNoticeData().getOrderNo();
        return content;
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent; handleIntent then delivers an
        // SDK result that arrives while the activity is already running.
        setIntent(intent);
        mCmbApi.handleIntent(intent,this);
    }



    /**
     * process writes to these views, so they must be bound before process runs.
     */
    @Override
    protected void initPageView() {
        mLeft = (LinearLayout) findViewById(R.id.leftBtn);
        orderNumber = (TextView) findViewById(R.id.orderNumber);
        totalPrice = (TextView) findViewById(R.id.totalPrice);
        effectiveTime = (TextView) findViewById(R.id.effectiveTime);
        mTitle = (TextView) findViewById(R.id.title);
        mTvSuccess = (TextView) findViewById(R.id.tvsuccess);
        mTvNameSuccess = (TextView) findViewById(R.id.name_success);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mPriceTextName = (TextView) findViewById(R.id.priceText);
        mLlNote = (LinearLayout) findViewById(R.id.ll_note);
    }

    @Override
    protected void initPageViewListener() {
        mLeft.setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        // Returns 0 because the layout is set in loadLayout instead.
        return 0;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left button only closes this screen; no payment state is cleared.
            case R.id.leftBtn:
                finish();
                break;
            default:
                break;
        }
    }

}
