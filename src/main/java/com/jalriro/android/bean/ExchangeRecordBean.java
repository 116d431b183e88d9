/*
 * Wraps a result string, a message and a Database holder whose array lists exchange records. Each
 * record holds a card type, an exchange time, a serial number and an activation code as strings.
 * The outer class declares serialVersionUID 1L, while the nested classes use the value Java
 * computes.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

public class ExchangeRecordBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String result;
    private String message;
    /**
     * Nested classes Database and IqiyiList are Serializable, so this bean serializes with
     * responseData set.
     */
    private Database responseData;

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

    public Database getResponseData() {
        return responseData;
    }

    /**
     * The parameter is named databases but holds a single Database.
     */
    public void setResponseData(Database databases) {
        this.responseData = databases;
    }

    public static class Database implements Serializable {

        /**
         * Package-private, unlike the other fields, so code in com.jalriro.android.bean can read
         * or replace it directly without the setter. It starts as an empty array.
         */
        IqiyiList[] iqiyiExchangeRecordsList = new IqiyiList[0];

        public IqiyiList[] getIqiyiExchangeRecordsList() {
            return iqiyiExchangeRecordsList;
        }

        public void setIqiyiExchangeRecordsList(IqiyiList[] iqiyiExchangeRecordsList) {
            this.iqiyiExchangeRecordsList = iqiyiExchangeRecordsList;
        }
    }

    /**
     * Static nested, so records can be built with new ExchangeRecordBean.IqiyiList() without an
     * outer instance.
     */
    public static class IqiyiList implements Serializable {
        private String CardType;
        private String ExchangeTime;
        private String SerialNumber;
        private String ActivationCode;

        public String getCardType() {
            return CardType;
        }

        public void setCardType(String cardType) {
            CardType = cardType;
        }

        public String getExchangeTime() {
            return ExchangeTime;
        }

        public void setExchangeTime(String exchangeTime) {
            ExchangeTime = exchangeTime;
        }

        public String getSerialNumber() {
            return SerialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            SerialNumber = serialNumber;
        }

        public String getActivationCode() {
            return ActivationCode;
        }

        public void setActivationCode(String activationCode) {
            ActivationCode = activationCode;
        }
    }
}
