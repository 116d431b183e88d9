/*
 * Fetches the stored-value card usage text from the server when the page starts and shows it; the
 * back layout closes the page.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.GetStoreContentNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;

/**
 * 储值卡使用说明：显示服务器返回的说明文字。
 */
public class QueryStoredCardUseActivity extends JalriRoBaseActivity {

    /**
     * The whole back layout, not only an icon, is the tap target that finishes the page.
     */
    private LinearLayout back_layout;
    private TextView title;
    private TextView content;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_querystoredcarduse);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_querystoredcarduse;
    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        title = (TextView) findViewById(R.id.title);
        title.setText("储值卡使用说明");
        content = (TextView) findViewById(R.id.content_ruler);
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
        // The loading dialog is shown before requestNetData is given the GetStoreContentNetHelper;
        // the parsed reply is handled by onResponse.
        showLoadingDialog();
        requestNetData(new GetStoreContentNetHelper(NetHeaderHelper.getInstance(), this));
    }

    public void onResponse(GetStoreContentNetHelper.StoreContentParse parse) {
        // Text is shown only for result "0" with non-null content. A failed or content-less reply
        // shows the server message instead, and a null parse changes nothing.
        if (parse != null && "0".equals(parse.result) && parse.content != null) {
            content.setText(parse.content);
        } else if (parse != null) {
            Utils.showDialog(this, parse.message);
        }
    }
}
