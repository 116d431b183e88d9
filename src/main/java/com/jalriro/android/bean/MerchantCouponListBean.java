/*
 * Holds the coupons offered by merchants: result, message and an array of ResponseData, one per
 * merchant. Each merchant has a name and its own array of MerchantCouponList entries. The data
 * nests two arrays deep, so callers loop over merchants and then coupons, and either level can be
 * null or empty. Coupon amount, payment method and way of getting are all text.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 支付成功后商户优惠券
 */
public class MerchantCouponListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 一张优惠券
     */
    public static class MerchantCouponList implements Serializable {
        private static final long serialVersionUID = 1L;

        private String VoucherAmt;
        private String MerchantCouponName;
        private String PaymentMethod;
        private String GetWay;

        public String getVoucherAmt() {
            return VoucherAmt;
        }

        public void setVoucherAmt(String voucherAmt) {
            VoucherAmt = voucherAmt;
        }

        public String getMerchantCouponName() {
            return MerchantCouponName;
        }

        public void setMerchantCouponName(String merchantCouponName) {
            MerchantCouponName = merchantCouponName;
        }

        public String getPaymentMethod() {
            return PaymentMethod;
        }

        public void setPaymentMethod(String paymentMethod) {
            PaymentMethod = paymentMethod;
        }

        public String getGetWay() {
            return GetWay;
        }

        public void setGetWay(String getWay) {
            GetWay = getWay;
        }
    }

    /**
     * 一个商户
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        private String MerchantName;
        /**
         * Shares its name with the nested type, which the array's type refers to; the getter
         * returns this field itself.
         */
        private MerchantCouponList[] MerchantCouponList;

        public String getMerchantName() {
            return MerchantName;
        }

        public void setMerchantName(String merchantName) {
            MerchantName = merchantName;
        }

        public MerchantCouponList[] getMerchantCouponList() {
            return MerchantCouponList;
        }

        public void setMerchantCouponList(MerchantCouponList[] merchantCouponList) {
            MerchantCouponList = merchantCouponList;
        }
    }

    private String result;
    private String message;
    /**
     * Unlike most replies here, responseData is an array with one element per merchant rather than
     * a single object, so code copied from a sibling bean must index into it.
     */
    private ResponseData[] responseData;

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
}
