/*
 * Returns exchanged vouchers: a result, a message and an array of ResponseData, each one voucher
 * with ID, Name, CardMoney and Url.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 兑换优惠券
 */
public class VoucherExBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 一张优惠券
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        private String ID;
        private String Name;
        /**
         * CardMoney is a string; arithmetic on it needs parsing, and nothing here ensures that it
         * is numeric.
         */
        private String CardMoney;
        /**
         * Url is stored as given, without any checks.
         */
        private String Url;

        public String getID() {
            return ID;
        }

        public void setID(String iD) {
            ID = iD;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getCardMoney() {
            return CardMoney;
        }

        public void setCardMoney(String cardMoney) {
            CardMoney = cardMoney;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }
    }

    private String result;
    private String message;
    /**
     * Returned by reference, so changes through the returned array show in this bean; null when
     * never set, which is distinct from empty.
     */
    private ResponseData[] responseData;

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

    public ResponseData[] getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseData[] responseData) {
        this.responseData = responseData;
    }
}
