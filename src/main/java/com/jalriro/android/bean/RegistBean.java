/*
 * Holds a registration reply: a result code and message, plus a RegistResponse with the new
 * member's id and login name. Both classes are Serializable with a fixed serialVersionUID.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 注册（Member/registerNew）的应答；response 由 RegistHelper 从 responseData 解析填入
 */
public class RegistBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 新会员
     */
    public static class RegistResponse implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Both values are Strings, even the member number, and both are null until set.
         */
        private String userId;// 会员号
        private String phone;// 注册用的手机号或邮箱

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    private String result;
    private String message;
    /**
     * Named response rather than responseData, so it stays null until setResponse is called.
     */
    private RegistResponse response;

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

    public RegistResponse getResponse() {
        return response;
    }

    public void setResponse(RegistResponse response) {
        this.response = response;
    }
}
