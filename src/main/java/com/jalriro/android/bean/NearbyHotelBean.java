/*
 * Holds one page of hotels found around a position. The top level has a result and a message, and
 * ResponseData holds page and item totals plus an Items array of hotels. Each hotel carries its
 * id, name, price, address, distance, picture link, full flag and coordinates, all as strings, so
 * any list or map built from it must parse them itself. The shape matches the coupon list bean,
 * but the types are distinct and cannot be used in place of each other.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 周边酒店（按位置搜索：普通、时租房、凌晨房）
 */
public class NearbyHotelBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * One hotel near the position.
	 */
	public static class Items implements Serializable {

		private static final long serialVersionUID = 1L;
		private String Id;
		private String Name;
		private String Price;
		private String Address;
		private String Distance;
		private String ImageUrl;
		private String IsFull;
		/**
		 * Coordinates are text, so a caller placing the hotel on a map must parse both.
		 * Double.parseDouble throws on a null or non-numeric value.
		 */
		private String Latitude;
		private String Longitude;

		public String getId() {
			return Id;
		}

		/**
		 * These setters write through "this.", so renaming a parameter to match its field would
		 * still work, unlike the ResponseData setters below.
		 */
		public void setId(String id) {
			this.Id = id;
		}

		public String getName() {
			return Name;
		}

		public void setName(String name) {
			this.Name = name;
		}

		public String getPrice() {
			return Price;
		}

		public void setPrice(String price) {
			this.Price = price;
		}

		public String getAddress() {
			return Address;
		}

		public void setAddress(String address) {
			this.Address = address;
		}

		public String getDistance() {
			return Distance;
		}

		public void setDistance(String distance) {
			this.Distance = distance;
		}

		public String getImageUrl() {
			return ImageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.ImageUrl = imageUrl;
		}

		public String getIsFull() {
			return IsFull;
		}

		public void setIsFull(String isFull) {
			this.IsFull = isFull;
		}

		public String getLatitude() {
			return Latitude;
		}

		public void setLatitude(String latitude) {
			this.Latitude = latitude;
		}

		public String getLongitude() {
			return Longitude;
		}

		public void setLongitude(String longitude) {
			this.Longitude = longitude;
		}
	}

	public static class ResponseData implements Serializable {

		private static final long serialVersionUID = 1L;
		private String TotalPage;
		private String TotalItems;
		private Items[] Items;

		public String getTotalPage() {
			return TotalPage;
		}

		public void setTotalPage(String totalPage) {
			TotalPage = totalPage;
		}

		public String getTotalItems() {
			return TotalItems;
		}

		public void setTotalItems(String totalItems) {
			TotalItems = totalItems;
		}

		public Items[] getItems() {
			return Items;
		}

		public void setItems(Items[] items) {
			Items = items;
		}
	}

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
}
