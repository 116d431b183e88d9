/*
 * Generic envelope for a server reply. Callers in this code treat result "0" as success, message
 * holds the text to show the user, and responseData holds the typed payload, which must itself be
 * Serializable for the envelope to serialize.
 */
package com.jalriro.android.Retrofit;

import java.io.Serializable;

/**
 * 接口返回的外层: {"result":"0","message":"..","responseData":T}.
 *
 * @param <T> type of responseData
 */
public class HttpResult<T> implements Serializable {

    private String result;
    private String message;
    private T responseData;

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

    public T getResponseData() {
        return responseData;
    }

    public void setResponseData(T responseData) {
        this.responseData = responseData;
    }
}
