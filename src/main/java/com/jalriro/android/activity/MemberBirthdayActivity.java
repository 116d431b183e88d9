/*
 * Shows the member's birthday perks: a greeting built from the card type passed in the intent, and
 * the state of this year's birthday cash coupon. Only one request is made, through Retrofit's
 * GetBirthdayInfo, when the screen starts. Its result is delivered on the main thread, so the
 * callback can set the coupon text directly.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.BirthdayTaskBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 会员生日礼遇：会员卡种与本年度生日现金券的状态。
 */
public class MemberBirthdayActivity extends JalriRoBaseActivity {

    private LinearLayout back_layout;
    private TextView cardText;
    private TextView couponText;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_member_birthday);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_member_birthday;
    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        ((TextView) findViewById(R.id.title)).setText("生日礼遇");
        // Receives the card-type greeting at startup.
        cardText = (TextView) findViewById(R.id.birthday_card);
        // Stays as laid out until the GetBirthdayInfo reply sets it.
        couponText = (TextView) findViewById(R.id.birthday_coupon);
    }

    @Override
    protected void initPageViewListener() {
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        String cardType = getIntent().getStringExtra("cardType");
        // A null or empty cardType gives the bare greeting; otherwise the type is put in front of
        // it, so "金卡" gives "金卡会员生日快乐".
        cardText.setText(cardType == null || "".equals(cardType) ? "会员生日快乐" : cardType + "会员生日快乐");
        Map<String, String> map = new HashMap<>();
        try {
            // The key here is lowercase "userid"; the encrypted id is left out if encryption
            // throws.
            map.put("userid", DesEncrypt.encrypt(LoginState.getUserId(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The network call runs on the io scheduler and the result comes back on the Android main
        // thread, which the TextView update in onNext requires.
        RetrofitManager.getInstance(this).kosMosService.GetBirthdayInfo(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber(new SubscriberOnNextListener<BirthdayTaskBean>() {
                    @Override
                    public void onNext(BirthdayTaskBean bean) {
                        if ("0".equals(bean.getResult())) {
                            // Only CashCoupon "1" counts as issued; a null responseData or any
                            // other value shows the text saying it can be claimed in the birthday
                            // month.
                            couponText.setText(bean.getResponseData() != null && "1".equals(bean.getResponseData().getCashCoupon())
                                    ? "生日现金券已放入您的账户" : "生日当月可领取生日现金券");
                        } else {
                            // A non-zero result only shows the server message, and the coupon text
                            // keeps its layout default.
                            Utils.showDialog(MemberBirthdayActivity.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }
}
