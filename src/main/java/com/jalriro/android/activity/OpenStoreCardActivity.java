/*
 * Collects a phone number, an SMS code and a six-digit payment password entered twice, then sends
 * an open-card request. The public fields are the state the network helpers read. Get Code fills
 * phoneNum and create_time before PhoneRegistHelper runs; its success stores smsVersion and starts
 * a 60-second countdown. Open fills phoneNum, validateCode and passWordNum before
 * OpenStoreCardHelper runs. On success the page goes to recharge if it was opened with adflag,
 * otherwise to the card page, and then closes itself.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.bean.OpeanStoreCardBean;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.OpenStoreCardHelper;
import com.jalriro.android.nethelper.PhoneRegistHelper;

/**
 * 开通储值卡：手机号收短信验证码，设置 6 位支付密码后开通。从广告进入（adflag）的开通后去充值。
 */
public class OpenStoreCardActivity extends JalriRoBaseActivity implements View.OnClickListener {

    /** 以下字段由 OpenStoreCardHelper、PhoneRegistHelper 读取 */
    public String phoneNum = "";
    public String passWordNum = "";
    public String validateCode = "";
    /**
     * Never changed here, so every open request carries "0".
     */
    public String cardType = "0";
    public String smsVersion = "";
    /**
     * Rewritten as a millisecond timestamp string each time a code is requested.
     */
    public String create_time = "";

    private EditText phoneEdit, codeEdit, passEdit, passAgainEdit;
    private Button getCodeBtn;
    private CountDownTimer timer;
    /**
     * True only when the starting intent carried adflag=true; it decides where getOpenStoreSuccess
     * goes.
     */
    private boolean adflag;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_openstorecard);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_openstorecard;
    }

    @Override
    protected void initPageView() {
        ((TextView) findViewById(R.id.title)).setText("开通储值卡");
        phoneEdit = (EditText) findViewById(R.id.store_phone);
        codeEdit = (EditText) findViewById(R.id.store_code);
        passEdit = (EditText) findViewById(R.id.store_password);
        passAgainEdit = (EditText) findViewById(R.id.store_password_again);
        getCodeBtn = (Button) findViewById(R.id.store_getcode);
    }

    @Override
    protected void initPageViewListener() {
        ((LinearLayout) findViewById(R.id.back_layout)).setOnClickListener(this);
        getCodeBtn.setOnClickListener(this);
        findViewById(R.id.store_open).setOnClickListener(this);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // A null intent and a missing extra both leave adflag false.
        adflag = getIntent() != null && getIntent().getBooleanExtra("adflag", false);
        String phone = LoginState.getUserPhone(this);
        phoneEdit.setText(phone == null ? "" : phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.store_getcode:
                phoneNum = phoneEdit.getText().toString().trim();
                // Only the length is checked: any 11 characters pass, and anything shorter or
                // longer stops before a request is made.
                if (phoneNum.length() != 11) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                create_time = String.valueOf(System.currentTimeMillis());
                showLoadingDialog();
                requestNetData(new PhoneRegistHelper(NetHeaderHelper.getInstance(), this));
                break;
            case R.id.store_open:
                phoneNum = phoneEdit.getText().toString().trim();
                validateCode = codeEdit.getText().toString().trim();
                passWordNum = passEdit.getText().toString().trim();
                if (phoneNum.length() != 11) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if ("".equals(validateCode)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (!passWordNum.matches("\\d{6}")) {
                    Toast.makeText(this, "请设置6位数字支付密码", Toast.LENGTH_SHORT).show();
                } else if (!passWordNum.equals(passAgainEdit.getText().toString().trim())) {
                    Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    showLoadingDialog();
                    requestNetData(new OpenStoreCardHelper(NetHeaderHelper.getInstance(), this));
                }
                break;
        }
    }

    /** 验证码已发送 */
    public void phoneSMSSuccess(PhoneRegistHelper.PhoneRegistParse parse) {
        // A missing smsVersion is stored as "", so the field never holds null.
        smsVersion = parse.smsVersion == null ? "" : parse.smsVersion;
        // The button stays disabled until onFinish, so no new code can be requested during the 60
        // seconds.
        getCodeBtn.setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left: with 59999 ms remaining it shows "59秒", because
                // integer division drops the remainder.
                getCodeBtn.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                getCodeBtn.setEnabled(true);
                getCodeBtn.setText("获取验证码");
            }
        }.start();
    }

    public void phoneSMSFail(PhoneRegistHelper.PhoneRegistParse parse) {
        Utils.showDialog(this, parse.message);
    }

    /** 开通成功 */
    public void getOpenStoreSuccess(OpeanStoreCardBean bean) {
        Toast.makeText(this, "储值卡开通成功", Toast.LENGTH_SHORT).show();
        if (adflag) {
            startActivity(new Intent(this, StoreCardRechargeActivity.class));
        } else {
            startActivity(new Intent(this, StorecardActivity.class));
        }
        // The form closes after either destination starts, so Back does not return to it.
        finish();
    }

    /** 1000：需先激活手机号 */
    public void getActivePhone(OpeanStoreCardBean bean) {
        Utils.showDialog(this, bean.getMessage());
    }

    /** 1101：密码已修改，重新登录 */
    public void tologinappagain() {
        Utils.isChangedPassword(this, "您的密码已修改，请重新登录");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown so onTick no longer touches the button after the page is
        // gone; timer is null if no code was ever sent.
        if (timer != null) {
            timer.cancel();
        }
    }
}
