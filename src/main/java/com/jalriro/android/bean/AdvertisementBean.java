/*
 * Models the launch-screen advertisement reply: result and message give the outcome, and
 * responseData holds advertisingList, an array of AdvertisingList entries. Despite its name, each
 * AdvertisingList object is a single advertisement with its image, type, type value, city and
 * detail address, all as strings.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 启动页广告的应答；整个对象缓存在 ACache 里，下次启动时随机选一条展示。
 */
public class AdvertisementBean implements Serializable {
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
		 * Starts as an empty array, so a ResponseData whose list is never set reports zero ads
		 * instead of null; a random pick still has to check for length zero.
		 */
		private AdvertisingList[] advertisingList = new AdvertisingList[0];

		public AdvertisingList[] getAdvertisingList() {
			return advertisingList;
		}

		public void setAdvertisingList(AdvertisingList[] advertisingList) {
			this.advertisingList = advertisingList;
		}
	}

	/**
	 * 一条广告
	 */
	public static class AdvertisingList implements Serializable {
		/**
		 * Declared directly in AdvertisementBean rather than inside ResponseData, so other code
		 * refers to it as AdvertisementBean.AdvertisingList.
		 */
		private static final long serialVersionUID = 1L;
		private String imageUrl;// 图片地址
		private String type;// 广告类型
		private String value;// 广告Type值
		private String cityName;// 城市名字
		private String detailUrl;// 详情地址

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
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

		public String getCityName() {
			return cityName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public String getDetailUrl() {
			return detailUrl;
		}

		public void setDetailUrl(String detailUrl) {
			this.detailUrl = detailUrl;
		}
	}
}
