/*
 * Holds a promotion reply: a result code and message plus an array of Sales, each with an activity
 * code, name and type as Strings. Both classes are Serializable with serialVersionUID fixed at 1.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 促销
 */
public class SalesPromotionBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 一个促销
     */
    public static class Sales implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * ActivityCode and ActivityType use the same names as SalesBean's ScreenBean, but the two
         * classes share no type, so values must be copied field by field between them.
         */
        private String ActivityCode;
        private String ActivityName;
        private String ActivityType;

        public String getActivityCode() {
            return ActivityCode;
        }

        public void setActivityCode(String activityCode) {
            ActivityCode = activityCode;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public void setActivityName(String activityName) {
            ActivityName = activityName;
        }

        public String getActivityType() {
            return ActivityType;
        }

        public void setActivityType(String activityType) {
            ActivityType = activityType;
        }
    }

    private String result;
    private String message;
    /**
     * An array rather than a List; it is null until set and is returned without copying.
     */
    private Sales[] responseData;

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

    public Sales[] getResponseData() {
        return responseData;
    }

    public void setResponseData(Sales[] responseData) {
        this.responseData = responseData;
    }
}
