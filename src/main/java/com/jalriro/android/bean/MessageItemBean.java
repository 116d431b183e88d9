/*
 * Holds system messages: result, message, and a ResponseData wrapping an Items array. Each item
 * has an id, a read flag, a title, a description and a picture URL. A caller reads
 * getResponseData().getItems() and must null-check both the wrapper and the array. This Items is a
 * separate class from the hot-activity one, so instances of the two cannot be mixed even though
 * their shapes match.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 系统消息
 */
public class MessageItemBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 返回数据
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * 一条系统消息
         */
        public static class Items implements Serializable {
            private static final long serialVersionUID = 1L;

            private String ID;
            private String IsRead;
            private String InformationDescription;
            private String InformationTitle;
            /**
             * PictureUrl is kept as text, and nothing here checks that it is a valid or non-empty
             * URL.
             */
            private String PictureUrl;

            public String getID() {
                return ID;
            }

            public void setID(String iD) {
                ID = iD;
            }

            public String getIsRead() {
                return IsRead;
            }

            public void setIsRead(String isRead) {
                IsRead = isRead;
            }

            public String getInformationDescription() {
                return InformationDescription;
            }

            public void setInformationDescription(String informationDescription) {
                InformationDescription = informationDescription;
            }

            public String getInformationTitle() {
                return InformationTitle;
            }

            public void setInformationTitle(String informationTitle) {
                InformationTitle = informationTitle;
            }

            public String getPictureUrl() {
                return PictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                PictureUrl = pictureUrl;
            }
        }

        /**
         * getItems returns this array itself, so a caller that edits it also changes the bean's
         * state.
         */
        private Items[] Items;

        public Items[] getItems() {
            return Items;
        }

        public void setItems(Items[] items) {
            Items = items;
        }
    }

    private String result;
    private String message;
    /**
     * Null when the reply carries no data.
     */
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
