/*
 * Holds the home search suggestion reply: a result, a message and a ResponseData with three
 * separate parts. These are the keyword strings, the matching hotels and the matching business
 * areas. Hotels carry a code and a name; areas carry their id and name plus the id and name of
 * their city. Callers check result, then show each array as its own group.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 首页搜索联想的应答：酒店和商圈两组结果。
 */
public class HomeSearchBean implements Serializable {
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
		 * None of the three arrays has a default, so any part the reply omits stays null; check
		 * each one before reading its length.
		 */
		private String[] KeyValues;// 关键字
		/**
		 * The field and its element type share one name. Java resolves the name by context, so
		 * inside this class the bare name means the field wherever a value is expected, and the
		 * class wherever a type is expected.
		 */
		private HotelSearchList[] HotelSearchList;
		private ModelSearchList[] ModelSearchList;

		public String[] getKeyValues() {
			return KeyValues;
		}

		public void setKeyValues(String[] keyValues) {
			this.KeyValues = keyValues;
		}

		public HotelSearchList[] getHotelSearchList() {
			return HotelSearchList;
		}

		public void setHotelSearchList(HotelSearchList[] hotelSearchList) {
			this.HotelSearchList = hotelSearchList;
		}

		public ModelSearchList[] getModelSearchList() {
			return ModelSearchList;
		}

		public void setModelSearchList(ModelSearchList[] modelSearchList) {
			this.ModelSearchList = modelSearchList;
		}
	}

	/**
	 * 酒店结果
	 */
	public static class HotelSearchList implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * The hotel code is kept as text; nothing here parses it.
		 */
		private String HotelCode;
		private String HotelName;

		public String getHotelCode() {
			return HotelCode;
		}

		public void setHotelCode(String hotelCode) {
			this.HotelCode = hotelCode;
		}

		public String getHotelName() {
			return HotelName;
		}

		public void setHotelName(String hotelName) {
			this.HotelName = hotelName;
		}
	}

	/**
	 * 商圈结果
	 */
	public static class ModelSearchList implements Serializable {
		private static final long serialVersionUID = 1L;
		private String BusinessPointId;
		private String BusinessName;
		/**
		 * The area carries its own city id and name, so a reader needs no other source to place
		 * the area in a city.
		 */
		private String CityID;
		private String CityName;

		public String getBusinessPointId() {
			return BusinessPointId;
		}

		public void setBusinessPointId(String businessPointId) {
			this.BusinessPointId = businessPointId;
		}

		public String getBusinessName() {
			return BusinessName;
		}

		public void setBusinessName(String businessName) {
			this.BusinessName = businessName;
		}

		public String getCityID() {
			return CityID;
		}

		public void setCityID(String cityID) {
			this.CityID = cityID;
		}

		public String getCityName() {
			return CityName;
		}

		public void setCityName(String cityName) {
			this.CityName = cityName;
		}
	}
}
