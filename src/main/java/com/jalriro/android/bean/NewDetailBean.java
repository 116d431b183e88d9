/*
 * Carries a single news article: a result and a message, plus a ResponseData with the title,
 * source, date, picture link and body text. Every value is a string stored as given, with no date
 * parsing or formatting here, so display code decides how to render Date and Content.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 新闻详情
 */
public class NewDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 新闻
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        private String Title;
        /**
         * Date here is just a String field name; it has nothing to do with java.util.Date, which
         * this file does not import.
         */
        private String From;
        private String Date;
        private String ImageUrl;
        private String Content;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getFrom() {
            return From;
        }

        public void setFrom(String from) {
            From = from;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String date) {
            Date = date;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public String getContent() {
            return Content;
        }

        /**
         * Content is stored as one string, with no length limit or trimming applied.
         */
        public void setContent(String content) {
            Content = content;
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
