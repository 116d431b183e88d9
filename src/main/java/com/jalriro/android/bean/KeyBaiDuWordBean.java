/*
 * Pairs result and message with a ResponseData holding the suggestion array, where each Items
 * carries a display name, a hotel name and a hotel code as Strings.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 关键字联想（Search/KeySearch）的应答；选中的一条会原样转成 JSON 交回酒店搜索。
 */
public class KeyBaiDuWordBean implements Serializable {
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
		 * Because the field is named getKeySearchList, its accessors are getGetKeySearchList and
		 * setGetKeySearchList, and under JavaBeans naming the property is still called
		 * getKeySearchList. Null on a new instance.
		 */
		private Items[] getKeySearchList;

		public Items[] getGetKeySearchList() {
			return getKeySearchList;
		}

		public void setGetKeySearchList(Items[] getKeySearchList) {
			this.getKeySearchList = getKeySearchList;
		}
	}

	/**
	 * 一条联想结果，hotelName 不为空时是一家酒店
	 */
	public static class Items implements Serializable {
		private static final long serialVersionUID = 1L;
		private String showName;
		private String hotelName;
		private String hotelCode;

		public String getShowName() {
			return showName;
		}

		public void setShowName(String showName) {
			this.showName = showName;
		}

		public String getHotelName() {
			return hotelName;
		}

		public void setHotelName(String hotelName) {
			this.hotelName = hotelName;
		}

		public String getHotelCode() {
			return hotelCode;
		}

		public void setHotelCode(String hotelCode) {
			this.hotelCode = hotelCode;
		}
	}
}
