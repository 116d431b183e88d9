/*
 * Answers an invoice lookup: a result, a message and one ResponseData wrapping an array of
 * invoiceInfo entries, each holding only Name and IndentityNo. The nesting matches the invoice
 * title list, but each entry is much smaller.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 发票信息查询
 */
public class VoiceSearchBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 一条信息
     */
    public static class invoiceInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String Name;
        private String IndentityNo;

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getIndentityNo() {
            return IndentityNo;
        }

        public void setIndentityNo(String indentityNo) {
            IndentityNo = indentityNo;
        }
    }

    /**
     * 返回数据
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * The field InvoiceInfo and its element type invoiceInfo differ only in the case of the
         * first letter; Java names are case-sensitive, so these are two separate names.
         */
        private invoiceInfo[] InvoiceInfo;

        public invoiceInfo[] getInvoiceInfo() {
            return InvoiceInfo;
        }

        public void setInvoiceInfo(invoiceInfo[] invoiceInfo) {
            InvoiceInfo = invoiceInfo;
        }
    }

    private String result;
    private String message;
    /**
     * Null until set, so both ResponseData and its array need null checks before iterating.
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
