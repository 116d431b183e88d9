/*
 * Holds a list of tickets: result and message, plus an Items array placed directly in responseData
 * rather than inside a wrapper object. Each Items entry is a flat set of strings for hotel, use
 * and purchase dates, ticket number, price and use state. The bean stores them as given and does
 * no parsing.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 早餐券
 */
public class TicketOrderBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 一张早餐券
     */
    public static class Items implements Serializable {
        private static final long serialVersionUID = 1L;

        private String HotelName;
        private String UseDate;
        /**
         * TicketNo is the identifying field, but nothing checks it for uniqueness, so two entries
         * may share it.
         */
        private String TicketNo;
        private String HotelCode;
        private String PurchaseDate;
        /**
         * Price and UseState are free text, so displays or filters must parse or compare them in
         * the caller, and an unset value is null.
         */
        private String Price;
        private String UseState;

        public String getHotelName() {
            return HotelName;
        }

        public void setHotelName(String hotelName) {
            HotelName = hotelName;
        }

        public String getUseDate() {
            return UseDate;
        }

        public void setUseDate(String useDate) {
            UseDate = useDate;
        }

        public String getTicketNo() {
            return TicketNo;
        }

        public void setTicketNo(String ticketNo) {
            TicketNo = ticketNo;
        }

        public String getHotelCode() {
            return HotelCode;
        }

        public void setHotelCode(String hotelCode) {
            HotelCode = hotelCode;
        }

        public String getPurchaseDate() {
            return PurchaseDate;
        }

        public void setPurchaseDate(String purchaseDate) {
            PurchaseDate = purchaseDate;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String price) {
            Price = price;
        }

        public String getUseState() {
            return UseState;
        }

        public void setUseState(String useState) {
            UseState = useState;
        }
    }

    private String result;
    private String message;
    /**
     * The array is returned as stored, not copied; it is null until set and may be empty.
     */
    private Items[] responseData;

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

    public Items[] getResponseData() {
        return responseData;
    }

    public void setResponseData(Items[] responseData) {
        this.responseData = responseData;
    }
}
