/*
 * Holds the free-room voucher reply: a result, a message and a ResponseData with an array of
 * vouchers. Each voucher has an id, a deduction amount, an expiry and an optional hotel
 * restriction. Callers check result and then read the voucher array; responseData itself has no
 * default and is null until it is set.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 免房券列表（User/GetFreeTicketList）
 */
public class FreeRoomVoucherBean implements Serializable {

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
		 * Empty by default, so a missing list gives zero vouchers (the screens read its length).
		 */
		private FreeTicketList[] FreeTicketList = new FreeTicketList[0];// 免房券

		public FreeTicketList[] getFreeTicketList() {
			return FreeTicketList;
		}

		public void setFreeTicketList(FreeTicketList[] freeTicketList) {
			// Stores whatever it is given, so passing null undoes the empty default, and code that
			// reads the length would then need a null check.
			FreeTicketList = freeTicketList;
		}
	}

	/**
	 * 一张免房券：编号、抵扣金额、有效期、限用酒店（不限酒店时为空）
	 */
	public static class FreeTicketList implements Serializable {
		private static final long serialVersionUID = 1L;
		private String Id;// 免房券编号
		/**
		 * The amount is text, for example "100" parses to 100. Parse it before use and expect a
		 * failure on blank or non-numeric values.
		 */
		private String Amount;// 抵扣金额（整数元）
		private String ExpireDate;// 有效期
		/**
		 * Null and empty are not told apart here, so a check for an unrestricted voucher should
		 * accept both.
		 */
		private String HotelCode;// 限用酒店编号
		private String HotelName;// 限用酒店名称

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}

		public String getAmount() {
			return Amount;
		}

		public void setAmount(String amount) {
			Amount = amount;
		}

		public String getExpireDate() {
			return ExpireDate;
		}

		public void setExpireDate(String expireDate) {
			ExpireDate = expireDate;
		}

		public String getHotelCode() {
			return HotelCode;
		}

		public void setHotelCode(String hotelCode) {
			HotelCode = hotelCode;
		}

		public String getHotelName() {
			return HotelName;
		}

		public void setHotelName(String hotelName) {
			HotelName = hotelName;
		}
	}
}
