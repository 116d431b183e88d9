/*
 * Holds a promotion-filter reply nested three deep: the bean holds a ResponseDataBean, which holds
 * a List named Screen of ScreenBean entries. Each entry carries an id, name, type, activity code
 * and activity type as Strings. Reaching one entry takes getResponseData().getScreen().get(i), and
 * both getters may return null, so check each level first. Every class in the chain is
 * Serializable with serialVersionUID fixed at 1.
 */
package com.jalriro.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 促销筛选
 */
public class SalesBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 返回数据
     */
    public static class ResponseDataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * 一个促销
         */
        public static class ScreenBean implements Serializable {
            /**
             * ScreenBean sits inside ResponseDataBean and must stay Serializable, or writing the
             * whole bean fails with NotSerializableException.
             */
            private static final long serialVersionUID = 1L;

            private String ID;
            private String Name;
            /**
             * Type and ActivityType are separate text fields; neither is parsed here, so compare
             * them as strings.
             */
            private String Type;
            private String ActivityCode;
            private String ActivityType;

            public String getID() {
                return ID;
            }

            public void setID(String iD) {
                ID = iD;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getType() {
                return Type;
            }

            public void setType(String type) {
                Type = type;
            }

            public String getActivityCode() {
                return ActivityCode;
            }

            public void setActivityCode(String activityCode) {
                ActivityCode = activityCode;
            }

            public String getActivityType() {
                return ActivityType;
            }

            public void setActivityType(String activityType) {
                ActivityType = activityType;
            }
        }

        /**
         * Screen is the only field of the data block. getScreen returns this same List, which is
         * null until set.
         */
        private List<ScreenBean> Screen;

        public List<ScreenBean> getScreen() {
            return Screen;
        }

        public void setScreen(List<ScreenBean> screen) {
            Screen = screen;
        }
    }

    private String result;
    private String message;
    private ResponseDataBean responseData;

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

    public ResponseDataBean getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseDataBean responseData) {
        this.responseData = responseData;
    }
}
