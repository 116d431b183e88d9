/*
 * Holds the reply to saving an answer: a result code and message plus a ResponseData with one
 * boolean IsSuccess. Both classes are Serializable with a fixed serialVersionUID.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 保存答案
 */
public class SaveAnserBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 返回数据
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * A primitive boolean, so it is false until set. An unset value and an explicit false
         * cannot be told apart.
         */
        private boolean IsSuccess;

        public boolean isIsSuccess() {
            return IsSuccess;
        }

        public void setIsSuccess(boolean isSuccess) {
            IsSuccess = isSuccess;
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
