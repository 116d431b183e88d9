/*
 * Holds a reply that carries only a result code and a message, both as strings; no payload field
 * exists, so any other data in the reply is not kept here.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 通用返回: result and message only.
 */
public class CommonBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String result;// 结果码
    private String message;// 提示信息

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
}
