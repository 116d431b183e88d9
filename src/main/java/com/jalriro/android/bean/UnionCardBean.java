/*
 * Lists bank cards: a result, a message and an array of ResponseData, each ResponseData being one
 * card with phone, card number, bank name and card type. Here the payload is an array rather than
 * a single object, so callers iterate it and must guard against null.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 银联卡
 */
public class UnionCardBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 一张卡
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        private String Phone;
        /**
         * Card number and phone are kept as full plain strings exactly as set; nothing here masks
         * or shortens them, so any display formatting is the caller's job.
         */
        private String BankCardNo;
        private String BankName;
        private String CardType;

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getBankCardNo() {
            return BankCardNo;
        }

        public void setBankCardNo(String bankCardNo) {
            BankCardNo = bankCardNo;
        }

        public String getBankName() {
            return BankName;
        }

        public void setBankName(String bankName) {
            BankName = bankName;
        }

        public String getCardType() {
            return CardType;
        }

        public void setCardType(String cardType) {
            CardType = cardType;
        }
    }

    private String result;
    private String message;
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
