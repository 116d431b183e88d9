/*
 * Holds the breakfast-price reply: a result, a message and a ResponseData with the price per
 * serving and the image data.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 酒店早餐价格（getHotelBreakfastPrice）的应答。
 */
public class GetbPriceBean implements Serializable {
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
		 * The price is text, so multiply it by a serving count only after parsing, and guard
		 * against null or blank values.
		 */
		private String breakfastPrice;// 每份价格
		/**
		 * This stays unparsed. The reader must parse the text itself and handle null or malformed
		 * input before it reaches each entry.
		 */
		private String imageInfo;// 图片，JSON 数组文本（imageList 里的 img）

		public String getBreakfastPrice() {
			return breakfastPrice;
		}

		public void setBreakfastPrice(String breakfastPrice) {
			this.breakfastPrice = breakfastPrice;
		}

		public String getImageInfo() {
			return imageInfo;
		}

		public void setImageInfo(String imageInfo) {
			this.imageInfo = imageInfo;
		}
	}
}
