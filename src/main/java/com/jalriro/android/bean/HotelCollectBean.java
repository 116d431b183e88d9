/*
 * Holds one page of favourite or frequent-stay hotels: a result, a message and a ResponseData with
 * the row array and paging counts. The rows are HotelCollItems, the same type used for a single
 * hotel elsewhere.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 收藏酒店、常住酒店列表的应答（分页）。
 */
public class HotelCollectBean implements Serializable {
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
		private HotelCollItems[] items;
		/**
		 * Both counts are text, so parse them before paging (for example "2" becomes 2) and expect
		 * null when they are absent. The items array has no default either.
		 */
		private String totalPage;
		private String totalItems;

		public HotelCollItems[] getItems() {
			return items;
		}

		public void setItems(HotelCollItems[] items) {
			this.items = items;
		}

		public String getTotalPage() {
			return totalPage;
		}

		public void setTotalPage(String totalPage) {
			this.totalPage = totalPage;
		}

		public String getTotalItems() {
			return totalItems;
		}

		public void setTotalItems(String totalItems) {
			this.totalItems = totalItems;
		}
	}
}
