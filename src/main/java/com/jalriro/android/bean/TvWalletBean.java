/*
 * Gathers a wallet's figures into a single ResponseData of eight strings, from Card_Money to
 * StoredCardTradePay. Nothing here adds them up or links one to another. Any total must be
 * computed by the caller from these raw values.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 钱包
 */
public class TvWalletBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 返回数据
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Every amount is a String, so arithmetic needs parsing; new BigDecimal(text) keeps
         * decimal amounts exact where double would round, and throws NumberFormatException on
         * non-numeric text.
         */
        private String Card_Money;
        private String Expmoney1;
        private String Union_money;
        private String Total_coupon;
        /**
         * AvailableMoney is stored on its own; setting it or any other balance never updates the
         * rest.
         */
        private String AvailableMoney;
        private String MaillCoin;
        private String FreeTicket;
        private String StoredCardTradePay;

        public String getCard_Money() {
            return Card_Money;
        }

        public void setCard_Money(String card_Money) {
            Card_Money = card_Money;
        }

        public String getExpmoney1() {
            return Expmoney1;
        }

        public void setExpmoney1(String expmoney1) {
            Expmoney1 = expmoney1;
        }

        public String getUnion_money() {
            return Union_money;
        }

        public void setUnion_money(String union_money) {
            Union_money = union_money;
        }

        public String getTotal_coupon() {
            return Total_coupon;
        }

        public void setTotal_coupon(String total_coupon) {
            Total_coupon = total_coupon;
        }

        public String getAvailableMoney() {
            return AvailableMoney;
        }

        public void setAvailableMoney(String availableMoney) {
            AvailableMoney = availableMoney;
        }

        public String getMaillCoin() {
            return MaillCoin;
        }

        public void setMaillCoin(String maillCoin) {
            MaillCoin = maillCoin;
        }

        public String getFreeTicket() {
            return FreeTicket;
        }

        public void setFreeTicket(String freeTicket) {
            FreeTicket = freeTicket;
        }

        public String getStoredCardTradePay() {
            return StoredCardTradePay;
        }

        public void setStoredCardTradePay(String storedCardTradePay) {
            StoredCardTradePay = storedCardTradePay;
        }
    }

    private String result;
    private String message;
    /**
     * Null until set, so callers must check it before reading any balance, or a
     * NullPointerException follows.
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
