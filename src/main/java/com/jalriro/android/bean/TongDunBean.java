/*
 * Keeps the outcome of a decision call as three strings (result, message and accept), all null
 * until set.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 同盾决策
 */
public class TongDunBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String result;
    private String message;
    /**
     * accept is text, not a boolean, so any yes-or-no test must compare strings with equals.
     */
    private String accept;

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

    public String getAccept() {
        return accept;
    }

    public void setAccept(String accept) {
        this.accept = accept;
    }
}
