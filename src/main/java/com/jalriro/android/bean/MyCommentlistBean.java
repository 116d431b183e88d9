/*
 * Holds the reply to the request for the user's own reviews as a three-level tree. At the top are
 * a result and a message, then a ResponseData holding the Comments array, and inside each Comments
 * an Append array of follow-up reviews. All values, including the score and dates, are strings
 * kept exactly as received, so any number or date handling happens wherever they are read. There
 * are no setters, so the private fields can only be filled by reflection or by Java
 * deserialization. Every nested type is Serializable, so the whole tree can be serialized as one
 * object.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 我的点评列表（Deal/MyHistoryComment）
 */
public class MyCommentlistBean implements Serializable {
    /**
     * The UID is fixed, so older serialized copies stay readable after fields are added; the added
     * fields then come back as null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 一条追评及店长对追评的回复
     */
    public static class Append implements Serializable {
        private static final long serialVersionUID = 1L;

        private String days;// 点评后第几天追评
        private String appendcontent;
        private String appendreplyContent;
        private String appendreplyDate;

        public String getDays() {
            return days;
        }

        public String getAppendcontent() {
            return appendcontent;
        }

        public String getAppendreplyContent() {
            return appendreplyContent;
        }

        public String getAppendreplyDate() {
            return appendreplyDate;
        }
    }

    /**
     * 我写的一条点评
     */
    public static class Comments implements Serializable {
        private static final long serialVersionUID = 1L;

        private String id;// 点评编号，删除、追评时上送
        private String title;// 酒店名称
        private String roomName;
        private String address;
        private String imageUrl;
        private String point;// 评分
        private String comment;
        private String createTime;// yyyy/MM/dd
        private String isAudit;// 审核状态文字
        private String state;// "0" 可追评，"1" 已追评
        private String replyContent;// 店长回复
        private String replyDate;
        private Append[] appendList;// 追评，只显示第一条

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getAddress() {
            return address;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getPoint() {
            return point;
        }

        public String getComment() {
            return comment;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getIsAudit() {
            return isAudit;
        }

        public String getState() {
            return state;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public String getReplyDate() {
            return replyDate;
        }

        /**
         * Returns the stored array itself, not a copy, and it may be null, so callers check it
         * before indexing its first entry.
         */
        public Append[] getAppendList() {
            return appendList;
        }
    }

    /**
     * Sits between the top-level fields and the comments array; a null wrapper and a null array
     * are separate cases to check.
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        private Comments[] comments;

        public Comments[] getComments() {
            return comments;
        }
    }

    private String result;
    private String message;
    private ResponseData responseData;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public ResponseData getResponseData() {
        return responseData;
    }
}
