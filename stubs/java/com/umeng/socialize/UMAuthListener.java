/*
 * Stand-in for the Umeng sign-in SDK (com.umeng.socialize), which no registry serves: the listener
 * that UMShareAPI.getPlatformInfo reports a platform sign-in to.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 第三方登录（授权）结果回调。
 */
public interface UMAuthListener {

    void onStart(SHARE_MEDIA platform);

    /** data: 平台账号信息，"openid"、"unionid"。 */
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
