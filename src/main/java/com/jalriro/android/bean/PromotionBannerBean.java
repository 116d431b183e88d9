/*
 * Holds a promotion-banner reply: a result code and message plus a List of Item, each with a hotel
 * name, title, image address and page address. Fields here start lower-case, unlike most beans in
 * this package, and serialization matches them by name. All classes are Serializable with a fixed
 * serialVersionUID.
 */
package com.jalriro.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 促销横幅：上网认证后展示的附近酒店促销 (deal/cuxiao)
 */
public class PromotionBannerBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 一条促销
	 */
	public static class Item implements Serializable {
		private static final long serialVersionUID = 1L;

		private String hotelName;// 酒店名称
		private String title;// 促销标题
		private String imageUrl;// 横幅图片
		private String url;// 促销页面

		public String getHotelName() {
			return hotelName;
		}

		public void setHotelName(String hotelName) {
			this.hotelName = hotelName;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

	private String result;
	private String message;
	/**
	 * The getter returns this same List, so anything sharing it sees later changes; it is null
	 * until set.
	 */
	private List<Item> responseData;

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

	public List<Item> getResponseData() {
		return responseData;
	}

	public void setResponseData(List<Item> responseData) {
		this.responseData = responseData;
	}
}
