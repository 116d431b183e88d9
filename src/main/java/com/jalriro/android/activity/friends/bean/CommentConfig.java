/*
 * Plain holder with public fields for where a comment goes; CirclePresenter.showEditTextBody reads
 * only circlePosition.
 */
package com.jalriro.android.activity.friends.bean;

/**
 * 发表评论时的输入配置：评论哪条动态（circlePosition）、回复其中哪条评论（commentPosition）及被回复人。
 */
public class CommentConfig {

    /**
     * PUBLIC 评论动态本身，REPLY 回复动态下的某条评论
     */
    public enum Type {
        PUBLIC, REPLY
    }

    public int circlePosition;
    public int commentPosition;
    public Type commentType;
    public User replyUser;
}
