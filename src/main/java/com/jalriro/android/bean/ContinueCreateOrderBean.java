/*
 * Holds a result string, a message and one ResponseData record of order details, each reached
 * through plain getters and setters that do no checks or conversions. ResponseData keeps every
 * detail, including the price, the day count and the times, as a String, so callers parse these
 * themselves. It also carries a RoomPrice array that starts empty. RoomPrice pairs a date string
 * with a price string and is an inner class, so each instance is tied to an enclosing
 * ContinueCreateOrderBean.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * Java serialization stores fields by name, so renaming a field here or in a nested class breaks
 * reading data that was written before the rename.
 */
public class ContinueCreateOrderBean implements Serializable {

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

    /**
     * Static nested, so it can be built without an outer instance, unlike RoomPrice.
     */
    public static class ResponseData implements Serializable {

        private String ReOrderNo;
        private String Phone;
        private String MemberID;
        private String DateTimeNow;
        private String IsNeedPayBy30Minute;
        private String DateTimeEndPay;
        private String TotalPrice;
        private String CheckInTime;
        private String CheckOutTime;
        private String Days;
        private String Subject;
        private String RoomNo;
        private String Name;
        /**
         * Starts as an empty array, so a fresh record returns a length-zero array rather than
         * null. If the setter is given null, the getter then returns null.
         */
        private RoomPrice[] RoomDaysPrice = new RoomPrice[0];

        public String getReOrderNo() {
            return ReOrderNo;
        }

        public void setReOrderNo(String reOrderNo) {
            ReOrderNo = reOrderNo;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String memberID) {
            MemberID = memberID;
        }

        public String getDateTimeNow() {
            return DateTimeNow;
        }

        public void setDateTimeNow(String dateTimeNow) {
            DateTimeNow = dateTimeNow;
        }

        public String getIsNeedPayBy30Minute() {
            return IsNeedPayBy30Minute;
        }

        public void setIsNeedPayBy30Minute(String isNeedPayBy30Minute) {
            IsNeedPayBy30Minute = isNeedPayBy30Minute;
        }

        public String getDateTimeEndPay() {
            return DateTimeEndPay;
        }

        public void setDateTimeEndPay(String dateTimeEndPay) {
            DateTimeEndPay = dateTimeEndPay;
        }

        public String getTotalPrice() {
            return TotalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            TotalPrice = totalPrice;
        }

        public String getCheckInTime() {
            return CheckInTime;
        }

        public void setCheckInTime(String checkInTime) {
            CheckInTime = checkInTime;
        }

        public String getCheckOutTime() {
            return CheckOutTime;
        }

        public void setCheckOutTime(String checkOutTime) {
            CheckOutTime = checkOutTime;
        }

        public String getDays() {
            return Days;
        }

        public void setDays(String days) {
            Days = days;
        }

        public String getSubject() {
            return Subject;
        }

        public void setSubject(String subject) {
            Subject = subject;
        }

        public String getRoomNo() {
            return RoomNo;
        }

        public void setRoomNo(String roomNo) {
            RoomNo = roomNo;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public RoomPrice[] getRoomDaysPrice() {
            return RoomDaysPrice;
        }

        /**
         * Stores the given array itself, not a copy, so later changes to the caller's array show
         * through getRoomDaysPrice.
         */
        public void setRoomDaysPrice(RoomPrice[] roomDaysPrice) {
            RoomDaysPrice = roomDaysPrice;
        }

    }

    /**
     * Not static, so creating one needs an enclosing instance, as in outer.new RoomPrice().
     * Serializing one also writes that enclosing ContinueCreateOrderBean.
     */
    public class RoomPrice implements Serializable {

        private String PriceDate;
        /**
         * The field has the same name as its class. Java keeps type names and field names apart,
         * so this compiles and getRoomPrice returns the field.
         */
        private String RoomPrice;

        public String getPriceDate() {
            return PriceDate;
        }

        public void setPriceDate(String priceDate) {
            PriceDate = priceDate;
        }

        public String getRoomPrice() {
            return RoomPrice;
        }

        public void setRoomPrice(String roomPrice) {
            RoomPrice = roomPrice;
        }
    }
}
