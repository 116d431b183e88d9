/*
 * Shows voucher rule text from the server: process shows a loading dialog and sends the content
 * request, and onResponse later fills the text view or shows the server message.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.GetVoucherContentNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;

/**
 * 代金券 规则说明 文本入口
 */
public class VoucherRuleActivity extends JalriRoBaseActivity {

    private LinearLayout back_layout;
    private TextView contentRuler;

    @Override
    protected void process(Bundle savedInstanceState) {
        showLoadingDialog();
        GetVoucherContentNetHelper contentHelper = new GetVoucherContentNetHelper(NetHeaderHelper.getInstance(), this);
        requestNetData(contentHelper);

    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        contentRuler = (TextView) findViewById(R.id.content_ruler);
    }

    @Override
    protected void initPageViewListener() {
        back_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VoucherRuleActivity.this.finish();
            }
        });
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.voucherrule;
    }

    @Override
    protected void loadLayout() {
        setContentView(R.layout.voucherrule);
    }

    /**
     * A content of null counts as a failure even when result is "0", and the message dialog is
     * shown instead.
     */
    public void onResponse(GetVoucherContentNetHelper.VoucherContentParse contentBean) {

        if ("0".equals(contentBean.result) && contentBean.content != null) {
            contentRuler.setText(contentBean.content);
        } else {
            Utils.showDialog(VoucherRuleActivity.this, contentBean.message);
        }


    }
}
