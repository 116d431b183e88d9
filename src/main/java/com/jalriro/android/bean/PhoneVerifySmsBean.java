/*
 * Holds an SMS-code reply: a result code, a message and a version string, all null until set. It
 * is Serializable with serialVersionUID fixed at 1, so adding fields keeps older serialized copies
 * readable.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 短信验证码
 */
public class PhoneVerifySmsBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String result;
    private String message;
    private String version;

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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
