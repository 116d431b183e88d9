/*
 * Holds a room-service item reply: a result code and message plus an array of ResponseData. Each
 * entry holds one item's id, title, detail, tip, image address and how many may be chosen. All
 * values are Strings, and all classes are Serializable with serialVersionUID fixed at 1.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 客房服务物品
 */
public class RoomServiceListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 一项物品
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * GoodId is text even though it identifies an item; compare it as a string, not as a
         * number.
         */
        private String GoodId;
        private String Title;
        private String Detail;
        private String Tip;
        private String ImageUrl;
        /**
         * AllowSelectCount is text, so parse it before using it as a limit; for example, "3" must
         * become the number 3. Handle null as well.
         */
        private String AllowSelectCount;

        public String getGoodId() {
            return GoodId;
        }

        public void setGoodId(String goodId) {
            GoodId = goodId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getDetail() {
            return Detail;
        }

        public void setDetail(String detail) {
            Detail = detail;
        }

        public String getTip() {
            return Tip;
        }

        public void setTip(String tip) {
            Tip = tip;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public String getAllowSelectCount() {
            return AllowSelectCount;
        }

        public void setAllowSelectCount(String allowSelectCount) {
            AllowSelectCount = allowSelectCount;
        }
    }

    private String result;
    private String message;
    /**
     * responseData is a plain array here, not a List. The getter returns it directly, so element
     * changes are shared, and its length is fixed once it is set.
     */
    private ResponseData[] responseData;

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

    public ResponseData[] getResponseData() {
        return responseData;
    }

    public void setResponseData(ResponseData[] responseData) {
        this.responseData = responseData;
    }
}
