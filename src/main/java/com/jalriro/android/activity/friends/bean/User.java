/*
 * A member as shown in a moment, with encrypted card number, nickname and avatar URL;
 * CommentListView reads the nickname and treats null as an empty name.
 */
package com.jalriro.android.activity.friends.bean;

import java.io.Serializable;

/**
 * 动态中的会员：发布人、评论人、被回复人、点赞人
 */
public class User extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cardNo;// 会员号（DES 密文）
    private String nickname;
    private String headerImgUrl;

    /**
     * Returned as stored, still encrypted; code that compares it with the signed-in user decrypts
     * it first, as FriendCirleRedView does for its own member type.
     */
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
