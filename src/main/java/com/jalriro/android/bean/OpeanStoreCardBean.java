/*
 * Holds the answer to opening a stored-value card: a result, a message and one RegistResponse
 * record. The record is an inner class, not a static nested one. Each instance therefore keeps a
 * hidden link to the bean that created it, and can only be created through an existing bean.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 开通储值卡的应答；response 由 OpenStoreCardHelper 从 responseData 解析填入
 */
public class OpeanStoreCardBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 开卡记录（内部类：解析器以 bean.new RegistResponse() 创建）
     */
    public class RegistResponse implements Serializable {
        /**
         * When a RegistResponse is serialized, its hidden link to the enclosing bean is written
         * too. This succeeds only because OpeanStoreCardBean is itself Serializable.
         */
        private static final long serialVersionUID = 1L;

        private String operateDate;// 开卡时间
        private String operateMoney;
        private String operateNo;
        private String operateRemark;
        private String operateType;
        private String resvNo;

        public String getOperateDate() {
            return operateDate;
        }

        public void setOperateDate(String operateDate) {
            this.operateDate = operateDate;
        }

        public void setOperateMoney(String operateMoney) {
            this.operateMoney = operateMoney;
        }

        public void setOperateNo(String operateNo) {
            this.operateNo = operateNo;
        }

        public void setOperateRemark(String operateRemark) {
            this.operateRemark = operateRemark;
        }

        public void setOperateType(String operateType) {
            this.operateType = operateType;
        }

        public void setResvNo(String resvNo) {
            this.resvNo = resvNo;
        }
    }

    private String result;
    private String message;
    /**
     * Null until setResponse is called; getResponse returns whichever record was last set.
     */
    private RegistResponse response;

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

    public RegistResponse getResponse() {
        return response;
    }

    public void setResponse(RegistResponse response) {
        this.response = response;
    }
}
