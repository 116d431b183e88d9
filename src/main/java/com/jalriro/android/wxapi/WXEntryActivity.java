package com.jalriro.android.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * 微信的回调activity
 */
public class WXEntryActivity extends WXCallbackActivity {


}
