/*
 * Holds an agreement-unit reply: result, message, and a Data object, named data rather than
 * responseData as in the sibling beans. Data carries a staff state, the unit name and number, a
 * discount level and description, a check remark and an array of staff photo strings. All values
 * are text as received.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 我的协议单位
 */
public class MyAgentDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 协议单位详情
     */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * StaffState and CheckRemark are free text, and this class enforces no fixed values for
         * them.
         */
        private String StaffState;
        private String AgentName;
        private String AgentNo;
        /**
         * The only array here; its getter returns it itself, null when absent, and each element is
         * a plain string whose format is not checked.
         */
        private String[] StaffPhotos;
        private String DiscountDescribe;
        private String DiscountLevel;
        private String CheckRemark;

        public String getStaffState() {
            return StaffState;
        }

        public void setStaffState(String staffState) {
            StaffState = staffState;
        }

        public String getAgentName() {
            return AgentName;
        }

        public void setAgentName(String agentName) {
            AgentName = agentName;
        }

        public String getAgentNo() {
            return AgentNo;
        }

        public void setAgentNo(String agentNo) {
            AgentNo = agentNo;
        }

        public String[] getStaffPhotos() {
            return StaffPhotos;
        }

        public void setStaffPhotos(String[] staffPhotos) {
            StaffPhotos = staffPhotos;
        }

        public String getDiscountDescribe() {
            return DiscountDescribe;
        }

        public void setDiscountDescribe(String discountDescribe) {
            DiscountDescribe = discountDescribe;
        }

        public String getDiscountLevel() {
            return DiscountLevel;
        }

        public void setDiscountLevel(String discountLevel) {
            DiscountLevel = discountLevel;
        }

        public String getCheckRemark() {
            return CheckRemark;
        }

        public void setCheckRemark(String checkRemark) {
            CheckRemark = checkRemark;
        }
    }

    private String result;
    private String message;
    /**
     * Callers use getData rather than getResponseData; the field is null until set.
     */
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
