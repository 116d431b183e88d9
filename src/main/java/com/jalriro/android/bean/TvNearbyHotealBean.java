/*
 * Describes nearby hotels in three levels: the bean holds a result, a message and one
 * ResponseData, which holds a Flag string and an array of NearHotelInfo. Each NearHotelInfo
 * carries a hotel's code, name, label, image, distance, fullness, price, two descriptions and
 * coordinates. All three types are Serializable, so the whole result moves as one object.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 附近酒店
 */
public class TvNearbyHotealBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 一家酒店
     */
    public static class NearHotelInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        private String HotelCode;
        private String HotelName;
        private String HotelLable;
        private String ImageUrl;
        /**
         * Distance, Price, Latitude and Longitude are strings, so sorting or mapping code must
         * parse them; Double.parseDouble throws NumberFormatException on non-numeric text and
         * NullPointerException on null.
         */
        private String Distance;
        /**
         * IsFull is text, not a boolean, so checks must compare strings with equals.
         */
        private String IsFull;
        private String Price;
        private String RoomLittleDesc;
        private String BeforeResvDesc;
        /**
         * Latitude and Longitude are two separate strings that are never range-checked; a caller
         * building a coordinate pair must read both and keep their order.
         */
        private String Latitude;
        private String Longitude;

        public String getHotelCode() {
            return HotelCode;
        }

        public void setHotelCode(String hotelCode) {
            HotelCode = hotelCode;
        }

        public String getHotelName() {
            return HotelName;
        }

        public void setHotelName(String hotelName) {
            HotelName = hotelName;
        }

        public String getHotelLable() {
            return HotelLable;
        }

        public void setHotelLable(String hotelLable) {
            HotelLable = hotelLable;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String distance) {
            Distance = distance;
        }

        public String getIsFull() {
            return IsFull;
        }

        public void setIsFull(String isFull) {
            IsFull = isFull;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public String getRoomLittleDesc() {
            return RoomLittleDesc;
        }

        public void setRoomLittleDesc(String roomLittleDesc) {
            RoomLittleDesc = roomLittleDesc;
        }

        public String getBeforeResvDesc() {
            return BeforeResvDesc;
        }

        public void setBeforeResvDesc(String beforeResvDesc) {
            BeforeResvDesc = beforeResvDesc;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String latitude) {
            Latitude = latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String longitude) {
            Longitude = longitude;
        }
    }

    /**
     * 返回数据
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Flag is not interpreted here; it is returned exactly as it was set.
         */
        private String Flag;
        /**
         * Returned by reference; a null list and an empty one are different states that callers
         * must both handle.
         */
        private NearHotelInfo[] NearHotelList;

        public String getFlag() {
            return Flag;
        }

        public void setFlag(String flag) {
            Flag = flag;
        }

        public NearHotelInfo[] getNearHotelList() {
            return NearHotelList;
        }

        public void setNearHotelList(NearHotelInfo[] nearHotelList) {
            NearHotelList = nearHotelList;
        }
    }

    private String result;
    private String message;
    /**
     * Null until set, so it must be checked before reading Flag or NearHotelList.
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
