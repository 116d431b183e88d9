/*
 * Represents a feed of recommended entries, with the payload nested two levels deep: a single
 * ResponseData holds a total count and an array of Items. Each Items entry carries an id, type,
 * value, title, content, date, city, image and praise and reading counters, all as strings. The
 * outer bean, ResponseData and Items are all Serializable, so the nested graph is written
 * together. Any count has to be parsed before it can be used in arithmetic.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 推荐
 */
public class TravelHotCityBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 一项推荐
     */
    public static class Items implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * All eleven fields are strings, including counters such as PraiseNumber and
         * ReadingNumber, so parsing them must handle null and non-numeric text; Integer.parseInt
         * throws NumberFormatException on either.
         */
        private String Id;
        private String Type;
        private String Value;
        private String Title;
        private String Content;
        private String Date;
        private String CityName;
        private String ImageUrl;
        private String PraiseNumber;
        /**
         * PraiseState is text too; no set of allowed values is fixed here, so a toggle must
         * compare strings.
         */
        private String PraiseState;
        private String ReadingNumber;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String date) {
            Date = date;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String cityName) {
            CityName = cityName;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public String getPraiseNumber() {
            return PraiseNumber;
        }

        public void setPraiseNumber(String praiseNumber) {
            PraiseNumber = praiseNumber;
        }

        public String getPraiseState() {
            return PraiseState;
        }

        /**
         * Setting PraiseState leaves PraiseNumber untouched; the two fields are independent, so a
         * caller that flips the state must adjust the count itself.
         */
        public void setPraiseState(String praiseState) {
            PraiseState = praiseState;
        }

        public String getReadingNumber() {
            return ReadingNumber;
        }

        public void setReadingNumber(String readingNumber) {
            ReadingNumber = readingNumber;
        }
    }

    /**
     * 返回数据
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * TotalItems is a string and is never checked against Items.length, so the two may
         * disagree.
         */
        private String TotalItems;
        /**
         * The field shares its name with its element type Items; Java keeps type and variable
         * names apart, so in expressions Items means this array and in declarations it means the
         * class.
         */
        private Items[] Items;

        public String getTotalItems() {
            return TotalItems;
        }

        public void setTotalItems(String totalItems) {
            TotalItems = totalItems;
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
