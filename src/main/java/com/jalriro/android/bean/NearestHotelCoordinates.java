/*
 * Holds the reply to a nearest-hotel lookup: a result, a message, and a ResponseData whose only
 * value is Hotelcode. The code is kept as an unparsed string and is null when no ResponseData or
 * no code was set, so callers check both levels before using it.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 最近的酒店
 */
public class NearestHotelCoordinates implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 返回数据
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        private String Hotelcode;

        public String getHotelcode() {
            return Hotelcode;
        }

        /**
         * Assigns without "this."; this works only because the parameter name differs in case from
         * Hotelcode.
         */
        public void setHotelcode(String hotelcode) {
            Hotelcode = hotelcode;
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
