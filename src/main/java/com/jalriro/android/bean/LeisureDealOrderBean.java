/*
 * Pairs result and message with a ResponseData that holds only the total price, as a String.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 休闲房价格核算（LeisureRoom/dealLeisureOrder）返回
 */
public class LeisureDealOrderBean implements Serializable {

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
	 * 返回数据
	 */
	public static class ResponseData implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Kept as a string; showing or comparing it needs a numeric parse, and it stays null until
		 * set.
		 */
		private String totalPrice;// 应付总价

		public String getTotalPrice() {
			return totalPrice;
		}

		public void setTotalPrice(String totalPrice) {
			this.totalPrice = totalPrice;
		}
	}
}
