/*
 * Models one page of hotel comments: each comment has a score, author, title, date, text and an
 * optional manager reply, plus an array of follow-ups each with its own reply. Everything is a
 * string, including score and days, so display code decides how empty or zero values look.
 * ResponseData wraps the comments array, and the outer object adds the result code and message.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 酒店评论列表（Topic/getHotelCommentsNew_v1、Topic/getHotelCommentsNew_v2）
 */
public class CommentlistBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 一条追评及店长对追评的回复
     */
    public static class ListAppend implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * A count held as a string; it is never parsed here, so a non-number passes through
         * untouched.
         */
        private String days;// 入住后第几天追评
        private String appendcontent;
        /**
         * The reply fields may be null independently of appendcontent; nothing here ties a reply
         * to having content.
         */
        private String appendreplyContent;
        private String appendreplyDate;

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getAppendcontent() {
            return appendcontent;
        }

        public void setAppendcontent(String appendcontent) {
            this.appendcontent = appendcontent;
        }

        public String getAppendreplyContent() {
            return appendreplyContent;
        }

        public void setAppendreplyContent(String appendreplyContent) {
            this.appendreplyContent = appendreplyContent;
        }

        public String getAppendreplyDate() {
            return appendreplyDate;
        }

        public void setAppendreplyDate(String appendreplyDate) {
            this.appendreplyDate = appendreplyDate;
        }
    }

    /**
     * 一条评论
     */
    public static class Comments implements Serializable {
        /**
         * Each field stays null until set, so views must handle a missing reply, date or follow-up
         * array as well as an empty one.
         */
        private static final long serialVersionUID = 1L;

        private String score;// 评分，空或"0"时不显示
        private String userName;
        private String userTitle;
        private String date;
        private String content;
        private String replyContent;// 店长回复
        private String replyDate;
        private ListAppend[] listAppend;// 追评，只显示第一条

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserTitle() {
            return userTitle;
        }

        public void setUserTitle(String userTitle) {
            this.userTitle = userTitle;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public String getReplyDate() {
            return replyDate;
        }

        public void setReplyDate(String replyDate) {
            this.replyDate = replyDate;
        }

        /**
         * Returns the array itself, not a copy, so writing into it changes this comment.
         */
        public ListAppend[] getListAppend() {
            return listAppend;
        }

        public void setListAppend(ListAppend[] listAppend) {
            this.listAppend = listAppend;
        }
    }

    /**
     * 一页评论
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Null until set; callers must check for null before reading its length, and an empty
         * array means a page with no comments.
         */
        private Comments[] comments;

        public Comments[] getComments() {
            return comments;
        }

        public void setComments(Comments[] comments) {
            this.comments = comments;
        }
    }

    private String result;
    private String message;
    /**
     * Null until set, so a failed reply without data must be checked before reading comments.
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
