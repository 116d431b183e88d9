/*
 * Holds the reply on whether a payment earns a coupon: a result, a message and a ResponseData with
 * one flag.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 支付是否送券（Hotel/IsRewardCoupon）的应答。
 */
public class GetSendBean implements Serializable {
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
		 * The flag is compared as text, for example "1".equals(getIsRewardCoupon()), which yields
		 * false for null. A null responseData must be checked before this getter is reached.
		 */
		private String isRewardCoupon;// "1" 送券

		public String getIsRewardCoupon() {
			return isRewardCoupon;
		}

		public void setIsRewardCoupon(String isRewardCoupon) {
			this.isRewardCoupon = isRewardCoupon;
		}
	}
}
