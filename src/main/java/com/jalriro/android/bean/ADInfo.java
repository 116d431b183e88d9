/*
 * Models the banner reply for the activity page. result and message report the call's outcome, and
 * responseData wraps bannerList, an array of BannerList entries that each hold an id, an image
 * address and a description.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 活动页（绿币兑换）顶部的广告
 */
public class ADInfo implements Serializable {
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
	 * ResponseData is static, so it can be built and deserialized without an outer ADInfo
	 * instance.
	 */
	public static class ResponseData implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Starts as an empty array, so when nothing sets it getBannerList returns zero banners
		 * rather than null; a setter call with null still replaces it.
		 */
		private BannerList[] bannerList = new BannerList[0];

		public BannerList[] getBannerList() {
			return bannerList;
		}

		public void setBannerList(BannerList[] bannerList) {
			this.bannerList = bannerList;
		}

		/** 一条广告：图片、说明（网址或文章）和编号 */
		public static class BannerList implements Serializable {
			private static final long serialVersionUID = 1L;
			private String bannerId;
			private String bannerUrl;
			private String description;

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
		}
	}
}
