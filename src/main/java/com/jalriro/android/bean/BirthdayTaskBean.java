/*
 * Holds the birthday info reply: result and message, plus a responseData whose only field tells
 * whether there is a birthday cash coupon.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 生日信息（GetBirthdayInfo）的应答。
 */
public class BirthdayTaskBean implements Serializable {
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
		 * A string flag, so null or any text other than "1" does not carry the coupon meaning.
		 */
		private String cashCoupon;// "1" 有生日现金券

		public String getCashCoupon() {
			return cashCoupon;
		}

		public void setCashCoupon(String cashCoupon) {
			this.cashCoupon = cashCoupon;
		}
	}
}
