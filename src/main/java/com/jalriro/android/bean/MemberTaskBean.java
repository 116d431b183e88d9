/*
 * Carries a member-task reply: result, message, and a ResponseData with a Surplus string, an
 * IsBirthday string and an ArrayList of task entries. Each MemberPrivilegesInfolist entry holds a
 * title, content and three state or type strings. All values are text, and nothing here interprets
 * Surplus, the birthday flag or the states, so callers decide what each string means.
 */
package com.jalriro.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 会员任务
 */
public class MemberTaskBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 一项任务
     */
    public static class MemberPrivilegesInfolist implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * ActivitySuccess, ActiveState and ActivityType are plain strings with no fixed set of
         * values enforced here, so any value received is kept as is.
         */
        private String ActivitySuccess;
        private String ActivityTitle;
        private String ActivityContent;
        private String ActiveState;
        private String ActivityType;

        public String getActivitySuccess() {
            return ActivitySuccess;
        }

        public void setActivitySuccess(String activitySuccess) {
            ActivitySuccess = activitySuccess;
        }

        public String getActivityTitle() {
            return ActivityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            ActivityTitle = activityTitle;
        }

        public String getActivityContent() {
            return ActivityContent;
        }

        public void setActivityContent(String activityContent) {
            ActivityContent = activityContent;
        }

        public String getActiveState() {
            return ActiveState;
        }

        public void setActiveState(String activeState) {
            ActiveState = activeState;
        }

        public String getActivityType() {
            return ActivityType;
        }

        public void setActivityType(String activityType) {
            ActivityType = activityType;
        }
    }

    /**
     * 返回数据
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        private String Surplus;
        private String IsBirthday;
        /**
         * The field MemberPrivilegesInfolist has the same name as its element type, and Java keeps
         * fields and types apart, so the generic argument still refers to the nested class. The
         * concrete ArrayList type keeps the whole ResponseData serializable.
         */
        private ArrayList<MemberPrivilegesInfolist> MemberPrivilegesInfolist;

        public String getSurplus() {
            return Surplus;
        }

        public void setSurplus(String surplus) {
            Surplus = surplus;
        }

        public String getIsBirthday() {
            return IsBirthday;
        }

        public void setIsBirthday(String isBirthday) {
            IsBirthday = isBirthday;
        }

        /**
         * Returns the stored list itself, or null if it was never set, so check it before
         * iterating.
         */
        public ArrayList<MemberPrivilegesInfolist> getMemberPrivilegesInfolist() {
            return MemberPrivilegesInfolist;
        }

        public void setMemberPrivilegesInfolist(ArrayList<MemberPrivilegesInfolist> memberPrivilegesInfolist) {
            MemberPrivilegesInfolist = memberPrivilegesInfolist;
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
