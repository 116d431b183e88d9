/*
 * Breakfast orders arrive as a result and a message plus a ResponseData with TotalPage and an
 * Items array, one entry per order. Each order keeps the breakfast order number, hotel code and
 * name, a ticket number, start and end dates, a daily count, a total and two status values, all as
 * strings. Here the accessors come before the nested types, but the structure is the same as in
 * the other list beans: top level, then ResponseData, then Items.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 早餐券订单列表（当前 / 历史）的应答：总页数与本页订单。
 */
public class OrderBreakfastBean implements Serializable {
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
		private String TotalPage;
		/**
		 * The field and the nested type share the name Items; in this declaration the first Items
		 * is read as the type and the second as the field.
		 */
		private Items[] Items;

		public String getTotalPage() {
			return TotalPage;
		}

		public void setTotalPage(String totalPage) {
			TotalPage = totalPage;
		}

		public Items[] getItems() {
			return Items;
		}

		public void setItems(Items[] items) {
			Items = items;
		}
	}

	public static class Items implements Serializable {
		private static final long serialVersionUID = 1L;
		private String breakfastResvNo;// 早餐订单号
		private String hotelCode;
		private String hotelName;
		private String ticketNo;// 券码（历史订单的一张券）
		private String startDate;
		private String endDate;
		/**
		 * countPerDay and totalMoney are text, so any arithmetic on them needs parsing first, and
		 * nothing here checks that they agree with the date range.
		 */
		private String countPerDay;// 每天份数
		private String totalMoney;
		private String state;// 订单状态文字：待支付、已支付、已取消、已使用、已过期
		/**
		 * Compare with the literal first, as in "0".equals(paymentState), so that a null value
		 * gives false instead of throwing.
		 */
		private String paymentState;// "0" 未支付

		public String getBreakfastResvNo() {
			return breakfastResvNo;
		}

		public void setBreakfastResvNo(String breakfastResvNo) {
			this.breakfastResvNo = breakfastResvNo;
		}

		public String getHotelCode() {
			return hotelCode;
		}

		public void setHotelCode(String hotelCode) {
			this.hotelCode = hotelCode;
		}

		public String getHotelName() {
			return hotelName;
		}

		public void setHotelName(String hotelName) {
			this.hotelName = hotelName;
		}

		public String getTicketNo() {
			return ticketNo;
		}

		public void setTicketNo(String ticketNo) {
			this.ticketNo = ticketNo;
		}

		public String getStartDate() {
			return startDate;
		}

		public void setStartDate(String startDate) {
			this.startDate = startDate;
		}

		public String getEndDate() {
			return endDate;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}

		public String getCountPerDay() {
			return countPerDay;
		}

		public void setCountPerDay(String countPerDay) {
			this.countPerDay = countPerDay;
		}

		public String getTotalMoney() {
			return totalMoney;
		}

		public void setTotalMoney(String totalMoney) {
			this.totalMoney = totalMoney;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getPaymentState() {
			return paymentState;
		}

		public void setPaymentState(String paymentState) {
			this.paymentState = paymentState;
		}
	}
}
