/*
 * Holds the hotel introduction reply: a result, a message and a ResponseData. The ResponseData has
 * the name, address, phones, coordinates, description, notes, a nested Promotions record and a
 * facilities list. The facilities stay as one JSON text, so the reader parses that part separately
 * while the rest arrives typed.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 酒店介绍与设施（togethoteldeviceinfo）的应答。
 */
public class HotelDescriptionBean implements Serializable {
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
		private String name;
		private String address;
		/**
		 * Split on commas to get each number; a single number gives one entry.
		 */
		private String phone;// 酒店电话，多个以逗号分隔
		/**
		 * The coordinates are text, so a map call needs both parsed to double. A null value makes
		 * that parse throw, and so does a blank one.
		 */
		private String longitude;
		private String latitude;
		private String description;// 酒店描述
		private String specialNote;// 温馨提示
		/**
		 * Null when the reply has no promotion, so check it before reading its title or dates.
		 */
		private Promotions promotions;// 促销活动
		private String newHotelFacilities;// 设施，JSON 数组文本（Type、Name、Describe）

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAddress() {
			return address;
		}

		/**
		 * Phone, longitude and latitude have getters but no setters, and the setter for address
		 * sits further down. These three cannot be set through any method of this class.
		 */
		public String getPhone() {
			return phone;
		}

		public String getLongitude() {
			return longitude;
		}

		public String getLatitude() {
			return latitude;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getSpecialNote() {
			return specialNote;
		}

		public void setSpecialNote(String specialNote) {
			this.specialNote = specialNote;
		}

		public Promotions getPromotions() {
			return promotions;
		}

		public void setPromotions(Promotions promotions) {
			this.promotions = promotions;
		}

		public String getNewHotelFacilities() {
			return newHotelFacilities;
		}

		public void setNewHotelFacilities(String newHotelFacilities) {
			this.newHotelFacilities = newHotelFacilities;
		}
	}

	/**
	 * 促销活动
	 */
	public static class Promotions implements Serializable {
		private static final long serialVersionUID = 1L;
		private String title;
		/**
		 * The start and end times are kept as text, so deciding whether a promotion is active
		 * needs parsing them first.
		 */
		private String startTime;
		private String endTime;
		private String content;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getStartTime() {
			return startTime;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}
}
