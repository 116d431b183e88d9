/*
 * Holds the reply that maps a city name to its id: a result code, a message and a nested object
 * with the id and the name. The nested field names are all lower case (cityid, cityname), so keys
 * must match that spelling.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 按城市名取城市编号（GetCityIDbyName）的应答。
 */
public class CityIdBean implements Serializable {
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
		 * A string; callers needing a number must parse it and handle null.
		 */
		private String cityid;
		private String cityname;

		public String getCityid() {
			return cityid;
		}

		public void setCityid(String cityid) {
			this.cityid = cityid;
		}

		public String getCityname() {
			return cityname;
		}

		public void setCityname(String cityname) {
			this.cityname = cityname;
		}
	}
}
