/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: a web page to
 * share.
 */
package com.umeng.socialize.media;

/**
 * 分享网页：链接、标题、描述、缩略图。
 */
public class UMWeb {

    final String url;
    String title;
    String description;
    UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
