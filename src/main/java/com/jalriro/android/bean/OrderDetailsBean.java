/*
 * Carries one order in full: a result and a message, and a ResponseData with the hotel, stay
 * dates, guest, prices and a range of flags. The daily rates come as a PriceList array, and the
 * extended-stay records reuse OederContiueDetailBean.ContinueItem. Both list types must stay
 * Serializable for this bean to serialize. No value is decoded, parsed or checked here: every
 * getter returns the string or array as stored, and every setter overwrites it without checks.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 订单详情（AbUser/getOrderDetail、AbUser/getOrderDetailForRegist）。
 * 多数值为 DES 密文，由订单详情页解密后显示。
 */
public class OrderDetailsBean implements Serializable {
    /**
     * The UID is fixed, so older serialized copies stay readable if fields are only added;
     * removing a field or changing its type breaks that.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 每日房价（日期、价格均为 DES 密文）
     */
    public static class PriceList implements Serializable {
        /**
         * Each PriceList pairs one date with one price, so the two stay together even if the array
         * is reordered.
         */
        private static final long serialVersionUID = 1L;

        private String date;
        private String price;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    /**
     * 订单
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Every field is a string except the two arrays, so numeric and flag values need parsing
         * or string comparison by the caller.
         */
        private String parentResvNo;// 订单号
        private String state;// 订单状态
        private String hotelCode;
        private String hotelName;
        private String address;
        /**
         * Coordinates are stored as strings, so turning them into numbers is left to whoever reads
         * this bean.
         */
        private String hotelLatitude;
        private String hotelLongitude;
        private String roomsDescription;// 房型及间数
        /**
         * arrivedate and departureDate differ in capitalization, and their accessors follow each
         * field's own spelling: getArrivedate and getDepartureDate.
         */
        private String arrivedate;
        private String departureDate;
        private String personName;
        private String phone;
        private String totalPrice;
        private PriceList[] priceList;
        /**
         * Reuses the item type from OederContiueDetailBean instead of a local class, so changing
         * that class changes the shape of this field too.
         */
        private OederContiueDetailBean.ContinueItem[] continueOrders;// 续住记录
        /**
         * Compare these flags with the literal first, as in "1".equals(cancelFlg), so that a null
         * flag gives false instead of a NullPointerException.
         */
        private String paymentState;// "0" 未支付
        private String cancelFlg;// "1" 可取消
        private String supportChooseRoom;// "1" 支持自助选房
        /**
         * The money and points values from unionMoney to cardMoney are separate strings; nothing
         * here sums them or checks them against totalPrice.
         */
        private String unionMoney;
        private String usedMoney;
        /**
         * subject and effectiveTime are kept as given, and no format is checked for effectiveTime.
         */
        private String subject;
        private String effectiveTime;
        /**
         * jifen keeps that name, so its accessors are getJifen and setJifen.
         */
        private String jifen;
        private String cardMoney;
        private String activeId;
        /**
         * activeId and otherFlag pass through unchanged, and this class gives them no meaning.
         */
        private String otherFlag;

        public String getParentResvNo() {
            return parentResvNo;
        }

        public void setParentResvNo(String parentResvNo) {
            this.parentResvNo = parentResvNo;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getHotelCode() {
            return hotelCode;
        }

        public void setHotelCode(String hotelCode) {
            this.hotelCode = hotelCode;
        }

        public String getHotelName() {
            return hotelName;
        }

        public void setHotelName(String hotelName) {
            this.hotelName = hotelName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getHotelLatitude() {
            return hotelLatitude;
        }

        public void setHotelLatitude(String hotelLatitude) {
            this.hotelLatitude = hotelLatitude;
        }

        public String getHotelLongitude() {
            return hotelLongitude;
        }

        public void setHotelLongitude(String hotelLongitude) {
            this.hotelLongitude = hotelLongitude;
        }

        public String getRoomsDescription() {
            return roomsDescription;
        }

        public void setRoomsDescription(String roomsDescription) {
            this.roomsDescription = roomsDescription;
        }

        public String getArrivedate() {
            return arrivedate;
        }

        public void setArrivedate(String arrivedate) {
            this.arrivedate = arrivedate;
        }

        public String getDepartureDate() {
            return departureDate;
        }

        public void setDepartureDate(String departureDate) {
            this.departureDate = departureDate;
        }

        public String getPersonName() {
            return personName;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        /**
         * Returns the stored array itself, not a copy, so sorting or editing it changes this
         * bean's data too.
         */
        public PriceList[] getPriceList() {
            return priceList;
        }

        public void setPriceList(PriceList[] priceList) {
            this.priceList = priceList;
        }

        public OederContiueDetailBean.ContinueItem[] getContinueOrders() {
            return continueOrders;
        }

        /**
         * Replaces the whole array reference rather than merging with the records already held.
         */
        public void setContinueOrders(OederContiueDetailBean.ContinueItem[] continueOrders) {
            this.continueOrders = continueOrders;
        }

        public String getPaymentState() {
            return paymentState;
        }

        public void setPaymentState(String paymentState) {
            this.paymentState = paymentState;
        }

        public String getCancelFlg() {
            return cancelFlg;
        }

        public void setCancelFlg(String cancelFlg) {
            this.cancelFlg = cancelFlg;
        }

        public String getSupportChooseRoom() {
            return supportChooseRoom;
        }

        public void setSupportChooseRoom(String supportChooseRoom) {
            this.supportChooseRoom = supportChooseRoom;
        }

        public String getUnionMoney() {
            return unionMoney;
        }

        public void setUnionMoney(String unionMoney) {
            this.unionMoney = unionMoney;
        }

        public String getUsedMoney() {
            return usedMoney;
        }

        public void setUsedMoney(String usedMoney) {
            this.usedMoney = usedMoney;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public String getJifen() {
            return jifen;
        }

        public void setJifen(String jifen) {
            this.jifen = jifen;
        }

        public String getCardMoney() {
            return cardMoney;
        }

        public void setCardMoney(String cardMoney) {
            this.cardMoney = cardMoney;
        }

        public String getActiveId() {
            return activeId;
        }

        public void setActiveId(String activeId) {
            this.activeId = activeId;
        }

        public String getOtherFlag() {
            return otherFlag;
        }

        public void setOtherFlag(String otherFlag) {
            this.otherFlag = otherFlag;
        }
    }

    /**
     * result and message sit beside responseData, so a reply can be read for its status even when
     * responseData is null.
     */
    private String result;
    private String message;
    /**
     * Null until set, so callers check it before reading any order value.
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
