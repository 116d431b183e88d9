/*
 * Holds the reply to an exchange request as two strings, a result and a message, with no payload,
 * so a caller can only test the outcome and show the text.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 兑换（K币、代金券等）的应答。
 */
public class ConvertMessageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private String message;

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
}
