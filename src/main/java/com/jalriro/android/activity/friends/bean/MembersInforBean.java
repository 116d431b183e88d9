/*
 * Reply for one member's profile: result code, message and a single DataBean with nickname, avatar
 * URL and signature, unlike the list replies beside it.
 */
package com.jalriro.android.activity.friends.bean;

import java.io.Serializable;

/**
 * 发现页会员资料：昵称、头像、签名
 */
public class MembersInforBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 会员资料
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String nickname;
        private String headerImgUrl;
        private String signature;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeaderImgUrl() {
            return headerImgUrl;
        }

        public void setHeaderImgUrl(String headerImgUrl) {
            this.headerImgUrl = headerImgUrl;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }

    private String result;
    private String message;
    /**
     * A single object, not a list; stays null unless setData is called, so readers check it before
     * reading the nickname or signature.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
