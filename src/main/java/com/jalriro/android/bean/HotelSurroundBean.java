/*
 * Models one page of a hotel's nearby-merchant list as JavaBeans: result and message wrap a
 * ResponseData that holds the page totals and an array of Item, one per merchant. Page and item
 * totals, distance, score and coordinates are all text, so paging or sorting code has to parse
 * them. Every class is Serializable, so a fetched page can be serialized whole.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 酒店周边商户列表（togethotelsurroundlist）的应答（分页）。
 */
public class HotelSurroundBean implements Serializable {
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
		 * The totals arrive as text. For example, TotalPage "3" must be parsed to an int before a
		 * next-page check against the current page number.
		 */
		private String TotalPage;
		private String TotalItems;
		/**
		 * Items starts as an empty array, so getItems returns zero length rather than null when no
		 * list was set. A setItems(null) call, or any other write of null, removes that guarantee.
		 */
		private Item[] Items = new Item[0];

		public String getTotalPage() {
			return TotalPage;
		}

		public void setTotalPage(String totalPage) {
			this.TotalPage = totalPage;
		}

		public String getTotalItems() {
			return TotalItems;
		}

		public void setTotalItems(String totalItems) {
			this.TotalItems = totalItems;
		}

		public Item[] getItems() {
			return Items;
		}

		public void setItems(Item[] items) {
			this.Items = items;
		}
	}

	/**
	 * 一家周边商户
	 */
	public static class Item implements Serializable {
		private static final long serialVersionUID = 1L;
		private String MerchantID;
		private String MerchantName;
		private String MerchantType;
		private String ImageUrl;
		private String Score;
		/**
		 * Distance and Score are plain text, and this class records no unit. Parse them before
		 * ordering, since "10" sorts before "9" as text.
		 */
		private String Distance;
		private String MerchantLat;// 商户纬度
		private String MerchantLong;// 商户经度
		private String HotelDiscount;// 会员优惠
		private String IsDetails;// "true" 有详情
		/**
		 * Unlike Items above, this array has no default and is null when absent. It is returned by
		 * reference.
		 */
		private String[] VoucherAmtArr;// 代金券金额

		public String getMerchantID() {
			return MerchantID;
		}

		public void setMerchantID(String merchantID) {
			this.MerchantID = merchantID;
		}

		public String getMerchantName() {
			return MerchantName;
		}

		public void setMerchantName(String merchantName) {
			this.MerchantName = merchantName;
		}

		public String getMerchantType() {
			return MerchantType;
		}

		public void setMerchantType(String merchantType) {
			this.MerchantType = merchantType;
		}

		public String getImageUrl() {
			return ImageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.ImageUrl = imageUrl;
		}

		public String getScore() {
			return Score;
		}

		public void setScore(String score) {
			this.Score = score;
		}

		public String getDistance() {
			return Distance;
		}

		public void setDistance(String distance) {
			this.Distance = distance;
		}

		public String getMerchantLat() {
			return MerchantLat;
		}

		public void setMerchantLat(String merchantLat) {
			this.MerchantLat = merchantLat;
		}

		public String getMerchantLong() {
			return MerchantLong;
		}

		public void setMerchantLong(String merchantLong) {
			this.MerchantLong = merchantLong;
		}

		public String getHotelDiscount() {
			return HotelDiscount;
		}

		public void setHotelDiscount(String hotelDiscount) {
			this.HotelDiscount = hotelDiscount;
		}

		public String getIsDetails() {
			return IsDetails;
		}

		public void setIsDetails(String isDetails) {
			this.IsDetails = isDetails;
		}

		public String[] getVoucherAmtArr() {
			return VoucherAmtArr;
		}

		public void setVoucherAmtArr(String[] voucherAmtArr) {
			this.VoucherAmtArr = voucherAmtArr;
		}
	}
}
