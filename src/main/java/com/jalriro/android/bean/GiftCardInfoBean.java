/*
 * Holds a response made of a result and message pair plus one ResponseData record of card and gift
 * fields, and that record carries an array of Awards entries. Every value, including costs, prices
 * and times, is kept as a String, so any arithmetic or date handling must parse it first. The
 * classes have no logic of their own: each getter returns exactly what its setter last stored.
 * Only the two nested classes implement Serializable; the outer wrapper does not.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

public class GiftCardInfoBean {

    /**
     * result and message are free text, and nothing here checks or limits their values, so callers
     * decide what counts as success.
     */
    private String result;
    private String message;

    /**
     * The field has the same name as the nested class ResponseData. In type position the name
     * still resolves to the class, so the accessors below can spell out the fully qualified nested
     * type and mean the same thing. The field stays null until setResponseData is called.
     */
    private ResponseData ResponseData;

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
     * Returns the stored reference itself, or null when nothing has been set.
     */
    public com.jalriro.android.bean.GiftCardInfoBean.ResponseData getResponseData() {
        return ResponseData;
    }

    public void setResponseData(com.jalriro.android.bean.GiftCardInfoBean.ResponseData responseData) {
        ResponseData = responseData;
    }

    /**
     * Card record. Its twenty string fields all start null, and each getter returns what its
     * setter stored, with no trimming, defaults or number checks.
     */
    public static class ResponseData implements Serializable {
        private String ID;
        private String CardMedia;
        /**
         * Cost, price and value fields are strings, so a value such as "12.50" must be parsed by
         * the caller; a null or non-numeric string fails there, not here.
         */
        private String CardCost;
        private String CardTypeDisplay;
        private String CreateUser;

        private String CouponValue;
        private String GiftName;
        private String CreateTime;
        private String GiftInnerName;
        private String GiftId;
        private String UseState;
        private String EffectTime;
        private String EffectStartTime;
        private String CardPrice;
        private String CardMediaDisplay;
        /**
         * CardType and CardMedia each have a separate Display field beside them. The pairs are
         * stored independently and nothing here keeps them in step.
         */
        private String CardType;
        private String GiftBoxCost;
        private String GiftValue;
        private String GiftCost;
        private String CardZk;

        /**
         * The field shares its name with the Awards class. It starts as an empty array rather than
         * null, so a loop over a fresh record runs zero times; setAwards may still replace it with
         * null.
         */
        private Awards[] Awards=new Awards[0];

        /**
         * Hands back the live array, so writing into one of its slots changes this record's
         * contents.
         */
        public Awards[] getAwards() {
            return Awards;
        }

        /**
         * Stores the given array as is, without copying, so a later change to the caller's array
         * shows through getAwards.
         */
        public void setAwards(Awards[] awards) {
            Awards = awards;
        }

        public String getCardCost() {
            return CardCost;
        }

        public void setCardCost(String cardCost) {
            CardCost = cardCost;
        }

        public String getCardMedia() {
            return CardMedia;
        }

        public void setCardMedia(String cardMedia) {
            CardMedia = cardMedia;
        }

        public String getCardMediaDisplay() {
            return CardMediaDisplay;
        }

        public void setCardMediaDisplay(String cardMediaDisplay) {
            CardMediaDisplay = cardMediaDisplay;
        }

        public String getCardPrice() {
            return CardPrice;
        }

        public void setCardPrice(String cardPrice) {
            CardPrice = cardPrice;
        }

        public String getCardType() {
            return CardType;
        }

        public void setCardType(String cardType) {
            CardType = cardType;
        }

        public String getCardTypeDisplay() {
            return CardTypeDisplay;
        }

        public void setCardTypeDisplay(String cardTypeDisplay) {
            CardTypeDisplay = cardTypeDisplay;
        }

        public String getCardZk() {
            return CardZk;
        }

        public void setCardZk(String cardZk) {
            CardZk = cardZk;
        }

        public String getCouponValue() {
            return CouponValue;
        }

        public void setCouponValue(String couponValue) {
            CouponValue = couponValue;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getCreateUser() {
            return CreateUser;
        }

        public void setCreateUser(String createUser) {
            CreateUser = createUser;
        }

        public String getEffectStartTime() {
            return EffectStartTime;
        }

        public void setEffectStartTime(String effectStartTime) {
            EffectStartTime = effectStartTime;
        }

        public String getEffectTime() {
            return EffectTime;
        }

        public void setEffectTime(String effectTime) {
            EffectTime = effectTime;
        }

        public String getGiftBoxCost() {
            return GiftBoxCost;
        }

        public void setGiftBoxCost(String giftBoxCost) {
            GiftBoxCost = giftBoxCost;
        }

        public String getGiftCost() {
            return GiftCost;
        }

        public void setGiftCost(String giftCost) {
            GiftCost = giftCost;
        }

        public String getGiftId() {
            return GiftId;
        }

        public void setGiftId(String giftId) {
            GiftId = giftId;
        }

        public String getGiftInnerName() {
            return GiftInnerName;
        }

        public void setGiftInnerName(String giftInnerName) {
            GiftInnerName = giftInnerName;
        }

        public String getGiftName() {
            return GiftName;
        }

        public void setGiftName(String giftName) {
            GiftName = giftName;
        }

        public String getGiftValue() {
            return GiftValue;
        }

        public void setGiftValue(String giftValue) {
            GiftValue = giftValue;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getUseState() {
            return UseState;
        }

        public void setUseState(String useState) {
            UseState = useState;
        }
    }

    /**
     * One award entry with six string fields, all null until set. PicUrl is kept as a plain string
     * and is never parsed or checked as an address.
     */
    public static class Awards implements Serializable {
        private String AwardDescription;
        /**
         * The description is split across two separate fields; joining AwardDescription and
         * AwardDescriptionSecondPart for display happens outside this class.
         */
        private String AwardDescriptionSecondPart;
        private String AwardName;
        private String AwardType;
        private String AwardValue;
        private String PicUrl;

        public String getAwardDescription() {
            return AwardDescription;
        }

        public void setAwardDescription(String awardDescription) {
            AwardDescription = awardDescription;
        }

        public String getAwardDescriptionSecondPart() {
            return AwardDescriptionSecondPart;
        }

        public void setAwardDescriptionSecondPart(String awardDescriptionSecondPart) {
            AwardDescriptionSecondPart = awardDescriptionSecondPart;
        }

        public String getAwardName() {
            return AwardName;
        }

        public void setAwardName(String awardName) {
            AwardName = awardName;
        }

        public String getAwardType() {
            return AwardType;
        }

        public void setAwardType(String awardType) {
            AwardType = awardType;
        }

        public String getAwardValue() {
            return AwardValue;
        }

        public void setAwardValue(String awardValue) {
            AwardValue = awardValue;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String picUrl) {
            PicUrl = picUrl;
        }
    }
}
