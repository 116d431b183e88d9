/*
 * Carries the new-store offer reply, in which responseData is an array of ResponseData entries
 * rather than a single object. Each entry has a city id and name, an image link and a count, all
 * as strings.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 新店优惠
 */
public class NewsStoreDiscountBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 一家新店
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        private String CityId;
        private String CityName;
        private String ImagesUrl;
        /**
         * Count is text, so a caller showing or summing it must parse it, and Integer.parseInt
         * fails on an empty or null value.
         */
        private String Count;

        public String getCityId() {
            return CityId;
        }

        public void setCityId(String cityId) {
            CityId = cityId;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String cityName) {
            CityName = cityName;
        }

        public String getImagesUrl() {
            return ImagesUrl;
        }

        public void setImagesUrl(String imagesUrl) {
            ImagesUrl = imagesUrl;
        }

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            Count = count;
        }
    }

    private String result;
    private String message;
    /**
     * Declared as an array, unlike the single-object responseData of the sibling beans. Callers
     * loop over it and must treat null and a zero length as separate cases.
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
