/*
 * Holds only the liking member; User is Serializable too, so serializing a like also writes the
 * member.
 */
package com.jalriro.android.activity.friends.bean;

import java.io.Serializable;

/**
 * 动态的一个点赞
 */
public class FavortItem extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private User user;// 点赞的会员

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
