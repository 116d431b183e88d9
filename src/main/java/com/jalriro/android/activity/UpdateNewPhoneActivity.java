/*
 * Runs the second step of changing the bound phone number: the user enters a new number, requests
 * a code sent to it, and submits that code together with the old-number code carried in the
 * intent. Requesting a code first fetches a one-time device token off the main thread and then
 * calls requestCode. A 1002 answer opens the slider captcha, whose listener calls requestCode
 * again with the captcha result. isAction, newPhone and smsVersion are shared across these steps:
 * isAction blocks repeat requests, and newPhone and smsVersion must both be set by a successful
 * send before submit will call updatePhone. After a successful change, updateSuccess stores the
 * number and routes back.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.PhoneVerifySmsBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.tools.JalriRoTools;
import com.netease.mobsec.rjsb.watchman;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 修改手机号第二步：原手机验证通过后（PhoneModifyActivity 传来 oldcodeid、oldcode），输入新手机号和
 * 发到新手机的验证码（Member/SendValidateCode），提交更换（AbUser/UpdateCardPhoneNo_V2）。
 * 从会员任务进入时（Member 为 "MemberTask"，countflag 为 "true"）成功后上报任务完成并回到任务列表。
 */
public class UpdateNewPhoneActivity extends JalriRoBaseActivity implements View.OnClickListener {
    private LinearLayout backLayout;// 返回按钮
    private EditText newPhoneInput;// 新手机号
    private EditText smsInput;// 新手机收到的验证码
    private Button getSmsBtn;// 获取验证码
    private Button submitBtn;// 提交

    private String oldCodeId = "";// 原手机验证码版本
    private String oldCode = "";// 原手机验证码
    /**
     * Entry source read from the intent; the value "MemberTask" makes updateSuccess close the
     * screen without reopening the profile page.
     */
    private String member = "";
    /**
     * Only the string "true" makes updateSuccess report the member task through tonumcount; any
     * other value, including null, skips it.
     */
    private String countflag = "";

    protected String newPhone = "";// 已发送验证码的新手机号
    protected String smsVersion = "";// 新手机验证码版本
    /**
     * Set to false while a code request, a captcha or the countdown is in progress. getsms clicks
     * return early until a failure, a cancel or the end of the countdown sets it back to true.
     */
    private boolean isAction = true;
    /**
     * Seconds left in the resend countdown; smsSuccess resets it to 60 before the first tick.
     */
    private int time = 60;
    private Captcha mCaptcha;

    /**
     * Created with the activity on the main thread, so posted runnables run there; both the
     * countdown and the token hand-off use it.
     */
    private final Handler handler = new Handler();
    /**
     * Ticks once a second. Starting from 60, the button shows 60秒 at once, then 59秒 down to 1秒. On
     * the tick that reaches 0 it re-enables the button as 获取 and posts nothing more, so the loop
     * ends by itself.
     */
    private final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            time--;
            if (time > 0) {
                getSmsBtn.setText(time + "秒");
                handler.postDelayed(this, 1000);
            } else {
                isAction = true;
                getSmsBtn.setClickable(true);
                getSmsBtn.setText("获取");
            }
        }
    };

    private final CaptchaListener captchaListener = new CaptchaListener() {
        @Override
        public void onValidate(String result, String validate, String message) {
            // A non-empty validate string means the slider passed. The send is retried with type
            // "code" and that string in place of the token, and isAction stays false meanwhile.
            if (validate != null && validate.length() > 0) {
                requestCode("code", validate);
            } else {
                Toast.makeText(UpdateNewPhoneActivity.this, "验证失败" + message, Toast.LENGTH_SHORT).show();
                isAction = true;
            }
        }

        @Override
        public void onReady(boolean ret) {
        }

        // Errors and cancellation re-enable the get-code button; onReady and closeWindow leave
        // isAction unchanged.
        @Override
        public void onError(String error) {
            isAction = true;
        }

        @Override
        public void onCancel() {
            isAction = true;
        }

        @Override
        public void closeWindow() {
        }
    };

    @Override
    protected void loadLayout() {
        setContentView(R.layout.update_new_phone);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.update_new_phone;
    }

    @Override
    protected void initPageView() {
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        newPhoneInput = (EditText) findViewById(R.id.newphone_input);
        smsInput = (EditText) findViewById(R.id.sms_input);
        getSmsBtn = (Button) findViewById(R.id.getsms_btn);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        // One Captcha instance is reused for every 1002 answer, and its listener routes the
        // outcome back into requestCode. The timeout is in milliseconds, so 10000 is ten seconds.
        mCaptcha = new Captcha(this);
        mCaptcha.setCaptchaId("YOUR_CAPTCHA_ID");
        mCaptcha.setCaListener(captchaListener);
        mCaptcha.setDebug(false);
        mCaptcha.setTimeout(10000);
    }

    @Override
    protected void initPageViewListener() {
        backLayout.setOnClickListener(this);
        getSmsBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // Missing extras come back null. updatePhone maps a null oldCodeId to "", and member and
        // countflag are only compared as constant.equals(value), so null means neither special
        // case applies.
        if (getIntent() != null) {
            oldCodeId = getIntent().getStringExtra("oldcodeid");
            oldCode = getIntent().getStringExtra("oldcode");
            member = getIntent().getStringExtra("Member");
            countflag = getIntent().getStringExtra("countflag");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.getsms_btn:
                // The field is read and the keyboard hidden before the isAction check, so a click
                // during a pending request or the countdown does nothing else.
                Utils.hideSoftKeyboard(this, getSmsBtn);
                String stPhone = newPhoneInput.getText().toString().trim();
                if (!isAction) {
                    return;
                }
                if ("".equals(stPhone)) {
                    Utils.showDialog(this, "手机不能为空");
                } else if (!JalriRoTools.checkPhone(stPhone)) {
                    Utils.showDialog(this, "抱歉，您输入的手机号码有误，请重新输入");
                } else {
                    // isAction is cleared and newPhone recorded before any network work. A second
                    // tap while the token is being fetched is therefore ignored, and requestCode
                    // sends exactly the number that passed validation.
                    isAction = false;
                    newPhone = stPhone;
                    // 易盾 token 一次有效，每次请求前重新取
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // getToken runs on a plain background thread, and its result is posted
                            // back through the main-thread handler so requestCode and its
                            // subscriber start on the UI thread.
                            final String token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_ID");
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    requestCode("token", token);
                                }
                            });
                        }
                    }).start();
                }
                break;
            case R.id.submit_btn:
                Utils.hideSoftKeyboard(this, submitBtn);
                String strPhone = newPhoneInput.getText().toString().trim();
                String strCode = smsInput.getText().toString().trim();
                // Checks run in this order: empty, bad format, no code sent for this exact number,
                // empty code. For example, sending a code to one number and then editing the field
                // to another stops at 请先获取验证码, even though smsVersion is set.
                if ("".equals(strPhone)) {
                    Utils.showDialog(this, "手机不能为空");
                } else if (!JalriRoTools.checkPhone(strPhone)) {
                    Utils.showDialog(this, "抱歉，您输入的手机号码有误，请重新输入");
                } else if ("".equals(smsVersion) || !strPhone.equals(newPhone)) {
                    // 验证码只对发送时的号码有效
                    Utils.showDialog(this, "请先获取验证码");
                } else if ("".equals(strCode)) {
                    Utils.showDialog(this, "验证码不能为空");
                } else {
                    updatePhone(strCode);
                }
                break;
            default:
                break;
        }
    }

    /** 向新手机发送验证码：NEType 为 "token"（易盾 token）或 "code"（滑动验证结果），返回 1002 时弹出滑动验证 */
    private void requestCode(String NEType, String NEResult) {
        // The token attempt and the captcha retry build the same map; only NEType and NEResult
        // differ between them.
        Map<String, String> map = new HashMap<>();
        map.put("phone", newPhone);
        map.put("email", "");
        // 3: 修改手机号（绑定新手机）
        map.put("sendType", "3");
        map.put("NEType", NEType);
        map.put("NEResult", NEResult);
        map.put("userId", LoginState.getUserId(this));
        // version is the DES-encrypted new number; if encryption throws, the map is sent without
        // it.
        try {
            map.put("version", DesEncrypt.encrypt(newPhone));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService
                .togetphonevalidate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        isAction = true;
                    }
                })
                .subscribe(new ProgressSubscriber<PhoneVerifySmsBean>(new SubscriberOnNextListener<PhoneVerifySmsBean>() {
                    @Override
                    public void onNext(PhoneVerifySmsBean bean) {
                        if ("0".equals(bean.getResult())) {
                            smsSuccess(bean);
                        } else if ("1002".equals(bean.getResult())) {
                            mCaptcha.start();
                            mCaptcha.Validate();
                        } else {
                            isAction = true;
                            Utils.showDialog(UpdateNewPhoneActivity.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }

    private void smsSuccess(PhoneVerifySmsBean bean) {
        Toast.makeText(this, "获取验证码成功", Toast.LENGTH_SHORT).show();
        // The returned version is sent as codeId at submit. A null version is stored as "", which
        // the submit check treats as no code sent.
        smsVersion = bean.getVersion() == null ? "" : bean.getVersion();
        time = 60;
        getSmsBtn.setText(time + "秒");
        getSmsBtn.setClickable(false);
        // The button is disabled here while isAction stays false; both come back only when
        // countDown reaches 0.
        handler.postDelayed(countDown, 1000);
    }

    /** 提交更换：带上原手机与新手机两次的验证码 */
    protected void updatePhone(String code) {
        Map<String, String> map = new HashMap<>();
        // All puts share one try, so if an encryption throws, the keys after it are left out and
        // the request still goes out. phone and codeId are sent as they are, while the user id and
        // both codes are encrypted.
        try {
            map.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(this)));
            map.put("phone", newPhone);
            map.put("code", DesEncrypt.encrypt(code));
            map.put("codeId", smsVersion);
            map.put("oldcode", DesEncrypt.encrypt(oldCode));
            map.put("oldcodeId", oldCodeId == null ? "" : oldCodeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService
                .toupdatephone(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean bean) {
                        if ("0".equals(bean.getResult())) {
                            updateSuccess();
                        } else if ("1101".equals(bean.getResult())) {// 密码过期
                            Utils.isChangedPassword(UpdateNewPhoneActivity.this, bean.getMessage());
                        } else {
                            Utils.showDialog(UpdateNewPhoneActivity.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }

    protected void updateSuccess() {
        // The stored login phone is updated before the dialog appears.
        LoginState.setUserPhone(this, newPhone);
        // Stops any pending resend tick so it cannot run after the screen finishes.
        handler.removeCallbacks(countDown);
        if ("true".equals(countflag)) {
            // The task report starts alongside the success dialog, and nothing waits for its
            // answer.
            tonumcount();
        }
        Utils.showDialogNoConfirmClick(this, "手机号修改成功", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"MemberTask".equals(member)) {
                    // 从个人资料进入：重开个人资料页，显示新号码
                    if (BasicInforActivity.isExist != null) {
                        // A profile screen still referenced by BasicInforActivity.isExist is
                        // finished before a fresh one is started, so the stack does not hold two
                        // copies.
                        BasicInforActivity.isExist.finish();
                    }
                    startActivity(new Intent(UpdateNewPhoneActivity.this, BasicInforActivity.class));
                }
                // The screen finishes on tap in both the profile path and the member-task path.
                finish();
            }
        });
    }

    /** 会员任务：上报完成绑定手机任务（活动类型 1） */
    private void tonumcount() {
        // onNext below is empty, so the outcome of the task report never reaches the user.
        Map<String, String> map = new HashMap<>();
        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
            map.put("participatein", "1");
            map.put("clicks", "0");
            map.put("activitytype", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService.tocheckmembernum(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean bean) {
                    }
                }, this, false));
    }

    @Override
    protected void onDestroy() {
        // Removes a pending countdown tick so it does not touch the button of a destroyed
        // activity.
        handler.removeCallbacks(countDown);
        super.onDestroy();
    }
}
