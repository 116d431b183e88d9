/*
 * The topic a moment belongs to: id, name, image path and participant count, the same data as
 * FirendCircleTopicBean.HotTOpicBean but as a separate type.
 */
package com.jalriro.android.activity.friends.bean;

import java.io.Serializable;

/**
 * 动态所属的话题
 */
public class TopicItem extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Int fields stay 0 and String fields stay null when never set.
     */
    private int topicId;
    private String topicName;
    private String imgPath;// 话题图片
    private int likeCount;// 参与数

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
