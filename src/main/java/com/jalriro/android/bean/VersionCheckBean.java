/*
 * Reports the latest version: a result, a message and one ResponseData holding a version string, a
 * download URL and content text.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 版本检查
 */
public class VersionCheckBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 最新版本
     */
    public static class ResponseData implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Version is a string, so comparing it with the installed version needs parsing; plain
         * String.compareTo puts "10" before "9".
         */
        private String Version;
        /**
         * Url is stored exactly as given, with no validation.
         */
        private String Url;
        private String Content;

        public String getVersion() {
            return Version;
        }

        public void setVersion(String version) {
            Version = version;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }
    }

    private String result;
    private String message;
    /**
     * Null until set, so callers must check it before reading Version or Url.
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
