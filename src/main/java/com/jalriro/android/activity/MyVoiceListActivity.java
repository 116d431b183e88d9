package com.jalriro.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;

/**
 * 发票抬头 (opened from the me tab and the member card; the invoice-title job fills its list).
 */
public class MyVoiceListActivity extends JalriRoBaseActivity {

    private LinearLayout back_layout;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_my_voice_list);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_my_voice_list;
    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        ((TextView) findViewById(R.id.title)).setText("发票抬头");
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
    }
}
