/*
 * Holds one page of stored-value card transactions: result and message, plus a ResponseData whose
 * Items array holds one record per transaction. The bean never decrypts or parses anything, and
 * the encrypted fields are stored and returned exactly as set. Decoding must happen in the caller
 * before any value is shown, summed or compared.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 储值卡余额明细（一页）；金额、日期、说明和备注为 DES 密文，记录号为明文
 */
public class StoreCardDeatailBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 一条收支记录
     */
    public static class Items implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * OperateNo is the only readable field, so it is the one usable for matching or
         * de-duplicating records without decrypting first.
         */
        private String OperateNo;
        private String OperateMoney;// 金额，负数为支出
        private String OperateDate;
        private String PointOperateComent;
        private String OperateRemark;

        public String getOperateNo() {
            return OperateNo;
        }

        public void setOperateNo(String operateNo) {
            OperateNo = operateNo;
        }

        public String getOperateMoney() {
            return OperateMoney;
        }

        public void setOperateMoney(String operateMoney) {
            OperateMoney = operateMoney;
        }

        public String getOperateDate() {
            return OperateDate;
        }

        public void setOperateDate(String operateDate) {
            OperateDate = operateDate;
        }

        public String getPointOperateComent() {
            return PointOperateComent;
        }

        public void setPointOperateComent(String pointOperateComent) {
            PointOperateComent = pointOperateComent;
        }

        public String getOperateRemark() {
            return OperateRemark;
        }

        public void setOperateRemark(String operateRemark) {
            OperateRemark = operateRemark;
        }
    }

    /**
     * 一页记录
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * The field and its type are both named Items; where a type is expected the name resolves
         * to the nested class, which is why the getter and setter compile as written. The array is
         * returned without copying and may be null or empty for a page with no records.
         */
        private Items[] Items;

        public Items[] getItems() {
            return Items;
        }

        public void setItems(Items[] items) {
            Items = items;
        }
    }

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
}
