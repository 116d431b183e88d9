/*
 * Holds the extended-stay history reply, where responseData is itself an array of order records
 * rather than one wrapper object. Each record keeps the order number, guest name, room, check-in
 * and check-out times, day count, state and operation time as strings.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 续住历史（togethistoryorder）的应答。
 */
public class HistoryContinueOrderBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private String message;
	/**
	 * Defaults to an empty array, so a reply with no history gives length zero. The setter can
	 * still replace it with null, and the getter returns this same array.
	 */
	private ResponseData[] responseData = new ResponseData[0];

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

	public ResponseData[] getResponseData() {
		return responseData;
	}

	public void setResponseData(ResponseData[] responseData) {
		this.responseData = responseData;
	}

	/**
	 * 一条续住订单
	 */
	public static class ResponseData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String ReOrderNo;// 续住订单号
		private String Name;
		private String RoomNo;
		private String CheckInTime;
		private String CheckOutTime;
		/**
		 * Days and State are text. The day count needs parsing, and nothing here lists or checks
		 * the allowed state values.
		 */
		private String Days;
		private String State;
		/**
		 * The operation time is kept as received, so sorting records by it needs parsing first.
		 */
		private String Operatordate;

		public String getReOrderNo() {
			return ReOrderNo;
		}

		public void setReOrderNo(String reOrderNo) {
			this.ReOrderNo = reOrderNo;
		}

		public String getName() {
			return Name;
		}

		public void setName(String name) {
			this.Name = name;
		}

		public String getRoomNo() {
			return RoomNo;
		}

		public void setRoomNo(String roomNo) {
			this.RoomNo = roomNo;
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

		public String getState() {
			return State;
		}

		public void setState(String state) {
			this.State = state;
		}

		public String getOperatordate() {
			return Operatordate;
		}

		public void setOperatordate(String operatordate) {
			this.Operatordate = operatordate;
		}
	}
}
