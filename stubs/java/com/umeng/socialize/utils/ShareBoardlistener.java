/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: the listener
 * of the share board opened by ShareAction.open().
 */
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

/**
 * 分享面板点击回调；自定义按钮的 share_media 为 null。
 */
public interface ShareBoardlistener {

    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media);
}
