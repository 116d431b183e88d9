/*
 * Holds a response of result, message and a ResponseData wrapper around an array of Item labels.
 * Each label has an id, a name, a value and a type, all kept as strings.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 酒店推广
 */
public class HotelTgBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class Item implements Serializable {

        /**
         * The outer, Item and ResponseData classes each fix serialVersionUID at 1, so the
         * serialized version stays the same across builds.
         */
        private static final long serialVersionUID = 1L;
        private String LabelKeyID;// 标签编号
        private String LabelName;// 标签名称
        private String LabelValue;// 标签值
        private String LabelType;// 标签Type

        public String getLabelKeyID() {
            return LabelKeyID;
        }

        public void setLabelKeyID(String labelKeyID) {
            LabelKeyID = labelKeyID;
        }

        public String getLabelName() {
            return LabelName;
        }

        public void setLabelName(String labelName) {
            LabelName = labelName;
        }

        public String getLabelValue() {
            return LabelValue;
        }

        public void setLabelValue(String labelValue) {
            LabelValue = labelValue;
        }

        public String getLabelType() {
            return LabelType;
        }

        public void setLabelType(String labelType) {
            LabelType = labelType;
        }
    }

    /**
     * 返回数据
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Declared without an access modifier, so classes in the same package can read or replace
         * the array directly and bypass the accessors. It starts empty, not null.
         */
        Item[] SearchLabelList = new Item[0];

        public Item[] getSearchLabelList() {
            return SearchLabelList;
        }

        public void setSearchLabelList(Item[] searchLabelList) {
            SearchLabelList = searchLabelList;
        }
    }

    private String result;
    private String message;
    /**
     * Null until set; only the inner array has an empty default.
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
