/*
 * Holds one post: its text, type code, author, pictures, video, topics, like and comment data,
 * hotel and location fields, an audit state and a local expand flag. Apart from hasFavort and
 * hasComment, every method just reads or writes one field. The lists and the separate count fields
 * are set independently, so a count may differ from the size of the list it sits beside.
 */
package com.jalriro.android.activity.friends.bean;

import java.io.Serializable;
import java.util.List;

public class CircleItem extends BaseBean implements Serializable {

    /**
     * The type field holds one of these three string codes, so compare with equals, e.g.
     * TYPE_VIDEO.equals(getType()); a null type matches none of them.
     */
    public static final String TYPE_URL = "1";//链接类型
    public static final String TYPE_IMG = "2";//图片类型
    public static final String TYPE_VIDEO = "3";//视频类型
    /**
     * Declared here as well because serialVersionUID is not inherited from BaseBean; each
     * serializable class carries its own.
     */
    private static final long serialVersionUID = 1L;

    private String createTime;

    /*动态类型*/
    private String type;

    /*动态图片数据*/
    private List<PhotoInfo> pictureData;
    //图片数量
    private int pictureTotalCount;

    /*点赞用户数据*/
    private List<FavortItem> likeUserData;
    //点赞用户数量
    private int likeUserTotalCount;

    /*评论数据*/
    private List<CommentItem> remarkData;
    //评论条数
    private int remarkTotalCount;

    /*用户数据*/
    private User momentsUser;

    /*视频路径*/
    private String videoUrl;

    /**
     * Set independently of videoUrl; nothing here derives one from the other.
     */
    private String videoImgUrl;

    /**
     * 主题*/
    private List<TopicItem> topicData;

    /**
     * Local state, false until setExpand is called; it plays no part in hasFavort or hasComment.
     */
    private boolean isExpand; //是否展开
    /**
     * Free string; this class defines no constants for its values.
     */
    private String auditState;

    public List<TopicItem> getTopicData() {
        return topicData;
    }

    public void setTopicData(List<TopicItem> topicData) {
        this.topicData = topicData;
    }

    public String getAuditState() {
        return auditState;
    }

    public void setAuditState(String auditState) {
        this.auditState = auditState;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<PhotoInfo> getPictureData() {
        return pictureData;
    }

    public void setPictureData(List<PhotoInfo> pictureData) {
        this.pictureData = pictureData;
    }

    public List<FavortItem> getLikeUserData() {
        return likeUserData;
    }

    public void setLikeUserData(List<FavortItem> likeUserData) {
        this.likeUserData = likeUserData;
    }

    public List<CommentItem> getRemarkData() {
        return remarkData;
    }

    public void setRemarkData(List<CommentItem> remarkData) {
        this.remarkData = remarkData;
    }

    public User getMomentsUser() {
        return momentsUser;
    }

    public void setMomentsUser(User momentsUser) {
        this.momentsUser = momentsUser;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public int getRemarkTotalCount() {
        return remarkTotalCount;
    }

    public void setRemarkTotalCount(int remarkTotalCount) {
        this.remarkTotalCount = remarkTotalCount;
    }

    public int getPictureTotalCount() {
        return pictureTotalCount;
    }

    public void setPictureTotalCount(int pictureTotalCount) {
        this.pictureTotalCount = pictureTotalCount;
    }

    public int getLikeUserTotalCount() {
        return likeUserTotalCount;
    }

    public void setLikeUserTotalCount(int likeUserTotalCount) {
        this.likeUserTotalCount = likeUserTotalCount;
    }


    /*动态信息实体类*/

    private int isLike;
    private String momentsId;
    private String content;
    private String hotelCode;
    /**
     * Both coordinates are strings, so callers parse them before any numeric use; null or
     * unparsable values reach callers unchanged.
     */
    private String longitude;
    private String latitude;
    //喜欢多少人
    private int likeUserCount;
    //评论多少次
    private int remarkCount;
    //酒店名称
    private String hotelName;

    /**
     * An int rather than a boolean; 0 until set, and this class interprets none of its values.
     */
    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public String getMomentsId() {
        return momentsId;
    }

    public void setMomentsId(String momentsId) {
        this.momentsId = momentsId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHotelCode() {
        return hotelCode;
    }

    public void setHotelCode(String hotelCode) {
        this.hotelCode = hotelCode;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * likeUserCount and remarkCount are separate from likeUserTotalCount, remarkTotalCount and the
     * list sizes; no method keeps any of them in step.
     */
    public int getLikeUserCount() {
        return likeUserCount;
    }

    public void setLikeUserCount(int likeUserCount) {
        this.likeUserCount = likeUserCount;
    }

    public int getRemarkCount() {
        return remarkCount;
    }

    public void setRemarkCount(int remarkCount) {
        this.remarkCount = remarkCount;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    /**
     * True only when the like list is non-null with at least one entry; null and empty both give
     * false, and no count field is consulted, so a list of two entries with likeUserTotalCount 0
     * still returns true.
     */
    public boolean hasFavort(){
        return likeUserData !=null && likeUserData.size()>0;
    }

    /**
     * Same test on the comment list, ignoring remarkCount and remarkTotalCount.
     */
    public boolean hasComment(){
        return remarkData !=null && remarkData.size()>0;
    }
}
