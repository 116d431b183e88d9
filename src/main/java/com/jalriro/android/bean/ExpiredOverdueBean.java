/*
 * Wraps result and message strings and a ResponseData holder whose ExpireSoonCoupons record
 * carries three coupon amounts and a day count as strings. Both holder levels are created at
 * construction, so on a new bean getResponseData().getCouponAmt() is not null, although its
 * amounts are.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * The methods come before the fields. Java resolves fields by name across the whole class, so this
 * order has no effect.
 */
public class ExpiredOverdueBean implements Serializable{
	public String getResult() {
		return result;
	}
	private static final long serialVersionUID = 1L;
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
		return ResponseData;
	}
	public void setResponseData(ResponseData responseData) {
		ResponseData = responseData;
	}
	/**
	 * The field and its type share the name ResponseData; in new ResponseData() the name resolves
	 * to the nested type.
	 */
	private ResponseData ResponseData=new ResponseData();
	private String result;
	private String message;
	
	public static class ResponseData implements Serializable{
		/**
		 * Created eagerly, but calling the setter with null replaces it, and getCouponAmt then
		 * returns null.
		 */
		private ExpireSoonCoupons CouponAmt=new ExpireSoonCoupons();

		public ExpireSoonCoupons getCouponAmt() {
			return CouponAmt;
		}

		public void setCouponAmt(ExpireSoonCoupons couponAmt) {
			CouponAmt = couponAmt;
		}
		
	}
	public static class ExpireSoonCoupons implements Serializable{
		private String TenCouponAmt;
		private String TwentyCouponAmt;
		private String ThirtyCouponAmt;
		private String ExpireDays;
		public String getTenCouponAmt() {
			return TenCouponAmt;
		}
		public void setTenCouponAmt(String tenCouponAmt) {
			TenCouponAmt = tenCouponAmt;
		}
		public String getTwentyCouponAmt() {
			return TwentyCouponAmt;
		}
		public void setTwentyCouponAmt(String twentyCouponAmt) {
			TwentyCouponAmt = twentyCouponAmt;
		}
		public String getThirtyCouponAmt() {
			return ThirtyCouponAmt;
		}
		public void setThirtyCouponAmt(String thirtyCouponAmt) {
			ThirtyCouponAmt = thirtyCouponAmt;
		}
		public String getExpireDays() {
			return ExpireDays;
		}
		public void setExpireDays(String expireDays) {
			ExpireDays = expireDays;
		}
		
	}
}
