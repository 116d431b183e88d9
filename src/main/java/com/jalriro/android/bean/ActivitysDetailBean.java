/*
 * Wraps the reply for a city-district activity introduction. result and message give the outcome,
 * and responseData holds only the address of the page to open.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 城区活动介绍（other/GetCityActivityIntroduce）的应答。
 */
public class ActivitysDetailBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private String message;
	/**
	 * Null until set, so a reply without responseData makes getResponseData return null, which
	 * callers must handle before reading the url.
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

	public static class ResponseData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String url;// 活动介绍页地址

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
