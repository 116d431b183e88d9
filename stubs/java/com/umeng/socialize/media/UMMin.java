/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: a WeChat mini
 * program to share.
 */
package com.umeng.socialize.media;

/**
 * 分享微信小程序：兼容低版本的网页链接、标题、描述、缩略图、页面路径、小程序原始 ID。
 */
public class UMMin {

    final String webpageUrl;
    String title;
    String description;
    UMImage thumb;
    String path;
    String userName;

    public UMMin(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** 小程序页面路径。 */
    public void setPath(String path) {
        this.path = path;
    }

    /** 小程序原始 ID。 */
    public void setUserName(String userName) {
        this.userName = userName;
    }
}
