/*
 * First step of bank card payment. It shows the order number, amount and subject passed in, checks
 * the card number and the reserved phone the user typed, and then hands all of them to
 * BankPayTwoActivity before closing itself. The storebankpay extra is carried along unchanged, and
 * the next step uses whether it is present to choose the stored-value flow.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;

/**
 * 银联卡支付第一步：显示订单和金额，填写银行卡号与预留手机号，进入第二步输入验证码。
 * 调用方传 price、orderNo、subject；储值充值另传 storebankpay。
 */
public class BankPayOneActivity extends JalriRoBaseActivity implements View.OnClickListener {

    private EditText cardNoEdit;
    private EditText phoneEdit;
    /**
     * Copied from the launching Intent in process and forwarded as they are. storebankpay may be
     * null, which the next step treats as an ordinary order payment.
     */
    private String price, orderNo, subject, storebankpay;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_bankpay_one);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_bankpay_one;
    }

    @Override
    protected void initPageView() {
        ((TextView) findViewById(R.id.title)).setText("银联卡支付");
        cardNoEdit = (EditText) findViewById(R.id.bank_cardno);
        phoneEdit = (EditText) findViewById(R.id.bank_phone);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.bank_next).setOnClickListener(this);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        price = getIntent().getStringExtra("price");
        orderNo = getIntent().getStringExtra("orderNo");
        subject = getIntent().getStringExtra("subject");
        storebankpay = getIntent().getStringExtra("storebankpay");
        ((TextView) findViewById(R.id.bank_orderno)).setText(orderNo);
        ((TextView) findViewById(R.id.bank_price)).setText("¥" + price);
        ((TextView) findViewById(R.id.bank_subject)).setText(subject);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.bank_next:
                // Spaces are removed before validation, so a card typed as "1234 5678 9012 3456"
                // becomes 16 digits and passes the 12 to 19 digit check. The cleaned number is the
                // one forwarded.
                String cardNo = cardNoEdit.getText().toString().replace(" ", "");
                String phone = phoneEdit.getText().toString().trim();
                if (!cardNo.matches("\\d{12,19}")) {
                    Toast.makeText(this, "请输入正确的银行卡号", Toast.LENGTH_SHORT).show();
                } else if (phone.length() != 11) {
                    Toast.makeText(this, "请输入银行预留手机号", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, BankPayTwoActivity.class);
                    intent.putExtra("price", price);
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("subject", subject);
                    intent.putExtra("bankcardno", cardNo);
                    intent.putExtra("phone", phone);
                    intent.putExtra("storebankpay", storebankpay);
                    startActivity(intent);
                    // finish takes this form off the back stack, so going back from step two
                    // returns to the caller rather than to this form.
                    finish();
                }
                break;
        }
    }
}
