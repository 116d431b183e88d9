/*
 * Holds a reply of publish suggestions: a result code and message plus a List of ResponseDataBean,
 * each wrapping a single DetailContent string. Both classes are Serializable with a fixed
 * serialVersionUID.
 */
package com.jalriro.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发布内容推荐
 */
public class RecommentPublishBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 一项推荐
     */
    public static class ResponseDataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String DetailContent;

        public String getDetailContent() {
            return DetailContent;
        }

        public void setDetailContent(String detailContent) {
            DetailContent = detailContent;
        }
    }

    private String result;
    private String message;
    /**
     * The List is stored and returned as the same reference, not a copy. It may be null as well as
     * empty, so check for both before showing any entry.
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
