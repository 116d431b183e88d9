/*
 * Holds one paged order-list reply: a result code and message at the top, then a ResponseData with
 * page totals and an array of Items, one per order. Every value is kept as a String, including
 * prices, counts and flags, so callers parse them and must allow null for any key the reply left
 * out. All three classes are Serializable with a fixed serialVersionUID, so the whole reply can be
 * passed along at once. The nested types must stay Serializable, or writing the outer object
 * fails.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 订单列表
 */
public class OrderListBean implements Serializable {
    /**
     * Pinned at 1 so serialized copies still read back after fields are added or removed; a field
     * missing from the stream comes back null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 一个订单
     */
    public static class Items implements Serializable {
        /**
         * Items is written as part of the ResponseData array, so it needs its own Serializable
         * marker and UID.
         */
        private static final long serialVersionUID = 1L;

        /**
         * Field names keep their capital first letter. Java serialization matches fields by name,
         * so renaming one drops its value from any stream written before.
         */
        private String Id;
        private String HotelId;
        private String HotelOrderId;
        private String HotelName;
        private String CheckinTime;
        private String LeaveTime;
        private String RoomsDescription;
        private String State;
        /**
         * TotalPrice and UsedMoney are text, not numbers; parse them before any arithmetic and
         * guard against null.
         */
        private String TotalPrice;
        private String UsedMoney;
        private String OtherFlag;
        /**
         * IsOrderTimeOut is a String flag, not a boolean, so compare its text rather than testing
         * it as true or false.
         */
        private String IsOrderTimeOut;
        private String Operatordate;
        private String PhotoUrl;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getHotelId() {
            return HotelId;
        }

        public void setHotelId(String hotelId) {
            HotelId = hotelId;
        }

        public String getHotelOrderId() {
            return HotelOrderId;
        }

        public void setHotelOrderId(String hotelOrderId) {
            HotelOrderId = hotelOrderId;
        }

        public String getHotelName() {
            return HotelName;
        }

        public void setHotelName(String hotelName) {
            HotelName = hotelName;
        }

        public String getCheckinTime() {
            return CheckinTime;
        }

        public void setCheckinTime(String checkinTime) {
            CheckinTime = checkinTime;
        }

        public String getLeaveTime() {
            return LeaveTime;
        }

        public void setLeaveTime(String leaveTime) {
            LeaveTime = leaveTime;
        }

        public String getRoomsDescription() {
            return RoomsDescription;
        }

        public void setRoomsDescription(String roomsDescription) {
            RoomsDescription = roomsDescription;
        }

        public String getState() {
            return State;
        }

        public void setState(String state) {
            State = state;
        }

        public String getTotalPrice() {
            return TotalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            TotalPrice = totalPrice;
        }

        public String getUsedMoney() {
            return UsedMoney;
        }

        public void setUsedMoney(String usedMoney) {
            UsedMoney = usedMoney;
        }

        public String getOtherFlag() {
            return OtherFlag;
        }

        public void setOtherFlag(String otherFlag) {
            OtherFlag = otherFlag;
        }

        public String getIsOrderTimeOut() {
            return IsOrderTimeOut;
        }

        public void setIsOrderTimeOut(String isOrderTimeOut) {
            IsOrderTimeOut = isOrderTimeOut;
        }

        public String getOperatordate() {
            return Operatordate;
        }

        public void setOperatordate(String operatordate) {
            Operatordate = operatordate;
        }

        public String getPhotoUrl() {
            return PhotoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            PhotoUrl = photoUrl;
        }
    }

    /**
     * 返回数据
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * TotalPage and TotalItems arrive as text; parse them before comparing with a page index.
         */
        private String TotalPage;
        private String TotalItems;
        /**
         * The field and the nested class share the name Items. In a type position Items means the
         * class, and in an expression such as return Items it means this field.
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
         * Returns the stored array itself, not a copy, so changes to its elements show up in this
         * object; it is null until setItems is called.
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
     * Stays null unless setResponseData is called, so check it before reading page totals or
     * items.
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
