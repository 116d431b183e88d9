/*
 * Holds message counts by category as text: result, message, and a ResponseData with five
 * counters, among them an all-messages total. Nothing here sums or checks the counters, so
 * AllInfoCount is whatever the reply sends and need not equal the sum of the others. No counter is
 * converted to a number anywhere in this class.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 消息数量
 */
public class MessageCountBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 各类消息数
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Integer.parseInt throws on a null or blank count, so guard each counter before parsing
         * it, and decide whether an absent count means zero.
         */
        private String HotActiveCount;
        private String SystemInfoCount;
        private String AllInfoCount;
        private String DynamicInfoCount;
        private String MomentsUnreadInfoCount;

        public String getHotActiveCount() {
            return HotActiveCount;
        }

        public void setHotActiveCount(String hotActiveCount) {
            HotActiveCount = hotActiveCount;
        }

        public String getSystemInfoCount() {
            return SystemInfoCount;
        }

        public void setSystemInfoCount(String systemInfoCount) {
            SystemInfoCount = systemInfoCount;
        }

        public String getAllInfoCount() {
            return AllInfoCount;
        }

        public void setAllInfoCount(String allInfoCount) {
            AllInfoCount = allInfoCount;
        }

        public String getDynamicInfoCount() {
            return DynamicInfoCount;
        }

        public void setDynamicInfoCount(String dynamicInfoCount) {
            DynamicInfoCount = dynamicInfoCount;
        }

        public String getMomentsUnreadInfoCount() {
            return MomentsUnreadInfoCount;
        }

        public void setMomentsUnreadInfoCount(String momentsUnreadInfoCount) {
            MomentsUnreadInfoCount = momentsUnreadInfoCount;
        }
    }

    private String result;
    private String message;
    /**
     * Null when the reply has no data object, so check it before reading any counter.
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
