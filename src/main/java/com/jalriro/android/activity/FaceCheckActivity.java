/*
 * Changes the member's phone number after a face check. It reuses UpdateNewPhoneActivity's views,
 * click handling and code entry, and adds a name and ID-card block with a check button. process
 * fills that block from LoginState and hides the new-phone section. A successful getFaceCheckParam
 * call in faceCheck hides the button and reveals that section, so the phone and code entry stay
 * out of reach until the check passes. The overridden updatePhone then posts to phoneChange with
 * the inherited newPhone and smsVersion values.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.GetFackCheckReturnBean;
import com.jalriro.android.bean.PhoneChangeBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 人脸识别修改手机号（服务器支持人脸识别时由 PhoneModifyActivity 进入）：以会员的姓名、身份证号做人脸核验
 * （User/GetFaceCheckParameter），通过后输入新手机号和验证码（与 UpdateNewPhoneActivity 相同），
 * 提交更换（User/PhoneChange）。
 */
public class FaceCheckActivity extends UpdateNewPhoneActivity {
    private TextView nameText, idCardText;
    private Button checkBtn;// 开始核验
    private LinearLayout phoneLayout;// 核验通过后显示

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_face_check);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_face_check;
    }

    @Override
    protected void initPageView() {
        // super runs first so the parent's own views are bound. The fields below then pick up the
        // face-check views from this layout.
        super.initPageView();
        nameText = (TextView) findViewById(R.id.facecheck_name);
        idCardText = (TextView) findViewById(R.id.facecheck_idcard);
        checkBtn = (Button) findViewById(R.id.facecheck_btn);
        phoneLayout = (LinearLayout) findViewById(R.id.newphone_layout);
    }

    @Override
    protected void initPageViewListener() {
        super.initPageViewListener();
        // The activity itself is the listener. onClick below handles this button and passes every
        // other id to the parent.
        checkBtn.setOnClickListener(this);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // The screen opens showing the stored name and ID card. The phone section stays hidden
        // until faceCheck gets result "0".
        nameText.setText(LoginState.getUserName(this));
        idCardText.setText(LoginState.getUserIdCard(this));
        phoneLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.facecheck_btn) {
            faceCheck();
        } else {
            super.onClick(v);
        }
    }

    /** 人脸核验：通过后显示新手机号一栏 */
    private void faceCheck() {
        Map<String, String> map = new HashMap<>();
        try {
            // The card number and the ID card are DES-encrypted, but the name is sent as plain
            // text. If encryption throws, the keys after that point are not added and the request
            // still goes out with whatever was put.
            map.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(this)));
            map.put("name", LoginState.getUserName(this));
            map.put("idCard", DesEncrypt.encrypt(LoginState.getUserIdCard(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The call runs on the io scheduler and its result is delivered on the main thread, so
        // onNext can change views directly.
        RetrofitManager.getInstance(this).kosMosService
                .getFaceCheckParam(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<GetFackCheckReturnBean>(new SubscriberOnNextListener<GetFackCheckReturnBean>() {
                    @Override
                    public void onNext(GetFackCheckReturnBean bean) {
                        // On "0" the check button disappears for the rest of this screen, so no
                        // second check can be started. Any other result leaves the button visible,
                        // and the user can try again.
                        if ("0".equals(bean.getResult())) {
                            checkBtn.setVisibility(View.GONE);
                            phoneLayout.setVisibility(View.VISIBLE);
                        } else if ("1101".equals(bean.getResult())) {// 密码过期
                            Utils.isChangedPassword(FaceCheckActivity.this, bean.getMessage());
                        } else {
                            Utils.showDialog(FaceCheckActivity.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }

    /** 提交更换手机号（人脸核验已代替原手机验证码） */
    @Override
    protected void updatePhone(String code) {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("cardNo", DesEncrypt.encrypt(LoginState.getUserId(this)));
            // newPhone and smsVersion are inherited fields, read as they stand when this runs. The
            // phone is sent as is, while the code is DES-encrypted.
            map.put("phone", newPhone);
            map.put("code", DesEncrypt.encrypt(code));
            map.put("codeId", smsVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService
                .phoneChange(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<PhoneChangeBean>(new SubscriberOnNextListener<PhoneChangeBean>() {
                    @Override
                    public void onNext(PhoneChangeBean bean) {
                        if ("0".equals(bean.getResult())) {
                            // updateSuccess is the parent's completion step and is reached only on
                            // result "0".
                            updateSuccess();
                        } else if ("1101".equals(bean.getResult())) {// 密码过期
                            Utils.isChangedPassword(FaceCheckActivity.this, bean.getMessage());
                        } else {
                            Utils.showDialog(FaceCheckActivity.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }
}
