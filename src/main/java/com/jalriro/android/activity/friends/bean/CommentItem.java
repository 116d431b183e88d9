/*
 * One comment on a moment with its author and, for a reply, the member replied to; CommentListView
 * renders it as one line of text.
 */
package com.jalriro.android.activity.friends.bean;

import java.io.Serializable;

/**
 * 动态的一条评论；回复他人时 toUser 为被回复人
 */
public class CommentItem extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    private User fromUser;
    /**
     * Null or with an empty nickname for a plain comment; CommentListView then shows no reply
     * part.
     */
    private User toUser;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public User getFromUser() {
        return fromUser;
    }

    public void setFromUser(User fromUser) {
        this.fromUser = fromUser;
    }

    public User getToUser() {
        return toUser;
    }

    public void setToUser(User toUser) {
        this.toUser = toUser;
    }
}
