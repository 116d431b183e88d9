/*
 * Models the city list reply: a result code, a message and groups of cities, each city an id and a
 * name. Two groups come from the server and two are filled on the device, so one ResponseData
 * object mixes server and local data in the same shape.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 城市列表（City/GetCityList）：热门城市和海外热门城市。
 * 最近搜索（history）与定位城市（recent）由选择城市页在本地填入。
 */
public class CityListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 一个城市
     */
    public static class Items implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * One entry in any group; the same type serves server and local groups, so a city moved
         * into history keeps exactly the id and name it had.
         */
        private String cityId;
        private String cityName;

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }

    /**
     * 各组城市
     */
    public static class ResponseData implements Serializable {
        /**
         * Each group is its own array and any of them may be null, for example before the local
         * groups are filled; the getters return the arrays themselves, not copies, so writing into
         * them changes this object.
         */
        private static final long serialVersionUID = 1L;

        private Items[] hot;// 国内热门城市
        private Items[] hotForeign;// 海外热门城市
        private Items[] history;// 最近搜索的城市（本地）
        private Items[] recent;// 定位到的城市（本地）

        public Items[] getHot() {
            return hot;
        }

        public void setHot(Items[] hot) {
            this.hot = hot;
        }

        public Items[] getHotForeign() {
            return hotForeign;
        }

        public void setHotForeign(Items[] hotForeign) {
            this.hotForeign = hotForeign;
        }

        public Items[] getHistory() {
            return history;
        }

        public void setHistory(Items[] history) {
            this.history = history;
        }

        public Items[] getRecent() {
            return recent;
        }

        public void setRecent(Items[] recent) {
            this.recent = recent;
        }
    }

    private String result;
    private String message;
    /**
     * Null until set, and even when set each group inside may still be null on its own.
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
