/*
 * Carries WeChat Pay parameters: a result, a message and one ResponseData with AppId, PartnerId,
 * PrepayId, PackageValue, NonceStr, TimeStamp and Sign, the field set a WeChat Pay app payment
 * request uses.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 微信支付参数
 */
public class WXpayBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 支付参数
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        private String AppId;
        private String PartnerId;
        private String PrepayId;
        /**
         * package is a Java keyword, so no field can take that name; the value is held under
         * PackageValue instead.
         */
        private String PackageValue;
        private String NonceStr;
        /**
         * TimeStamp is a String, so its text is kept exactly as set, with no numeric conversion.
         */
        private String TimeStamp;
        /**
         * WeChat Pay computes the signature over the other parameters, so none of them may be
         * changed after they are set, or the signature no longer matches.
         */
        private String Sign;

        public String getAppId() {
            return AppId;
        }

        public void setAppId(String appId) {
            AppId = appId;
        }

        public String getPartnerId() {
            return PartnerId;
        }

        public void setPartnerId(String partnerId) {
            PartnerId = partnerId;
        }

        public String getPrepayId() {
            return PrepayId;
        }

        public void setPrepayId(String prepayId) {
            PrepayId = prepayId;
        }

        public String getPackageValue() {
            return PackageValue;
        }

        public void setPackageValue(String packageValue) {
            PackageValue = packageValue;
        }

        public String getNonceStr() {
            return NonceStr;
        }

        public void setNonceStr(String nonceStr) {
            NonceStr = nonceStr;
        }

        public String getTimeStamp() {
            return TimeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            TimeStamp = timeStamp;
        }

        public String getSign() {
            return Sign;
        }

        public void setSign(String sign) {
            Sign = sign;
        }
    }

    private String result;
    private String message;
    /**
     * Null until set; check it before reading any parameter.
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
