/*
 * Holds one reply listing stays that still await a review: a result, a message and an array of
 * RegistComment entries, each naming a hotel, room, address, image and identifiers. The outer bean
 * and each entry implement Serializable, so the whole graph can be written by Java serialization.
 * A field whose type is not Serializable would make that write fail with NotSerializableException.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 待点评
 */
public class ToReviewBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 一条待点评
     */
    public static class RegistComment implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Every field starts null and stays null until a setter or reflection fills it.
         */
        private String HotelName;
        private String RoomName;
        private String Address;
        private String ImageUrl;
        private String HotelCode;
        private String AccountNo;// 待点评的订单号
        private String RoomTypeID;

        /**
         * HotelCode, AccountNo and RoomTypeID have getters but no setters, so callers cannot
         * assign them; only reflection-based population can fill them.
         */
        public String getHotelCode() {
            return HotelCode;
        }

        public String getAccountNo() {
            return AccountNo;
        }

        public String getRoomTypeID() {
            return RoomTypeID;
        }

        public String getHotelName() {
            return HotelName;
        }

        public void setHotelName(String hotelName) {
            HotelName = hotelName;
        }

        public String getRoomName() {
            return RoomName;
        }

        public void setRoomName(String roomName) {
            RoomName = roomName;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }
    }

    private String result;
    private String message;
    /**
     * Stored and returned by reference, so changing the returned array changes this bean; null
     * when never set, which callers must treat apart from an empty array.
     */
    private RegistComment[] responseData;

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

    public RegistComment[] getResponseData() {
        return responseData;
    }

    public void setResponseData(RegistComment[] responseData) {
        this.responseData = responseData;
    }
}
