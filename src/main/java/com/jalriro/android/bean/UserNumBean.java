/*
 * Wraps a response of result, message and a ResponseData with four amount strings: CoinAmount,
 * CollectHotelAmount, ResidentHotelAmount and TopicAmount. Both the outer and the nested class
 * implement Serializable.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

public class UserNumBean  implements Serializable{
	
	private String result;
	private String message;
	/**
	 * The field shares its name with its type, which Java allows because types and variables have
	 * separate namespaces. It is created eagerly, so getResponseData returns null only after
	 * setResponseData(null).
	 */
	private ResponseData ResponseData = new ResponseData();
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
		return ResponseData;
	}

	public void setResponseData(ResponseData responseData) {
		ResponseData = responseData;
	}

	/**
	 * The amounts are Strings, so convert them before arithmetic and handle null or non-numeric
	 * text.
	 */
	public static class ResponseData  implements Serializable{
		private String CoinAmount;
		private String CollectHotelAmount;
		private String ResidentHotelAmount;
		private String TopicAmount;

		public String getCoinAmount() {
			return CoinAmount;
		}

		public void setCoinAmount(String coinAmount) {
			CoinAmount = coinAmount;
		}

		public String getCollectHotelAmount() {
			return CollectHotelAmount;
		}

		public void setCollectHotelAmount(String collectHotelAmount) {
			CollectHotelAmount = collectHotelAmount;
		}

		public String getResidentHotelAmount() {
			return ResidentHotelAmount;
		}

		public void setResidentHotelAmount(String residentHotelAmount) {
			ResidentHotelAmount = residentHotelAmount;
		}

		public String getTopicAmount() {
			return TopicAmount;
		}

		public void setTopicAmount(String topicAmount) {
			TopicAmount = topicAmount;
		}

	}
}
