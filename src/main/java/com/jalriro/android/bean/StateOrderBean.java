/*
 * Carries an order-state response: a result and message, plus a ResponseData that holds the state
 * and the hotel code as unchecked strings.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 订单状态
 */
public class StateOrderBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 返回数据
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * State is stored as free text with nothing here limiting it to known values, so
         * comparisons should handle unexpected or null states.
         */
        private String State;
        private String HotelCode;

        public String getState() {
            return State;
        }

        public void setState(String state) {
            State = state;
        }

        public String getHotelCode() {
            return HotelCode;
        }

        public void setHotelCode(String hotelCode) {
            HotelCode = hotelCode;
        }
    }

    private String result;
    private String message;
    /**
     * Null until set, so getResponseData().getState() needs a null check on the ResponseData
     * first.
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
