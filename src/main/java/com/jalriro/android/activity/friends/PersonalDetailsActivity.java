/*
 * The user's own page, which runs the parent's member-page flow and also shows the signature row
 * with an edit button. Tapping edit opens a dialog prefilled with the current signature.
 * Confirming trims the input and sends it, and the shown text changes only after a "0" result.
 */
package com.jalriro.android.activity.friends;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的主页（queryCardNo）：和别人的主页一样列出我的动态，另外可以修改个性签名。
 */
public class PersonalDetailsActivity extends OtherPersonDetailsActivity {

    @Override
    protected void initPageView() {
        // The parent must run first so title, signature and signedit are assigned and hidden
        // before they are retitled and shown again.
        super.initPageView();
        title.setText("我的动态");
        signature.setVisibility(View.VISIBLE);
        signedit.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initPageViewListener() {
        // Keeps the parent's back, row-click and paging listeners before adding the edit handler.
        super.initPageViewListener();
        signedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editSignature();
            }
        });
    }

    private void editSignature() {
        final EditText edit = new EditText(this);
        edit.setText(sign.getText());
        // Places the cursor after the existing text.
        edit.setSelection(edit.getText().length());
        new AlertDialog.Builder(this)
                .setTitle("修改个性签名")
                .setView(edit)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Surrounding spaces are dropped; an empty result is still sent.
                        saveSignature(edit.getText().toString().trim());
                    }
                })
                .show();
    }

    /** Moments/ModifyMemberExtendInfo */
    private void saveSignature(final String text) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("signature", text);
        RetrofitManager.getInstance(this).kosMosService.ModifyMemberExtendInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
                    @Override
                    public void onNext(CommonBean bean) {
                        if ("0".equals(bean.getResult())) {
                            // The label takes the text that was sent, not a value read back from
                            // the server.
                            sign.setText(text);
                            Toast.makeText(PersonalDetailsActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                        } else if ("1101".equals(bean.getResult())) {
                            // Result "1101" gets the same handling as on the other screens.
                            Utils.isChangedPassword(PersonalDetailsActivity.this, bean.getMessage());
                        } else {
                            Utils.showDialog(PersonalDetailsActivity.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }
}
