/*
 * Fetches one order's details with OrderDetailsNetHelper and fills the page from the response,
 * passing every field through plain before showing it. The response decides which actions appear:
 * pay and cancel only for an unpaid order, room choice only for a paid order that supports it. Pay
 * first re-checks the order state through GetOrderState2NetHelper and, on success, rebuilds a
 * CreateOrderBean from the stored details for the payment page. Cancel goes through Retrofit and
 * reloads the details on success. Room choice goes through OrderDetailController, which calls back
 * onSuccess or onError. data holds the last successful response, and every later action reads it.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.activity.controllers.OrderDetailController;
import com.jalriro.android.adapter.OrderDetailsListAdapter;
import com.jalriro.android.adapter.OrderDetailsListAdapterTwo;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.CreateOrderBean;
import com.jalriro.android.bean.OederContiueDetailBean;
import com.jalriro.android.bean.OrderDetailsBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.GetOrderState2NetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.OrderDetailsNetHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单详情：酒店、房型、入离日期、每日房价和续住记录；未支付的订单可去支付或取消，
 * 已支付未入住的订单可自助选房。type 为 "0" 时是当前订单（可取消）。
 */
public class OrderDetailsActivity extends JalriRoBaseActivity implements View.OnClickListener,
        OrderDetailController.OrderDetailListener {

    /** 当前打开的订单详情，新开一个详情前由调用方关闭 */
    public static OrderDetailsActivity instance;

    /**
     * Intent extras read once in process and reused by every request; a null phone is sent as "".
     */
    private String orderid, phone, type;
    /**
     * Set only by a successful detail response; the pay, choose-room and payment callbacks all
     * read from it.
     */
    private OrderDetailsBean.ResponseData data;
    private OrderDetailsListAdapter priceAdapter;
    private OrderDetailsListAdapterTwo continueAdapter;
    private OrderDetailController controller;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_orderdetails);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_orderdetails;
    }

    @Override
    protected void initPageView() {
        // Set on creation and cleared in onDestroy only if it still points to this page, so an
        // older page closing does not wipe a newer page's reference.
        instance = this;
        ((TextView) findViewById(R.id.title)).setText("订单详情");
        priceAdapter = new OrderDetailsListAdapter(this);
        continueAdapter = new OrderDetailsListAdapterTwo(this);
        controller = new OrderDetailController(this, this);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.order_pay).setOnClickListener(this);
        findViewById(R.id.order_cancel).setOnClickListener(this);
        findViewById(R.id.order_chooseroom).setOnClickListener(this);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        orderid = getIntent().getStringExtra("orderid");
        phone = getIntent().getStringExtra("phone");
        type = getIntent().getStringExtra("type");
        requestDetail();
    }

    private void requestDetail() {
        OrderDetailsNetHelper helper = new OrderDetailsNetHelper(NetHeaderHelper.getInstance(), this);
        helper.setOrderid(orderid);
        helper.setPhone(phone == null ? "" : phone);
        helper.setUserid(LoginState.getUserId(this));
        showLoadingDialog();
        requestNetData(helper);
    }

    /** 加密字段解密后显示，解不开时按原文显示 */
    private String plain(String value) {
        // Null becomes "" before decryption, and a decrypted null also becomes "". If decryption
        // throws, the stored text is shown as it is.
        if (value == null) {
            return "";
        }
        try {
            String text = DesEncrypt.decrypt(value);
            return text == null ? "" : text;
        } catch (Exception e) {
            return value;
        }
    }

    private void setText(int id, String value) {
        ((TextView) findViewById(id)).setText(plain(value));
    }

    /** 订单详情返回 */
    public void onResponse(OrderDetailsBean bean) {
        if (bean == null) {
            return;
        }
        // Fields are written only on result "0" with data present, so otherwise the page keeps its
        // previous contents. "1101" goes to the password-changed handling; any other failure shows
        // its message through Utils.showDialogFinish.
        if ("0".equals(bean.getResult()) && bean.getResponseData() != null) {
            data = bean.getResponseData();
            setText(R.id.order_id, data.getParentResvNo());
            setText(R.id.order_state, data.getState());
            setText(R.id.order_hotelname, data.getHotelName());
            setText(R.id.order_address, data.getAddress());
            setText(R.id.order_rooms, data.getRoomsDescription());
            ((TextView) findViewById(R.id.order_date)).setText(plain(data.getArrivedate()) + " 至 " + plain(data.getDepartureDate()));
            setText(R.id.order_person, data.getPersonName());
            setText(R.id.order_phone, data.getPhone());
            ((TextView) findViewById(R.id.order_price)).setText("¥" + plain(data.getTotalPrice()));
            if (data.getPriceList() != null) {
                priceAdapter.setPriceList(data.getPriceList());
                ((ListView) findViewById(R.id.order_pricelist)).setAdapter(priceAdapter);
            }
            if (data.getContinueOrders() != null && data.getContinueOrders().length > 0) {
                // The continued-stay array is copied into a new list for the adapter; a null or
                // empty array hides the whole section.
                continueAdapter.setPriceList(new ArrayList<OederContiueDetailBean.ContinueItem>(Arrays.asList(data.getContinueOrders())));
                ((ListView) findViewById(R.id.order_continuelist)).setAdapter(continueAdapter);
                findViewById(R.id.order_continuelay).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.order_continuelay).setVisibility(View.GONE);
            }
            // A decrypted payment state of "0" counts as unpaid, and this one flag drives all
            // three buttons below.
            boolean unpaid = "0".equals(plain(data.getPaymentState()));
            findViewById(R.id.order_pay).setVisibility(unpaid ? View.VISIBLE : View.GONE);
            // Cancel needs three conditions: the order is unpaid, type is not "1", and the
            // decrypted cancel flag is "1". For example, an unpaid order opened with type "1"
            // shows pay but not cancel.
            findViewById(R.id.order_cancel).setVisibility(unpaid && !"1".equals(type)
                    && "1".equals(plain(data.getCancelFlg())) ? View.VISIBLE : View.GONE);
            // Room choice is offered only once the order is not unpaid and the decrypted support
            // flag is "1".
            findViewById(R.id.order_chooseroom).setVisibility(!unpaid && "1".equals(plain(data.getSupportChooseRoom()))
                    ? View.VISIBLE : View.GONE);
        } else if ("1101".equals(bean.getResult())) {
            Utils.isChangedPassword(this, bean.getMessage());
        } else {
            Utils.showDialogFinish(this, bean.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.order_pay:
                // Pay does not go straight to the payment page; the state helper must report
                // success first, which then calls GetOrderStateSuccess.
                GetOrderState2NetHelper helper = new GetOrderState2NetHelper(NetHeaderHelper.getInstance(), this);
                helper.setOrderId(orderid);
                showLoadingDialog();
                requestNetData(helper);
                break;
            case R.id.order_cancel:
                toCancel();
                break;
            case R.id.order_chooseroom:
                // The hotel coordinates are decrypted before they reach the controller, which
                // answers through onSuccess or onError.
                controller.autoChooseRoom(LoginState.getUserId(this), orderid,
                        plain(data.getHotelLatitude()), plain(data.getHotelLongitude()));
                break;
        }
    }

    /** 订单仍可支付：去选择支付方式 */
    public void GetOrderStateSuccess() {
        // Builds a CreateOrderBean by hand from the decrypted detail fields, in the shape the
        // payment page takes after an order is created; resource is set to from_orderDetail to
        // mark where the order came from.
        CreateOrderBean createOrderBean = new CreateOrderBean();
        CreateOrderBean.ResponseData date = new CreateOrderBean.ResponseData();
        date.setOrderId(orderid);
        date.setTotalPrice(plain(data.getTotalPrice()));
        date.setUnionMoney(plain(data.getUnionMoney()));
        date.setUsedMoney(plain(data.getUsedMoney()));
        date.setSubject(plain(data.getSubject()));
        date.setEffectiveTime(plain(data.getEffectiveTime()));
        date.setJifen(plain(data.getJifen()));
        date.setCardMoney(plain(data.getCardMoney()));
        createOrderBean.setResponseData(date);
        Intent intent = new Intent(this, CreateOrderSucceedActivity.class);
        intent.putExtra("createOrederBean", createOrderBean);
        intent.putExtra("hotelId", plain(data.getHotelCode()));
        intent.putExtra("activeId", plain(data.getActiveId()));
        intent.putExtra("longitude", plain(data.getHotelLongitude()));
        intent.putExtra("latitude", plain(data.getHotelLatitude()));
        intent.putExtra("resource", "from_orderDetail");
        intent.putExtra("otherFlag", plain(data.getOtherFlag()));
        startActivity(intent);
    }

    @SuppressLint("NewApi")
    private void toCancel() {
        new AlertDialog.Builder(this, 4).setMessage("确定取消该订单吗？")
                .setNegativeButton("再想想", null)
                .setPositiveButton("取消订单", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelOrder();
                    }
                }).show();
    }

    private void cancelOrder() {
        Map<String, String> map = new HashMap<String, String>();
        try {
            // Every parameter is DES-encrypted before sending; a null phone is encrypted as "".
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
            map.put("orderId", DesEncrypt.encrypt(orderid));
            map.put("phone", DesEncrypt.encrypt(phone == null ? "" : phone));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // the Toast and dialogs in onNext run there.
        RetrofitManager.getInstance(this).kosMosService.tocancleorder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean bean) {
                        if ("0".equals(bean.getResult())) {
                            Toast.makeText(OrderDetailsActivity.this, "订单已取消", Toast.LENGTH_SHORT).show();
                            // A successful cancel reloads the details instead of editing the page,
                            // so the buttons are recomputed from the server's state.
                            requestDetail();
                        } else if ("1101".equals(bean.getResult())) {
                            Utils.isChangedPassword(OrderDetailsActivity.this, bean.getMessage());
                        } else {
                            Utils.showDialog(OrderDetailsActivity.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }

    /** 可自助选房：进入选房页 */
    @Override
    public void onSuccess(String[] roomNos) {
        // The room numbers from the controller are not forwarded; ChooseRoomActivity gets only the
        // order id and the decrypted hotel code.
        Intent intent = new Intent(this, ChooseRoomActivity.class);
        intent.putExtra("orderId", orderid);
        intent.putExtra("hotelCode", plain(data.getHotelCode()));
        startActivity(intent);
    }

    @Override
    public void onError() {
        Toast.makeText(this, "该订单暂不支持自助选房", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
