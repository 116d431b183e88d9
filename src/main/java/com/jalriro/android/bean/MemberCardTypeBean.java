/*
 * Holds a reply with result, message and a ResponseData of two strings, CardTypeName and Coin.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 会员卡类型及K币
 */
public class MemberCardTypeBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 返回数据
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        private String CardTypeName;
        /**
         * Coin is text, so parse it before any arithmetic, and expect null when the reply leaves
         * it out.
         */
        private String Coin;

        public String getCardTypeName() {
            return CardTypeName;
        }

        public void setCardTypeName(String cardTypeName) {
            CardTypeName = cardTypeName;
        }

        public String getCoin() {
            return Coin;
        }

        public void setCoin(String coin) {
            Coin = coin;
        }
    }

    private String result;
    private String message;
    /**
     * Null until set, so callers reading CardTypeName or Coin must check it first.
     */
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
}
