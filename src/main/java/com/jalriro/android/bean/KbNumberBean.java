/*
 * Pairs result and message with a ResponseData holding one value, Card_Money, as a String.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 我的绿币（K币）数量
 */
public class KbNumberBean implements Serializable {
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
		private String Card_Money;

		public String getCard_Money() {
			return Card_Money;
		}

		public void setCard_Money(String card_Money) {
			// Works without this. only because the parameter card_Money differs in case from the
			// field; with the same name the field would stay null.
			Card_Money = card_Money;
		}
	}
}
