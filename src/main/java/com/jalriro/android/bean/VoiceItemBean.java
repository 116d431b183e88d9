/*
 * Represents saved invoice titles: a result, a message and one ResponseData wrapping an array of
 * InvoiceList entries. Each entry holds Id, Name, InvoiceType, InvoiceProperty, IndentityNo,
 * phone, address and bank details. It also carries an IsSelect flag, the only non-string field.
 * Because that flag lives on the entry, a selection is carried inside the same objects and is
 * serialized along with them.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 发票抬头
 */
public class VoiceItemBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 一个抬头
     */
    public static class InvoiceList implements Serializable {
        private static final long serialVersionUID = 1L;

        private String Id;
        private String Name;
        private String InvoiceType;
        private String InvoiceProperty;
        private String IndentityNo;
        private String Phone;
        private String Address;
        private String BankName;
        private String BankAccountNo;
        /**
         * A primitive boolean, so it defaults to false and is never null; every entry starts
         * unselected until it is set.
         */
        private boolean IsSelect;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getInvoiceType() {
            return InvoiceType;
        }

        public void setInvoiceType(String invoiceType) {
            InvoiceType = invoiceType;
        }

        public String getInvoiceProperty() {
            return InvoiceProperty;
        }

        public void setInvoiceProperty(String invoiceProperty) {
            InvoiceProperty = invoiceProperty;
        }

        public String getIndentityNo() {
            return IndentityNo;
        }

        public void setIndentityNo(String indentityNo) {
            IndentityNo = indentityNo;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getBankName() {
            return BankName;
        }

        public void setBankName(String bankName) {
            BankName = bankName;
        }

        public String getBankAccountNo() {
            return BankAccountNo;
        }

        public void setBankAccountNo(String bankAccountNo) {
            BankAccountNo = bankAccountNo;
        }

        public boolean getIsSelect() {
            return IsSelect;
        }

        /**
         * Nothing here keeps selection exclusive: setting one entry to true leaves the others
         * unchanged, so single-choice behavior needs the caller to clear the rest.
         */
        public void setIsSelect(boolean isSelect) {
            IsSelect = isSelect;
        }
    }

    /**
     * 返回数据
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * The field shares its name with its element type; Java keeps the two names apart, so
         * inside getInvoiceList the name InvoiceList refers to this array.
         */
        private InvoiceList[] InvoiceList;

        public InvoiceList[] getInvoiceList() {
            return InvoiceList;
        }

        public void setInvoiceList(InvoiceList[] invoiceList) {
            InvoiceList = invoiceList;
        }
    }

    private String result;
    private String message;
    /**
     * Null until set; both it and its array need checks before iteration.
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
