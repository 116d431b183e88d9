/*
 * Carries a room description reply: result and message strings plus one nested ResponseData
 * holding image and photo references and room attributes. Eight attribute getters, area through
 * breakfast, turn both a Java null and the four-letter text "null" into an empty string, so
 * display code can use them directly. ImageList, photoUrl and healthyMaterials have no default,
 * and their getters return the raw value, possibly null.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

public class RoomDescripeBean implements Serializable{

    private String result;
    private String message;
    /**
     * Not initialized, so getResponseData returns null until set.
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

    public static class ResponseData implements Serializable{

        /**
         * Held as one String rather than an array; any splitting into items is left to callers.
         */
        private String ImageList;
        private String photoUrl;
        /**
         * Defaults to "" like the seven fields after it, so an unset attribute already reads as
         * empty.
         */
        private String area = "";
        private String roomType = "";
        private String floor = "";
        private String dow = "";
        private String network = "";
        private String other = "";
        private String personNum = "";
        private String breakfast = "";
        /**
         * No default and no normalizing getter, so it can return null.
         */
        private String healthyMaterials;

        public String getImageList() {
            return ImageList;
        }

        public void setImageList(String ImageList) {
            this.ImageList = ImageList;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public String getArea() {
            // The null check must come first: "null".equals(null) is false, so without it a null
            // field would be returned. The match is case-sensitive, so "NULL" or " null" is
            // returned as is, while "null" returns "".
            if(area!=null&&!"null".equals(area))
                return area;
            else
                return "";
        }

        /**
         * Stores the raw value; cleaning happens only on read, so the field itself may hold null
         * or "null".
         */
        public void setArea(String area) {
            this.area = area;
        }

        public String getRoomType() {
            if(roomType!=null&&!"null".equals(roomType))
                return roomType;
            else
                return "";
        }

        public void setRoomType(String roomType) {
            this.roomType = roomType;
        }

        public String getFloor() {
            if(floor!=null&&!"null".equals(floor))
                return floor;
            else
                return "";
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public String getDow() {
            if(dow!=null&&!"null".equals(dow))
                return dow;
            else
                return "";
        }

        public void setDow(String dow) {
            this.dow = dow;
        }

        public String getNetwork() {
            if(network!=null&&!"null".equals(network))
                return network;
            else
                return "";
        }

        public void setNetwork(String network) {
            this.network = network;
        }

        public String getOther() {

            if(other!=null&&!"null".equals(other))
                return other;
            else
                return "";
        }

        public void setOther(String other) {
            this.other = other;
        }

        public String getPersonNum() {
            if(personNum!=null&&!"null".equals(personNum))
                return personNum;
            else
                return "";
        }

        public void setPersonNum(String personNum) {
            this.personNum = personNum;
        }

        public String getBreakfast() {
            if(breakfast!=null&&!"null".equals(breakfast))
                return breakfast;
            else
                return "";
        }

        public void setBreakfast(String breakfast) {
            this.breakfast = breakfast;
        }

        public String getHealthyMaterials() {
            return healthyMaterials;
        }

        public void setHealthyMaterials(String healthyMaterials) {
            this.healthyMaterials = healthyMaterials;
        }
    }
}
