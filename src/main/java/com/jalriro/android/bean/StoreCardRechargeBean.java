/*
 * Holds a recharge response: result, message and a ResponseData with the amount, a remark and the
 * record number, all kept as text and returned unchanged.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 储值卡充值
 */
public class StoreCardRechargeBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 充值单
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * OperateMoney is text, so it must be parsed before any arithmetic, and an unset value is
         * null.
         */
        private String OperateMoney;
        private String OperateRemark;
        /**
         * OperateNo is the only identifier in this response; it is stored exactly as set, with no
         * format check.
         */
        private String OperateNo;

        public String getOperateMoney() {
            return OperateMoney;
        }

        public void setOperateMoney(String operateMoney) {
            OperateMoney = operateMoney;
        }

        public String getOperateRemark() {
            return OperateRemark;
        }

        public void setOperateRemark(String operateRemark) {
            OperateRemark = operateRemark;
        }

        public String getOperateNo() {
            return OperateNo;
        }

        public void setOperateNo(String operateNo) {
            OperateNo = operateNo;
        }
    }

    private String result;
    private String message;
    /**
     * Null when unset; a non-null result string does not by itself guarantee that responseData is
     * present, because the two are set separately.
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
