/*
 * Holds the reply to creating a stay extension order again from history: a result code, a message
 * and a nested order with number, guest, times, price, room and a per-night price list. All values
 * are strings, including the total, the day count and the payment deadline, so callers parse them
 * as needed. The nightly list starts as an empty array rather than null.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 从续住历史再次生成续住订单（togetagaincontinueorder）的应答，
 * 与 ContinueCreateOrderBean 同形。
 */
public class ContinueCreateHistoryOrderBean implements Serializable {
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
	 * Field names are capitalised (ReOrderNo, Phone and so on), while the accessors use bean names
	 * such as reOrderNo, so field-based and property-based mapping see different keys.
	 */
	public static class ResponseData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String ReOrderNo;// 续住订单号
		private String Phone;
		private String MemberID;
		private String DateTimeNow;
		/**
		 * A string flag, not a boolean; this class compares nothing, so callers decide which
		 * values mean payment is required.
		 */
		private String IsNeedPayBy30Minute;
		private String DateTimeEndPay;
		/**
		 * A string; the per-night prices in RoomDaysPrice are not summed or checked against it
		 * here.
		 */
		private String TotalPrice;
		private String CheckInTime;
		private String CheckOutTime;
		private String Days;
		private String Subject;
		private String RoomNo;
		private String Name;
		/**
		 * Starts as an empty array, so a reply without nightly prices still returns a non-null
		 * array; the setter can still store null.
		 */
		private RoomPrice[] RoomDaysPrice = new RoomPrice[0];// 每晚房价

		public String getReOrderNo() {
			return ReOrderNo;
		}

		public void setReOrderNo(String reOrderNo) {
			this.ReOrderNo = reOrderNo;
		}

		public String getPhone() {
			return Phone;
		}

		public void setPhone(String phone) {
			this.Phone = phone;
		}

		public String getMemberID() {
			return MemberID;
		}

		public void setMemberID(String memberID) {
			this.MemberID = memberID;
		}

		public String getDateTimeNow() {
			return DateTimeNow;
		}

		public void setDateTimeNow(String dateTimeNow) {
			this.DateTimeNow = dateTimeNow;
		}

		public String getIsNeedPayBy30Minute() {
			return IsNeedPayBy30Minute;
		}

		public void setIsNeedPayBy30Minute(String isNeedPayBy30Minute) {
			this.IsNeedPayBy30Minute = isNeedPayBy30Minute;
		}

		public String getDateTimeEndPay() {
			return DateTimeEndPay;
		}

		public void setDateTimeEndPay(String dateTimeEndPay) {
			this.DateTimeEndPay = dateTimeEndPay;
		}

		public String getTotalPrice() {
			return TotalPrice;
		}

		public void setTotalPrice(String totalPrice) {
			this.TotalPrice = totalPrice;
		}

		public String getCheckInTime() {
			return CheckInTime;
		}

		public void setCheckInTime(String checkInTime) {
			this.CheckInTime = checkInTime;
		}

		public String getCheckOutTime() {
			return CheckOutTime;
		}

		public void setCheckOutTime(String checkOutTime) {
			this.CheckOutTime = checkOutTime;
		}

		public String getDays() {
			return Days;
		}

		public void setDays(String days) {
			this.Days = days;
		}

		public String getSubject() {
			return Subject;
		}

		public void setSubject(String subject) {
			this.Subject = subject;
		}

		public String getRoomNo() {
			return RoomNo;
		}

		public void setRoomNo(String roomNo) {
			this.RoomNo = roomNo;
		}

		public String getName() {
			return Name;
		}

		public void setName(String name) {
			this.Name = name;
		}

		/**
		 * Returns the stored array itself, not a copy.
		 */
		public RoomPrice[] getRoomDaysPrice() {
			return RoomDaysPrice;
		}

		public void setRoomDaysPrice(RoomPrice[] roomDaysPrice) {
			this.RoomDaysPrice = roomDaysPrice;
		}
	}

	/**
	 * 每晚房价
	 */
	public static class RoomPrice implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * The date of one night, as a string in whatever format the reply gives.
		 */
		private String PriceDate;
		/**
		 * The field RoomPrice shares its name with its class; Java allows this because field and
		 * type names live in separate namespaces.
		 */
		private String RoomPrice;

		public String getPriceDate() {
			return PriceDate;
		}

		public void setPriceDate(String priceDate) {
			this.PriceDate = priceDate;
		}

		public String getRoomPrice() {
			return RoomPrice;
		}

		public void setRoomPrice(String roomPrice) {
			this.RoomPrice = roomPrice;
		}
	}
}
