/*
 * Serializable holder for a district-list reply: a result code and a message, plus responseData,
 * whose GetXZQList array holds one HotPoint (name and id) for each district. Every type has only
 * plain getters and setters with no checks, so any field may be null, including the array.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 行政区
 */
public class ZoneBean implements Serializable {
    /**
     * Fixed stream version; data serialized under a different value is rejected when it is read
     * back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 一个行政区
     */
    public static class HotPoint implements Serializable {
        private static final long serialVersionUID = 1L;

        private String XZName;
        private String XZId;

        public String getXZName() {
            return XZName;
        }

        public void setXZName(String xZName) {
            XZName = xZName;
        }

        public String getXZId() {
            return XZId;
        }

        public void setXZId(String xZId) {
            XZId = xZId;
        }
    }

    /**
     * 返回数据
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * May be null or empty. getGetXZQList returns this array itself, not a copy, so changes
         * made by a caller show through here.
         */
        private HotPoint[] GetXZQList;

        public HotPoint[] getGetXZQList() {
            return GetXZQList;
        }

        public void setGetXZQList(HotPoint[] getXZQList) {
            GetXZQList = getXZQList;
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
