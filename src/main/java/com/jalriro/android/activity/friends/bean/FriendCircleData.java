/*
 * Reply carrying a page of moments: result code, message and a list of CircleItem.
 */
package com.jalriro.android.activity.friends.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 朋友圈动态列表（togethotfriendlist、togetfriendcircletopiclist）的应答。
 */
public class FriendCircleData extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String result;
    private String message;
    /**
     * Left null until setData is called, so a reply without data yields null rather than an empty
     * list.
     */
    private List<CircleItem> data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<CircleItem> getData() {
        return data;
    }

    public void setData(List<CircleItem> data) {
        this.data = data;
    }
}
