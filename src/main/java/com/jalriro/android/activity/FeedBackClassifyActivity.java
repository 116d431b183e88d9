package com.jalriro.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;

/**
 * 意见反馈 (opened from the me tab; the feedback job fills its form).
 */
public class FeedBackClassifyActivity extends JalriRoBaseActivity {

    private LinearLayout back_layout;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_feedback_classify);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_feedback_classify;
    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        ((TextView) findViewById(R.id.title)).setText("意见反馈");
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
