/*
 * This is the first step of changing the account's phone number: the user proves ownership of the
 * current number with an SMS code before moving to UpdateNewPhoneActivity. A code request sends
 * either a background-fetched watchman token or a captcha validate string through
 * GetModifyPhoneValidCodeHelper. smsSuccess stores the returned smsVersion and starts a countdown
 * on the Handler, and isAction blocks overlapping requests until the countdown ends or a request
 * fails. Submitting, or typing a sixth code character, checks the inputs and posts the encrypted
 * user id, the code and smsVersion to the old-phone check. A face-check capability request sent at
 * start-up decides whether the appeal link opens face verification or the manual appeal page.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberListener;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.CheckIsSupportFaceCheckBean;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.PictureCodeBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.GetModifyPhoneValidCodeHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.tools.ThreadPoolManager;
import com.netease.mobsec.rjsb.watchman;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhoneModifyActivity extends JalriRoBaseActivity implements View.OnClickListener {
    private LinearLayout backLayout;// 返回按钮
    private TextView phoneNumPhone;//手机号码输入框
    private EditText identifyCodePhone;//验证码输入框
    private Button getSmsBtn;// 获取验证码按钮
    private Button submitBtn;// 提交按钮
    private EditText passwordModify;
    /**
     * True when a new code may be requested. It is cleared when a token-based request is sent. It
     * is set back by smsFail, by the captcha cancel and failure callbacks, and by the end of the
     * countdown.
     */
    public boolean isAction = true;
    public String phoneNum = "";//手机号码
    public String userId = "";//用户id
    public String version = "", smsVersion = "", smsCode = "", createTime, loginpwd = "";//图片验证码唯一标识,短信验证码唯一标识，短信验证码，图片验证码生成时间
    private TextView peoplesay;

    private String token;
    private String member = "";
    private String countflag = "";
    /**
     * Seconds left in the resend countdown. smsSuccess resets it to 60 and run decrements it once
     * per tick.
     */
    private int time = 60;
    Captcha mCaptcha = null;
    /**
     * 是否支持人脸识别
     */
    private boolean mIsSupportFaceCheck = false;

    CaptchaListener myCaptchaListener = new CaptchaListener() {

        @Override
        public void closeWindow() {

        }

        @Override
        public void onReady(boolean arg0) {

        }

        @Override
        public void onValidate(String result, String validate, String message) {
            // A non-empty validate string means the captcha passed. The phone is then rechecked
            // and the code request is sent with type "code", carrying the validate string in place
            // of the watchman token.
            if (validate.length() > 0) {
                //将validate字符串作为二次验证的参数进行二次验证
                String stPhone = phoneNumPhone.getText().toString();// 用户输入
                if ("".equals(stPhone)) {
                    Utils.showDialog(PhoneModifyActivity.this, "手机不能为空");
                } else if (!JalriRoTools.checkPhone(stPhone)) {
                    Utils.showDialog(PhoneModifyActivity.this, "抱歉，您输入的手机号码有误，请重新输入");
                } else {
                    phoneNum = stPhone;
                    userId = LoginState.getUserId(PhoneModifyActivity.this);

                    showLoadingDialog();
                    GetModifyPhoneValidCodeHelper getModifyPhoneValidCodeHelper = new GetModifyPhoneValidCodeHelper(NetHeaderHelper.getInstance(), PhoneModifyActivity.this);
                    getModifyPhoneValidCodeHelper.setNEResult(validate);
                    getModifyPhoneValidCodeHelper.setNEType("code");
                    requestNetData(getModifyPhoneValidCodeHelper);
                }
            } else {
                // 验证失败
                Toast.makeText(PhoneModifyActivity.this, "验证失败" + message,
                        Toast.LENGTH_SHORT).show();
                isAction = true;
            }
        }

        @Override
        public void onError(String error) {

        }

        @Override
        public void onCancel() {
            isAction = true;
        }

    };

    @Override
    protected void process(Bundle savedInstanceState) {
        if (getIntent() != null) {
            member = getIntent().getStringExtra("Member");
            countflag = getIntent().getStringExtra("countflag");
        }
        // Sent once at start-up. Until its reply arrives, mIsSupportFaceCheck stays false, so a
        // tap on the appeal link before then takes the manual appeal path.
        checkIsSupportFaceCheckRequest();
    }

    @Override
    protected void initPageView() {
        backLayout = (LinearLayout) super.findViewById(R.id.back_layout);
        phoneNumPhone = (TextView) super.findViewById(R.id.phone_modify);//手机号码输入框
        identifyCodePhone = (EditText) super.findViewById(R.id.sms_input);//验证码输入框
        passwordModify = (EditText) super.findViewById(R.id.password_modify);
        getSmsBtn = (Button) super.findViewById(R.id.phongmd_getsms_btn);// 获取验证码按钮
        submitBtn = (Button) super.findViewById(R.id.submit_btn);// 提交
        // The phone field is prefilled with the stored phone of the logged-in user, which is the
        // number being verified.
        phoneNumPhone.setText(LoginState.getUserPhone(this));
        peoplesay = (TextView) findViewById(R.id.peoplesay);
        //实例化验证码
        String testCaptchaId = "YOUR_CAPTCHA_ID";
        if (mCaptcha == null) {
            mCaptcha = new Captcha(this);
        }
        mCaptcha.setCaptchaId(testCaptchaId);
        mCaptcha.setCaListener(myCaptchaListener);
        mCaptcha.setDebug(false);
        mCaptcha.setTimeout(10000);
        mCaptcha.setPosition(1, 200, 1040, -1);
        // Starts fetching the first watchman token in the background so one can be sent when the
        // code button is pressed.
        initToken();
        identifyCodePhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged sees the new text, so this fires on the edit that makes the length
                // exactly 6. A pasted six-character code is submitted without a tap on the submit
                // button.
                if (6 == s.length()) {
                    verifyPhoneAndSmsCode();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     *  初始化网易滑块验证token
     */
    private void initToken() {
        ThreadPoolManager.getInstance().addRunnable(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread. Until it completes, token keeps its previous value, which
                // is null before the first fetch.
                token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_ID");
            }
        });
    }

    @Override
    protected void initPageViewListener() {
        backLayout.setOnClickListener(this);
        getSmsBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        peoplesay.setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.phone_modify;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.submit_btn:
                verifyPhoneAndSmsCode();
                break;
            case R.id.phongmd_getsms_btn:
                Utils.hideSoftKeyboard(this, getSmsBtn);
                String stPhone = phoneNumPhone.getText().toString().trim();// 用户输入
                // With no phone in the field, the code button sends the user straight to the
                // manual appeal page instead of requesting a code.
                if ("".equals(stPhone)) {
                    Intent intent = new Intent(this, PeopleAppealActivity.class);
                    startActivity(intent);
                } else if (isAction) {
                    if ("".equals(stPhone)) {

                        Utils.showDialog(this, "手机不能为空");
                    } else if (!JalriRoTools.checkPhone(stPhone)) {
                        Utils.showDialog(this, "抱歉，您输入的手机号码有误，请重新输入");
                    } else {
                        // Blocks further requests until this one fails or its countdown ends.
                        isAction = false;
                        phoneNum = stPhone;
                        userId = LoginState.getUserId(this);
                        showLoadingDialog();
                        GetModifyPhoneValidCodeHelper getModifyPhoneValidCodeHelper = new GetModifyPhoneValidCodeHelper(NetHeaderHelper.getInstance(), this);
                        getModifyPhoneValidCodeHelper.setNEResult(token);
                        getModifyPhoneValidCodeHelper.setNEType("token");
                        requestNetData(getModifyPhoneValidCodeHelper);
                        // A new token is fetched after each request, so the next request does not
                        // send this one again.
                        refreshtoken();
                    }
                }
                break;
            case R.id.peoplesay:
                String userIdCard = LoginState.getUserIdCard(this);
                // The appeal link needs an ID card number on the account. Without one, the user is
                // offered the basic-info page instead.
                if (TextUtils.isEmpty(userIdCard)) {
                    needCardId();
                    return;
                }
                startToOthers();
                break;
            default:
                break;
        }
    }

    private void startToOthers() {
        //判断人脸识别
        if (mIsSupportFaceCheck) {
            Intent intent = new Intent(this, FaceCheckActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, PeopleAppealActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Cancel only dismisses the dialog. The confirm button dismisses it, opens BasicInforActivity
     * and finishes this screen.
     */
    public void needCardId() {
        int mTheme = 4;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, mTheme);
        final AlertDialog dialog = dialogBuilder.create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_twobutton, null);
        Button ok = (Button) view.findViewById(R.id.ok);
        TextView text = (TextView) view.findViewById(R.id.msg);
        text.setText(getString(R.string.phone_modeify_need_cardid_tips));
        Button cancel = (Button) view.findViewById(R.id.cancel);
        ok.setText("立即前往");
        cancel.setText("稍后再说");
        dialog.setView(view);
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(PhoneModifyActivity.this, BasicInforActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Shared by the submit button and the six-character auto-submit. On valid input it copies the
     * phone, code, user id and password into fields and hands off to tovalidateoldphone, which
     * reads smsCode and smsVersion from those fields.
     */
    private void verifyPhoneAndSmsCode() {
        Utils.hideSoftKeyboard(this, submitBtn);
        String strPhone = phoneNumPhone.getText().toString().trim();// 用户输入
        String strIdentify = identifyCodePhone.getText().toString().trim();//验证码
        String loginpassword = passwordModify.getText().toString().trim();
        if ("".equals(strPhone)) {

            Utils.showDialog(this, "手机不能为空");
        } else if (!JalriRoTools.checkPhone(strPhone)) {
            Utils.showDialog(this, "抱歉，您输入的手机号码有误，请重新输入");
        } else if ("".equals(strIdentify)) {

            Utils.showDialog(this, "验证码不能为空");
        } else {
            smsCode = strIdentify;
            phoneNum = strPhone;
            userId = LoginState.getUserId(this);
            loginpwd = loginpassword;
            tovalidateoldphone();//跳转
        }
    }

    private void checkIsSupportFaceCheckRequest() {
        Map<String, String> map = new HashMap<>(3);
        RetrofitManager.getInstance(this).kosMosService
                .checkIsSupportFaceCheck(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CheckIsSupportFaceCheckBean>(new SubscriberOnNextListener<CheckIsSupportFaceCheckBean>() {
                    @Override
                    public void onNext(CheckIsSupportFaceCheckBean bean) {
                        // Both conditions must hold: result "0" with response data present, and a
                        // support flag equal to "1". Any other reply leaves the default
                        // manual-appeal route and label.
                        String result = "0";
                        if(result.equals(bean.getResult())&& null != bean.getResponseData()) {
                            String isSupportFaceChack = bean.getResponseData().getIsSupportFaceChack();
                            String supportRes = "1";
                            if (!TextUtils.isEmpty(isSupportFaceChack) && supportRes.equals(isSupportFaceChack)) {
                                mIsSupportFaceCheck = true;
                                peoplesay.setText(R.string.phone_modify_tips_face_check);
                            }
                        }
                    }
                }, this, false));
    }

    //UpdateNewPhoneActivity
    private void tovalidateoldphone() {
        // If encryption throws, the exception is only printed, and the request is still sent with
        // whichever entries were added before the failure.
        Map<String, String> map = new HashMap<>(3);
        try {
            map.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(this)));
            map.put("code", DesEncrypt.encrypt(smsCode));
            // codeId is the smsVersion stored by smsSuccess. It stays empty if no code was issued
            // while this screen was open.
            map.put("codeId", smsVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoadingDialog();
        RetrofitManager.getInstance(this).kosMosService
                .tovaliadateoldphone(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CommonBean>(new SubscriberListener<CommonBean>() {
                    @Override
                    public void onError(CommonBean commonBean) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(CommonBean bean) {
                        dismissLoadingDialog();
                        String result = "0";
                        // On success, the old code and its id travel on to UpdateNewPhoneActivity
                        // together with the Member and countflag extras this screen received, and
                        // this screen finishes.
                        if (result.equals(bean.getResult())) {
                            Intent intent = new Intent(PhoneModifyActivity.this, UpdateNewPhoneActivity.class);
                            intent.putExtra("oldcodeid", smsVersion);
                            intent.putExtra("oldcode", smsCode);
                            intent.putExtra("Member", member);
                            intent.putExtra("countflag", countflag);
                            startActivity(intent);
                            finish();
                        } else {
                            Utils.showDialog(PhoneModifyActivity.this, bean.getMessage());
                        }
                    }
                }, this, false));
    }

    /**
     * Stores the time and version from a picture-code response into createTime and version.
     */
    public void pictureSMSSuccess(PictureCodeBean bean) {
        createTime = bean.getResponseData().getTime();
        version = bean.getResponseData().getVersion();
    }

    /**
     * Each message carries the remaining seconds in arg1. A positive value updates the button text
     * and schedules run again after 1000 ms. Zero re-enables the button, restores its label and
     * colour, and sets isAction so a new code can be requested.
     */
    final Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 > 0) {
                getSmsBtn.setText(time + "秒");
                handler.postDelayed(run, 1000);
            } else {
                isAction = true;
                handler.removeCallbacks(run);
                getSmsBtn.setClickable(true);
                getSmsBtn.setText("获取");
                getSmsBtn.setTextColor(getResources().getColor(R.color.green_new));
            }
        }
    };

    /**
     * Decrements time and posts it to the handler. Traced from smsSuccess: time is reset to 60,
     * the immediate post makes it 59 and shows "59秒", and after 59 ticks time reaches 0 and the
     * button unlocks.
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

    @SuppressLint("SetTextI18n")
    public void smsSuccess(GetModifyPhoneValidCodeHelper.SMSParse parse) {
        Toast.makeText(this, "获取验证码成功", Toast.LENGTH_SHORT).show();
        smsVersion = parse.smsVersion;
        // time is reset to 60 only after this label is written. run's first tick, posted
        // immediately afterwards, overwrites the label with "59秒".
        getSmsBtn.setText(time + "秒");
        time=60;
        // The button stays unclickable for the whole countdown. Only the handler's zero branch
        // makes it clickable again.
        getSmsBtn.setClickable(false);
        handler.post(run);
    }

    public void smsFail(GetModifyPhoneValidCodeHelper.SMSParse parse) {
        Utils.showDialog(this, parse.message);
        // A failed request frees isAction at once, without a countdown.
        isAction = true;
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.phone_modify);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Starts the captcha and begins validation. The outcome comes back through myCaptchaListener,
     * and a passed check reaches onValidate with a non-empty validate string.
     */
    public void toresfreshcode() {
        mCaptcha.start();
        mCaptcha.Validate();
    }

    /**
     * Replaces token with a fresh background fetch through initToken.
     */
    public void refreshtoken() {
        initToken();
    }
}
