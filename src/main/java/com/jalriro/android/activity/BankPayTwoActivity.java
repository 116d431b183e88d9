/*
 * Second step of bank card payment: it shows the order and a masked card, asks the server to send
 * an SMS code to the reserved phone, then submits the typed code to pay. Both server calls go
 * through the inner BankPayNetHelper. It sends the same encrypted member, card and phone fields,
 * and the two calls differ only in path and in whether a code is set. requestSuccess routes the
 * reply to smsSent or paid by that same code field. A successful send starts a 60 second countdown
 * on the get-code button, which onDestroy cancels. A successful payment opens a success page and
 * closes this one.
 */
package com.jalriro.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.JalriRoNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 银联卡支付第二步：向银行预留手机号发验证码，输入验证码后付款。付款成功进入支付成功页
 * （储值充值 storebankpay 进储值支付成功页），否则显示银行返回的信息。
 */
public class BankPayTwoActivity extends JalriRoBaseActivity implements View.OnClickListener {

    /**
     * Read once from the launching Intent in process, then read again by
     * BankPayNetHelper.initParameter each time a request is built.
     */
    private String price, orderNo, subject, bankcardno, phone, storebankpay;
    private EditText codeEdit;
    private Button getCodeBtn;
    private CountDownTimer timer;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_bankpay_two);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_bankpay_two;
    }

    @Override
    protected void initPageView() {
        ((TextView) findViewById(R.id.title)).setText("银联卡支付");
        codeEdit = (EditText) findViewById(R.id.bank_code);
        getCodeBtn = (Button) findViewById(R.id.bank_getcode);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.back_layout).setOnClickListener(this);
        getCodeBtn.setOnClickListener(this);
        findViewById(R.id.bank_pay).setOnClickListener(this);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        Intent intent = getIntent();
        price = intent.getStringExtra("price");
        orderNo = intent.getStringExtra("orderNo");
        subject = intent.getStringExtra("subject");
        bankcardno = intent.getStringExtra("bankcardno");
        phone = intent.getStringExtra("phone");
        storebankpay = intent.getStringExtra("storebankpay");
        // bankName and bankcardtype are optional display extras; when one is null, it and its
        // trailing space are left out of the card line.
        String bankName = intent.getStringExtra("bankName");
        String bankcardtype = intent.getStringExtra("bankcardtype");
        ((TextView) findViewById(R.id.bank_orderno)).setText(orderNo);
        ((TextView) findViewById(R.id.bank_price)).setText("¥" + price);
        ((TextView) findViewById(R.id.bank_subject)).setText(subject);
        String card = bankcardno == null ? "" : bankcardno;
        // Cards longer than 8 digits show only the first and last four, so 1234567890123456
        // becomes "1234 **** 3456". Shorter or empty numbers are shown as they are.
        if (card.length() > 8) {
            card = card.substring(0, 4) + " **** " + card.substring(card.length() - 4);
        }
        ((TextView) findViewById(R.id.bank_card)).setText((bankName == null ? "" : bankName + " ")
                + (bankcardtype == null ? "" : bankcardtype + " ") + card);
        ((TextView) findViewById(R.id.bank_phone)).setText(phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.bank_getcode:
                showLoadingDialog();
                // A null code marks this helper as the send-code request, and that also decides
                // how its reply is handled.
                requestNetData(new BankPayNetHelper(NetHeaderHelper.getInstance(), this, "YlPay/UnionPay_Pay_Crypt_SendSms", null));
                break;
            case R.id.bank_pay:
                String code = codeEdit.getText().toString().trim();
                // Only an empty code is refused here; its format is left to the server.
                if ("".equals(code)) {
                    Toast.makeText(this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
                } else {
                    showLoadingDialog();
                    requestNetData(new BankPayNetHelper(NetHeaderHelper.getInstance(), this, "YlPay/UnionPay_Pay_Crypt_Pay", code));
                }
                break;
        }
    }

    private void smsSent(CommonBean bean) {
        // Any result other than "0" shows the server message and leaves the button enabled, so the
        // user can ask again.
        if (!"0".equals(bean.getResult())) {
            Utils.showDialog(this, bean.getMessage());
            return;
        }
        getCodeBtn.setEnabled(false);
        // 60000 ms in 1000 ms ticks: the button counts down from about "59秒", and onFinish makes
        // it clickable again. Keeping it disabled stops a second send request from starting during
        // the countdown.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeBtn.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                getCodeBtn.setEnabled(true);
                getCodeBtn.setText("获取验证码");
            }
        }.start();
    }

    private void paid(CommonBean bean) {
        if ("0".equals(bean.getResult())) {
            // A non-null storebankpay, whatever its value, selects the stored-value success page.
            // Both pages receive the order number, with the amount under the key totalPrice.
            Intent intent = new Intent(this, storebankpay != null ? StorePaySucceedActivity.class : PaySucceedActivity.class);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("totalPrice", price);
            startActivity(intent);
            finish();
        } else {
            Utils.showDialog(this, bean.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is only created after a successful send, so it can be null here. Cancelling it
        // stops ticks from touching the button after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    /** 银联卡发送验证码、付款（code 为空时发送验证码） */
    class BankPayNetHelper extends JalriRoNetHelper {
        private String path;
        private String code;

        BankPayNetHelper(HeaderInterface headers, Activity activity, String path, String code) {
            super(headers, activity);
            this.path = path;
            this.code = code;
        }

        @Override
        public String initServerUrl() {
            return Constans.NEWURL + path;
        }

        @Override
        public HashMap<String, String> initParameter() {
            // If encryption throws, the exception is printed and the map is returned holding only
            // the fields put before the failure.
            HashMap<String, String> hashmap = new HashMap<String, String>();
            try {
                hashmap.put("resvNo", orderNo);
                hashmap.put("totalPrice", price);
                // "1" when storebankpay is present and "0" otherwise, the same test paid uses to
                // pick its success page.
                hashmap.put("type", storebankpay != null ? "1" : "0");
                hashmap.put("memberCardNo", DesEncrypt.encrypt(LoginState.getUserId(BankPayTwoActivity.this)));
                hashmap.put("bankCardNo", DesEncrypt.encrypt(bankcardno));
                hashmap.put("phone", DesEncrypt.encrypt(phone));
                if (code != null) {
                    hashmap.put("validateCode", code);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return hashmap;
        }

        @Override
        public Object getModel() {
            return new CommonBean();
        }

        @Override
        public void requestSuccess(Object obj) {
            dismissLoadingDialog();
            // Same null test as initParameter: no code means this reply belongs to the send-code
            // call.
            if (code == null) {
                smsSent((CommonBean) obj);
            } else {
                paid((CommonBean) obj);
            }
        }
    }
}
