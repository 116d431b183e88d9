/*
 * Holds a withdrawal bank-card response: a result string, a message and a nested payload whose
 * only content is an array of card entries, each made of four strings. Every type is Serializable,
 * so the whole tree can be passed around as one object. The code is plain getters and setters with
 * no checks.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 提取银行卡信息
 */
public class WithdrawBankHistoryBean implements Serializable {

    private String result;
    private String message;
    /**
     * Null until setResponseData is called, so callers must check it before reading the card list.
     */
    private ResponseBankData ResponseData;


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

    public ResponseBankData getResponseData() {
        return ResponseData;
    }

    public void setResponseData(ResponseBankData responseData) {
        ResponseData = responseData;
    }

    /**
     * 返回数据
     */
    public static class ResponseBankData implements Serializable {
        /**
         * Starts as an empty array, so a new payload yields zero cards instead of null; passing
         * null to setBankCardInfoList removes that guarantee.
         */
        private Item[] bankCardInfoList = new Item[]{};

        public Item[] getBankCardInfoList() {
            return bankCardInfoList;
        }

        public void setBankCardInfoList(Item[] bankCardInfoList) {
            this.bankCardInfoList = bankCardInfoList;
        }
    }

    /**
     * 银行卡信息
     */
    public static class Item implements Serializable {

        /**
         * All four fields stay null until their setters are called.
         */
        private String bankAccount;
        private String local;
        private String bankname;
        private String subbranchname;

        public String getBankAccount() {
            return bankAccount;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }

        public String getLocal() {
            return local;
        }

        public void setLocal(String local) {
            this.local = local;
        }

        public String getBankname() {
            return bankname;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public String getSubbranchname() {
            return subbranchname;
        }

        public void setSubbranchname(String subbranchname) {
            this.subbranchname = subbranchname;
        }
    }

}
