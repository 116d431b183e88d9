/*
 * Holds a stored-value card balance response: result, message, and a ResponseData carrying the
 * available money as text that is returned unchanged.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 储值卡
 */
public class StoreCardBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 返回数据
     */
    public class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * The balance stays as text, so it must be parsed before any arithmetic, and an unset
         * value is null.
         */
        private String AvailableMoney;

        public String getAvailableMoney() {
            return AvailableMoney;
        }

        public void setAvailableMoney(String availableMoney) {
            AvailableMoney = availableMoney;
        }
    }

    private String result;
    private String message;
    /**
     * The ResponseData type here is an inner (non-static) class, unlike the static ResponseData
     * types in the sibling beans. Each instance therefore belongs to an enclosing StoreCardBean
     * and is built as bean.new ResponseData().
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
