/*
 * One image's URL with its pixel size, so a layout can size the view before the image loads.
 */
package com.jalriro.android.activity.friends.bean;

import java.io.Serializable;

/**
 * 动态或评论中的一张图片及其宽高
 */
public class PhotoInfo extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    /**
     * Width and height stay 0 when never set, so any ratio taken from them must allow for zero.
     */
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
