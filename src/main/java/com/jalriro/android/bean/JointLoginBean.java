/*
 * Pairs result and message with a ResponseData describing the member: number, mobile, email, name,
 * sex label, password and ID number. All are Strings behind plain getters and setters, and nothing
 * here encrypts, decrypts or validates them.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 联合登录（绑定已有会员或注册新会员）的应答：会员信息均为加密值，密码存为登录密码
 */
public class JointLoginBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String result;
    private String message;
    private ResponseData responseData;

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

    public ResponseData getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseData responseData) {
        this.responseData = responseData;
    }

    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        private String Card_No;// 会员号
        private String Card_sj;// 手机号
        private String email;
        private String name;
        /**
         * A display label; nothing here maps it to a code.
         */
        private String sexDisplay;// 性别
        /**
         * Not marked transient, so Java serialization of this object includes it along with the
         * other fields.
         */
        private String password;
        private String zjno;// 证件号

        public String getCard_No() {
            return Card_No;
        }

        public void setCard_No(String card_No) {
            // Works without this. because the parameter card_No differs in case from the field
            // Card_No; giving it the field's exact name would make the line assign the parameter
            // to itself.
            Card_No = card_No;
        }

        public String getCard_sj() {
            return Card_sj;
        }

        public void setCard_sj(String card_sj) {
            Card_sj = card_sj;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSexDisplay() {
            return sexDisplay;
        }

        public void setSexDisplay(String sexDisplay) {
            this.sexDisplay = sexDisplay;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getZjno() {
            return zjno;
        }

        public void setZjno(String zjno) {
            this.zjno = zjno;
        }
    }
}
