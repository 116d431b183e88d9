/*
 * Holds one page of K币 room-exchange orders: a result, a message and a ResponseData with the total
 * page count and an order array. Each GreenCoinOrder keeps the hotel, photo, stay dates, room
 * type, room count, review status and points spent, all as strings. Callers check result, read
 * TotalPage to decide whether more pages exist, and render the array. The nested classes are
 * declared before the outer fields, which has no effect on behaviour.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * K币换房订单列表
 */
public class GreenCoinsListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 一个K币换房订单
     */
    public static class GreenCoinOrder implements Serializable {

        /**
         * Every field is text, so numeric ones such as RoomNum and Point need parsing, and dates
         * need a known format before any comparison.
         */
        private static final long serialVersionUID = 1L;
        /**
         * The setters assign these fields without this, because each parameter name differs from
         * its field only in case.
         */
        private String NetRegNo;// 换房单号
        private String HotelName;
        private String PhotoUrl;
        private String Operatordate;// 下单时间
        private String Checkin;
        private String Checkout;
        private String RoomTypeName;
        private String RoomNum;
        /**
         * Compare the status with string equality, for example "1".equals(status). A value outside
         * the listed codes is stored as is, because nothing here validates it.
         */
        private String CheckStatus;// 0 未审核 1 审核通过 2 审核未通过 3 已取消
        private String Point;// 所用K币

        public String getNetRegNo() {
            return NetRegNo;
        }

        public void setNetRegNo(String netRegNo) {
            NetRegNo = netRegNo;
        }

        public String getHotelName() {
            return HotelName;
        }

        public void setHotelName(String hotelName) {
            HotelName = hotelName;
        }

        public String getPhotoUrl() {
            return PhotoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            PhotoUrl = photoUrl;
        }

        public String getOperatordate() {
            return Operatordate;
        }

        public void setOperatordate(String operatordate) {
            Operatordate = operatordate;
        }

        public String getCheckin() {
            return Checkin;
        }

        public void setCheckin(String checkin) {
            Checkin = checkin;
        }

        public String getCheckout() {
            return Checkout;
        }

        public void setCheckout(String checkout) {
            Checkout = checkout;
        }

        public String getRoomTypeName() {
            return RoomTypeName;
        }

        public void setRoomTypeName(String roomTypeName) {
            RoomTypeName = roomTypeName;
        }

        public String getRoomNum() {
            return RoomNum;
        }

        public void setRoomNum(String roomNum) {
            RoomNum = roomNum;
        }

        public String getCheckStatus() {
            return CheckStatus;
        }

        public void setCheckStatus(String checkStatus) {
            CheckStatus = checkStatus;
        }

        public String getPoint() {
            return Point;
        }

        public void setPoint(String point) {
            Point = point;
        }
    }

    /**
     * 返回数据
     */
    public static class ResponseData implements Serializable {

        private static final long serialVersionUID = 1L;
        /**
         * The page count is text, so paging logic must parse it (for example "3" to 3) and guard
         * against null or blank values.
         */
        private String TotalPage;
        /**
         * There is no empty default, unlike some sibling beans, so a reply without orders leaves
         * this null rather than zero-length.
         */
        private GreenCoinOrder[] GreenCoinsOrderList;

        public String getTotalPage() {
            return TotalPage;
        }

        public void setTotalPage(String totalPage) {
            TotalPage = totalPage;
        }

        public GreenCoinOrder[] getGreenCoinsOrderList() {
            return GreenCoinsOrderList;
        }

        public void setGreenCoinsOrderList(GreenCoinOrder[] greenCoinsOrderList) {
            GreenCoinsOrderList = greenCoinsOrderList;
        }
    }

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
}
