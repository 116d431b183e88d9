/*
 * Reply carrying the topic list: a result code, a message and a list of HotTOpicBean, each a topic
 * id, name, participant count and image path.
 */
package com.jalriro.android.activity.friends.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 朋友圈话题列表（togetfriendtopiclist）的应答。
 */
public class FirendCircleTopicBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String result;
    private String message;
    /**
     * Stays null unless setData is called, so readers check it before iterating.
     */
    private List<HotTOpicBean> data;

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

    public List<HotTOpicBean> getData() {
        return data;
    }

    public void setData(List<HotTOpicBean> data) {
        this.data = data;
    }

    /**
     * 一个话题；发布动态时整条转成 JSON 放进 topics
     */
    public static class HotTOpicBean implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Numeric id; TopicItem carries the same four fields for a topic attached to a moment.
         */
        private int topicId;
        private String topicName;
        private int likeCount;// 参与数
        private String imgPath;// 话题图片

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

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }
    }
}
