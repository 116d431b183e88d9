/*
 * Shows a hotel's list of small goods, lets the guest pick quantities, and takes payment for the
 * chosen items by room charge, Alipay or WeChat Pay. The row plus and minus buttons change each
 * product's count in place, and update() rebuilds the chosen list, the order payload and the
 * totals from those counts. The checkout button opens a bottom dialog. Picking a payment row sets
 * payType and, if no order number exists yet, creates the order first; the order callback then
 * goes on to the chosen payment. Alipay results come back through mHandler and are checked by the
 * server. WeChat hands a prepared request to the WeChat app, and onResume closes the screen once
 * the shared paid flag is set.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.SmallCommodities_DialogAdapter;
import com.jalriro.android.bean.AliBagPayResBean;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.PayResult;
import com.jalriro.android.bean.SmallCommoditiesBean;
import com.jalriro.android.bean.SmallListInfo;
import com.jalriro.android.bean.WXpayBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.ResvPayInfo;
import com.jalriro.android.common.Utils;
import com.jalriro.android.tools.JalriRoTools;
import com.jauker.widget.BadgeView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One onClick switch handles the toolbar buttons, the checkout button and the rows of the payment
 * dialog, because dialogPayShow registers this activity as their listener.
 */
public class SmallCommoditiesActivity extends JalriRoBaseActivity implements View.OnClickListener {
    private ListView listView;
    private SmallCommoditiesAdapter smallCommoditiesAdapter;
    /**
     * All products returned by the server. Each bean's count is the quantity the guest picked, and
     * the adapter buttons change it directly, so this list is the single source of the cart state.
     */
    private List<SmallCommoditiesBean.ResponseDataBean.BasProductListBean> basProductList = new ArrayList<>();
    /**
     * The products whose count is above zero, rebuilt from scratch in update(). The dialog list
     * and the empty-cart check read it.
     */
    private List<SmallCommoditiesBean.ResponseDataBean.BasProductListBean> basProductListChoose = new ArrayList<>();
    /**
     * One SmallListInfo per chosen product, kept in the same order as basProductListChoose and
     * serialized to JSON when the order is created.
     */
    private List<SmallListInfo> listinfo = new ArrayList<>();
    /**
     * Running totals, reset and recomputed on every update(). The price is rounded to two decimals
     * before it is shown.
     */
    private int totleCount = 0;
    private double totlePrice = 0;
    private TextView mTvSmallCommodities_btn;//结算按钮
    private TextView mTvSmallcommodities_count;
    private TextView mTvSmall_totleprice;
    private ImageView mIvSmallcommodities_img;
    private BadgeView badgeView;
    private String hotelCode;
    /**
     * Filled by decrypting the hotelOrderId extra. It stays empty if decryption throws.
     */
    private String AccountNo = "";//酒店订单号
    private String roomNo;
    /**
     * Empty means no order exists yet for the current dialog. It is set from the CreateBasOrder
     * response and cleared each time the dialog opens.
     */
    private String smallOrderNo = "";// 在线勾兑订单号
    private SmallCommodities_DialogAdapter smallCommodities_dialogAdapter;
    //dialog_UI
    private Dialog myDialog;
    private ListView mSmallcommoditieslist_dialog;
    private TextView mSmallcommodities_count_dialog;
    private TextView mSmallcommodities_totleprice_dialog;
    private RelativeLayout mSmallcommodities_green_dialog;
    private RelativeLayout mSmallcommodities_alipay_dialog;
    private RelativeLayout mSmallcommodities_wx_dialog;
    //  微信支付
    PayReq req;
    // IWXAPI 是第三方app和微信通信的openApi接口
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    // 微信客户端是否已安装并支持支付
    private boolean sIsWXAppInstalledAndSupported = false;
    //pay
    private int payType;
    //alipay
    private String signString = "";
    private String sign = "";

    /**
     * Built during field initialization on the thread that creates the activity, so the toasts and
     * requests below run there and not on the Alipay payment thread that sends the message.
     */
    @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is the map returned by PayTask.payV2 in aliresSucces.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        signString = resultInfo.split("&sign_type=\"RSA\"&sign=")[0];
                        sign = resultInfo.split("&sign_type=\"RSA\"&sign=")[1].replace("\"", "");
                        Log.i("signString", signString);
                        Log.i("sign", sign);
                        // Only a result carrying success="true" is forwarded for server
                        // verification; otherwise the guest sees the failure toast.
                        if (resultInfo.contains("success=\"true\"")) {
                            signRequest();
                        } else {
                            Toast.makeText(SmallCommoditiesActivity.this, "订单支付失败", Toast.LENGTH_SHORT).show();
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(SmallCommoditiesActivity.this, "正在处理中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SmallCommoditiesActivity.this, "订单支付失败", Toast.LENGTH_SHORT).show();
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_hotel_small_commodities);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // onResume finishes the activity while this flag is true, so it is cleared on entry to
        // keep the screen from closing at once.
        Constans.isSmallGoodsPay=false;
        req = new PayReq();
        if (getIntent() != null) {
            hotelCode = getIntent().getStringExtra("hotelCode");
            String hotelOrderId = getIntent().getStringExtra("hotelOrderId");
            // Both values are decrypted in one try block. If the first throws, AccountNo stays
            // empty and roomNo stays null, and both are sent that way in CreateBasOrder.
            try {
                AccountNo = DesEncrypt.decrypt(hotelOrderId);
                roomNo = DesEncrypt.decrypt(getIntent().getStringExtra("roomNo"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The list has no adapter until this response arrives.
        getSmallCommodities();
    }

    /**
     * Loads the hotel's product list and attaches the adapter only when the result is "0" and the
     * list is not empty. Otherwise the list shows no rows and update() never runs.
     */
    private void getSmallCommodities() {
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put("hotelCode", hotelCode);
        RetrofitManager.getInstance(this).kosMosService.GetBasProductList(hashmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<SmallCommoditiesBean>() {
                    @Override
                    public void onNext(SmallCommoditiesBean httpResult) {
                        if ("0".equals(httpResult.getResult()) && httpResult.getResponseData().getBasProductList().size() > 0) {
                            // Appends to the shared list that the adapter reads by position.
                            basProductList.addAll(httpResult.getResponseData().getBasProductList());
                            smallCommoditiesAdapter = new SmallCommoditiesAdapter(SmallCommoditiesActivity.this);
                            listView.setAdapter(smallCommoditiesAdapter);
                        }
                    }
                }, this, true));
    }

    @SuppressLint("CutPasteId")
    @Override
    protected void initPageView() {
        ((View) findViewById(R.id.leftImg)).setBackgroundResource(R.drawable.tvbackb);
        mTvSmallCommodities_btn = (TextView) findViewById(R.id.smallcommodities_btn);
        ((TextView) findViewById(R.id.title)).setText(R.string.smallcommodities_title);
        findViewById(R.id.storebutton).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.storebutton)).setText(R.string.smallcommodities_right);
        ((TextView) findViewById(R.id.storebutton)).setTextColor(getResources().getColor(R.color.green_new));
        listView = (ListView) findViewById(R.id.smallcommodities_list);
        mTvSmallcommodities_count = (TextView) findViewById(R.id.smallcommodities_count);
        mTvSmall_totleprice = (TextView) findViewById(R.id.smallcommodities_totleprice);
        mIvSmallcommodities_img = (ImageView) findViewById(R.id.smallcommodities_img);
        badgeView = new BadgeView(SmallCommoditiesActivity.this);
    }

    @Override
    protected void initPageViewListener() {
        mTvSmallCommodities_btn.setOnClickListener(this);
        findViewById(R.id.leftBtn).setOnClickListener(this);
        findViewById(R.id.storebutton).setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.smallcommodities_btn:
                // The check uses the chosen list, which update() refills on each count change.
                if (basProductListChoose.size() == 0) {
                    Toast.makeText(SmallCommoditiesActivity.this, "您未添加商品！", Toast.LENGTH_SHORT).show();
                } else {
                    JalriRoTools.MobclickAgent(this, "KM215");
                    dialogPayShow();
                }
                break;
            case R.id.storebutton:
                JalriRoTools.MobclickAgent(this, "KM214");
                Intent intent = new Intent(SmallCommoditiesActivity.this, SmallGoodHistoryListActivity.class);
                // The history screen receives the decrypted hotel account number, not the
                // encrypted extra.
                intent.putExtra("AccountNo", AccountNo);
                startActivity(intent);
                break;
            // The green option (charge to the room) only creates the order, then closes the dialog.
            case R.id.smallcommodities_green:
                payType = 2;
                CreateBasOrder();
                break;
            case R.id.smallcommodities_alipay:
                // If this dialog already created an order, for example on an earlier attempt, it
                // is paid again; otherwise the order is created first and the payment continues in
                // its callback.
                JalriRoTools.MobclickAgent(this, "KM216", "支付宝");
                payType = 0;
                if ("".equals(smallOrderNo)) {
                    CreateBasOrder();
                } else {
                    Alipay_GetRequestParam_BasOrder();
                }
                break;
            case R.id.smallcommodities_wx:
                JalriRoTools.MobclickAgent(this, "KM216", "微信");
                payType = 1;
                // Same rule as the Alipay row: create the order once, then pay.
                if ("".equals(smallOrderNo)) {
                    CreateBasOrder();
                } else {
                    weiXinPay();
                }
                break;
            case R.id.smallcommodities_cancel:
                myDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a fresh payment dialog on each checkout and anchors it to the bottom of the screen at
     * full display width. Clearing smallOrderNo first means each opening of the dialog creates a
     * new order when the guest pays.
     */
    public void dialogPayShow() {
        smallOrderNo = "";
        View view = LayoutInflater.from(this).inflate(R.layout.small_commodities_paydialog, null);
        mSmallcommoditieslist_dialog = (ListView) view.findViewById(R.id.smallcommoditieslist_dialog);
        mSmallcommodities_count_dialog = (TextView) view.findViewById(R.id.smallcommodities_count);
        mSmallcommodities_totleprice_dialog = (TextView) view.findViewById(R.id.smallcommodities_totleprice);
        mSmallcommodities_green_dialog = (RelativeLayout) view.findViewById(R.id.smallcommodities_green);
        mSmallcommodities_alipay_dialog = (RelativeLayout) view.findViewById(R.id.smallcommodities_alipay);
        mSmallcommodities_wx_dialog = (RelativeLayout) view.findViewById(R.id.smallcommodities_wx);
        view.findViewById(R.id.smallcommodities_cancel).setOnClickListener(this);
        mSmallcommodities_alipay_dialog.setOnClickListener(this);
        mSmallcommodities_wx_dialog.setOnClickListener(this);
        mSmallcommodities_green_dialog.setOnClickListener(this);
        // Must run after the dialog views are found and before the height of the dialog list is
        // read for layout.
        setDialogData();
        myDialog = new Dialog(this, R.style.dialog_bottom_full);
        myDialog.setContentView(view);
        Window window = myDialog.getWindow();
        assert window != null;
        window.setWindowAnimations(R.style.dialog_bottom_full);
        window.setGravity(Gravity.BOTTOM);
        myDialog.show();
        myDialog.setCanceledOnTouchOutside(true);
        // The width is applied after show(), with the display width in pixels taken from the
        // default display.
        WindowManager windowManager = getWindowManager();
        @SuppressWarnings("deprecation")
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = myDialog.getWindow().getAttributes();
        @SuppressWarnings("deprecation")
        int width = display.getWidth();
        lp.width = width;
        myDialog.getWindow().setAttributes(lp);
    }

    @SuppressLint("SetTextI18n")
    private void setDialogData() {
        smallCommodities_dialogAdapter = new SmallCommodities_DialogAdapter(this, basProductListChoose);
        mSmallcommoditieslist_dialog.setAdapter(smallCommodities_dialogAdapter);
        mSmallcommodities_totleprice_dialog.setText("¥" + totlePrice);
        mSmallcommodities_count_dialog.setText("" + totleCount);

        ListAdapter listAdapter = mSmallcommoditieslist_dialog.getAdapter();
        if (listAdapter != null) {
            View listItem = listAdapter.getView(0, null, mSmallcommoditieslist_dialog);
            // Measures with both dimensions unspecified, so the row reports its natural height.
            listItem.measure(0, 0);
            int height = listItem.getMeasuredHeight();
            ViewGroup.LayoutParams linearParamslist = mSmallcommoditieslist_dialog.getLayoutParams();
            if (basProductListChoose.size() > 4) {
                linearParamslist.height = (int) (height * (4.5));
            }
        }
    }

    /**
     * 在线勾兑
     */
    private void CreateBasOrder() {
        Gson gson = new Gson();
        String data = gson.toJson(listinfo);
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put("HotelCode", hotelCode);
        hashmap.put("CardNo", LoginState.getUserId(SmallCommoditiesActivity.this));
        hashmap.put("roomNo", roomNo);
        hashmap.put("AccountNo", AccountNo);
        hashmap.put("listinfo", data);
        RetrofitManager.getInstance(this).kosMosService.CreateBasOrder(hashmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<CommonBean>() {
            @Override
            public void onNext(CommonBean httpResult) {
                if ("0".equals(httpResult.getResult())) {
                    smallOrderNo = httpResult.getMessage();
                    if (payType == 0) {
                        Alipay_GetRequestParam_BasOrder();
                    } else if (payType == 1) {
                        weiXinPay();
                    } else if (payType == 2) {
                        myDialog.dismiss();
                        Toast.makeText(SmallCommoditiesActivity.this, "下单成功！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, this, true));
    }

    /**
     * alipay
     */
    private void Alipay_GetRequestParam_BasOrder() {
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put("orderId", smallOrderNo);
        hashmap.put("cardNo", LoginState.getUserId(SmallCommoditiesActivity.this));
        RetrofitManager.getInstance(this).kosMosService.Alipay_GetRequestParam_BasOrder(hashmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<AliBagPayResBean>() {
            @Override
            public void onNext(final AliBagPayResBean httpResult) {
                aliresSucces(httpResult);
            }
        }, this, true));
    }

    /**
     * On result "0", the publicKey field carries the order string passed to PayTask. payV2 blocks
     * until the guest finishes, so it runs on a new thread and posts its result to mHandler with
     * what set to 1. A null publicKey starts nothing; a non-"0" result shows the server message.
     */
    public void aliresSucces(AliBagPayResBean bean) {
        if (bean.getResult().equals("0")) {
            if (bean.getResponseData().getPublicKey() != null) {
                final String payInfo = bean.getResponseData().getPublicKey();
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(SmallCommoditiesActivity.this);
                        // The second argument asks the SDK to show its own loading view.
                        Map<String, String> result = alipay.payV2(payInfo, true);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        } else {
            Utils.showDialog(SmallCommoditiesActivity.this, bean.getMessage());
        }
    }

    /**
     * Sends the signed content, the signature and the order number to the server for verification.
     * The verdict is handled in signSucces, and a null response is ignored.
     */
    private void signRequest() {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("content", signString);
            params.put("sign", sign);
            params.put("orderNo", smallOrderNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(SmallCommoditiesActivity.this).kosMosService.Alipay_VerifyBasOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<CommonBean>() {
            @Override
            public void onNext(final CommonBean httpResult) {
                if (httpResult != null) {
                    signSucces(httpResult);
                }
            }
        }, this, true));
    }

    /**
     * Result "0" closes the dialog and shows the success message through Utils.isOpenIndex; any
     * other result shows the server message.
     */
    public void signSucces(CommonBean parse) {
        if (parse.getResult().equals("0")) {
            myDialog.dismiss();
            Utils.isOpenIndex(this, "支付成功！");
        } else {
            Utils.showDialog(SmallCommoditiesActivity.this, parse.getMessage());
        }
    }

    /**
     * wechart
     */
    private boolean isWXAppInstalledAndSupported() {
        sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * The payment parameters are requested only when WeChat can take the payment; otherwise the
     * guest is told to install the client.
     */
    private void weiXinPay() {
        if (isWXAppInstalledAndSupported()) {
            wxGetParam();
        } else {
            Utils.showDialog(SmallCommoditiesActivity.this, "请确认安装了微信客户端再进行微信支付");
        }
    }

    /**
     * Requests the WeChat prepay parameters for smallOrderNo and the current user. A null response
     * is ignored.
     */
    private void wxGetParam() {
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("userId", LoginState.getUserId(SmallCommoditiesActivity.this));
            params.put("orderNo", smallOrderNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(SmallCommoditiesActivity.this).kosMosService.WXpay_GetParam_BasOrderAndroid(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<WXpayBean>() {
            @Override
            public void onNext(final WXpayBean httpResult) {
                if (httpResult != null) {
                    weixinPaySucess(httpResult);
                }
            }
        }, this, true));
    }

    /**
     * On result "0", copies the server's prepay fields into the shared PayReq, registers the app
     * ID and sends the request to WeChat. The payment outcome does not return to this method. The
     * order number and a "SmallGoods" marker are recorded through ResvPayInfo, and the dialog
     * closes.
     */
    public void weixinPaySucess(WXpayBean wxpayBean) {
        if (wxpayBean.getResult().equals("0")) {
            req.appId = wxpayBean.getResponseData().getAppId();
            req.partnerId = wxpayBean.getResponseData().getPartnerId();
            req.prepayId = wxpayBean.getResponseData().getPrepayId();
            req.packageValue = wxpayBean.getResponseData().getPackageValue();
            req.nonceStr = wxpayBean.getResponseData().getNonceStr();
            req.timeStamp = wxpayBean.getResponseData().getTimeStamp();
            req.sign = wxpayBean.getResponseData().getSign();
            msgApi.registerApp(req.appId);
            msgApi.sendReq(req);
            myDialog.dismiss();
            ResvPayInfo.setResvNo(SmallCommoditiesActivity.this, smallOrderNo);
            ResvPayInfo.setCardUpdate(SmallCommoditiesActivity.this,"SmallGoods");
        } else {
            Utils.showDialog(SmallCommoditiesActivity.this, wxpayBean.getMessage());
        }
    }

    @SuppressLint("SetTextI18n")
    private void update() {
        totleCount = 0;
        totlePrice = 0;
        basProductListChoose.clear();
        listinfo.clear();
        // The count was already changed by the click, so this redraws the row quantities before
        // the totals are rebuilt.
        smallCommoditiesAdapter.notifyDataSetChanged();
        for (int i = 0; i < basProductList.size(); i++) {
            if (basProductList.get(i).getCount() > 0) {
                totleCount = totleCount + basProductList.get(i).getCount();
                totlePrice = totlePrice + basProductList.get(i).getPrice() * basProductList.get(i).getCount();
                basProductListChoose.add(basProductList.get(i));
                // Keeps listinfo in step with basProductListChoose, one entry per chosen product.
                setListInfo(basProductList.get(i));
            }
        }
        BigDecimal bg = new BigDecimal(totlePrice);
        totlePrice = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        mTvSmall_totleprice.setText("¥" + totlePrice);
        mTvSmallcommodities_count.setText("" + totleCount);
        // The badge is attached again on each update and shows the total number of items, not the
        // number of distinct products.
        badgeView.setTargetView(mIvSmallcommodities_img);
        badgeView.setBadgeCount(totleCount);
        badgeView.setTextSize(9);
        badgeView.setBadgeMargin(10, 0, 0, 0);
    }

    /**
     * Converts one chosen product into the order payload, with every value as a string. Amount is
     * the unit price; the line total is not sent.
     */
    private void setListInfo(SmallCommoditiesBean.ResponseDataBean.BasProductListBean basProductListBean) {
        SmallListInfo smallListInfo = new SmallListInfo();
        smallListInfo.setBasID(basProductListBean.getID() + "");
        smallListInfo.setBasCode(basProductListBean.getProductCode() + "");
        smallListInfo.setBasName(basProductListBean.getDescription());
        smallListInfo.setAmount(basProductListBean.getPrice() + "");
        smallListInfo.setCount(basProductListBean.getCount() + "");
        listinfo.add(smallListInfo);

    }

    /**
     * Inner adapter that reads the activity's basProductList directly, so it needs no data of its
     * own and sees count changes at once. Item IDs are positions.
     */
    public class SmallCommoditiesAdapter extends BaseAdapter {
        private Context context;

        SmallCommoditiesAdapter(Context activity) {
            context = activity;
        }

        @Override
        public int getCount() {
            return basProductList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint({"InflateParams", "SetTextI18n"})
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Holder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.small_commodities_item, null);
                holder = new Holder();
                holder.mIvGoodIcon = (ImageView) convertView.findViewById(R.id.iv_good_icon);
                holder.mTvGoodName = (TextView) convertView.findViewById(R.id.tv_good_name);
                holder.mTvGoodDes = (TextView) convertView.findViewById(R.id.tv_good_des);
                holder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                holder.mIvSubtract = (ImageView) convertView.findViewById(R.id.iv_subtract);
                holder.mTvGoodCount = (TextView) convertView.findViewById(R.id.tv_good_count);
                holder.mIvPlus = (ImageView) convertView.findViewById(R.id.iv_plus);
                holder.mLlSceContain = (LinearLayout) convertView.findViewById(R.id.llSceContain);
                holder.mTvGoodsPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);
                holder.mTvGoodsUnit = (TextView) convertView.findViewById(R.id.tv_goods_unit);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.mTvGoodName.setText(basProductList.get(position).getDescription());
            holder.mTvGoodDes.setVisibility(View.GONE);
            double unitMoney = basProductList.get(position).getPrice();
            // A unit of "1" hides the unit label; any other value is shown after a slash, as
            // "/bottle".
            if (!"1".equals(basProductList.get(position).getUnit())) {
                holder.mTvGoodsUnit.setVisibility(View.VISIBLE);
                holder.mTvGoodsUnit.setText("/" + basProductList.get(position).getUnit());
            } else {
                holder.mTvGoodsUnit.setVisibility(View.GONE);
            }
            holder.mTvPrice.setText("" + unitMoney);
            holder.mTvGoodCount.setText("" + basProductList.get(position).getCount());
            // The default image is set first so a recycled row does not keep the previous
            // product's picture while Glide loads or when there is no URL.
            holder.mIvGoodIcon.setImageResource(R.drawable.smallcommodities_defaultimg);
            if (basProductList.get(position).getPicUrl() != null && !"".equals(basProductList.get(position).getPicUrl())) {
                Glide.with(context).load(basProductList.get(position).getPicUrl()).error(R.drawable.smallcommodities_defaultimg).into(holder.mIvGoodIcon);
            } else {
                holder.mIvGoodIcon.setImageResource(R.drawable.smallcommodities_defaultimg);
            }
            // Listeners are rebound on each getView so the captured position matches the row
            // currently shown. Plus has no upper limit.
            holder.mIvPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    basProductList.get(position).setCount((basProductList.get(position).getCount()) + 1);
                    update();
                }
            });
            holder.mIvSubtract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Minus stops at zero, so counts never go negative and update() runs only when
                    // a count actually changes.
                    if (basProductList.get(position).getCount() > 0) {
                        basProductList.get(position).setCount((basProductList.get(position).getCount()) - 1);
                        update();
                    }
                }
            });
            return convertView;
        }

        class Holder {
            ImageView mIvGoodIcon;
            TextView mTvGoodName;
            TextView mTvGoodDes;
            LinearLayout mLlSceContain;
            TextView mTvPrice;
            ImageView mIvSubtract;
            TextView mTvGoodCount;
            ImageView mIvPlus;
            TextView mTvGoodsPrice;
            TextView mTvGoodsUnit;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Constans.isSmallGoodsPay) {
            finish();
        }
    }
}
