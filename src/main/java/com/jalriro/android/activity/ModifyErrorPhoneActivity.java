/*
 * Changes the logged-in user's phone number in two steps, each guarded by a server check.
 * process() first loads a picture captcha, and tapping the image reloads it. "Get code" checks the
 * phone and the typed captcha, then requests an SMS code and starts a 60-second countdown on the
 * button. Submit sends the phone and SMS code, and phoneeditSuccess saves the new number and
 * reopens BasicInforActivity. The captcha time and version, the SMS version and the inputs are
 * held in public fields set before each request's helper is created with this activity.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.bean.LoginBean;
import com.jalriro.android.bean.PictureCodeBean;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.ModifPhoneNetHelper;
import com.jalriro.android.nethelper.ModifyPhoneInfoHelper;
import com.jalriro.android.nethelper.ModifyPhoneValidCodeHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.JalriRoTools;
import com.squareup.picasso.Picasso;

public class ModifyErrorPhoneActivity extends JalriRoBaseActivity implements View.OnClickListener {
    private LinearLayout back_layout;

    private Button getsms_btn;
    private Button submit_btn;
    private EditText phonenum_phone;
    private EditText identifycode_phone;
    private EditText registSms_input;
    /**
     * Cleared while an SMS request or countdown is in progress so repeated taps on the button are
     * ignored, and set again when the countdown ends or the request fails.
     */
    public boolean isAction = true;
    private TextView title;
    public String phoneNum = "";
    public String SMSCode = "";
    public String userId = "";
    /**
     * Filled from the captcha response and the SMS-code response.
     */
    public String pictureCode;//验证码
    public String create_time;//创建时间
    public String version = "";
    public String smsVersion = "";
    private ImageView regist_view;
    /**
     * Seconds left on the SMS countdown; it is shared by run, which decrements it, and handler,
     * which shows it.
     */
    private int time = 60;
    /**
     * Each message carries the already-decremented time in arg1. A positive value shows "N秒" and
     * schedules run again one second later; zero or below restores the button and clears the
     * countdown. For example, from 60 the labels run 59秒 to 1秒, and the tick that reaches 0 resets
     * the button.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 > 0) {
                getsms_btn.setText(time + "秒");
                handler.postDelayed(run, 1000);
            } else {
                isAction = true;
                handler.removeCallbacks(run);
                getsms_btn.setClickable(true);
                getsms_btn.setBackgroundResource(R.drawable.smsbtnpress);
                getsms_btn.setText("获取");
                getsms_btn.setTextColor(getResources().getColor(R.color.white));
            }
        }
    };

    /**
     * Runs on the main thread via the handler and decrements time by one on each tick before
     * reporting it.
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


    @Override
    protected void process(Bundle savedInstanceState) {
        showLoadingDialog();
        // Loads the first captcha image as soon as the screen opens; its response arrives in
        // modifypictureSMSSuccess.
        requestNetData(new ModifPhoneNetHelper(NetHeaderHelper.getInstance(), this));
    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) super.findViewById(R.id.back_layout);
        title = (TextView) findViewById(R.id.title);
        phonenum_phone = (EditText) super.findViewById(R.id.phone_modify);
        identifycode_phone = (EditText) super.findViewById(R.id.sms_input);
        getsms_btn = (Button) super.findViewById(R.id.phongmd_getsms_btn);
        submit_btn = (Button) super.findViewById(R.id.submit_btn);
        registSms_input = (EditText) super.findViewById(R.id.registSms_input);
        regist_view = (ImageView) super.findViewById(R.id.regist_view);
    }

    @Override
    protected void initPageViewListener() {
        back_layout.setOnClickListener(this);
        getsms_btn.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        regist_view.setOnClickListener(this);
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
            case R.id.regist_view:
                showLoadingDialog();
                requestNetData(new ModifPhoneNetHelper(NetHeaderHelper.getInstance(), this));
                break;
            case R.id.phongmd_getsms_btn:
                Utils.hideSoftKeyboard(ModifyErrorPhoneActivity.this, getsms_btn);
                String st_phone = phonenum_phone.getText().toString();
                String st_pictureCode = registSms_input.getText().toString();
                // Only the first tap passes while isAction is true; the checks then run in order:
                // phone present, captcha present, phone format valid.
                if (isAction) {
                    if (st_phone == null || "".equals(st_phone)) {
                        Utils.showDialog(ModifyErrorPhoneActivity.this, "手机不能为空");
                    } else {
                        if (st_pictureCode == null || "".equals(st_pictureCode)) {
                            Utils.showDialog(ModifyErrorPhoneActivity.this, "请输入附加码");
                        } else {
                            if (JalriRoTools.checkPhone(st_phone)) {
                                // isAction is cleared before the request, so a second tap during
                                // the request does nothing; PhoneSMSFail or the end of the
                                // countdown sets it back.
                                isAction = false;
                                phoneNum = st_phone;
                                pictureCode = st_pictureCode;
                                userId = LoginState.getUserId(this);
                                showLoadingDialog();
                                requestNetData(new ModifyPhoneValidCodeHelper(NetHeaderHelper.getInstance(), this));
                            } else {
                                Utils.showDialog(ModifyErrorPhoneActivity.this, "抱歉，您输入的手机号码有误，请重新输入");
                            }

                        }
                    }
                }
                break;
            case R.id.submit_btn:
                Utils.hideSoftKeyboard(ModifyErrorPhoneActivity.this, submit_btn);
                String str_phone = phonenum_phone.getText().toString();
                String str_identify = identifycode_phone.getText().toString();
                if (str_phone == null || "".equals(str_phone)) {
                    Utils.showDialog(ModifyErrorPhoneActivity.this, "手机不能为空");
                } else {
                    if (JalriRoTools.checkPhone(str_phone)) {
                        if (str_identify == null || "".equals(str_identify)) {
                            Utils.showDialog(ModifyErrorPhoneActivity.this, "验证码不能为空");
                        } else {
                            SMSCode = str_identify;
                            phoneNum = str_phone;
                            userId = LoginState.getUserId(this);
                            // Ends any running countdown early: the next tick decrements 0 to -1,
                            // and the handler resets the button and isAction.
                            time = 0;
                            showLoadingDialog();
                            requestNetData(new ModifyPhoneInfoHelper(NetHeaderHelper.getInstance(), this));
                        }

                    } else {
                        Utils.showDialog(ModifyErrorPhoneActivity.this, "抱歉，您输入的手机号码有误，请重新输入");
                    }
                }
                break;
        }
    }

    /**
     * Stores the SMS version returned by the server, then restarts the countdown from 60 with the
     * button unclickable until it reaches zero.
     */
    public void PhoneSMSSuccess(ModifyPhoneValidCodeHelper.PhoneSMSParse parse) {
        Toast.makeText(this, "获取验证码成功", Toast.LENGTH_SHORT).show();
        smsVersion = parse.smsVersion;
        getsms_btn.setBackgroundResource(R.drawable.get_back);
        getsms_btn.setText(time + "秒");
        getsms_btn.setBackgroundResource(R.drawable.code_delay);
        getsms_btn.setTextColor(getResources().getColor(R.color.black));
        time = 60;
        getsms_btn.setClickable(false);
        handler.post(run);
    }

    /**
     * The captcha is treated as used up, so the input is cleared and a fresh image is requested
     * before the error is shown. The button is enabled again without a countdown.
     */
    public void PhoneSMSFail(ModifyPhoneValidCodeHelper.PhoneSMSParse parse) {
        registSms_input.setText("");
        showLoadingDialog();
        requestNetData(new ModifPhoneNetHelper(NetHeaderHelper.getInstance(), this));
        Utils.showDialog(ModifyErrorPhoneActivity.this, parse.message);
        isAction = true;
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.phone_modify);
    }

    /**
     * Nothing happens unless the response holds data. The saved phone, the result code and the
     * navigation all wait until the user closes the success dialog.
     */
    public void phoneeditSuccess(LoginBean bean) {
        if (bean != null && bean.getResponseData() != null) {
            final String phone = bean.getResponseData().getPhone();
            Utils.showDialogNoConfirmClick(ModifyErrorPhoneActivity.this, "手机号修改成功", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginState.setUserPhone(ModifyErrorPhoneActivity.this, phone);
                    // Result code 1002 tells a caller that started this screen for a result that
                    // the phone was changed.
                    setResult(1002);
                    // Any existing BasicInforActivity is closed before a new one is started, so
                    // only one copy, showing the new phone, stays on the back stack.
                    if (BasicInforActivity.isExist != null) {
                        BasicInforActivity.isExist.finish();
                    }
                    Intent intent = new Intent(ModifyErrorPhoneActivity.this, BasicInforActivity.class);
                    startActivity(intent);
                    finish();
                }
            });

        }
    }

    public void modifypictureSMSSuccess(PictureCodeBean bean) {
        // The captcha time and version are kept for the following SMS-code request.
        create_time = bean.getResponseData().getTime();
        version = bean.getResponseData().getVersion();
        String imgurl = bean.getResponseData().getImgUrl();
        // A missing or empty image URL leaves the current image in place; otherwise Picasso shows
        // a placeholder while the new captcha loads.
        if (!"".equals(imgurl) && imgurl != null) {
            Picasso.with(ModifyErrorPhoneActivity.this).load(imgurl).placeholder(R.drawable.list_bg_200).into(regist_view);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
