/*
 * Holds the reply for hourly-room hotel details as plain Serializable data. At the top are a
 * result code and a message, then a ResponseData for the hotel, which holds an array of Rooms.
 * Every value, including price and flags, is a String, so callers compare or parse text
 * themselves. No member does any work beyond storing and returning a reference, so the state is
 * only what the setters or a deserializer put in.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 钟点房酒店详情（getLeisureHotelActiveDetailNew）的应答。
 */
public class LeisureHotelDetailBean implements Serializable {
	/**
	 * Kept at 1, so previously serialized instances still read after fields are added, and fields
	 * absent from the stream come back null.
	 */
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
		private String id;
		private String name;
		private String address;
		/**
		 * Held as text, so a check must compare strings; it is null when the reply omits it.
		 */
		private String isCollectHotel;// "1" 已收藏
		/**
		 * getRooms returns this array itself, so edits by a caller show in the bean; it is null
		 * when no rooms were set.
		 */
		private Rooms[] rooms;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getIsCollectHotel() {
			return isCollectHotel;
		}

		public void setIsCollectHotel(String isCollectHotel) {
			this.isCollectHotel = isCollectHotel;
		}

		public Rooms[] getRooms() {
			return rooms;
		}

		public void setRooms(Rooms[] rooms) {
			this.rooms = rooms;
		}
	}

	/**
	 * 钟点房房型
	 */
	public static class Rooms implements Serializable {
		private static final long serialVersionUID = 1L;
		private String roomType;// 100、101 为 3 小时房
		private String roomTypeName;
		/**
		 * Price is text and nothing here checks its format, so parse it before any arithmetic.
		 */
		private String price;
		private String isFullState;

		public String getRoomType() {
			return roomType;
		}

		public void setRoomType(String roomType) {
			this.roomType = roomType;
		}

		public String getRoomTypeName() {
			return roomTypeName;
		}

		public void setRoomTypeName(String roomTypeName) {
			this.roomTypeName = roomTypeName;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getIsFullState() {
			return isFullState;
		}

		public void setIsFullState(String isFullState) {
			this.isFullState = isFullState;
		}
	}
}
