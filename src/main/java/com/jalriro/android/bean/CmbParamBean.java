/*
 * Holds the reply with bank payment parameters; unlike most replies here, responseData is one
 * plain string rather than a nested object, so this class never parses it.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 招行一网通支付参数（togetcmbappid）的应答：responseData 是交给招行 SDK 的请求数据。
 */
public class CmbParamBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private String message;
	private String responseData;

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

	public String getResponseData() {
		return responseData;
	}

	public void setResponseData(String responseData) {
		this.responseData = responseData;
	}
}
