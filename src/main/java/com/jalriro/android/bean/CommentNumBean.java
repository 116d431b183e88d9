/*
 * Holds a member's comment title and counts. It has getters but no setters, so its private fields
 * can only be filled by code that writes fields directly, such as reflection-based mapping.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 会员的点评称号和点评数（Topic/GetUserTitle）
 */
public class CommentNumBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        private String userTitle;// 点评时显示的会员称号
        /**
         * Both counts are strings; parse them before comparing or adding, and treat null as
         * absent.
         */
        private String commentCount;// 已点评条数
        private String registCount;// 待点评的入住数

        public String getUserTitle() {
            return userTitle;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public String getRegistCount() {
            return registCount;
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
