/*
 * Models the home-page offers banner reply: result and message give the outcome, and responseData
 * holds bannerList, an array of BannerlistBean entries. Each entry has an image address, a
 * description or H5 address, a type with its value, the native-page fields and the manyhotels
 * flag, all as strings.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 首页最新优惠 banner 的应答；整个对象缓存在 ACache 里。
 */
public class BannerBean implements Serializable {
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
		 * Starts as an empty array, so a ResponseData whose list is never set reports zero banners
		 * instead of null.
		 */
		private BannerlistBean[] bannerList = new BannerlistBean[0];

		public BannerlistBean[] getBannerList() {
			return bannerList;
		}

		public void setBannerList(BannerlistBean[] bannerList) {
			this.bannerList = bannerList;
		}
	}

	/**
	 * 一条 banner
	 */
	public static class BannerlistBean implements Serializable {
		/**
		 * Declared directly in BannerBean rather than inside ResponseData, so it is named
		 * BannerBean.BannerlistBean.
		 */
		private static final long serialVersionUID = 1L;
		private String bannerId;
		private String bannerUrl;// 图片地址
		private String description;// 说明或 H5 地址
		private String type;// 原生、酒店等
		private String value;// 类型值（如酒店编号）
		/**
		 * The native page id and its value are a pair of strings, and neither has a default.
		 */
		private String nativePageId;
		private String nativePageValue;
		/**
		 * A string, not a boolean, so it must be compared as text; null means no value was set.
		 */
		private String manyhotels;// "true" 为城区活动

		public String getBannerId() {
			return bannerId;
		}

		public void setBannerId(String bannerId) {
			this.bannerId = bannerId;
		}

		public String getBannerUrl() {
			return bannerUrl;
		}

		public void setBannerUrl(String bannerUrl) {
			this.bannerUrl = bannerUrl;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getNativePageId() {
			return nativePageId;
		}

		public void setNativePageId(String nativePageId) {
			this.nativePageId = nativePageId;
		}

		public String getNativePageValue() {
			return nativePageValue;
		}

		public void setNativePageValue(String nativePageValue) {
			this.nativePageValue = nativePageValue;
		}

		public String getManyhotels() {
			return manyhotels;
		}

		public void setManyhotels(String manyhotels) {
			this.manyhotels = manyhotels;
		}
	}
}
