/*
 * Holds a list response: a result and message pair and an array of ResponseData records, and each
 * record carries its own array of RoomServiceLog entries, giving a two-level record-and-log tree.
 * Nearly every value is a String; the one exception is a boolean open flag on each record that
 * starts false. Both arrays start empty rather than null, so a freshly built bean can be walked at
 * once. All three classes implement Serializable without declaring a serialVersionUID.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

public class HistoryCallBean implements Serializable {

    private String result;
    private String message;
    /**
     * Because the array starts empty, a loop over getResponseData() runs zero times until data is
     * set; passing null to the setter brings back the null case.
     */
    private ResponseData[] responseData = new ResponseData[0];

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

    /**
     * Returns the stored array itself, not a copy.
     */
    public ResponseData[] getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseData[] responseData) {
        this.responseData = responseData;
    }

    public static class ResponseData implements Serializable {

        /**
         * Per-record log array, empty until set. The field name matches the nested class
         * RoomServiceLog, and in type position the name still means the class.
         */
        private RoomServiceLog[] RoomServiceLog = new RoomServiceLog[0];
        private String OrderId;
        private String MemberID;
        private String RoomNo;
        private String MobileTel;
        /**
         * Operatordate is a raw string with no enforced format, so sorting or comparing dates
         * needs parsing by the caller.
         */
        private String Operatordate;
        private String GoodsID;
        private String Note;
        private String ContactName;
        private String HotelCode;
        private String HotelOrderId;
        private String State;
        private String GoodsTitle;
        /**
         * GoodsCount is text as well. Turning it into a number is left to the caller, and a null
         * or non-digit value fails at that point.
         */
        private String GoodsCount;

        /**
         * Starts false and is changed only through setOpen. As a plain field, it is serialized
         * with the record along with the strings.
         */
        private boolean isOpen=false;

        public String getGoodsTitle() {
            return GoodsTitle;
        }

        public void setGoodsTitle(String goodsTitle) {
            GoodsTitle = goodsTitle;
        }

        public String getGoodsCount() {
            return GoodsCount;
        }

        public void setGoodsCount(String goodsCount) {
            GoodsCount = goodsCount;
        }

        public String getOperatordate() {
            return Operatordate;
        }

        public void setOperatordate(String operatordate) {
            Operatordate = operatordate;
        }

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String orderId) {
            OrderId = orderId;
        }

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

        public String getMemberID() {
            return MemberID;
        }

        public void setMemberID(String memberID) {
            MemberID = memberID;
        }

        public String getMobileTel() {
            return MobileTel;
        }

        public void setMobileTel(String mobileTel) {
            MobileTel = mobileTel;
        }

        public String getRoomNo() {
            return RoomNo;
        }

        public void setRoomNo(String roomNo) {
            RoomNo = roomNo;
        }

        public String getNote() {
            return Note;
        }

        public void setNote(String note) {
            Note = note;
        }

        public String getContactName() {
            return ContactName;
        }

        public void setContactName(String contactName) {
            ContactName = contactName;
        }

        public String getState() {
            return State;
        }

        public void setState(String state) {
            State = state;
        }

        public String getGoodsID() {
            return GoodsID;
        }

        public void setGoodsID(String goodsID) {
            GoodsID = goodsID;
        }

        public RoomServiceLog[] getRoomServiceLog() {
            return RoomServiceLog;
        }

        public void setRoomServiceLog(RoomServiceLog[] roomServiceLog) {
            RoomServiceLog = roomServiceLog;
        }

        /**
         * The accessor pair follows the is/set boolean naming, so the property reads as open while
         * the field is named isOpen.
         */
        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }
    }

    /**
     * One log entry. Its OrderId is stored apart from the parent record's OrderId, and nothing
     * here checks that the two match.
     */
    public static class RoomServiceLog implements Serializable {

        private String Id;
        private String OrderId;
        private String Operatordate;
        private String OperateType;
        private String Operator;
        private String Description;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String orderId) {
            OrderId = orderId;
        }

        public String getOperatordate() {
            return Operatordate;
        }

        public void setOperatordate(String operatordate) {
            Operatordate = operatordate;
        }

        public String getOperateType() {
            return OperateType;
        }

        public void setOperateType(String operateType) {
            OperateType = operateType;
        }

        public String getOperator() {
            return Operator;
        }

        public void setOperator(String operator) {
            Operator = operator;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }
    }
}
