/*
 * Carries only a result string and a message string, both null until set; there is no numeric
 * count field, so any number this bean conveys can only be in one of these two strings.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 待点评数量
 */
public class WaitOrderNumBean implements Serializable {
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
