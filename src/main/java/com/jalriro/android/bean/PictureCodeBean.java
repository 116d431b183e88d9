/*
 * Holds a picture-code reply whose ResponseData keeps three Strings side by side, so the time and
 * version read from one reply stay paired with the image they came with. All classes are
 * Serializable with a fixed serialVersionUID.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 图形验证码（PictureCode/getPictureCode 等）：图片地址及随后发短信要带回的 time、version
 */
public class PictureCodeBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 验证码
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        private String time;// 生成时间，发短信时作 create_time
        /**
         * version is never parsed here; keep it exactly as received, since it is handed back as
         * text.
         */
        private String version;
        private String imgUrl;// 验证码图片

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

    private String result;
    private String message;
    /**
     * Null until set, so check it before reading the image address, time or version.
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
