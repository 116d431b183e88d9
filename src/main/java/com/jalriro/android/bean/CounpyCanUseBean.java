/*
 * Carries the reply that lists usable room coupons: a result and a message, plus a ResponseData
 * whose couponsList array holds one entry per coupon. Callers check result first, then walk
 * getResponseData().getCouponsList(). The responseData field itself has no default and stays null
 * until it is set.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 可用的房间代金券（Coupons/CanUseCouponsCount）
 */
public class CounpyCanUseBean implements Serializable {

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
		 * Starts as an empty array, so a reply without the list yields length zero. The setter
		 * still stores whatever it gets, including null, and the getter hands out this same array
		 * rather than a copy.
		 */
		private couponsList[] couponsList = new couponsList[0];// 可用代金券

		public couponsList[] getCouponsList() {
			return couponsList;
		}

		public void setCouponsList(couponsList[] couponsList) {
			this.couponsList = couponsList;
		}
	}

	/**
	 * 一张代金券：编号、金额、有效期
	 */
	public static class couponsList implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;// 代金券编号
		/**
		 * The amount stays text, so callers must parse it before adding or comparing amounts.
		 */
		private String amount;// 金额
		private String endDate;// 有效期至

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public String getEndDate() {
			return endDate;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}
	}
}
