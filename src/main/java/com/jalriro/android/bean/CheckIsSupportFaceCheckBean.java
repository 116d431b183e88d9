/*
 * Holds the reply telling whether face verification is supported: a result code, a message and a
 * nested flag string. The flag's field and accessors share the spelling isSupportFaceChack, which
 * any mapping by name must match.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 是否支持人脸核验（checkIsSupportFaceCheck）的应答。
 */
public class CheckIsSupportFaceCheckBean implements Serializable {
	private static final long serialVersionUID = 1L;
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

	public static class ResponseData implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * A string, not a boolean; a missing flag stays null, so a caller comparing against "1"
		 * treats it as unsupported.
		 */
		private String isSupportFaceChack;// "1" 支持

		public String getIsSupportFaceChack() {
			return isSupportFaceChack;
		}

		public void setIsSupportFaceChack(String isSupportFaceChack) {
			this.isSupportFaceChack = isSupportFaceChack;
		}
	}
}
