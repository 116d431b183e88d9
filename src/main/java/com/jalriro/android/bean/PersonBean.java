/*
 * Holds the personal-center reply: a result code and message plus one ResponseData with the
 * member's balances, coupon total, card kind and card expiry. Every value, money amounts included,
 * is a String, so screens must parse amounts and handle null for any key the reply left out. All
 * classes are Serializable with serialVersionUID fixed at 1, so adding a field keeps older
 * serialized copies readable.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 个人中心信息
 */
public class PersonBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 返回数据
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Field names mix underscores and capitals. Java serialization matches them by name, so
         * renaming one loses its value in streams written before.
         */
        private String Card_Money;
        /**
         * Each amount is stored as unparsed text. For example, a balance of "12.50" must be
         * converted to a number before it is added to another amount.
         */
        private String Expmoney1;
        private String Union_money;
        private String Total_coupon;
        private String Card_kind;
        /**
         * CzIsOpen is a text flag kept beside CzAvailableMoney; compare its text, because it is
         * not a boolean.
         */
        private String CzIsOpen;
        private String CzAvailableMoney;
        /**
         * The expiry date is stored as unparsed text, in whatever format the reply sent.
         */
        private String ExperienceCardExpirationDate;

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

        public String getCard_kind() {
            return Card_kind;
        }

        public void setCard_kind(String card_kind) {
            Card_kind = card_kind;
        }

        public String getCzIsOpen() {
            return CzIsOpen;
        }

        public void setCzIsOpen(String czIsOpen) {
            CzIsOpen = czIsOpen;
        }

        public String getCzAvailableMoney() {
            return CzAvailableMoney;
        }

        public void setCzAvailableMoney(String czAvailableMoney) {
            CzAvailableMoney = czAvailableMoney;
        }

        public String getExperienceCardExpirationDate() {
            return ExperienceCardExpirationDate;
        }

        public void setExperienceCardExpirationDate(String experienceCardExpirationDate) {
            ExperienceCardExpirationDate = experienceCardExpirationDate;
        }
    }

    private String result;
    private String message;
    /**
     * Null until setResponseData is called, so check it before reading any balance.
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
