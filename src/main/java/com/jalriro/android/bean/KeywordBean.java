/*
 * The nested types come before the fields. responseData is an array of ResponseData groups, and
 * each group has a groupName and an array of Items holding keyId and keyName. Reading every
 * keyword therefore takes two loops, group then item.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 城市的关键字分组（Search/all_Search）：行政区、商圈、门店等，每组若干关键字。
 */
public class KeywordBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 一个关键字
     */
    public static class Items implements Serializable {
        private static final long serialVersionUID = 1L;

        private String keyId;
        private String keyName;

        public String getKeyId() {
            return keyId;
        }

        public void setKeyId(String keyId) {
            this.keyId = keyId;
        }

        public String getKeyName() {
            return keyName;
        }

        public void setKeyName(String keyName) {
            this.keyName = keyName;
        }
    }

    /**
     * 一组关键字
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        private String groupName;
        /**
         * Null on a new group; read as responseData[i].getItems()[j], checking each level for
         * null.
         */
        private Items[] items;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public Items[] getItems() {
            return items;
        }

        public void setItems(Items[] items) {
            this.items = items;
        }
    }

    private String result;
    private String message;
    /**
     * Flattening sums the group sizes: groups with 3 and 5 keywords give 8 keywords in all. Null
     * on a new instance.
     */
    private ResponseData[] responseData;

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

    public ResponseData[] getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseData[] responseData) {
        this.responseData = responseData;
    }
}
