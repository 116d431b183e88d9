/*
 * Holds the breakfast-ticket list reply: result, message, and a ResponseData wrapping an Items
 * array of tickets. Each Items entry keeps the hotel name and code, the ticket code, the amount,
 * two timestamps and a status. All of these are stored as the strings received, and nothing here
 * decodes, parses or validates them.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 我的早餐券的应答：会员所有早餐订单的券（各值 DES 加密）。
 */
public class MyBreakfastlistBean implements Serializable {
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
		 * The field and the type share the name Items; getItems returns the stored array, or null
		 * when it is absent.
		 */
		private Items[] Items;

		public Items[] getItems() {
			return Items;
		}

		public void setItems(Items[] items) {
			Items = items;
		}
	}

	public static class Items implements Serializable {
		private static final long serialVersionUID = 1L;
		private String hotelName;// 酒店名
		private String hotelcode;// 酒店编号
		private String ticketNo;// 券码
		private String paymoney;// 金额
		/**
		 * Kept as text, so any decoding comes before parsing; SimpleDateFormat needs the T quoted,
		 * as in yyyy-MM-dd'T'HH:mm:ss.
		 */
		private String effectiveDate;// 使用日期 yyyy-MM-ddTHH:mm:ss
		private String createtime;// 购买时间 yyyy-MM-ddTHH:mm:ss
		/**
		 * Compared as a string; this class defines no status values other than "0".
		 */
		private String status;// "0" 未使用

		public String getHotelName() {
			return hotelName;
		}

		public void setHotelName(String hotelName) {
			this.hotelName = hotelName;
		}

		public String getHotelcode() {
			return hotelcode;
		}

		public void setHotelcode(String hotelcode) {
			this.hotelcode = hotelcode;
		}

		public String getTicketNo() {
			return ticketNo;
		}

		public void setTicketNo(String ticketNo) {
			this.ticketNo = ticketNo;
		}

		public String getPaymoney() {
			return paymoney;
		}

		public void setPaymoney(String paymoney) {
			this.paymoney = paymoney;
		}

		public String getEffectiveDate() {
			return effectiveDate;
		}

		public void setEffectiveDate(String effectiveDate) {
			this.effectiveDate = effectiveDate;
		}

		public String getCreatetime() {
			return createtime;
		}

		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}
}
