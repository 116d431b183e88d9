/*
 * Models the reply for a hotel's meeting rooms. result and message give the outcome, and
 * responseData holds the hotel's own details together with two arrays, one of hotel photos and one
 * of rooms. Each MeetingRoomList entry is one room with its number, name, table type, base price,
 * size, capacity, photo and reservation state. All scalar values are strings, and neither array
 * has a default, so both are null when unset.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 会议室酒店详情（MeetRoom/GetMeetRoomList）的应答。
 */
public class BoardHotelDetailBean implements Serializable {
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
	 * ResponseData is static, so it deserializes without an outer BoardHotelDetailBean instance.
	 */
	public static class ResponseData implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Hotel identity and contact fields; HotelTel and BackPhone are two separate phone
		 * numbers, both plain strings.
		 */
		private String HotelCode;
		private String HotelName;
		private String Address;
		private String HotelTel;
		private String BackPhone;
		/**
		 * A string flag compared as text, so null or any value other than "1" is not the collected
		 * state.
		 */
		private String IsCollectHotel;// "1" 已收藏
		/**
		 * The lowest price and the room type count arrive as text and need parsing before any
		 * numeric use.
		 */
		private String LowestPrice;
		private String RoomTypeCount;// 可订房型数
		private String RoomTypePhotoUrl;
		/**
		 * The field shares its name with the nested type MeetingRoomPhoto, and MeetingRoomList
		 * below does the same; in these declarations the names refer to the classes.
		 */
		private MeetingRoomPhoto[] MeetingRoomPhoto;
		private MeetingRoomList[] MeetingRoomList;

		public String getHotelCode() {
			return HotelCode;
		}

		public void setHotelCode(String hotelCode) {
			this.HotelCode = hotelCode;
		}

		public String getHotelName() {
			return HotelName;
		}

		public void setHotelName(String hotelName) {
			this.HotelName = hotelName;
		}

		public String getAddress() {
			return Address;
		}

		public void setAddress(String address) {
			this.Address = address;
		}

		public String getHotelTel() {
			return HotelTel;
		}

		public void setHotelTel(String hotelTel) {
			this.HotelTel = hotelTel;
		}

		public String getBackPhone() {
			return BackPhone;
		}

		public void setBackPhone(String backPhone) {
			this.BackPhone = backPhone;
		}

		public String getIsCollectHotel() {
			return IsCollectHotel;
		}

		public void setIsCollectHotel(String isCollectHotel) {
			this.IsCollectHotel = isCollectHotel;
		}

		public String getLowestPrice() {
			return LowestPrice;
		}

		public void setLowestPrice(String lowestPrice) {
			this.LowestPrice = lowestPrice;
		}

		public String getRoomTypeCount() {
			return RoomTypeCount;
		}

		public void setRoomTypeCount(String roomTypeCount) {
			this.RoomTypeCount = roomTypeCount;
		}

		public String getRoomTypePhotoUrl() {
			return RoomTypePhotoUrl;
		}

		public void setRoomTypePhotoUrl(String roomTypePhotoUrl) {
			this.RoomTypePhotoUrl = roomTypePhotoUrl;
		}

		public MeetingRoomPhoto[] getMeetingRoomPhoto() {
			return MeetingRoomPhoto;
		}

		public void setMeetingRoomPhoto(MeetingRoomPhoto[] meetingRoomPhoto) {
			this.MeetingRoomPhoto = meetingRoomPhoto;
		}

		public MeetingRoomList[] getMeetingRoomList() {
			return MeetingRoomList;
		}

		public void setMeetingRoomList(MeetingRoomList[] meetingRoomList) {
			this.MeetingRoomList = meetingRoomList;
		}
	}

	/**
	 * 酒店图片
	 */
	public static class MeetingRoomPhoto implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Each photo comes in a small and a big version; which one is shown is left to the caller.
		 */
		private String SmallImageUrl;
		private String BigImageUrl;

		public String getSmallImageUrl() {
			return SmallImageUrl;
		}

		public void setSmallImageUrl(String smallImageUrl) {
			this.SmallImageUrl = smallImageUrl;
		}

		public String getBigImageUrl() {
			return BigImageUrl;
		}

		public void setBigImageUrl(String bigImageUrl) {
			this.BigImageUrl = bigImageUrl;
		}
	}

	/**
	 * 一间会议室
	 */
	public static class MeetingRoomList implements Serializable {
		private static final long serialVersionUID = 1L;
		private String Mrno;// 会议室编号
		private String MrnameCA;// 会议室名称
		private String Tabletype;// 桌型
		/**
		 * Baseprice, Acreage and Maxpeoplenum are strings, so sorting or filtering rooms by them
		 * needs parsing first; sorting the raw text would put "100" before "90".
		 */
		private String Baseprice;// 每小时起价
		private String Acreage;// 面积
		private String Maxpeoplenum;// 最多容纳人数
		private String MeetRoomPhotoUrl;
		/**
		 * A one-letter state string, and a text comparison is case-sensitive, so "r" differs from
		 * "R".
		 */
		private String ResvState;// "R" 已占用

		public String getMrno() {
			return Mrno;
		}

		public void setMrno(String mrno) {
			this.Mrno = mrno;
		}

		public String getMrnameCA() {
			return MrnameCA;
		}

		public void setMrnameCA(String mrnameCA) {
			this.MrnameCA = mrnameCA;
		}

		public String getTabletype() {
			return Tabletype;
		}

		public void setTabletype(String tabletype) {
			this.Tabletype = tabletype;
		}

		public String getBaseprice() {
			return Baseprice;
		}

		public void setBaseprice(String baseprice) {
			this.Baseprice = baseprice;
		}

		public String getAcreage() {
			return Acreage;
		}

		public void setAcreage(String acreage) {
			this.Acreage = acreage;
		}

		public String getMaxpeoplenum() {
			return Maxpeoplenum;
		}

		public void setMaxpeoplenum(String maxpeoplenum) {
			this.Maxpeoplenum = maxpeoplenum;
		}

		public String getMeetRoomPhotoUrl() {
			return MeetRoomPhotoUrl;
		}

		public void setMeetRoomPhotoUrl(String meetRoomPhotoUrl) {
			this.MeetRoomPhotoUrl = meetRoomPhotoUrl;
		}

		public String getResvState() {
			return ResvState;
		}

		public void setResvState(String resvState) {
			this.ResvState = resvState;
		}
	}
}
