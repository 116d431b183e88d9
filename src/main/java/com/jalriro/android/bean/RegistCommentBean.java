/*
 * Holds a count reply: a result code and message plus a ResponseData with Count and Total, both
 * kept as Strings. Both classes are Serializable with a fixed serialVersionUID.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 数量
 */
public class RegistCommentBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 返回数据
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Count and Total are text, so parse them before comparing them. Guard against null, since
         * either may be unset; for example, a reply without Total leaves getTotal returning null.
         */
        private String Count;
        private String Total;

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }

        public String getTotal() {
            return Total;
        }

        public void setTotal(String total) {
            Total = total;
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
