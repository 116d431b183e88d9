/*
 * The outer class has no fields of its own except the UID and acts only as the enclosing name for
 * ContinueItem. OrderDetailsBean.ResponseData holds an array of these items as its continue
 * records.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 订单的续住记录
 */
public class OederContiueDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 一次续住：入住、离店日期和总价（原样显示）
     */
    public static class ContinueItem implements Serializable {
        private static final long serialVersionUID = 1L;

        private String checkInTime;
        private String checkOutTime;
        /**
         * The total stays a string, so no rounding or currency handling happens here.
         */
        private String totalPrice;

        public String getCheckInTime() {
            return checkInTime;
        }

        public void setCheckInTime(String checkInTime) {
            this.checkInTime = checkInTime;
        }

        public String getCheckOutTime() {
            return checkOutTime;
        }

        public void setCheckOutTime(String checkOutTime) {
            this.checkOutTime = checkOutTime;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }
    }
}
