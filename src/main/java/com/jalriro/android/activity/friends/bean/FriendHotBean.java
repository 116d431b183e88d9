/*
 * Reply for the hot members row: result code, message and a list of members that
 * FriendCirleRedView.setData turns into avatar entries.
 */
package com.jalriro.android.activity.friends.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发现页顶部的热门会员（朋友圈红人）
 */
public class FriendHotBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 一位热门会员
     */
    public static class HotDataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String cardNo;// 会员号（DES 密文）
        private String nickname;
        private String headerImgUrl;

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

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
    }

    private String result;
    private String message;
    /**
     * FriendCirleRedView hides itself when this is null or empty.
     */
    private List<HotDataBean> data;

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

    public List<HotDataBean> getData() {
        return data;
    }

    public void setData(List<HotDataBean> data) {
        this.data = data;
    }
}
