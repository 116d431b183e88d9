/*
 * Holds an exchange reply: a result, a message and a ResponseData that carries one activation code
 * string.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 绿币兑换爱奇艺会员的结果：激活码（DES）
 */
public class ExchangeBean implements Serializable {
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
		 * The field name is capitalised, so the setter assigns it without this, because the
		 * parameter name differs only in case. The code is stored exactly as received, with no
		 * decoding in this class.
		 */
		private String ActivationCode;

		public String getActivationCode() {
			return ActivationCode;
		}

		public void setActivationCode(String activationCode) {
			ActivationCode = activationCode;
		}
	}
}
