/*
 * Shows the travel-assistant screen for one reservation: it fetches the trip detail for the
 * reservation number given in the arguments or through setData, then fills the payment,
 * room-choice, breakfast, address, static map and barcode views from that detail. A LocationClient
 * started in onCreate records one device fix into lat1 and lng1. response later sends those
 * coordinates with the auto-choose-room request, whose answer can overwrite the room-choice row.
 * Clicks go through onClick to other activities, to a call-the-hotel dialog guarded by a runtime
 * permission, or to the nested GetTravalOrderState2NetHelper, whose success opens the
 * order-success screen through GetOrderStateSuccess. mActivity is captured in onAttach, and every
 * later method relies on it being set first.
 */
package com.jalriro.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.google.zxing.WriterException;
import com.jalriro.android.R;

import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.AutoChooseRoomBean;
import com.jalriro.android.bean.CreateOrderBean;
import com.jalriro.android.bean.NearestHotelCoordinates;
import com.jalriro.android.bean.TravalDetailBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.JalriRoNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.scancode.EncodingHandler;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.view.MyProcessDialog;
import com.sdu.didi.openapi.DIOpenSDK;
import com.yek.android.net.ConnectNetHelper;
import com.yek.android.net.DataRequestTask;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements PermissionCallbacks so that EasyPermissions can report the CALL_PHONE request back
 * through onPermissionsGranted and onPermissionsDenied.
 */
public class TravelServiceFragment extends Fragment implements OnClickListener,
        EasyPermissions.PermissionCallbacks {
    private LinearLayout breakfastlay;
    private ImageView gotobreakfast;
    private TextView map_click;
    private ImageView map_img, one_sandonimg, pay_img, choice_img;
    private TextView order_id;
    private Activity mActivity;
    View view;
    private TextView donate_breakfast, buy_breakfast;
    private Button pay_btn, choice_btn;
    private TextView pay_states, choice_states;
    private LinearLayout buy_breakfastlinear;
    private TextView contacthotel, address;
    private LatLng point;
    /**
     * Trip detail from the last response with result "0". It stays null until the first such
     * response arrives, so several click handlers check it before use.
     */
    private TravalDetailBean.ResponseData data;
    private RelativeLayout travelservicedidirel;
    /**
     * Order summary copied field by field from data in response and wrapped in createOrderBean.
     * GetOrderStateSuccess passes it on to the order-success screen.
     */
    private CreateOrderBean.ResponseData date = new CreateOrderBean.ResponseData();
    private CreateOrderBean createOrderBean = new CreateOrderBean();
    private LinearLayout choice_lay;

    /**
     * Device coordinates written by MyLocationListenner. They stay 0 until a fix arrives, so
     * autoChooseRoom then receives the strings "0.0" and "0.0".
     */
    private double lng1 = 0;
    private double lat1 = 0;
    private com.baidu.location.LocationClient mLocationClient = null;
    private TravalDetailBean parse;
    private MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Built on the first tap of the contact button and shown again on later taps, so its message
     * keeps the phone number from the first build.
     */
    private AlertDialog dialog = null;
    /**
     * Filled from the trip detail in response and passed to the breakfast-ticket screen. It is
     * null before a response arrives.
     */
    private String breakfastResvNo;
    private String hotelname;

    /** key - map center, value - soft reference of the bitmap */
    private static final Map<String, SoftReference<Bitmap>> imageAche =
            new HashMap<String, SoftReference<Bitmap>>();
    /**
     * Reservation number sent as parentResvNo in the detail request. It is read from the arguments
     * in onCreateView and replaced by setData.
     */
    private String parentResvNo = "";

    /**
     * 网络连接控制类
     */
    protected ConnectNetHelper connectNetHelper = null;

    /**
     * Created by showLoadingDialog and cancelled by cancelPrcessDialog, which the pay-state helper
     * calls when its request succeeds.
     */
    protected MyProcessDialog mLoadingDialog = null;

    /**
     * 网络请求
     *
     * @param netHelper 控制类
     */
    public void requestNetData(ConnectNetHelper netHelper) {
        // Keeps the helper and starts a DataRequestTask with the helper's parameters, parser, URL
        // and model. The result comes back through the helper's requestSuccess. A null helper does
        // nothing.
        if (netHelper != null) {
            this.connectNetHelper = netHelper;
            DataRequestTask mRequestTask = new DataRequestTask(mActivity, connectNetHelper);
            mRequestTask.execute(Integer.valueOf(4), connectNetHelper.initParameter(),
                    connectNetHelper.initParser(), connectNetHelper.initServerUrl(),
                    connectNetHelper.getModel());
        }
    }

    /**
     * 显示loading
     */
    public void showLoadingDialog() {
        // Builds a new non-cancelable dialog only when none is showing, so repeated calls never
        // stack dialogs on top of each other.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = new MyProcessDialog(mActivity);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        }
    }

    /**
     * 取消loading
     */
    public void cancelPrcessDialog() {
        // Cancels only a dialog that is showing, so calling this with no dialog or an already
        // closed one is harmless.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Uses mActivity, which onAttach sets; the fragment lifecycle calls onAttach before
        // onCreate. The location request starts here so that a fix can arrive before the first
        // trip detail triggers auto room choice.
        SDKInitializer.initialize(mActivity.getApplicationContext());

        location();
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts a high-accuracy GPS location request with myListener registered. The listener stops
     * the client after the first fix, and onDestroy stops it as well.
     */
    private void location() {
        mLocationClient = new LocationClient(mActivity); // 声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // 开启GPS定位
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式：高精度
        option.setCoorType("bd09ll");// 设置坐标系
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(myListener); // 注册监听函数
        mLocationClient.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.travelservicefragement, container, false);
        // getArguments() must return a Bundle, so the fragment has to be created with arguments.
        // The travelData key holds the reservation number used by requestTravelDetail.
        parentResvNo = getArguments().getString("travelData");
        breakfastlay = (LinearLayout) view.findViewById(R.id.breakfastlay);
        gotobreakfast = (ImageView) view.findViewById(R.id.gotobreakfast);
        map_img = (ImageView) view.findViewById(R.id.map_img);
        map_click = (TextView) view.findViewById(R.id.map_click);
        one_sandonimg = (ImageView) view.findViewById(R.id.one_sandonimg);
        order_id = (TextView) view.findViewById(R.id.order_id);
        pay_img = (ImageView) view.findViewById(R.id.pay_img);
        pay_states = (TextView) view.findViewById(R.id.pay_states);
        choice_states = (TextView) view.findViewById(R.id.choice_states);
        choice_btn = (Button) view.findViewById(R.id.choice_btn);
        pay_btn = (Button) view.findViewById(R.id.pay_btn);
        buy_breakfast = (TextView) view.findViewById(R.id.buy_breakfast);
        buy_breakfastlinear = (LinearLayout) view.findViewById(R.id.buy_breakfastlinear);
        donate_breakfast = (TextView) view.findViewById(R.id.donate_breakfast);
        address = (TextView) view.findViewById(R.id.address);
        choice_lay = (LinearLayout) view.findViewById(R.id.choice_lay);
        choice_img = (ImageView) view.findViewById(R.id.choice_img);
        contacthotel = (TextView) view.findViewById(R.id.contacthotel);
        travelservicedidirel = (RelativeLayout) view.findViewById(R.id.travelservicedidirel);
        // Registers the DIOpenSDK app credentials before the ride button can open that SDK's page
        // in onClick.
        DIOpenSDK.registerApp(mActivity, Constans.DiDiAppKey, Constans.DiDiSecret);
        initClickListern();
        return view;
    }


    /**
     * 初始化监听器
     */
    private void initClickListern() {
        // Only these seven views send their clicks to onClick; any other case in the switch is
        // reached only if its view is registered here.
        contacthotel.setOnClickListener(this);
        pay_btn.setOnClickListener(this);
        map_click.setOnClickListener(this);
        buy_breakfastlinear.setOnClickListener(this);
        travelservicedidirel.setOnClickListener(this);
        choice_btn.setOnClickListener(this);
        gotobreakfast.setOnClickListener(this);
    }



    @SuppressLint({"NewApi", "InlinedApi"})
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Each case either starts another activity, sends a
        // request, or shows a dialog.
        switch (v.getId()) {

            case R.id.enterhotel:
                // Logged-in users go to the hotel list with the global keyword coordinates cleared
                // first. Everyone else is sent to login.
                if (LoginState.isLogin(mActivity)) {
                    Constans.KEYWORDS_LATITUDE = "";
                    Constans.KEYWORDS_LONGITUDE = "";
                    Intent intent = new Intent(mActivity, JalriroHotelListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, LoginRegistActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.traval_detail:
                Intent intent = new Intent(mActivity, OrderDetailsActivity.class);
                intent.putExtra("orderid", data.getParentResvNo());
                intent.putExtra("phone", "");
                // A cancel flag of "1" is passed as type "0", and any other value as type "1".
                if ("1".equals(data.getCancelFlg())) {
                    intent.putExtra("type", "0");
                } else {
                    intent.putExtra("type", "1");
                }
                intent.putExtra("istraval", true);
                startActivity(intent);
                break;

            case R.id.gotobreakfast://到早餐页面

                // breakfastResvNo and hotelname come from the last response, so they are null if
                // this opens before one arrives.
                Intent intent4 = new Intent(mActivity, MorningTicketListActivity.class);
                intent4.putExtra("breakfastResvNo", breakfastResvNo);
                intent4.putExtra("type", "0");
                intent4.putExtra("hotelName", hotelname);
                startActivity(intent4);

                break;

            case R.id.pay_btn:

                // Sends the order-state request only after a detail response has supplied the
                // reservation number. The helper's success path then calls GetOrderStateSuccess.
                if (data != null && data.getParentResvNo() != null) {

                    GetTravalOrderState2NetHelper copynetHelper =
                            new GetTravalOrderState2NetHelper(NetHeaderHelper.getInstance(), mActivity, this);
                    copynetHelper.setOrderId(data.getParentResvNo());
                    requestNetData(copynetHelper);
                }


                break;
            case R.id.choice_btn:
                // Records an analytics event through JalriRoTools.MobclickAgent before opening the
                // room chooser with the current order id and hotel code.
                String key = "KM152";
                String value = "行程助手-首次选房";
                JalriRoTools.MobclickAgent(getActivity(), key, value);
                startToAutoChooseRoomUI();
                break;
            case R.id.contacthotel:
                JalriRoTools.MobclickAgent(mActivity, "KM055");
                // Needs a loaded phone number. Once built, the dialog is only reshown, and the
                // early return keeps a second set of button listeners from being attached.
                if (data != null && data.getHotelPhone() != null) {
                    if (dialog != null) {
                        dialog.show();
                        return;
                    }


                    // Inflates a two-button layout into a dark-themed dialog. The message shows
                    // the hotel phone, cancel only dismisses, and OK places the call.
                    dialog = new AlertDialog.Builder(mActivity, AlertDialog.THEME_DEVICE_DEFAULT_DARK).create();
                    LayoutInflater inflater = LayoutInflater.from(mActivity);
                    View view = inflater.inflate(R.layout.dialog_twobutton, null);
                    TextView msg = (TextView) view.findViewById(R.id.msg);
                    msg.setText("酒店电话：" + data.getHotelPhone());
                    Button cancel = (Button) view.findViewById(R.id.cancel);
                    cancel.setText("取消");
                    Button ok = (Button) view.findViewById(R.id.ok);
                    ok.setText("确定");
                    dialog.setView(view);
                    dialog.show();
                    cancel.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    ok.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // CALL_PHONE is a runtime permission from API 23, so the call is
                            // placed directly below that. Request code 112 returns through
                            // onRequestPermissionsResult to EasyPermissions, which calls
                            // onPermissionsGranted or onPermissionsDenied.
                            if (Build.VERSION.SDK_INT >= 23) {

                                String[] perms = {Manifest.permission.CALL_PHONE};
                                if (EasyPermissions.hasPermissions(mActivity, perms)) {
                                    tocall();
                                } else {
                                    EasyPermissions.requestPermissions(TravelServiceFragment.this, "旅途APP需要开启打电话权限",
                                            112, perms);
                                }
                            } else {
                                tocall();
                            }


                        }
                    });


                }

                break;

            case R.id.map_click:
                // Without a loaded detail there are no hotel coordinates, so the tap is ignored.
                if (data == null) {
                    break;
                }
                Intent intent2 = new Intent(mActivity, HotelGpsMapActivity.class);
                intent2.putExtra("longitude", data.getHotelLongitude());
                intent2.putExtra("latitude", data.getHotelLatitude());
                intent2.putExtra("price", "-100");
                intent2.putExtra("hotelName", data.getHotelName());
                intent2.putExtra("hotelId", data.getHotelCode());
                startActivity(intent2);
                break;


            case R.id.travelservicedidirel:
                String youMengEventKey = "KM007";
                String values = "行程助手_打车出发";
                JalriRoTools.MobclickAgent(mActivity, youMengEventKey, values);

                // An empty parameter map opens the DIOpenSDK page with nothing preset.
                java.util.HashMap<String, String> params = new HashMap<String, String>();
                // 可以带参数
                DIOpenSDK.showDDPage(mActivity, params);
                break;
            case R.id.buy_breakfastlinear:
                JalriRoTools.MobclickAgent(mActivity, "KM057");
                Intent intent3 = new Intent(mActivity, BreakfastActvity.class);
                // Hands the hotel code, name and breakfast price from the last detail to the
                // breakfast purchase screen.
                intent3.putExtra("hotelId", data.getHotelCode());
                intent3.putExtra("hotelName", data.getHotelName());
                intent3.putExtra("breakfastPrice", data.getBreakfastPrice());
                startActivity(intent3);
                break;
            default:

                break;
        }
    }

    /**
     * Removes hyphens from the hotel phone, so "12-34" becomes tel:1234, then starts ACTION_CALL
     * and closes the dialog. It is reached from the dialog's OK button or after the permission is
     * granted, so data and dialog both exist by then.
     */
    private void tocall() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                + data.getHotelPhone().replace("-", "")));
        startActivity(intent);
        dialog.dismiss();
    }

    /**
     * Opens room choice for the current reservation, using the order id and hotel code from the
     * last detail.
     */
    private void startToAutoChooseRoomUI() {
        Intent intent = new Intent(getContext(), ChooseRoomActivity.class);
        intent.putExtra("orderId", data.getParentResvNo());
        intent.putExtra("hotelCode", data.getHotelCode());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the trip detail on every resume, so coming back from payment or room choice
        // shows the updated state.
        initData();
    }

    /**
     * Lets the host switch the fragment to another reservation and reload it. A null bundle keeps
     * the current reservation.
     */
    public void setData(Bundle bundle) {
        if (bundle != null) {
            parentResvNo = bundle.getString("travelData");
            initData();
        }
    }

    public void initData() {
        // Without a login there is no user id to send, so no request is made and the views keep
        // their layout defaults.
        if (LoginState.isLogin(mActivity)) {
            requestTravelDetail();
        }
    }


    /**
     * DES-encrypts each value before sending. If an encryption throws, the keys after it are left
     * out of the map and the request is still sent. Work runs on the io scheduler and results come
     * back on the main thread, so onNext can touch views.
     */
    public void autoChooseRoom(String userid, String orderid, String lat, String lng) {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("userId", DesEncrypt.encrypt(userid));
            map.put("resvNo", DesEncrypt.encrypt(orderid));
            map.put("lat", DesEncrypt.encrypt(lat));
            map.put("lng", DesEncrypt.encrypt(lng));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(getContext()).kosMosService.autoChooseRoom(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<AutoChooseRoomBean>() {
                    @Override
                    public void onNext(AutoChooseRoomBean bean) {
                        String result = "0";
                        // Only result "0" changes the views; any other result leaves the room row
                        // as response set it.
                        if (result.equals(bean.getResult())) {
                            // Hides the room row when self-service choice is not allowed. When it
                            // is allowed but getRoomNos is null, the row is left unchanged.
                            if (bean.isIsAllowSelfHelpChooseRoom()) {
                                if (bean.getRoomNos() != null) {


                                    choice_lay.setVisibility(View.VISIBLE);
                                    if (bean.getRoomNos().length > 0) {
                                        choice_img.setBackgroundResource(R.drawable.travalok1);
                                        String room = bean.getRoomNos()[0];
                                        // Several rooms are summarised, e.g. rooms 801 and 802
                                        // give "已选择801共2间". A single room shows just its number,
                                        // and an empty array shows the choose prompt.
                                        if (bean.getRoomNos().length > 1) {
                                            room = "已选择" + room + "共" + bean.getRoomNos().length + "间";
                                        }
                                        choice_states.setText(room);
                                        choice_btn.setText("修改");
                                    } else {
                                        choice_img.setBackgroundResource(R.drawable.travalno1);
                                        choice_states.setText("选择您需要的房间");
                                        choice_btn.setText("选房");
                                    }
                                }
                            } else {
                                choice_lay.setVisibility(View.GONE);
                            }
                        }
                    }
                }, getContext(), false));
    }


    /**
     * 获取行程详情
     */
    private void requestTravelDetail() {
        // Sends the user id as cardNo and the current reservation as parentResvNo, unencrypted.
        // Only result "0" reaches response, and other results are dropped here.
        Map<String, String> map = new HashMap<>();
        try {
            map.put("cardNo", LoginState.getUserId(mActivity));
            map.put("parentResvNo", parentResvNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(mActivity).kosMosService
                .GetTravelAssistant(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(
                        new SubscriberOnNextListener<TravalDetailBean>() {
                            @Override
                            public void onNext(TravalDetailBean httpResult) {
                                if (httpResult.getResult().equals("0")) {
                                    response(httpResult);
                                }
                            }
                        }, mActivity, false));
    }


    /**
     * 根据行程详情刷新界面
     */
    @SuppressLint("SimpleDateFormat")
    public void response(TravalDetailBean parse) {
        // Copies the order fields into date and createOrderBean for the pay flow, then sets each
        // section of the screen from the detail.
        if (parse.getResult().equals("0")) {
            data = parse.getResponseData();
            date.setOrderId(data.getParentResvNo());
            date.setTotalPrice(data.getTotalPrice());
            date.setUnionMoney(data.getUnionMoney());
            date.setUsedMoney(data.getUsedMoney());
            date.setSubject(data.getSubject());
            date.setEffectiveTime(data.getEffectiveTime());
            date.setJifen(data.getJifen());
            date.setCardMoney(data.getCardMoney());
            createOrderBean.setResponseData(date);
            if (data != null) {
                //判断是否显示早餐
                breakfastResvNo = data.getBreakfastResvNo();
                hotelname = data.getHotelName();
                // The breakfast section shows only when a breakfast reservation number exists and
                // the payment state is not "0" (unpaid).
                if (breakfastResvNo == null || "".equals(breakfastResvNo) || "0".equals(data.getPaymentState())) {
                    breakfastlay.setVisibility(View.GONE);
                } else {
                    breakfastlay.setVisibility(View.VISIBLE);
                }

                // The map key is "longitude,latitude", e.g. "120.1,30.2", which is both the cache
                // key and the map center.
                setMapImageview(data.getHotelLongitude() + "," + data.getHotelLatitude());
                // Both check-in branches set the same payment views. Payment state "0" shows
                // unpaid with a clickable pay button, and any other value shows paid and hides the
                // button.
                if ("0".equals(data.getCheckInState())) {
                    if ("0".equals(data.getPaymentState())) {// 0 未支付
                        pay_img.setBackgroundResource(R.drawable.travalno2);
                        pay_states.setText("未支付");
                        pay_btn.setBackgroundResource(R.drawable.traval_btn2);
                        pay_btn.setClickable(true);
                    } else {
                        pay_img.setBackgroundResource(R.drawable.travalok2);
                        pay_states.setText("已支付");
                        pay_btn.setBackgroundResource(R.drawable.traval_btn3);
                        pay_btn.setVisibility(View.GONE);
                    }
                } else {
                    if ("0".equals(data.getPaymentState())) {// 0 未支付
                        pay_img.setBackgroundResource(R.drawable.travalno2);
                        pay_states.setText("未支付");
                        pay_btn.setBackgroundResource(R.drawable.traval_btn2);
                        pay_btn.setClickable(true);
                    } else {
                        pay_img.setBackgroundResource(R.drawable.travalok2);
                        pay_states.setText("已支付");
                        pay_btn.setBackgroundResource(R.drawable.traval_btn3);
                        pay_btn.setVisibility(View.GONE);
                    }
                }

                // SupportChooseRoom "1" shows the room row. SelfChooseRoom "1" then shows the
                // choose prompt, and any other value shows the room as chosen. autoChooseRoom may
                // overwrite this row later.
                if ("1".equals(data.getSupportChooseRoom())) {
                    choice_lay.setVisibility(View.VISIBLE);
                    if ("1".equals(data.getSelfChooseRoom())) {// 0 已选房
                        choice_img.setBackgroundResource(R.drawable.travalno1);
                        choice_states.setText("选择您需要的房间");
                        choice_btn.setText("选房");
                    } else {
                        choice_img.setBackgroundResource(R.drawable.travalok1);
                        choice_states.setText("已选房");
                        choice_btn.setText("修改");
                    }
                } else {
                    choice_lay.setVisibility(View.GONE);
                }
                // Breakfast support "1" shows the buy row with its price, e.g. price 20 gives
                // "购买早餐 ￥20/". "2" and "0" hide the row, and other values leave it as it was. The
                // description is set in all three cases.
                if ("1".equals(data.getSupportbreakfast())) {
                    buy_breakfast.setText("购买早餐 ￥" + data.getBreakfastPrice() + "/");
                    buy_breakfastlinear.setVisibility(View.VISIBLE);
                    donate_breakfast.setText(data.getBreakfastDesc());
                } else if ("2".equals(data.getSupportbreakfast())) {
                    buy_breakfastlinear.setVisibility(View.GONE);
                    donate_breakfast.setText(data.getBreakfastDesc());

                } else if ("0".equals(data.getSupportbreakfast())) {
                    buy_breakfastlinear.setVisibility(View.GONE);
                    donate_breakfast.setText(data.getBreakfastDesc());
                }
                // The reservation number is shown as text and also encoded as a barcode by
                // setScandonImg.
                order_id.setText("验证码" + data.getParentResvNo());
                address.setText(data.getAddress());
                setScandonImg(data.getParentResvNo());
            }
        } else {
            // Result "2" fails silently; any other failure shows the server message.
            if (!"2".equals(parse.getResult())) {
                Utils.showDialog(mActivity, parse.getMessage());
            }

        }

        // When this response failed, data may still hold an earlier detail, and the room logic
        // below then runs on that earlier detail.
        if (data == null) {
            return;
        }
        String otherFlag = data.getOtherFlag();
        // otherFlag 1 hides room choice without contacting the server. Otherwise the current lat1
        // and lng1 are sent, which are "0.0" if no location fix has arrived yet.
        if (otherFlag != null && Integer.parseInt(otherFlag) == 1) {
            choice_lay.setVisibility(View.GONE);
        } else { //自动选房
            autoChooseRoom(LoginState.getUserId(getContext()), data.getParentResvNo(),
                    "" + lat1, "" + lng1);
        }
    }

    /**
     * imageAche is static, so every instance shares it. A missing entry and a soft reference
     * already cleared by the garbage collector both start LoadMapImageTask, while a live bitmap is
     * shown at once.
     */
    private void setMapImageview(String palce) {
        SoftReference<Bitmap> reference = imageAche.get(palce);
        if (reference != null) {
            Bitmap bitmap = reference.get();
            if (bitmap == null) {
                new LoadMapImageTask().execute(palce);
            } else {
                map_img.setImageBitmap(bitmap);
            }
        } else {
            new LoadMapImageTask().execute(palce);
        }
    }


    /**
     * 异步任务显示地图
     */
    private final class LoadMapImageTask extends AsyncTask<String, Void, Bitmap> {

        /**
         * Requests a 400x180 static map centred and marked at the "longitude,latitude" string,
         * decodes the image and caches it under that string. Any failure returns null, and errors
         * while closing the stream are ignored.
         */
        @Override
        protected Bitmap doInBackground(String... params) {
            InputStream is = null;
            Log.i("TAG", "start do back:" + params[0]);
            Bitmap bitmap = null;
            try {
                URL fileUrl = new URL(Constans.MapStaticImageUrl + "?width=400&height=180&center="
                        + params[0] + "&markers=" + params[0]
                        + "&zoom=15&markerStyles=-1,http://images.example/map_icon.png&scale=2&copyright=1");
                HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                is = conn.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
                imageAche.put(params[0], new SoftReference<Bitmap>(bitmap));
                Log.i("TAG", "ok ");
            } catch (Exception e) {
                return null;
            } finally {
                try {
                    is.close();
                } catch (Exception ee) {
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            map_img.setImageBitmap(result);
            super.onPostExecute(result);
        }

    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // CALL_PHONE is the only permission requested through EasyPermissions here, so any grant
        // places the call.
        tocall();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only tells the user to enable the permission in settings; the call is not placed.
        Toast.makeText(mActivity, "拒绝该权限会影响APP部分功能使用，请您前去设置中打开", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 生成订单号条形码
     */
    private void setScandonImg(String content) {
        // 设置扫描图片
        WindowManager windowManager = mActivity.getWindowManager();
        // The barcode is as wide as the display in pixels. An encoding failure is only logged, and
        // the previous image stays in place.
        Display display = windowManager.getDefaultDisplay();
        try {
            Bitmap bitmap = EncodingHandler.CreateOneDCode(content, display.getWidth());
            one_sandonimg.setImageBitmap(bitmap);

        } catch (com.google.zxing.WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Order-state request for the pay button. setOrderId must be called before requestNetData,
     * because initParameter encrypts orderId when the request is built.
     */
    public class GetTravalOrderState2NetHelper extends JalriRoNetHelper {
        private String orderId;
        private TravelServiceFragment travalCenter;
        private GetOrderStateParse parse;

        public GetTravalOrderState2NetHelper(HeaderInterface headers, Activity activity,
                                             TravelServiceFragment travalCenter) {
            super(headers, activity);
            this.travalCenter = travalCenter;
        }

        @Override
        public String initServerUrl() {
            // The endpoint path comes from a string resource and is appended to Constans.NEWURL.
            return Constans.NEWURL + activity.getString(R.string.getOrderState_url);
        }

        @Override
        public HashMap<String, String> initParameter() {
            HashMap<String, String> hashmap = new HashMap<String, String>();
            try {
                // If encryption throws, the map goes out empty.
                hashmap.put("orderId", DesEncrypt.encrypt(orderId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return hashmap;
        }

        @Override
        public void requestSuccess(Object obj) {
            // Closes any loading dialog first. Result "0" opens the order-success screen through
            // GetOrderStateSuccess, and any other result shows the server message.
            travalCenter.cancelPrcessDialog();
            parse = (GetOrderStateParse) obj;
            if (parse != null) {
                if ("0".equals(parse.result)) {
                    travalCenter.GetOrderStateSuccess();
                } else {
                    Utils.showDialog(activity, parse.message);
                }
            }
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public Object initParser() {
            // Creates the parser handed to DataRequestTask and keeps it in parse.
            parse = new GetOrderStateParse();
            return parse;
        }

        /**
         * Reads result and then message from the JSON body. A malformed body or a missing key is
         * only logged: result and message stay null, or just message is null when only result was
         * read.
         */
        public class GetOrderStateParse implements DefaultJSONData {
            public String result;
            public String message;
            JSONObject jsonObject;

            @Override
            public Object parse(String jsonData) {
                try {
                    jsonObject = new JSONObject(jsonData);
                    if (jsonObject != null) {
                        result = jsonObject.getString("result");
                        message = jsonObject.getString("message");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return jsonObject;
            }

            @Override
            public Object parse(File file) {
                return null;
            }

        }

    }

    /**
     * Trip-detail request keyed only by the user's card number. Results "0" and "2" go to
     * response, "1101" goes to Utils.isChangedPassword, and any other result shows the server
     * message.
     */
    public class TvGetTravalDetailBottomHelper extends JalriRoNetHelper {
        private TravalDetailBean parse;
        private TravelServiceFragment travalCenter;
        private Activity activity;

        public TvGetTravalDetailBottomHelper(HeaderInterface headers, Activity activity,
                                             TravelServiceFragment travalCenter) {
            super(headers, activity);
            this.activity = activity;
            this.travalCenter = travalCenter;
        }

        @Override
        public HashMap<String, String> initParameter() {
            HashMap<String, String> hashmap = new HashMap<String, String>();
            hashmap.put("cardno", LoginState.getUserId(activity));
            return hashmap;
        }

        @Override
        public Object initParser() {
            // No parser is supplied; getModel supplies the TravalDetailBean to fill instead.
            return null;
        }

        @Override
        public Object getModel() {
            parse = new TravalDetailBean();
            return parse;
        }

        @Override
        public String initServerUrl() {
            return Constans.NEWURL + "AbUser/GetTravelAssistant";
        }

        // 请求网络成功
        @Override
        public void requestSuccess(Object obj) {
            // Casts without a null check, so the request layer must always pass a
            // TravalDetailBean.
            parse = (TravalDetailBean) obj;
            if (parse.getResult().equals("0") || parse.getResult().equals("2")) {
                travalCenter.response(parse);
            } else if (parse.getResult().equals("1101")) {
                Utils.isChangedPassword(activity, parse.getMessage());
            } else {
                Utils.showDialog(activity, parse.getMessage());
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates when the fragment is destroyed, in case no fix ever arrived to
        // stop them earlier.
        mLocationClient.stop();
    }

    public class MyLocationListenner implements BDLocationListener {

        public void onReceivePoi(BDLocation poiLocation) {

        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Keeps the first non-null fix and stops the client, so each start yields one reading.
            // response reads lat1 and lng1 later.
            if (location != null) {
                lat1 = location.getLatitude();
                lng1 = location.getLongitude();

                if (mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Needs data from a previous detail response. createOrderBean carries the order fields that
     * response copied in.
     */
    public void GetOrderStateSuccess() {
        Intent intent = new Intent(mActivity, CreateOrderSucceedActivity.class);
        intent.putExtra("createOrederBean", createOrderBean);
        intent.putExtra("hotelId", data.getHotelCode());
        intent.putExtra("activeId", data.getActiveId());
        intent.putExtra("longitude", data.getHotelLongitude());
        intent.putExtra("latitude", data.getHotelLatitude());
        intent.putExtra("resource", "from_orderDetail");
        intent.putExtra("otherFlag", data.getOtherFlag());
        startActivity(intent);
    }

    public void getNearestHotelCoordinateSuccess(NearestHotelCoordinates bean) {
        String hotelCode = bean.getResponseData().getHotelcode();
        // Opens room choice only when the nearest hotel's code matches the reservation's hotel;
        // otherwise a toast tells the user to choose a room at the booked hotel.
        if (hotelCode.equals(data.getHotelCode())) {
            Intent intent = new Intent(mActivity, ChooseRoomActivity.class);
            intent.putExtra("orderId", data.getParentResvNo());
            intent.putExtra("istraval", true);
            intent.putExtra("hotelCode", hotelCode);
            startActivity(intent);
        } else {
            Toast.makeText(mActivity, "请您去预订酒店选房", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores the host activity before onCreate runs; onCreate, onCreateView and the request
        // methods all use mActivity.
        mActivity = activity;
    }

}
