/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: the listener a
 * ShareAction reports to.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享结果回调。
 */
public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
