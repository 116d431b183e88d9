/*
 * Holds one response carrying a list of meeting-room hotels: a result code and message, plus an
 * array of MeetingRoomHotel records that are each a flat set of text fields. Nothing here parses,
 * checks or converts values. The bean only stores what a caller sets and returns it unchanged, so
 * a reader must parse any number-like field, such as price, capacity, score or coordinates.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 会议室酒店列表
 */
public class SearchHotelBoardBean implements Serializable {
    /**
     * Fixed at 1, so Java serialization accepts streams written before fields are added; renaming
     * or removing a field instead leaves that value null on read rather than failing.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 一家酒店
     */
    public static class MeetingRoomHotel implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Field names keep their capitalised spelling because the serialized form is tied to them;
         * renaming one silently drops that value from older serialized data.
         */
        private String HotelId;
        private String HotelName;
        private String ZoneName;
        private String PhotoUrl;
        private String LowestPric;
        private String MaxPeopleNum;
        private String Score;
        /**
         * Service is a raw array, and getService returns this same array, so a caller that edits
         * it edits the bean.
         */
        private String[] Service;
        /**
         * Longitude and Latitude are separate strings with no pairing or range check, so one may
         * be set without the other.
         */
        private String Longitude;
        private String Latitude;

        public String getHotelId() {
            return HotelId;
        }

        public void setHotelId(String hotelId) {
            HotelId = hotelId;
        }

        public String getHotelName() {
            return HotelName;
        }

        public void setHotelName(String hotelName) {
            HotelName = hotelName;
        }

        public String getZoneName() {
            return ZoneName;
        }

        public void setZoneName(String zoneName) {
            ZoneName = zoneName;
        }

        public String getPhotoUrl() {
            return PhotoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            PhotoUrl = photoUrl;
        }

        public String getLowestPric() {
            return LowestPric;
        }

        public void setLowestPric(String lowestPric) {
            LowestPric = lowestPric;
        }

        public String getMaxPeopleNum() {
            return MaxPeopleNum;
        }

        public void setMaxPeopleNum(String maxPeopleNum) {
            MaxPeopleNum = maxPeopleNum;
        }

        public String getScore() {
            return Score;
        }

        public void setScore(String score) {
            Score = score;
        }

        public String[] getService() {
            return Service;
        }

        public void setService(String[] service) {
            Service = service;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String longitude) {
            Longitude = longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String latitude) {
            Latitude = latitude;
        }
    }

    private String result;
    private String message;
    /**
     * Null until set; getResponseData returns the stored array itself without copying.
     */
    private MeetingRoomHotel[] responseData;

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

    public MeetingRoomHotel[] getResponseData() {
        return responseData;
    }

    public void setResponseData(MeetingRoomHotel[] responseData) {
        this.responseData = responseData;
    }
}
