/*
 * Holds a reply listing overseas hotel countries: a result code and message plus a List of
 * ResponseDataBean, each an id and name pair kept as Strings. Both classes are Serializable with a
 * fixed serialVersionUID, so the list can be passed along whole.
 */
package com.jalriro.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 海外酒店国家
 */
public class OverseaHotelCountryBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 一个国家
     */
    public static class ResponseDataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String CountryId;
        private String CountryName;

        public String getCountryId() {
            return CountryId;
        }

        public void setCountryId(String countryId) {
            CountryId = countryId;
        }

        public String getCountryName() {
            return CountryName;
        }

        public void setCountryName(String countryName) {
            CountryName = countryName;
        }
    }

    private String result;
    private String message;
    /**
     * List order is kept as given. The getter hands back this same List, so edits made through it
     * change this bean.
     */
    private List<ResponseDataBean> responseData;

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

    public List<ResponseDataBean> getResponseData() {
        return responseData;
    }

    public void setResponseData(List<ResponseDataBean> responseData) {
        this.responseData = responseData;
    }
}
