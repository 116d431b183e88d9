/*
 * Carries a reply listing fee entries: result and message strings plus an array of ResponseData
 * records, each with fee type, amounts, hotel order and hotel codes, a description and a business
 * date. The array starts empty, so a reply with no entries can be looped over without a null check
 * unless null is set. Amounts and dates stay as Strings.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

public class RetreatRoomBean implements Serializable {

    private String result;
    private String message;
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

    public ResponseData[] getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseData[] responseData) {
        this.responseData = responseData;
    }

    /**
     * Static nested, unlike QuestionsBean.ResponseData, so entries hold no outer reference and
     * serialize on their own.
     */
    public static class ResponseData implements Serializable {

        /**
         * feeType and feeTypeDes are separate fields with nothing keeping them consistent.
         */
        private String feeType;
        /**
         * Amounts are text; totalling them means parsing each, for example balances "100.50" and
         * "20" parse to 120.50, and a null or malformed value must be handled by the caller.
         */
        private String balanceAmount;
        private String feeTypeDes;
        private String hotelOrderId;
        private String hotelCode;
        private String feecode;
        private String description;
        private String creditsAmount;
        /**
         * Stored exactly as set; no date format is checked.
         */
        private String businessDate;

        public String getFeeType() {
            return feeType;
        }

        public void setFeeType(String feeType) {
            this.feeType = feeType;
        }

        public String getBalanceAmount() {
            return balanceAmount;
        }

        public void setBalanceAmount(String balanceAmount) {
            this.balanceAmount = balanceAmount;
        }

        public String getFeeTypeDes() {
            return feeTypeDes;
        }

        public void setFeeTypeDes(String feeTypeDes) {
            this.feeTypeDes = feeTypeDes;
        }

        public String getHotelOrderId() {
            return hotelOrderId;
        }

        public void setHotelOrderId(String hotelOrderId) {
            this.hotelOrderId = hotelOrderId;
        }

        public String getHotelCode() {
            return hotelCode;
        }

        public void setHotelCode(String hotelCode) {
            this.hotelCode = hotelCode;
        }

        public String getFeecode() {
            return feecode;
        }

        public void setFeecode(String feecode) {
            this.feecode = feecode;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCreditsAmount() {
            return creditsAmount;
        }

        public void setCreditsAmount(String creditsAmount) {
            this.creditsAmount = creditsAmount;
        }

        public String getBusinessDate() {
            return businessDate;
        }

        public void setBusinessDate(String businessDate) {
            this.businessDate = businessDate;
        }
    }
}
