/*
 * Carries one reply: result and message strings plus a single nested QuickActivityInfo record of
 * ticket, discount, price, count, status and start-time fields. The nested record is never created
 * here, so getQuickActivityInfo returns null until setQuickActivityInfo is called, and callers
 * must check for that. Every value, price and counts included, is kept as an unparsed String, and
 * both classes are Serializable so the whole reply can be stored or passed as one object.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

public class QuickActivityBean implements Serializable{

    private String result;
    private String message;
    /**
     * Named the same as its type; in expressions the name means this field, so
     * this.QuickActivityInfo in the setter is the field and the parameter's type is the class.
     */
    private QuickActivityInfo QuickActivityInfo;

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

    public QuickActivityInfo getQuickActivityInfo() {
        return QuickActivityInfo;
    }

    public void setQuickActivityInfo(QuickActivityInfo QuickActivityInfo) {
        this.QuickActivityInfo = QuickActivityInfo;
    }

    /**
     * Static nested, so it carries no reference to an outer QuickActivityBean and can be built on
     * its own.
     */
    public static class QuickActivityInfo implements Serializable{

        private String TicketRuleID;
        /**
         * Held as text with no parsing or check; a caller that calculates with it must parse it
         * and handle null or malformed text itself.
         */
        private String Price;
        /**
         * DiscountsType and DiscountsTypeDec are independent fields; setting one never changes the
         * other, so they can disagree.
         */
        private String DiscountsType;
        private String DiscountsTypeDec;
        private String DiscountsSecondTypeID;
        private String DiscountsSecondTypeDec;
        /**
         * TotalCount and UseCount are both Strings and nothing ties them together; a remaining
         * count such as 10 minus 3 giving 7 needs both parsed first, and a UseCount above
         * TotalCount is not rejected.
         */
        private String TotalCount;
        private String UseCount;
        private String Status;
        /**
         * No date or time format is enforced; whatever text is set is returned unchanged.
         */
        private String BeginTime;
        private String ShowName;
        private String TicketID;
        private String TicketDetailID;

        public String getBeginTime() {
            return BeginTime;
        }

        public void setBeginTime(String BeginTime) {
            this.BeginTime = BeginTime;
        }

        public String getDiscountsSecondTypeDec() {
            return DiscountsSecondTypeDec;
        }

        public void setDiscountsSecondTypeDec(String DiscountsSecondTypeDec) {
            this.DiscountsSecondTypeDec = DiscountsSecondTypeDec;
        }

        public String getDiscountsSecondTypeID() {
            return DiscountsSecondTypeID;
        }

        public void setDiscountsSecondTypeID(String DiscountsSecondTypeID) {
            this.DiscountsSecondTypeID = DiscountsSecondTypeID;
        }

        public String getDiscountsType() {
            return DiscountsType;
        }

        public void setDiscountsType(String DiscountsType) {
            this.DiscountsType = DiscountsType;
        }

        public String getDiscountsTypeDec() {
            return DiscountsTypeDec;
        }

        public void setDiscountsTypeDec(String DiscountsTypeDec) {
            this.DiscountsTypeDec = DiscountsTypeDec;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }

        public String getShowName() {
            return ShowName;
        }

        public void setShowName(String ShowName) {
            this.ShowName = ShowName;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getTicketDetailID() {
            return TicketDetailID;
        }

        public void setTicketDetailID(String TicketDetailID) {
            this.TicketDetailID = TicketDetailID;
        }

        public String getTicketID() {
            return TicketID;
        }

        public void setTicketID(String TicketID) {
            this.TicketID = TicketID;
        }

        public String getTicketRuleID() {
            return TicketRuleID;
        }

        public void setTicketRuleID(String TicketRuleID) {
            this.TicketRuleID = TicketRuleID;
        }

        public String getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(String TotalCount) {
            this.TotalCount = TotalCount;
        }

        public String getUseCount() {
            return UseCount;
        }

        public void setUseCount(String UseCount) {
            this.UseCount = UseCount;
        }
    }
}
