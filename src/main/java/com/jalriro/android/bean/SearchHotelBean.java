/*
 * Holds a paged hotel-search reply: a result code and message, then a ResponseData with page
 * totals and an array of Items, one per hotel. Each Items keeps prices, score, distance,
 * coordinates and flags as Strings, plus a String array of services. It also has one public
 * ScoreText field outside the getter and setter pattern. Callers parse numbers and flags
 * themselves and must allow null for any key the reply omits. All classes are Serializable with
 * serialVersionUID fixed at 1.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 酒店列表
 */
public class SearchHotelBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 一家酒店
     */
    public static class Items implements Serializable {
        /**
         * Items is serialized inside the ResponseData array, so it keeps its own Serializable
         * marker and UID.
         */
        private static final long serialVersionUID = 1L;

        private String Id;
        private String Name;
        /**
         * Price and FinalPrice are both text and are never compared here; parse them before any
         * arithmetic.
         */
        private String Price;
        private String FinalPrice;
        private String RoomDiscountDec;
        private String ImageUrl;
        /**
         * Score is kept as received text. Nothing here derives ScoreText from Score, so each one
         * is set on its own.
         */
        private String Score;
        private String TopicCount;
        private String TopicLabel;
        private String HotelLable;
        private String HotelType;
        /**
         * Service is the only array among the hotel fields. It is stored and returned as the same
         * reference, and it may be null rather than empty when unset.
         */
        private String[] Service;
        /**
         * Distance arrives as text with no unit attached here; keep it exactly as the reply sent
         * it.
         */
        private String Distance;
        private String BusinessInfo;
        private String AddressLandmark;
        /**
         * The Is... fields are text flags, not booleans, so compare their text. IsFull and
         * IsFullState are separate values.
         */
        private String IsFull;
        private String IsFullState;
        private String IsNearHotel;
        private String IsPreparation;
        private String IsPromotion;
        private String IsEarlierBusiness;
        /**
         * Opendate is unparsed text, in whatever form the reply used.
         */
        private String Opendate;
        /**
         * VacantRoom is text; parse it before treating it as a count.
         */
        private String VacantRoom;
        private String ActivityId;
        /**
         * Latitude and Longitude are Strings; check each for null, then parse both before using
         * them as coordinates.
         */
        private String Latitude;
        private String Longitude;
        /**
         * A public field with no getter or setter, read and written directly. It is not transient,
         * so it is still serialized with the item.
         */
        public String ScoreText; // 评分文字，由列表适配器直接读取

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public String getFinalPrice() {
            return FinalPrice;
        }

        public void setFinalPrice(String finalPrice) {
            FinalPrice = finalPrice;
        }

        public String getRoomDiscountDec() {
            return RoomDiscountDec;
        }

        public void setRoomDiscountDec(String roomDiscountDec) {
            RoomDiscountDec = roomDiscountDec;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public String getScore() {
            return Score;
        }

        public void setScore(String score) {
            Score = score;
        }

        public String getTopicCount() {
            return TopicCount;
        }

        public void setTopicCount(String topicCount) {
            TopicCount = topicCount;
        }

        public String getTopicLabel() {
            return TopicLabel;
        }

        public void setTopicLabel(String topicLabel) {
            TopicLabel = topicLabel;
        }

        public String getHotelLable() {
            return HotelLable;
        }

        public void setHotelLable(String hotelLable) {
            HotelLable = hotelLable;
        }

        public String getHotelType() {
            return HotelType;
        }

        public void setHotelType(String hotelType) {
            HotelType = hotelType;
        }

        public String[] getService() {
            return Service;
        }

        public void setService(String[] service) {
            Service = service;
        }

        public String getDistance() {
            return Distance;
        }

        public void setDistance(String distance) {
            Distance = distance;
        }

        public String getBusinessInfo() {
            return BusinessInfo;
        }

        public void setBusinessInfo(String businessInfo) {
            BusinessInfo = businessInfo;
        }

        public String getAddressLandmark() {
            return AddressLandmark;
        }

        public void setAddressLandmark(String addressLandmark) {
            AddressLandmark = addressLandmark;
        }

        public String getIsFull() {
            return IsFull;
        }

        public void setIsFull(String isFull) {
            IsFull = isFull;
        }

        public String getIsFullState() {
            return IsFullState;
        }

        public void setIsFullState(String isFullState) {
            IsFullState = isFullState;
        }

        public String getIsNearHotel() {
            return IsNearHotel;
        }

        public void setIsNearHotel(String isNearHotel) {
            IsNearHotel = isNearHotel;
        }

        public String getIsPreparation() {
            return IsPreparation;
        }

        public void setIsPreparation(String isPreparation) {
            IsPreparation = isPreparation;
        }

        public String getIsPromotion() {
            return IsPromotion;
        }

        public void setIsPromotion(String isPromotion) {
            IsPromotion = isPromotion;
        }

        public String getIsEarlierBusiness() {
            return IsEarlierBusiness;
        }

        public void setIsEarlierBusiness(String isEarlierBusiness) {
            IsEarlierBusiness = isEarlierBusiness;
        }

        public String getOpendate() {
            return Opendate;
        }

        public void setOpendate(String opendate) {
            Opendate = opendate;
        }

        public String getVacantRoom() {
            return VacantRoom;
        }

        public void setVacantRoom(String vacantRoom) {
            VacantRoom = vacantRoom;
        }

        public String getActivityId() {
            return ActivityId;
        }

        public void setActivityId(String activityId) {
            ActivityId = activityId;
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
         * TotalPage and TotalItems are text; parse them before comparing them with the current
         * page number.
         */
        private String TotalPage;
        private String TotalItems;
        /**
         * The field and the nested class share the name Items; in an expression, Items means this
         * field.
         */
        private Items[] Items;

        public String getTotalPage() {
            return TotalPage;
        }

        public void setTotalPage(String totalPage) {
            TotalPage = totalPage;
        }

        public String getTotalItems() {
            return TotalItems;
        }

        public void setTotalItems(String totalItems) {
            TotalItems = totalItems;
        }

        /**
         * Returns the stored array without copying; it is null until setItems is called.
         */
        public Items[] getItems() {
            return Items;
        }

        public void setItems(Items[] items) {
            Items = items;
        }
    }

    private String result;
    private String message;
    /**
     * Null until set, so check it before reading totals or items.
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
