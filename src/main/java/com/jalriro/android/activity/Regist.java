/*
 * Runs account registration with a phone number or email, a password and an SMS code. Requesting
 * the code needs a device token from watchman, fetched on worker threads and refreshed after each
 * use, or a slider-captcha result from the errorcode path; a successful send starts a 60-second
 * countdown driven by handler and run. Submitting validates the form, runs the tongdunvaliate risk
 * check with the public IP that process fetches in the background, then sends RegistHelper.
 * registSuccess stores the new account and logs in at once with LoginHelper, and loginSuccess
 * saves the decrypted profile and opens IndexActivity. The fields phoneNum, passWordNum, token,
 * isAction and time carry state between these steps, and the public methods taking parse types or
 * beans are the result handlers for those requests.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.Event.SendCounpyEvent;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberListener;
import com.jalriro.android.bean.LoginBean;
import com.jalriro.android.bean.PictureCodeBean;
import com.jalriro.android.bean.RegistBean;
import com.jalriro.android.bean.TongDunBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.gpush.GtPushManager;
import com.jalriro.android.nethelper.LoginHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.RegistHelper;
import com.jalriro.android.nethelper.SMSRegistHelper;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.tools.HttpUtil;
import com.jalriro.android.tools.InterfaceUtil;
import com.netease.mobsec.rjsb.watchman;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Every registered button routes through onClick below, and the permission callbacks let a granted
 * permission resume the SMS request through tosendsms.
 */
public class Regist extends JalriRoBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Guards against overlapping SMS requests. tovaliatesmscode sets it false, and it becomes true
     * again only through SMSFail, captcha cancel or the end of the countdown, so it stays false
     * for the whole countdown after a successful send.
     */
    public boolean isAction = true;
    private LinearLayout back_layout;
    private ImageView choose;
    private TextView cause;
    private TextView causeAgreement;
    private EditText phone_regist;
    private EditText password_regist;
    private Button regist_btn; // 注册按钮
    /**
     * Mirrors the agreement checkbox, and registration is refused while it is false.
     */
    private boolean isChoose = false;
    /**
     * Account sent with the SMS request. registSuccess replaces it with the new user id before
     * logging in, so loginSuccess saves the user id as the login name.
     */
    public String phoneNum = "";
    /**
     * Kept from the form so registSuccess can log in with the same password.
     */
    public String passWordNum = "";
    public String smsNum = "";
    public String version = "";
    public String smsVersion = "";
    public String activityCode;
    public String pictureCode;
    public String create_time;
    private Button getsms_btn;
    private ImageView eyeseeimg;
    private EditText sms_input;
    private EditText registSms_input;
    /**
     * Starting at 1 makes the first tap on the eye icon take the odd branch and show the password.
     */
    private int seeornosee = 1; //点一下加1，奇数为点击可见，偶数点击不可见
    /**
     * Seconds left on the SMS button countdown. Submitting sets it to 0, so the next tick takes it
     * to -1 and ends the countdown.
     */
    private int time = 60;
    private String phoneoremail = "";
    private ImageView loginid;
    private ImageView loginidtwo;
    private ImageView loginidthree;
    private String getresylt;
    /**
     * Device token sent with the SMS request. It is null until the first background fetch
     * finishes, and refeshtoken replaces it after each use.
     */
    private String token;
    /**
     * Message code that mHandler maps to setting the push alias.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private View oline;
    /**
     * Submit time, kept so registSuccess can report how long registration took.
     */
    private long starttime;
    /**
     * Public IP sent in the risk check. It stays empty until the background getNetIp call returns,
     * and tongdunvaliate sends whatever value it holds at that moment.
     */
    private String netip = "";


    @Override
    protected void loadLayout() {
        setContentView(R.layout.regist);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // The extras may be absent. In that case activityCode and phoneoremail become null and the
        // account field is set from that null.
        if (getIntent() != null) {
            activityCode = getIntent().getStringExtra("activityCode");
            phoneoremail = getIntent().getStringExtra("phoneoremail");
        }
        phone_regist.setText(phoneoremail);
        cause.setText("<格林酒店服务条款>");
        causeAgreement.setText("<隐私政策>");
        //获取ip地址

        new Thread(new Runnable() {

            @Override
            public void run() {
                // getNetIp makes a blocking HTTPS GET, so it runs on a worker thread here.
                netip = getNetIp();
            }
        }).start();
    }

    /**
     * Fallback path for sending the SMS: it shows the slider captcha, and
     * myCaptchaListener.onValidate then sends the request with the captcha result instead of the
     * token.
     */
    public void errorcode(SMSRegistHelper.SMSRegistParse smsRegistParse) {
        mCaptcha.start();
        mCaptcha.Validate();
    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) super.findViewById(R.id.back_layout);
        phone_regist = (EditText) super.findViewById(R.id.phone_regist);
        password_regist = (EditText) super.findViewById(R.id.password_regist);
        choose = (ImageView) super.findViewById(R.id.choose);
        cause = (TextView) super.findViewById(R.id.cause);
        causeAgreement = (TextView) super.findViewById(R.id.agreement);
        regist_btn = (Button) super.findViewById(R.id.regist_btn);
        sms_input = (EditText) super.findViewById(R.id.sms_input);
        getsms_btn = (Button) super.findViewById(R.id.login_getsms_btn);
        registSms_input = (EditText) super.findViewById(R.id.registSms_input);
        eyeseeimg = (ImageView) super.findViewById(R.id.eyeseeimg);

        loginid = (ImageView) findViewById(R.id.loginid); //手机
        loginidtwo = (ImageView) findViewById(R.id.loginidtwo);
        loginidthree = (ImageView) findViewById(R.id.loginidthree);

        /* 滑动验证码初始化 */
        String testCaptchaId = "YOUR_CAPTCHA_ID";
        // An existing Captcha instance is reused, and only its settings are applied again.
        if (mCaptcha == null) {
            mCaptcha = new Captcha(this);
        }
        mCaptcha.setCaptchaId(testCaptchaId);
        mCaptcha.setCaListener(myCaptchaListener);
        mCaptcha.setDebug(false);
        mCaptcha.setTimeout(10000);
        mCaptcha.setPosition(1, 200, 1040, -1);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The token is fetched ahead of time so that tosendsms usually finds one ready and
                // can skip its own fetch.
                token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_ID"); //初始化 获取token
            }
        }).start();
        oline = findViewById(R.id.oline);

    }

    @Override
    protected void initPageViewListener() {
        back_layout.setOnClickListener(this);
        choose.setOnClickListener(this);
        cause.setOnClickListener(this);
        regist_btn.setOnClickListener(this);
        getsms_btn.setOnClickListener(this);
        eyeseeimg.setOnClickListener(this);
        causeAgreement.setOnClickListener(this);
        // These three focus listeners switch each field's icon between its focused and unfocused
        // drawable.
        password_regist.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    loginidthree.setBackgroundResource(R.drawable.loginpassword);
                } else {
                    loginidthree.setBackgroundResource(R.drawable.loginpasswordoff);
                }
            }
        });
        phone_regist.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    loginid.setBackgroundResource(R.drawable.loginid);
                } else {
                    loginid.setBackgroundResource(R.drawable.loginidoff);
                }
            }
        });
        sms_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    loginidtwo.setBackgroundResource(R.drawable.boardgreenphone);
                } else {
                    loginidtwo.setBackgroundResource(R.drawable.boardgreyphone);
                }

            }
        });
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.regist;
    }

    /**
     * Stores the time and version values from a picture-code response.
     */
    public void pictureSMSSuccess(PictureCodeBean pictureCodeBean) {
        create_time = pictureCodeBean.getResponseData().getTime();
        version = pictureCodeBean.getResponseData().getVersion();
    }

    /**
     * Starts the resend countdown after the code is sent and records the server's smsVersion.
     */
    public void SMSSuccess(SMSRegistHelper.SMSRegistParse smsRegistParse) {

        // Resetting to 60 on each success restarts the countdown even if an earlier one was still
        // running.
        time = 60;
        Toast.makeText(Regist.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
        smsVersion = smsRegistParse.smsVersion;

        getsms_btn.setText(time + "秒");
        getsms_btn.setTextColor(getResources().getColor(R.color.green_new));
        // The button stays disabled until the handler sees the count reach 0 or the captcha is
        // cancelled.
        getsms_btn.setClickable(false);
        // The first tick runs at once: run lowers time to 59, the handler shows "59秒" and posts
        // run again after 1000 ms. When time reaches 0 the else branch restores the button, so
        // about 60 seconds pass in all.
        handler.post(run);
    }

    /**
     * Only reopens the isAction guard. The countdown never started, so the button text is left as
     * it is.
     */
    public void SMSFail(SMSRegistHelper.SMSRegistParse smsRegistParse) {
        isAction = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;

            case R.id.choose:
                if (!isChoose) {
                    choose.setImageResource(R.drawable.agree);
                    isChoose = true;
                } else {
                    choose.setImageResource(R.drawable.square_choose);
                    isChoose = false;
                }

                break;

            case R.id.cause:
                Intent intent = new Intent(Regist.this, ClauseActivity.class);
                startActivity(intent);
                break;

            // Goes through tosendsms, which makes sure a token exists before sending.
            case R.id.login_getsms_btn:
                tosendsms();

                break;

            // Checks run in a fixed order: account, account format, password present, length,
            // password rule, SMS code, agreement. The first failure shows a message and stops.
            case R.id.regist_btn:
                JalriRoTools.MobclickAgent(Regist.this, "KM086");
                Utils.hideSoftKeyboard(Regist.this, regist_btn);
                String str_phone = phone_regist.getText().toString().trim();
                String str_pas = password_regist.getText().toString().trim();
                String str_sms = sms_input.getText().toString().trim();

                if (str_phone == null || "".equals(str_phone)) {
                    Utils.showDialog(this, "手机/邮箱不能为空");
                    return;
                }
                // The account is accepted if it passes either the phone check or the email check.
                if (!JalriRoTools.checkPhone(str_phone) && !Utils.isTrueEmail(str_phone)) {
                    Utils.showDialog(this, "抱歉，您输入的手机/邮箱有误，请重新输入");
                    return;
                }
                if (str_pas == null || "".equals(str_pas)) {
                    Utils.showDialog(this, "密码不能为空");
                    return;
                }
                if (str_pas.length() < 6) {
                    Utils.showDialog(this, "密码不能小于6位");
                    return;
                }
                if (!Utils.passRuler(str_pas)) {
                    Utils.showDialog(this, "为了您的账户安全，请使用6-15位字母和数字组合");
                    return;
                }
                if (str_sms == null || "".equals(str_sms)) {
                    Utils.showDialog(Regist.this, "验证码不能为空");
                    return;
                }

                if (!isChoose) {
                    JalriRoTools.myToastCenter(Regist.this, "请务必认真阅读并同意《格林酒店服务条款》和《隐私政策》");
                    return;
                }

                // These values are saved so that registration and the follow-up login in
                // registSuccess can reuse them.
                phoneNum = str_phone;
                passWordNum = str_pas;
                smsNum = str_sms;
                // Zeroing time makes any running countdown end on its next tick.
                time = 0;
                showLoadingDialog();
                starttime = System.currentTimeMillis();
                // The loading dialog shown above stays up through the risk check and is dismissed
                // on a rejection or an error.
                tongdunvaliate(str_phone);
                break;

            case R.id.agreement:
                Intent intents = new Intent(Regist.this, ClauseActivity.class);
                intents.putExtra("loadUrl", Constans.UrlRegPrivacy);
                startActivity(intents);
                break;

            // An even counter hides the password and an odd counter shows it, and each tap adds 1.
            // For example, 1 shows it and becomes 2, then 2 hides it and becomes 3. An empty
            // password only shows an alert and leaves the counter unchanged.
            case R.id.eyeseeimg:
                String password = password_regist.getText().toString().trim();
                if (!"".equals(password) && password != null) {
                    if (seeornosee % 2 == 0) {
                        eyeseeimg.setBackgroundResource(R.drawable.eye_noclick);
                        seeornosee++;
                        password_regist.setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                    } else {
                        eyeseeimg.setBackgroundResource(R.drawable.eye_onclick);
                        password_regist
                                .setTransformationMethod(HideReturnsTransformationMethod
                                        .getInstance());
                        seeornosee++;
                    }
                } else {

                    showSimpleAlertDialog("请您先输入密码");
                }

                break;

            default:

                break;
        }
    }

    private void tongdunvaliate(String strPhone) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            map.put("appSource", "and");
            map.put("eventType", "Register");
            map.put("ip_address", netip);
            map.put("blackBox", Constans.BLACKBOX);
            if (JalriRoTools.checkPhone(strPhone)) {
                map.put("account_mobile", strPhone);
            } else {
                map.put("account_email", strPhone);
            }
            map.put("account_login", "");
            map.put("state", "");
            map.put("login_type", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request runs on the IO scheduler and delivers results on the main thread. An accept
        // value of "true" leads to the registration request, while any other value, including
        // null, counts as a rejection.
        RetrofitManager.getInstance(this).kosMosService.togetTongdunBlackcode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<TongDunBean>(new SubscriberListener<TongDunBean>() {

                    @Override
                    public void onError(TongDunBean tongDunBean) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(TongDunBean httpResult) {
                        try {
                            if ("true".equals(httpResult.getAccept())) {
                                requestNetData(new RegistHelper(NetHeaderHelper.getInstance(), Regist.this));
                            } else {
                                dismissLoadingDialog();
                                showToast();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissLoadingDialog();
                        }
                    }
                }, this, false));
    }

    private void showToast() {
        Toast.makeText(Regist.this, "注册验证失败！", Toast.LENGTH_SHORT).show();
    }

    /**
     * A click opens ClauseActivity only when the URL equals "123", ignoring case. Any other URL
     * does nothing.
     */
    private class MyURLSpan extends ClickableSpan {
        private String mUrl;

        MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            if (mUrl.equalsIgnoreCase("123")) {
                Intent intent = new Intent(Regist.this, ClauseActivity.class);
                startActivity(intent);
            }
        }
    }


    CaptchaListener myCaptchaListener = new CaptchaListener() {

        @Override
        public void onValidate(String result, String validate, String message) {
            // An empty validate string means the captcha was not passed, and only a toast is
            // shown.
            if (validate.length() > 0) {
                // The account is checked again here because this callback sends the SMS request
                // directly, without going through tovaliatesmscode.
                String st_phone = phone_regist.getText().toString();
                if (st_phone == null || "".equals(st_phone)) {
                    Utils.showDialog(Regist.this, "手机/邮箱不能为空");
                    return;
                }
                if (!JalriRoTools.checkPhone(st_phone) && !Utils.isTrueEmail(st_phone)) {
                    Utils.showDialog(Regist.this, "抱歉，您输入的手机/邮箱有误，请重新输入");
                    return;
                }
                showLoadingDialog();
                SMSRegistHelper smsRegistHelper = new SMSRegistHelper(NetHeaderHelper.getInstance(), Regist.this);
                phoneNum = st_phone;
                smsRegistHelper.setPhone(phoneNum);
                smsRegistHelper.setEmail(phoneNum);
                // "code" marks the request as captcha-verified, and the result string replaces the
                // token sent in "token" mode.
                smsRegistHelper.setNEType("code");   //滑动验证
                smsRegistHelper.setNEResult(validate); //滑动验证结果集
                requestNetData(smsRegistHelper);
            } else {
                Toast.makeText(Regist.this, "验证失败", Toast.LENGTH_SHORT).show();
            }
        }

        // Restores the button and the isAction guard so the user can request a code again.
        @Override
        public void onCancel() {

            getsms_btn.setClickable(true);
            getsms_btn.setText("发送验证码");
            getsms_btn.setTextColor(getResources().getColor(R.color.green_new));
            isAction = true;
        }

        @Override
        public void closeWindow() {
        }

        @Override
        public void onError(String s) {
        }

        @Override
        public void onReady(boolean b) {

        }
    };

    /**
     * Created and configured in initPageView, and started only by errorcode.
     */
    Captcha mCaptcha = null;


    /**
     * Drives the countdown display. arg1 carries the value of time after run has lowered it, and
     * any value of 0 or less ends the countdown.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.arg1 > 0) {
                getsms_btn.setText(time + "秒");
                handler.postDelayed(run, 1000);
            } else {
                isAction = true;
                handler.removeCallbacks(run);
                getsms_btn.setClickable(true);
                getsms_btn.setText("发送验证码");
                getsms_btn.setTextColor(getResources().getColor(R.color.green_new));
            }
        }
    };
    /**
     * One countdown tick: it lowers time and hands the new value to the handler, which schedules
     * the next tick.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            time--;
            Message msg = Message.obtain();
            msg.arg1 = time;
            handler.sendMessage(msg);
        }
    };


    /**
     * Elapsed time is reported in seconds with a fraction. For example, a start at 1000 ms and an
     * end at 3500 ms gives "2.5".
     */
    @SuppressLint("NewApi")
    public void registSuccess(RegistBean beginBean) {
        //统计接口耗时
        long endtime = System.currentTimeMillis();
        String times = (endtime - starttime) / 1000.0 + "";
        new InterfaceUtil().Statisticsinterfaceinfor("Member/registerNew", times, "注册接口", this);
        LoginState.setUserid(Regist.this, beginBean.getResponse().getUserId());

        // The returned phone field holds either a phone number or an email, so checkPhone decides
        // which of the two is stored.
        if (JalriRoTools.checkPhone(beginBean.getResponse().getPhone())) {
            LoginState.setUserPhone(Regist.this, beginBean.getResponse().getPhone());
        } else {
            LoginState.setUserEmail(Regist.this, beginBean.getResponse().getPhone());
        }
        // This value is overwritten by the server's value when loginSuccess runs.
        LoginState.setUserSex(Regist.this, "女");
        String rg_phone = beginBean.getResponse().getUserId();
        int mTheme = 4;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, mTheme);
        dialogBuilder.create();
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_onebutton, null);
        TextView tv_msg = (TextView) inflate.findViewById(R.id.dialog_msg);

        // The push alias is the MD5 of the stored user id in upper case, the same form that
        // loginSuccess and mHandler use.
        if (LoginState.getUserId(getApplicationContext()) != null) {
            GtPushManager.getInstance().setAlias(getApplicationContext(), DesEncrypt.MD5(LoginState.getUserId(getApplicationContext())).toUpperCase());
        }

        Toast.makeText(Regist.this, "恭喜,注册成功!", Toast.LENGTH_LONG).show();
        // Posted as sticky, so a subscriber that registers later still receives the event.
        EventBus.getDefault().postSticky(new SendCounpyEvent("送100代金券"));// 注册成功后送100代金券
        try {
            // The login that follows uses the new user id as the account name, with the password
            // from the form and type "1".
            phoneNum = rg_phone;
            showLoadingDialog();

            LoginHelper netHelper = new LoginHelper(NetHeaderHelper.getInstance(), Regist.this);
            netHelper.setPhoneNum(phoneNum);
            netHelper.setPassWordNum(passWordNum);
            netHelper.setType("1");
            requestNetData(netHelper);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Decrypts each profile field with DesEncrypt.decrypt, but stores the password exactly as
     * returned. When the bean or its response data is null nothing happens, and any exception is
     * only printed.
     */
    public void loginSuccess(LoginBean beginBean) {
        try {
            if (beginBean != null) {
                if (beginBean.getResponseData() != null) {
                    LoginState.setUserid(Regist.this, DesEncrypt.decrypt(beginBean.getResponseData().getUserId()));
                    LoginState.setUserEmail(Regist.this, DesEncrypt.decrypt(beginBean.getResponseData().getEmail()));
                    LoginState.setUserIdCard(Regist.this, DesEncrypt.decrypt(beginBean.getResponseData().getIdCard()));
                    // A name that passes the phone check is stored as empty rather than as the
                    // name.
                    if (JalriRoTools.checkPhone(DesEncrypt.decrypt(beginBean.getResponseData().getName()))) {
                        LoginState.setUserName(Regist.this, "");
                    } else {
                        LoginState.setUserName(Regist.this, DesEncrypt.decrypt(beginBean.getResponseData().getName()));
                    }
                    LoginState.setUserPhone(Regist.this, DesEncrypt.decrypt(beginBean.getResponseData().getPhone()));
                    LoginState.setUserSex(Regist.this, DesEncrypt.decrypt(beginBean.getResponseData().getSex()));
                    LoginState.setLoginName(Regist.this, phoneNum);//保存登录名
                    LoginState.setLoginPass(Regist.this, beginBean.getResponseData().getPassword());

                    // Any existing IndexActivity is closed so that the new one opened below, with
                    // index 4, starts with the logged-in state.
                    if (IndexActivity.isExist != null) {
                        IndexActivity.isExist.finish(); //在登录后退出 自己再开
                    }
                    if (LoginState.getUserId(getApplicationContext()) != null) {
                        GtPushManager.getInstance().setAlias(getApplicationContext(), DesEncrypt.MD5(LoginState.getUserId(getApplicationContext())).toUpperCase());
                    }

                    Intent intent = new Intent(Regist.this, IndexActivity.class);
                    intent.putExtra("index", 4);
                    startActivity(intent);
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    /**
     * The fetch runs in the background, so the token field keeps its earlier value until the new
     * one arrives.
     */
    public void refeshtoken() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_ID"); //重新获取token
            }
        }).start();
    }


    /**
     * 发送短信验证码
     */
    private void tovaliatesmscode() {
        String st_phone = phone_regist.getText().toString();
        // The guard is checked before validation, so taps made while a request or the countdown is
        // running are ignored silently.
        if (!isAction) {
            return;
        }
        if (st_phone == null || "".equals(st_phone)) {
            Utils.showDialog(Regist.this, "手机/邮箱不能为空");
            return;
        }
        if (!JalriRoTools.checkPhone(st_phone) && !Utils.isTrueEmail(st_phone)) {
            Utils.showDialog(Regist.this, "抱歉，您输入的手机/邮箱有误，请重新输入");
            return;
        }
        // The guard is closed before the request is sent, which blocks a second send from a quick
        // double tap.
        isAction = false;
        showLoadingDialog();
        SMSRegistHelper smsRegistHelper = new SMSRegistHelper(NetHeaderHelper.getInstance(), Regist.this);
        phoneNum = st_phone;
        smsRegistHelper.setEmail(phoneNum);
        smsRegistHelper.setPhone(phoneNum);
        // "token" mode sends the device token, while the captcha path sends "code" with the
        // captcha result instead.
        smsRegistHelper.setNEType("token");
        smsRegistHelper.setNEResult(token);
        requestNetData(smsRegistHelper);
        // A fresh token is fetched after each use, so the next send does not reuse this one.
        refeshtoken();
    }


    /**
     * Once the permission is granted, the SMS request is retried.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //用户同意授权之后执行的回调在这里面 两个参数，意思应该是权限的请求的码（请求码）+ 具体权限列表
        tosendsms();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(Regist.this, "拒绝该权限会影响APP部分功能使用，请您前去设置中打开", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions lets it call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * With no token yet, it fetches one on a worker thread. On success it posts 0x22e so that
     * mHandler runs tovaliatesmscode on the main thread, and on failure it only dismisses the
     * loading dialog.
     */
    private void tosendsms() {
        Utils.hideSoftKeyboard(this, getsms_btn);
        if (token == null) {
            showLoadingDialog();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_ID"); //初始化 获取token
                    if (token != null) {
                        mHandler.sendEmptyMessage(0x22e);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                            }
                        });
                    }
                }
            }).start();
        } else {
            tovaliatesmscode();
        }
    }

    /**
     * Runs on the main thread and takes both the push-alias message and the 0x22e message from
     * tosendsms.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case MSG_SET_ALIAS:
                    //推送设置别名
                    GtPushManager.getInstance().setAlias(getApplicationContext(), DesEncrypt.MD5(LoginState.getUserId(getApplicationContext())).toUpperCase());
                    break;

                case 0x22e:
                    //发送验证码
                    tovaliatesmscode();
                    break;
            }
        }
    };

    /**
     * Takes the text between the first colon and the first comma of the response and strips the
     * quotes from it. For example, {"ip":"X","city":"Y"} gives X. A null or empty response, or a
     * parse exception, leaves the result empty.
     */
    public String  getNetIp(){
        String ipLine = "";
        String getIpurl = Constans.UrlIpCity;
        String result = HttpUtil.httpsGet(getIpurl);
        if (result != null && result.length() > 0) {
            try {
                ipLine = result.split(",")[0].split(":")[1];
                ipLine = ipLine.replaceAll("\"", "").trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ipLine;
    }
}
