/*
 * Holds the price-check reply for an order: a ResponseData with the payable total and a list of
 * per-night entries. Each entry names a date, the coupon applied and that coupon's amount. Callers
 * check result, then read getResponseData().getPriceList() to show or reuse the nightly breakdown.
 */
package com.jalriro.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单价格核算（dealOrder_url）返回：总价和每晚的价格、代金券
 */
public class DealOrderBean implements Serializable {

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
		private String totalPrice;// 应付总价
		/**
		 * Unlike the arrays in sibling beans, this list has no default, so it is null until it is
		 * set. Iterate only after a null check.
		 */
		private List<PriceList> priceList;// 每晚明细

		public String getTotalPrice() {
			return totalPrice;
		}

		public void setTotalPrice(String totalPrice) {
			this.totalPrice = totalPrice;
		}

		public List<PriceList> getPriceList() {
			return priceList;
		}

		public void setPriceList(List<PriceList> priceList) {
			this.priceList = priceList;
		}
	}

	/**
	 * 一晚：日期、所用代金券编号（加密）和代金券金额
	 */
	public static class PriceList implements Serializable {
		private static final long serialVersionUID = 1L;
		private String date;// 日期
		/**
		 * This is opaque text here: this class neither checks nor decodes it.
		 */
		private String couponId;// 代金券编号
		/**
		 * The amount is text, so summing the nights needs parsing.
		 */
		private String amount;// 代金券金额

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getCouponId() {
			return couponId;
		}

		public void setCouponId(String couponId) {
			this.couponId = couponId;
		}

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}
	}
}
