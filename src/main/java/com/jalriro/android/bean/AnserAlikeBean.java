/*
 * Holds the reply to marking an answer as shared: result, message and a ResponseData wrapper
 * around one success flag, laid out like AlikeAskBean.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 回答“同感”（saveAlikeAnser）的应答。
 */
public class AnserAlikeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private String message;
	private ResponseDataBean ResponseData;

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

	public ResponseDataBean getResponseData() {
		return ResponseData;
	}

	public void setResponseData(ResponseDataBean responseData) {
		this.ResponseData = responseData;
	}

	public static class ResponseDataBean implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * A primitive boolean defaults to false, so a wrapper built without this value reads as a
		 * failure.
		 */
		private boolean IsSuccess;

		public boolean isIsSuccess() {
			return IsSuccess;
		}

		public void setIsSuccess(boolean isSuccess) {
			this.IsSuccess = isSuccess;
		}
	}
}
