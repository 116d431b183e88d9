package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 新闻中心列表（Other/GetNewsList）：顶部轮播的新闻和分页的新闻列表。
 */
public class NewsListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 顶部轮播的一条新闻；Id 即详情页的 newsId
     */
    public static class TopItems implements Serializable {
        private static final long serialVersionUID = 1L;

        private String Id;
        private String ImageUrl;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }
    }

    /**
     * 列表中的一条新闻；Id 即详情页的 newsId
     */
    public static class Items implements Serializable {
        private static final long serialVersionUID = 1L;

        private String Id;
        private String Title;
        private String ImageUrl;
        private String Date;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String date) {
            Date = date;
        }
    }

    /**
     * 一页数据：顶部轮播、列表及分页（TotalPage、TotalItems 为数字字符串）
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        private String TotalPage;
        private String TotalItems;
        private TopItems[] TopItems;
        private Items[] Items;

        public String getTotalPage() {
            return TotalPage;
        }

        public void setTotalPage(String totalPage) {
            TotalPage = totalPage;
        }

        public String getTotalItems() {
            return TotalItems;
        }

        public void setTotalItems(String totalItems) {
            TotalItems = totalItems;
        }

        public TopItems[] getTopItems() {
            return TopItems;
        }

        public void setTopItems(TopItems[] topItems) {
            TopItems = topItems;
        }

        public Items[] getItems() {
            return Items;
        }

        public void setItems(Items[] items) {
            Items = items;
        }
    }

    private String result;
    private String message;
    private ResponseData responseData;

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

    public ResponseData getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseData responseData) {
        this.responseData = responseData;
    }
}
