/*
 * Holds a check-in lookup response: result and message strings plus a ResponseData with a count,
 * remark lines and an array of Items. Each Items entry describes one reservation: guest name,
 * certificate number and type, phone, room remark, arrival date, room and hotel names, and two
 * check-in flags. All values are strings and are kept exactly as given.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed default changes with any field change, and
 * older serialized copies stop deserializing.
 */
public class AutoCheckInOneBean implements Serializable {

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
		/**
		 * remark and items start as empty arrays, so reading them on a fresh object gives length 0
		 * rather than null; a setter can still store null.
		 */
		private String[] remark = {};
		/**
		 * count is a separate string that is never derived from items.length, so the two can
		 * disagree.
		 */
		private String count;
		private Items[] items = {};

		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}

		public Items[] getItems() {
			return items;
		}

		public void setItems(Items[] items) {
			this.items = items;
		}

		public String[] getRemark() {
			return remark;
		}

		public void setRemark(String[] remark) {
			this.remark = remark;
		}

	}

	/**
	 * Items sits beside ResponseData at the outer level rather than inside it, although only
	 * ResponseData holds an array of it.
	 */
	public static class Items implements Serializable {
		private String Name; 
		private String CRSResvNo;
		private String CtfNo;
		private String CtfTp;
		private String Phone;
		private String RoomRemark;
		private String ArriveDate;
		/**
		 * Both check-in flags are strings, not booleans, so callers compare their text.
		 */
		private String IsCanCheckIn;
		private String IsCheckIn;
		private String RoomTypeName;
		private String HotelName;
		
		public String getName() {
			return Name;
		}
		public void setName(String name) {
			Name = name;
		}
		public String getCRSResvNo() {
			return CRSResvNo;
		}
		public void setCRSResvNo(String cRSResvNo) {
			CRSResvNo = cRSResvNo;
		}
		public String getCtfNo() {
			return CtfNo;
		}
		public void setCtfNo(String ctfNo) {
			CtfNo = ctfNo;
		}
		public String getCtfTp() {
			return CtfTp;
		}
		public void setCtfTp(String ctfTp) {
			CtfTp = ctfTp;
		}
		public String getPhone() {
			return Phone;
		}
		public void setPhone(String phone) {
			Phone = phone;
		}
		public String getRoomRemark() {
			return RoomRemark;
		}
		public void setRoomRemark(String roomRemark) {
			RoomRemark = roomRemark;
		}
		public String getArriveDate() {
			return ArriveDate;
		}
		public void setArriveDate(String arriveDate) {
			ArriveDate = arriveDate;
		}
		public String getIsCanCheckIn() {
			return IsCanCheckIn;
		}
		public void setIsCanCheckIn(String isCanCheckIn) {
			IsCanCheckIn = isCanCheckIn;
		}
		public String getIsCheckIn() {
			return IsCheckIn;
		}
		public void setIsCheckIn(String isCheckIn) {
			IsCheckIn = isCheckIn;
		}
		public String getRoomTypeName() {
			return RoomTypeName;
		}
		public void setRoomTypeName(String roomTypeName) {
			RoomTypeName = roomTypeName;
		}
		public String getHotelName() {
			return HotelName;
		}
		public void setHotelName(String hotelName) {
			HotelName = hotelName;
		}

	}
}
