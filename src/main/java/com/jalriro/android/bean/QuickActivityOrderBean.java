/*
 * Carries one order reply: result and message strings plus a single nested QuickActivityOrder
 * record with order number, validity window, discount price, card number, show name and ticket
 * detail ID. The nested record is not created here, so getQuickActivityOrder returns null until it
 * is set. All order values are Strings stored exactly as given.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

public class QuickActivityOrderBean implements Serializable{

    private String result;
    private String message;
    /**
     * Field shares its type's name; this.QuickActivityOrder in the setter is the field, while
     * QuickActivityOrder in the parameter type is the class.
     */
    private QuickActivityOrder QuickActivityOrder;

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

    public QuickActivityOrder getQuickActivityOrder() {
        return QuickActivityOrder;
    }

    public void setQuickActivityOrder(QuickActivityOrder QuickActivityOrder) {
        this.QuickActivityOrder = QuickActivityOrder;
    }

    /**
     * Static nested, so it can be built and serialized without an outer QuickActivityOrderBean.
     */
    public static class QuickActivityOrder implements Serializable{

        private String OrderNo;
        /**
         * EffectStartTime and EffectEndTime are set separately and never compared, so an end
         * before the start is stored as is.
         */
        private String EffectStartTime;
        private String EffectEndTime;
        /**
         * A price kept as text; arithmetic on it needs parsing by the caller.
         */
        private String DiscountsSecondPrice;
        private String DiscountsSecondTypeDec;
        private String CardNo;
        private String ShowName;
        private String TicketDetailID;

        public String getCardNo() {
            return CardNo;
        }

        public void setCardNo(String CardNo) {
            this.CardNo = CardNo;
        }

        public String getDiscountsSecondPrice() {
            return DiscountsSecondPrice;
        }

        public void setDiscountsSecondPrice(String DiscountsSecondPrice) {
            this.DiscountsSecondPrice = DiscountsSecondPrice;
        }

        public String getDiscountsSecondTypeDec() {
            return DiscountsSecondTypeDec;
        }

        public void setDiscountsSecondTypeDec(String DiscountsSecondTypeDec) {
            this.DiscountsSecondTypeDec = DiscountsSecondTypeDec;
        }

        public String getEffectEndTime() {
            return EffectEndTime;
        }

        public void setEffectEndTime(String EffectEndTime) {
            this.EffectEndTime = EffectEndTime;
        }

        public String getEffectStartTime() {
            return EffectStartTime;
        }

        public void setEffectStartTime(String EffectStartTime) {
            this.EffectStartTime = EffectStartTime;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String OrderNo) {
            this.OrderNo = OrderNo;
        }

        public String getShowName() {
            return ShowName;
        }

        public void setShowName(String ShowName) {
            this.ShowName = ShowName;
        }

        public String getTicketDetailID() {
            return TicketDetailID;
        }

        public void setTicketDetailID(String TicketDetailID) {
            this.TicketDetailID = TicketDetailID;
        }
    }
}
