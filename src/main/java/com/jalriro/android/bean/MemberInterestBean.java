/*
 * Models a list of card kinds, each with a name, a discount string and a list of Interest entries
 * that carry only a title. Unlike the beans around it, it has no result or message, just the
 * top-level memberInterest list.
 */
package com.jalriro.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 会员权益
 */
public class MemberInterestBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 卡种及其权益
     */
    public static class MemberInterest implements Serializable {
        private static final long serialVersionUID = 1L;

        private String CardName;
        private String DisCount;
        /**
         * Declared as List, so Java serialization of this object succeeds only if the list
         * actually stored is itself Serializable, such as ArrayList.
         */
        private List<Interest> Interest;

        public String getCardName() {
            return CardName;
        }

        public void setCardName(String cardName) {
            CardName = cardName;
        }

        public String getDisCount() {
            return DisCount;
        }

        public void setDisCount(String disCount) {
            DisCount = disCount;
        }

        public List<Interest> getInterest() {
            return Interest;
        }

        public void setInterest(List<Interest> interest) {
            Interest = interest;
        }
    }

    /**
     * 一项权益
     */
    public static class Interest implements Serializable {
        private static final long serialVersionUID = 1L;

        private String Title;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }
    }

    /**
     * getMemberInterest hands back the stored list, so edits through it change this bean; it is
     * null until set.
     */
    private List<MemberInterest> memberInterest;

    public List<MemberInterest> getMemberInterest() {
        return memberInterest;
    }

    public void setMemberInterest(List<MemberInterest> memberInterest) {
        this.memberInterest = memberInterest;
    }
}
