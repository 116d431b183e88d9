package com.jalriro.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;

/**
 * 常住酒店 (opened from the me tab; the favourites job fills its list).
 */
public class OftenLiveActivity extends JalriRoBaseActivity {

    private LinearLayout back_layout;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_often_live);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_often_live;
    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        ((TextView) findViewById(R.id.title)).setText("常住酒店");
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
