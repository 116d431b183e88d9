/*
 * Lists the orders whose stay can be extended. The top level has a result and a message, and
 * responseData is a bare Items array with no paging wrapper. Each order holds a hotel code, order
 * id, guest name, room number, several date and time values and two state values, all as unparsed
 * strings.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 可续住订单
 */
public class OrderContinueBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 一个订单
     */
    public static class Items implements Serializable {
        private static final long serialVersionUID = 1L;

        private String HotelCode;
        private String HotelOrderId;
        private String PersonName;
        private String RoomNo;
        /**
         * DepartureTime, Operatordate, Arrivedate and Departuredate are four separate strings, and
         * no shared format is enforced here. Comparing dates means parsing each one with the
         * format the caller expects.
         */
        private String DepartureTime;
        private String VoiceState;
        /**
         * VoiceState and State are kept as raw text and no set of allowed values is checked, so a
         * switch over them needs a default branch.
         */
        private String State;
        private String Operatordate;
        private String Arrivedate;
        private String Departuredate;

        public String getHotelCode() {
            return HotelCode;
        }

        public void setHotelCode(String hotelCode) {
            HotelCode = hotelCode;
        }

        public String getHotelOrderId() {
            return HotelOrderId;
        }

        public void setHotelOrderId(String hotelOrderId) {
            HotelOrderId = hotelOrderId;
        }

        public String getPersonName() {
            return PersonName;
        }

        public void setPersonName(String personName) {
            PersonName = personName;
        }

        public String getRoomNo() {
            return RoomNo;
        }

        public void setRoomNo(String roomNo) {
            RoomNo = roomNo;
        }

        public String getDepartureTime() {
            return DepartureTime;
        }

        public void setDepartureTime(String departureTime) {
            DepartureTime = departureTime;
        }

        public String getVoiceState() {
            return VoiceState;
        }

        public void setVoiceState(String voiceState) {
            VoiceState = voiceState;
        }

        public String getState() {
            return State;
        }

        public void setState(String state) {
            State = state;
        }

        public String getOperatordate() {
            return Operatordate;
        }

        public void setOperatordate(String operatordate) {
            Operatordate = operatordate;
        }

        public String getArrivedate() {
            return Arrivedate;
        }

        public void setArrivedate(String arrivedate) {
            Arrivedate = arrivedate;
        }

        public String getDeparturedate() {
            return Departuredate;
        }

        public void setDeparturedate(String departuredate) {
            Departuredate = departuredate;
        }
    }

    private String result;
    private String message;
    /**
     * responseData is the Items array directly, not a ResponseData object, so there are no page or
     * item totals. A null array and an empty one are separate cases.
     */
    private Items[] responseData;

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

    public Items[] getResponseData() {
        return responseData;
    }

    public void setResponseData(Items[] responseData) {
        this.responseData = responseData;
    }
}
