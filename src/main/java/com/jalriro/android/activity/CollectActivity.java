package com.jalriro.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;

/**
 * 我的收藏 (opened from the me tab; the favourites job fills its list).
 */
public class CollectActivity extends JalriRoBaseActivity {

    private LinearLayout back_layout;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_collect);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        ((TextView) findViewById(R.id.title)).setText("我的收藏");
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
