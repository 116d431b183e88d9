/*
 * Stand-in for the old WeChat SDK package (com.tencent.mm.sdk), which no registry serves: the
 * WeChat API the app talks to; WXAPIFactory makes it.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * 微信 API。
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /** 发请求给微信；微信未安装时返回 false。 */
    boolean sendReq(BaseReq req);

    /** 若 intent 带着微信的回调，交给 handler 并返回 true。 */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
