/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: a picture to
 * share, from a URL or a drawable resource.
 */
package com.umeng.socialize.media;

import android.content.Context;

/**
 * 分享图片。
 */
public class UMImage {

    /** 压缩方式。 */
    public enum CompressStyle {
        /** 按质量压缩，尺寸不变。 */
        QUALITY
    }

    /** 发送前的压缩方式；null 表示由 SDK 决定。 */
    public CompressStyle compressStyle;

    final String url;
    final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }
}
