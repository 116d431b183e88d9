/*
 * Describes the card-upgrade list reply: a top-level result and message, and a ResponseData
 * holding a CheckInTime and an array of Item, one per card kind. Each Item pairs a card's rank,
 * name and discount with check-in, coin and money amounts and two Is-prefixed flag strings. Every
 * value is a String, so counts and amounts must be parsed before comparison. The nested classes
 * are declared before the outer fields, but the order has no effect on the data.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 会员卡升级列表
 */
public class MemberCardDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 可升级的卡种
     */
    public static class Item implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Field names start with a capital while the accessors use bean casing, so tools reading
         * fields and tools reading getters see different names; keep both in step when renaming.
         */
        private String Rank;
        private String NeedCheckInTimes;
        private String NeedCoin;
        private String NeedCoinOnly;
        private String IsCanUpgradeCheckInTimes;
        private String IsCanUpgradeCoin;
        private String NeedMoney;
        private String CardKindName;
        private String Discount;

        public String getRank() {
            return Rank;
        }

        public void setRank(String rank) {
            // Assigns without this. because the field Rank and the parameter rank differ in case
            // only.
            Rank = rank;
        }

        public String getNeedCheckInTimes() {
            return NeedCheckInTimes;
        }

        public void setNeedCheckInTimes(String needCheckInTimes) {
            NeedCheckInTimes = needCheckInTimes;
        }

        public String getNeedCoin() {
            return NeedCoin;
        }

        public void setNeedCoin(String needCoin) {
            NeedCoin = needCoin;
        }

        public String getNeedCoinOnly() {
            return NeedCoinOnly;
        }

        public void setNeedCoinOnly(String needCoinOnly) {
            NeedCoinOnly = needCoinOnly;
        }

        public String getIsCanUpgradeCheckInTimes() {
            return IsCanUpgradeCheckInTimes;
        }

        public void setIsCanUpgradeCheckInTimes(String isCanUpgradeCheckInTimes) {
            IsCanUpgradeCheckInTimes = isCanUpgradeCheckInTimes;
        }

        public String getIsCanUpgradeCoin() {
            return IsCanUpgradeCoin;
        }

        public void setIsCanUpgradeCoin(String isCanUpgradeCoin) {
            IsCanUpgradeCoin = isCanUpgradeCoin;
        }

        public String getNeedMoney() {
            return NeedMoney;
        }

        public void setNeedMoney(String needMoney) {
            NeedMoney = needMoney;
        }

        public String getCardKindName() {
            return CardKindName;
        }

        public void setCardKindName(String cardKindName) {
            CardKindName = cardKindName;
        }

        public String getDiscount() {
            return Discount;
        }

        public void setDiscount(String discount) {
            Discount = discount;
        }
    }

    /**
     * 返回数据
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        private String CheckInTime;
        /**
         * The field Item shares its name with the type Item, and Java keeps the two apart, so Item
         * in a type position still means the nested class. The getter returns the stored array
         * itself, or null if it was never set.
         */
        private Item[] Item;

        public String getCheckInTime() {
            return CheckInTime;
        }

        public void setCheckInTime(String checkInTime) {
            CheckInTime = checkInTime;
        }

        public Item[] getItem() {
            return Item;
        }

        public void setItem(Item[] item) {
            Item = item;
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
