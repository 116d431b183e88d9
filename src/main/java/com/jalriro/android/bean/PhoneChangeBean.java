/*
 * Holds a reply that carries only a result code and a message. Both are Strings that stay null
 * until set, in a Serializable class with a fixed serialVersionUID.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 修改手机号
 */
public class PhoneChangeBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String result;
    private String message;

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
