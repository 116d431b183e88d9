/*
 * Holds the reply for a draw after payment: a result code, a message and a ResponseData that
 * carries only the RewardCouponID, all as Strings. Both classes are Serializable with a fixed
 * serialVersionUID.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 支付后抽奖
 */
public class PayDrawPriseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 奖品
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        private String RewardCouponID;

        public String getRewardCouponID() {
            return RewardCouponID;
        }

        public void setRewardCouponID(String rewardCouponID) {
            RewardCouponID = rewardCouponID;
        }
    }

    private String result;
    private String message;
    /**
     * Null until set, so check getResponseData before asking it for the coupon id, which may
     * itself be null.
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
