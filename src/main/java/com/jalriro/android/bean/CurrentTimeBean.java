/*
 * Wraps the server clock reply: a result and a message, plus a nested ResponseData whose only
 * field is the time string.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 服务器当前时间
 */
public class CurrentTimeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public static class ResponseData implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * Kept as text, so comparing it with the device time needs parsing, and a null
		 * responseData or date must be checked first.
		 */
		private String date;// 当前时间 HH:mm:ss

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}
	}

	private String result;
	private String message;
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
