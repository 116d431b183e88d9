/*
 * Holds the reply listing cities that have meeting rooms: a result code, a message and an array of
 * cities, each with an id, a name and a hotel count. Every value is a string, so the id and the
 * count must be parsed before any arithmetic or comparison.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 有会议室的城市列表（MeetRoom/GetMeetRoomCityInfo）的应答。
 */
public class BoardRoom_CityListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private String message;
	/**
	 * Null until set, so callers must check for null as well as for an empty array before listing
	 * cities.
	 */
	private ResponseData[] responseData;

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

	public ResponseData[] getResponseData() {
		return responseData;
	}

	public void setResponseData(ResponseData[] responseData) {
		this.responseData = responseData;
	}

	/**
	 * 一个城市
	 */
	public static class ResponseData implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * The fields are capitalised (CityId, CityName, HotelCount), while the accessors expose
		 * cityId, cityName and hotelCount, so field-based and property-based mapping see different
		 * names.
		 */
		private String CityId;
		private String CityName;
		private String HotelCount;// 会议室酒店数

		public String getCityId() {
			return CityId;
		}

		public void setCityId(String cityId) {
			this.CityId = cityId;
		}

		public String getCityName() {
			return CityName;
		}

		public void setCityName(String cityName) {
			this.CityName = cityName;
		}

		public String getHotelCount() {
			return HotelCount;
		}

		public void setHotelCount(String hotelCount) {
			this.HotelCount = hotelCount;
		}
	}
}
