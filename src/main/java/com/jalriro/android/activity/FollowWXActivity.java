/*
 * Shows a fixed public-account name and, on tap, copies it to the clipboard so the user can paste
 * it into the WeChat search.
 */
package com.jalriro.android.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;

/**
 * 关注微信公众号任务：显示公众号名称，一键复制后去微信搜索关注。
 */
public class FollowWXActivity extends JalriRoBaseActivity {

    /**
     * Used both for the label on screen and for the copied text, so the two always match.
     */
    private static final String WX_ACCOUNT = "枫原酒店";
    private LinearLayout back_layout;
    private TextView copyBtn;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_follow_wx);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_follow_wx;
    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        ((TextView) findViewById(R.id.title)).setText("关注微信");
        ((TextView) findViewById(R.id.wx_account)).setText("微信公众号：" + WX_ACCOUNT);
        copyBtn = (TextView) findViewById(R.id.wx_copy);
        copyBtn.setText("复制公众号");
    }

    @Override
    protected void initPageViewListener() {
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the bare account name is copied, without the "微信公众号：" prefix shown on
                // screen; "wx" is just the clip's label.
                cm.setPrimaryClip(ClipData.newPlainText("wx", WX_ACCOUNT));
                Toast.makeText(FollowWXActivity.this, "已复制，请到微信中搜索关注", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
    }
}
