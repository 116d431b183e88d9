/*
 * Holds the reply to placing a breakfast order: a result code, a message and a nested object with
 * the order number and total price. Both nested values are still encrypted strings, so callers
 * must decrypt them before showing or parsing them.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 早餐下单的应答：订单号和总价由服务器 DES 加密。
 */
public class BreakfastOrderbean implements Serializable {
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
	 * Serializable like its outer class, because serializing the outer object also writes this one
	 * and would otherwise fail with NotSerializableException.
	 */
	public static class ResponseData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String breakfastResvNo;// 早餐订单号（加密）
		private String totalMoney;// 总价（加密）

		public String getBreakfastResvNo() {
			return breakfastResvNo;
		}

		public void setBreakfastResvNo(String breakfastResvNo) {
			this.breakfastResvNo = breakfastResvNo;
		}

		public String getTotalMoney() {
			return totalMoney;
		}

		public void setTotalMoney(String totalMoney) {
			this.totalMoney = totalMoney;
		}
	}
}
