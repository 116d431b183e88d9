/*
 * Carries the reply that holds the Alipay order string. result and message give the outcome, and
 * responseData wraps a single publicKey string.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 支付宝支付参数的应答：publicKey 里是传给 PayTask.payV2 的整串订单信息。
 */
public class AliBagPayResBean implements Serializable {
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

	/**
	 * A one-field wrapper, and getResponseData is null until set, so the order string can be
	 * reached through getResponseData().getPublicKey() only after checking for null.
	 */
	public static class ResponseData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String publicKey;

		public String getPublicKey() {
			return publicKey;
		}

		public void setPublicKey(String publicKey) {
			this.publicKey = publicKey;
		}
	}
}
