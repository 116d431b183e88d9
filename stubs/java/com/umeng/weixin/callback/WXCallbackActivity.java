/*
 * Stand-in for the Umeng share SDK's WeChat callback (com.umeng.weixin.callback), which no registry
 * serves: the activity WeChat returns to after a share. There is no WeChat here, so nothing comes
 * back through it and it closes at once.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/**
 * 微信分享回调页。
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
