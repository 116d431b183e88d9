/*
 * Holds friend messages from the circle: result, message, and an array of ResponseData, one per
 * message. Each message has a moment id, a sender avatar URL, a nickname, content and a creation
 * time. The array is exposed as userMessageData, not responseData, so the accessors differ from
 * the sibling beans.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 圈子好友消息
 */
public class MessageFriendBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 一条消息
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        private String MomentsId;
        private String HeaderImgUrl;
        private String Nickname;
        private String Content;
        /**
         * CreateTime is kept as the raw string, and nothing here parses or orders by it, so
         * sorting by time needs parsing first.
         */
        private String CreateTime;

        public String getMomentsId() {
            return MomentsId;
        }

        public void setMomentsId(String momentsId) {
            MomentsId = momentsId;
        }

        public String getHeaderImgUrl() {
            return HeaderImgUrl;
        }

        public void setHeaderImgUrl(String headerImgUrl) {
            HeaderImgUrl = headerImgUrl;
        }

        public String getNickname() {
            return Nickname;
        }

        public void setNickname(String nickname) {
            Nickname = nickname;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }
    }

    private String result;
    private String message;
    /**
     * The getter returns this array itself, or null when it is absent.
     */
    private ResponseData[] userMessageData;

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

    public ResponseData[] getUserMessageData() {
        return userMessageData;
    }

    public void setUserMessageData(ResponseData[] userMessageData) {
        this.userMessageData = userMessageData;
    }
}
