/*
 * Holds a response with recharge rules: result, message and a ResponseData that carries two
 * factors and a minimum, all as strings.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 充值倍数及最低金额
 */
public class StoreLimitBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 返回数据
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * The factors and the minimum are text, and nothing here applies them. A caller checking
         * an amount must parse them first and handle null or non-numeric values, since an unset
         * field stays null.
         */
        private String CenterRechargeFactor;
        private String HotelRechargeFactor;
        /**
         * HotelRechargeMin and HotelRechargeFactor are set independently, with no consistency
         * check between them.
         */
        private String HotelRechargeMin;

        public String getCenterRechargeFactor() {
            return CenterRechargeFactor;
        }

        public void setCenterRechargeFactor(String centerRechargeFactor) {
            CenterRechargeFactor = centerRechargeFactor;
        }

        public String getHotelRechargeFactor() {
            return HotelRechargeFactor;
        }

        public void setHotelRechargeFactor(String hotelRechargeFactor) {
            HotelRechargeFactor = hotelRechargeFactor;
        }

        public String getHotelRechargeMin() {
            return HotelRechargeMin;
        }

        public void setHotelRechargeMin(String hotelRechargeMin) {
            HotelRechargeMin = hotelRechargeMin;
        }
    }

    private String result;
    private String message;
    /**
     * Null until set, so check it before reading any factor.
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
