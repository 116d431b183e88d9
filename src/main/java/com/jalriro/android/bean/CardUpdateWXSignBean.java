/*
 * Holds the reply to a purchase order query: a result code, a message and a nested object whose
 * only value is the payment state, kept as a string.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 购卡订单查询（GetPurchaseOrderInfo）的应答。
 */
public class CardUpdateWXSignBean implements Serializable {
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
		 * Compared as a string, not a number; values other than "0" are not interpreted by this
		 * class, and null stays null.
		 */
		private String PayState;// "0" 未支付

		public String getPayState() {
			return PayState;
		}

		public void setPayState(String payState) {
			this.PayState = payState;
		}
	}
}
