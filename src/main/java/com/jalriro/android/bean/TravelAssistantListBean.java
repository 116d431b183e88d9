/*
 * Models a list of trips: a result, a message and an array of ResponseData, each a hotel with a
 * parent reservation number and arrival and departure dates. Every level is Serializable, so the
 * list can travel as one object.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 行程助手
 */
public class TravelAssistantListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 一个行程
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        private String ParentResvNo;
        private String HotelName;
        /**
         * Both dates are raw strings exactly as set; nothing here parses, validates or orders
         * them, so comparing or sorting trips is left to the caller.
         */
        private String Arrivedate;
        private String DepartureDate;

        public String getParentResvNo() {
            return ParentResvNo;
        }

        public void setParentResvNo(String parentResvNo) {
            ParentResvNo = parentResvNo;
        }

        public String getHotelName() {
            return HotelName;
        }

        public void setHotelName(String hotelName) {
            HotelName = hotelName;
        }

        public String getArrivedate() {
            return Arrivedate;
        }

        public void setArrivedate(String arrivedate) {
            Arrivedate = arrivedate;
        }

        public String getDepartureDate() {
            return DepartureDate;
        }

        public void setDepartureDate(String departureDate) {
            DepartureDate = departureDate;
        }
    }

    private String result;
    private String message;
    /**
     * Held and returned by reference, so edits through the returned array show here; null until
     * set, which is not the same as empty.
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
