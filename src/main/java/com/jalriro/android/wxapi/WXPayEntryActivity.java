/*
 * Receives the WeChat payment callback, works out from the flags kept in ResvPayInfo which kind of
 * order was paid, and asks the server whether the payment went through. onCreate hands the
 * launching intent to the WeChat API, which calls onResp. onResp starts one query for each
 * non-empty flag. Breakfast, store card, meeting room, continued stay and the fallback go through
 * requestNetData with a QueryWXPayHelper, and their results reach the query*Succes methods, which
 * always clear the stored payment data. Card update, free coupon, small goods and gift room use
 * Retrofit calls whose callbacks run on the main thread.
 */
package com.jalriro.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.jalriro.android.Event.EvensBean;
import com.jalriro.android.Event.GivewayRoomEvent;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.activity.BreakfastPaySucceedActivity;
import com.jalriro.android.activity.ContinueOrderPaySuccessActivity;
import com.jalriro.android.activity.FreeCoupon_Spike_SucessActivity;
import com.jalriro.android.activity.PaySucceedActivity;
import com.jalriro.android.activity.StorePaySucceedActivity;
import com.jalriro.android.activity.friends.Constant;
import com.jalriro.android.bean.CardUpdateWXSignBean;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.ResvPayInfo;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.MyDataRequestTask;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.QueryWXPayHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yek.android.net.ConnectNetHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 微信支付的结果
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {


    /**
     * Created in onCreate with the app id; handleIntent on it routes the callback to onResp.
     */
    private IWXAPI api;


    /**
     * Holds the helper and task from the latest requestNetData call. Each call replaces them, so
     * when several flags start queries only the last one stays referenced here.
     */
    protected ConnectNetHelper connectNetHelper = null;
    protected MyDataRequestTask mRequestTask = null;

    /**
     * Becomes "1" once the window first gains focus and is never set back. Failure dialogs appear
     * only when it is "1", so a result that arrives before the window is focused shows no dialog.
     */
    private String HasFocus = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // Passes the launching intent to the SDK, which then calls onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);
    }

    /**
     * Requests coming from WeChat are ignored; only the payment response is acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // A response of any other type does nothing, and the activity is not finished.
        if (baseResp.getType() == 5) {//微信支付的回调
            // Each flag names the order type that started the payment.
            String breakfastpay = ResvPayInfo.getBreakfast(this);
            String storecardpay = ResvPayInfo.getStorecard(this);
            String meetroom = ResvPayInfo.getMeetroom(this);
            String continueorder = ResvPayInfo.getContinueorder(this);
            String cardupdate = ResvPayInfo.getCardUpdate(this);
            String giveroompay = ResvPayInfo.getGiveroom(this);
            // The checks are independent rather than else-if, so if more than one flag is
            // non-empty, more than one query runs for the same callback.
            if (!"".equals(breakfastpay) && breakfastpay != null) {
                QueryWXPayHelper payHelper = new QueryWXPayHelper(
                        NetHeaderHelper.getInstance(), this);
                payHelper.setResvNo(ResvPayInfo.getResvNo(this));
                // The flag value is sent to the helper as payflag, together with the stored order
                // number.
                payHelper.setPayflag(breakfastpay);
                requestNetData(payHelper);
            }
            if (!"".equals(storecardpay) && storecardpay != null) {
                QueryWXPayHelper payHelper = new QueryWXPayHelper(
                        NetHeaderHelper.getInstance(), this);
                payHelper.setResvNo(ResvPayInfo.getResvNo(this));
                payHelper.setPayflag(storecardpay);
                requestNetData(payHelper);
            }
            if (!"".equals(meetroom) && meetroom != null) {
                QueryWXPayHelper payHelper = new QueryWXPayHelper(
                        NetHeaderHelper.getInstance(), this);
                payHelper.setResvNo(ResvPayInfo.getResvNo(this));
                payHelper.setPayflag(meetroom);
                requestNetData(payHelper);

            }
            if (!"".equals(continueorder) && continueorder != null) {
                QueryWXPayHelper payHelper = new QueryWXPayHelper(
                        NetHeaderHelper.getInstance(), this);
                payHelper.setResvNo(ResvPayInfo.getResvNo(this));
                payHelper.setPayflag(continueorder);
                requestNetData(payHelper);
            }
            // The card-update flag holds a sub-type: "CardUpdate", "FreeCoupon_Spike" and
            // "SmallGoods" each use a different server query, and any other non-empty value sends
            // no query at all.
            if (!"".equals(cardupdate) && cardupdate != null) {
                if ("CardUpdate".equals(cardupdate)) {//卡等级升级微信支付
                    signRequest(ResvPayInfo.getResvNo(this));
                } else if ("FreeCoupon_Spike".equals(cardupdate)) {
                    signRequest_FC(ResvPayInfo.getResvNo(this));
                } else if ("SmallGoods".equals(cardupdate)) {
                    signRequest_SmallGoods(ResvPayInfo.getResvNo(this));
                }
            }
            if (!"".equals(giveroompay) && giveroompay != null) {
                // Gift room payment is confirmed through the signing endpoint, which takes hotel
                // code and hotel order id instead of the order number.
                tosignwxpaypararm();
            }
            // Fallback for a plain room order. It runs only when all six flags are empty strings,
            // so a single null flag skips it, and this helper gets no payflag.
            if ("".equals(breakfastpay) && "".equals(storecardpay)
                    && "".equals(meetroom) && "".equals(continueorder) && "".equals(cardupdate) && "".equals(giveroompay)) {
                QueryWXPayHelper payHelper = new QueryWXPayHelper(
                        NetHeaderHelper.getInstance(), this);
                payHelper.setResvNo(ResvPayInfo.getResvNo(this));
                requestNetData(payHelper);
            }

        }
    }

    /**
     * 调用赠房微信支付的签名接口
     */
    private void tosignwxpaypararm() {
        HashMap<String, String> mMap = new HashMap<>();
        mMap.put("hotelCode", ResvPayInfo.getHotelcode(this));/*酒店编号*/
        mMap.put("hotelOrderId", ResvPayInfo.getHotelorderid(this));/*酒店订单号*/
        // On result "0" it posts the event and closes this screen; otherwise it shows the server
        // message as a toast and leaves the screen open.
        RetrofitManager.getInstance(this).kosMosService.tosigngiveweixinpay(mMap).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
            @Override
            public void onNext(CommonBean httpResult) {
                if ("0".equals(httpResult.getResult())) {
                    /**
                     * 用eventbus发送账平退房事件
                     */
                    EventBus.getDefault().post(new GivewayRoomEvent("账平退房"));
                    finish();
                } else {
                    Toast.makeText(WXPayEntryActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, this, false));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only a gain of focus is recorded; losing focus leaves the value unchanged.
        if (hasFocus) {
            HasFocus = "1";
        }
    }


    /**
     * 查询接口支付成功情况
     */
    public void querySucces(QueryWXPayHelper.WXPayParse payParse) {
        // Result "0" opens the room-payment success screen with the order number and total price.
        // Any other result shows the server message in a dialog, but only after the window has had
        // focus.
        if (payParse.result.equals("0")) {
            Intent intent = new Intent(WXPayEntryActivity.this, PaySucceedActivity.class);
            intent.putExtra("orderNo", ResvPayInfo.getResvNo(this));
            intent.putExtra("totalPrice", ResvPayInfo.getTotalPrice(this));
            startActivity(intent);
        } else {
            if ("1".equals(HasFocus)) {
                Utils.showDialogFinish(WXPayEntryActivity.this, payParse.message);
            }
        }
        // Stored data is cleared in both branches, so the intent extras must be read from it
        // before this line.
        ResvPayInfo.deleteData(this);
    }

    /**
     * Runs a helper's request through MyDataRequestTask, taking parameters, parser, server URL and
     * model from the helper. A null helper is ignored.
     */
    public void requestNetData(ConnectNetHelper createTask) {
        if (createTask != null) {
            // The execute call below reads from this field, which at that point is the same object
            // as createTask.
            connectNetHelper = createTask;
            mRequestTask = new MyDataRequestTask(WXPayEntryActivity.this,
                    createTask);
            mRequestTask.execute(4, connectNetHelper.initParameter(),
                    connectNetHelper.initParser(),
                    connectNetHelper.initServerUrl(),
                    connectNetHelper.getModel());
        }
    }

    /**
     * 查询接口支付成功情况
     */
    public void querybreakSucces(QueryWXPayHelper.WXPayParse payParse) {
        if (payParse.result.equals("0")) {
            // Same flow as querySucces, but it opens the breakfast success screen.
            Intent intent = new Intent(WXPayEntryActivity.this, BreakfastPaySucceedActivity.class);
            intent.putExtra("orderNo", ResvPayInfo.getResvNo(this));
            intent.putExtra("totalPrice", ResvPayInfo.getTotalPrice(this));
            startActivity(intent);
        } else {
            if ("1".equals(HasFocus)) {
                Utils.showDialogFinish(WXPayEntryActivity.this, payParse.message);
            }
        }
        ResvPayInfo.deleteData(this);
        // Also clears the breakfast flag, so the next callback does not query breakfast again.
        ResvPayInfo.deleteBreakData(this);
    }

    /**
     * 查询的结果
     *
     * @param payParse
     */
    public void querystoreSucces(QueryWXPayHelper.WXPayParse payParse) {
        if (payParse.result.equals("0")) {
            // NEEDTOBACK chooses the exit. When it is set, BACKTOSTORE is set and this screen just
            // closes. Otherwise BACKTOSTORE is cleared and the store success screen opens.
            if (Constant.NEEDTOBACK) {
                Constant.BACKTOSTORE = true;
                finish();
            } else {
                Constant.BACKTOSTORE = false;
                Intent intent = new Intent(WXPayEntryActivity.this, StorePaySucceedActivity.class);
                intent.putExtra("orderNo", ResvPayInfo.getResvNo(this));
                intent.putExtra("totalPrice", ResvPayInfo.getTotalPrice(this));
                startActivity(intent);
            }
            // NEEDTOBACK is reset only after a success; a failed query leaves it as it was.
            Constant.NEEDTOBACK = false;
        } else {
            if ("1".equals(HasFocus)) {
                Utils.showDialogFinish(WXPayEntryActivity.this, payParse.message);
            }
        }
        ResvPayInfo.deleteData(this);
        ResvPayInfo.deleteStoreData(this);
    }

    /**
     * 会议室支付的查询结果
     */
    public void querymeetroomSuccess(QueryWXPayHelper.WXPayParse payParse) {
        if (payParse.result.equals("0")) {
            // Meeting room payments reuse the breakfast success screen, with the same extras.
            Intent intent = new Intent(WXPayEntryActivity.this, BreakfastPaySucceedActivity.class);
            intent.putExtra("orderNo", ResvPayInfo.getResvNo(this));
            intent.putExtra("totalPrice", ResvPayInfo.getTotalPrice(this));
            startActivity(intent);
        } else {
            if ("1".equals(HasFocus)) {
                Utils.showDialogFinish(WXPayEntryActivity.this, payParse.message);
            }
        }
        ResvPayInfo.deleteData(this);
        ResvPayInfo.deleteMeetRoomData(this);
    }


    /**
     * 续住订单的微信支付完成
     *
     * @param payParse
     */
    public void querycontinueordersuccess(QueryWXPayHelper.WXPayParse payParse) {
        if (payParse.result.equals("0")) {
            // The extras differ from the other screens: the key is lowercase "totalprice", days
            // and leave time are added, and no order number is passed.
            Intent intent = new Intent(WXPayEntryActivity.this, ContinueOrderPaySuccessActivity.class);
            intent.putExtra("totalprice", ResvPayInfo.getTotalPrice(this));
            intent.putExtra("days", ResvPayInfo.getDays(this));
            intent.putExtra("leavetime", ResvPayInfo.getLeavetime(this));
            startActivity(intent);
        } else {
            if ("1".equals(HasFocus)) {
                Utils.showDialogFinish(WXPayEntryActivity.this, payParse.message);
            }
        }
        ResvPayInfo.deleteData(this);
        ResvPayInfo.deleteContinueorder(this);
    }

    /**
     * 查询状态
     */
    public void signRequest(String resvno) {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("orderNo", resvno);
        // Queries purchase order info with the key "orderNo", whereas the free coupon and small
        // goods queries send "resvNo".
        RetrofitManager.getInstance(this).kosMosService.GetPurchaseOrderInfo(mMap).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<CardUpdateWXSignBean>(new SubscriberOnNextListener<CardUpdateWXSignBean>() {
            @Override
            public void onNext(CardUpdateWXSignBean httpResult) {
                if ("0".equals(httpResult.getResult())) {
                    // On result "0" the stored data and the card-update flag are cleared before
                    // payState is read, so the flag is gone whether or not the order was paid.
                    ResvPayInfo.deleteData(WXPayEntryActivity.this);
                    ResvPayInfo.deleteCardUpdateData(WXPayEntryActivity.this);
                    CardUpdateWXSignBean.ResponseDataBean responseData = httpResult.getResponseData();
                    // A payState of "0" only shows a toast. Any other value posts a sticky event,
                    // so a subscriber that registers later still receives it. Either way the
                    // screen then closes.
                    if ("0".equals(responseData.getPayState())) {
                        Toast.makeText(WXPayEntryActivity.this, "未支付", Toast.LENGTH_SHORT).show();
                    } else {

                        EventBus.getDefault().postSticky(new EvensBean("升级微信支付成功"));
                    }
                    finish();
                } else {
                    // A failed query clears none of the stored data.
                    if ("1".equals(HasFocus)) {
                        Utils.showDialogFinish(WXPayEntryActivity.this, httpResult.getMessage());
                    }
                }
            }
        }, this, true));
    }


    /**
     * 查询免费券秒杀支付成功情况
     */
    public void signRequest_FC(String resvNo) {
        Map<String, String> params = new HashMap<>();
        params.put("resvNo", resvNo);

        RetrofitManager.getInstance(this).kosMosService.WXpay_CommQueryPayResult(params).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
            @Override
            public void onNext(CommonBean httpResult) {
                // Data is cleared and the screen closed whatever the result, together with the
                // card-update flag that routed to this query.
                if (httpResult.getResult().equals("0")) {//响应成功
                    Intent intent = new Intent(WXPayEntryActivity.this, FreeCoupon_Spike_SucessActivity.class);
                    startActivity(intent);

                } else {
                    if ("1".equals(HasFocus)) {
                        // The screen is finished a few lines below whatever the result, so a plain
                        // dialog is used here.
                        Utils.showDialog(WXPayEntryActivity.this, httpResult.getMessage());
                    }
                }
                ResvPayInfo.deleteData(WXPayEntryActivity.this);
                ResvPayInfo.deleteCardUpdateData(WXPayEntryActivity.this);
                finish();
            }
        }, this, true));
    }

    /**
     * 商品的查询
     *
     * @param resvNo
     */
    private void signRequest_SmallGoods(String resvNo) {
        Map<String, String> params = new HashMap<>();
        params.put("resvNo", resvNo);

        RetrofitManager.getInstance(this).kosMosService.WXpay_CommBasPayResult(params).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
            @Override
            public void onNext(CommonBean httpResult) {
                if (httpResult.getResult().equals("0")) {//响应成功
                    // On success it sets the shared small-goods flag and clears the stored data.
                    // This branch does not call finish itself.
                    Constans.isSmallGoodsPay = true;
                    ResvPayInfo.deleteData(WXPayEntryActivity.this);
                    ResvPayInfo.deleteCardUpdateData(WXPayEntryActivity.this);//清空信息
                    Utils.isOpenIndex(WXPayEntryActivity.this, "支付成功！");
                } else {
                    // On failure the stored data is kept. If the window has had focus a dialog is
                    // shown; otherwise the screen closes with no message.
                    if ("1".equals(HasFocus)) {
                        Utils.showDialog(WXPayEntryActivity.this, httpResult.getMessage());
                    }else {
                        finish();
                    }
                }
            }
        }, this, true));
    }

}
