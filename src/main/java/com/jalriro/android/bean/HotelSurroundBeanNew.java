/*
 * Models one page of a hotel's surroundings as JavaBeans: result and message wrap a ResponseData
 * holding page totals and two arrays, Item for merchants and HotelItems for nearby hotels. Item
 * has the same fields as the merchant Item in HotelSurroundBean but is a separate type, so values
 * move between the two only by copying field by field. All counts, prices, coordinates and flags
 * are text that readers parse or compare as strings. Every class is Serializable, so a page
 * serializes whole.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 酒店周边（getNewSurroundList）的应答（分页）：酒店类型读 HotelItems，
 * 美食、娱乐、交通读 Items。
 */
public class HotelSurroundBeanNew implements Serializable {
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
		 * TotalPage and TotalItems are text, so parse them before comparing with a page index.
		 */
		private String TotalPage;
		private String TotalItems;
		/**
		 * Neither array has a default, unlike HotelSurroundBean, whose Items starts empty. Both
		 * are null until set, so read the length of either only after a null check.
		 */
		private Item[] Items;
		private HotelItems[] HotelItems;

		public String getTotalPage() {
			return TotalPage;
		}

		public void setTotalPage(String totalPage) {
			this.TotalPage = totalPage;
		}

		public String getTotalItems() {
			return TotalItems;
		}

		public void setTotalItems(String totalItems) {
			this.TotalItems = totalItems;
		}

		public Item[] getItems() {
			return Items;
		}

		public void setItems(Item[] items) {
			this.Items = items;
		}

		public HotelItems[] getHotelItems() {
			return HotelItems;
		}

		public void setHotelItems(HotelItems[] hotelItems) {
			this.HotelItems = hotelItems;
		}
	}

	/**
	 * 一家周边商户
	 */
	public static class Item implements Serializable {
		private static final long serialVersionUID = 1L;
		private String MerchantID;
		private String MerchantName;
		private String MerchantType;
		private String ImageUrl;
		private String Score;
		private String Distance;
		private String HotelDiscount;// 会员优惠
		private String IsDetails;// "true" 有详情
		/**
		 * Several amounts held as text. The array is null when absent, and the getter returns the
		 * same array.
		 */
		private String[] VoucherAmtArr;// 代金券金额
		private String MerchantLong;// 经度
		private String MerchantLat;// 纬度

		public String getMerchantID() {
			return MerchantID;
		}

		public void setMerchantID(String merchantID) {
			this.MerchantID = merchantID;
		}

		public String getMerchantName() {
			return MerchantName;
		}

		public void setMerchantName(String merchantName) {
			this.MerchantName = merchantName;
		}

		public String getMerchantType() {
			return MerchantType;
		}

		public void setMerchantType(String merchantType) {
			this.MerchantType = merchantType;
		}

		public String getImageUrl() {
			return ImageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.ImageUrl = imageUrl;
		}

		public String getScore() {
			return Score;
		}

		public void setScore(String score) {
			this.Score = score;
		}

		public String getDistance() {
			return Distance;
		}

		public void setDistance(String distance) {
			this.Distance = distance;
		}

		public String getHotelDiscount() {
			return HotelDiscount;
		}

		public void setHotelDiscount(String hotelDiscount) {
			this.HotelDiscount = hotelDiscount;
		}

		public String getIsDetails() {
			return IsDetails;
		}

		public void setIsDetails(String isDetails) {
			this.IsDetails = isDetails;
		}

		public String[] getVoucherAmtArr() {
			return VoucherAmtArr;
		}

		public void setVoucherAmtArr(String[] voucherAmtArr) {
			this.VoucherAmtArr = voucherAmtArr;
		}

		public String getMerchantLong() {
			return MerchantLong;
		}

		public void setMerchantLong(String merchantLong) {
			this.MerchantLong = merchantLong;
		}

		public String getMerchantLat() {
			return MerchantLat;
		}

		public void setMerchantLat(String merchantLat) {
			this.MerchantLat = merchantLat;
		}
	}

	/**
	 * 一家周边酒店
	 */
	public static class HotelItems implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Fields keep a leading capital while the accessors follow bean casing, for example field
		 * Id behind getId. Direct field access, as with ScoreText, must use the capitalised form.
		 */
		private String Id;
		private String Name;
		/**
		 * Price is text, so parse it before any numeric comparison. As text, "199" sorts before
		 * "99".
		 */
		private String Price;
		private String ImageUrl;
		private String Score;
		/**
		 * This field is public and has no getter or setter, unlike every other field here, so it
		 * is read and written as item.ScoreText. Making it private would break any code that
		 * reaches it this way.
		 */
		public String ScoreText;// 评分文字，由列表适配器直接读取
		private String TopicCount;
		private String TopicLabel;
		private String HotelLable;// 标签，JSON 数组文本
		/**
		 * Service codes as an array, returned by reference. The field is null when absent.
		 */
		private String[] Service;
		/**
		 * Distance is text as well, and this class records no unit for it.
		 */
		private String Distance;
		private String BusinessInfo;
		/**
		 * IsFull and the Is-prefixed fields below are flags held as text. Test them with string
		 * equality, and handle null as its own case.
		 */
		private String IsFull;
		private String IsNearHotel;
		private String IsPreparation;
		private String IsPromotion;
		private String IsEarlierBusiness;
		/**
		 * Opendate, VacantRoom and ActivityId are text whose format this class does not check.
		 */
		private String Opendate;
		private String VacantRoom;
		private String ActivityId;
		/**
		 * Latitude comes before Longitude here. Both are text and must be parsed to numbers before
		 * any numeric use.
		 */
		private String Latitude;
		private String Longitude;

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			this.Id = id;
		}

		public String getName() {
			return Name;
		}

		public void setName(String name) {
			this.Name = name;
		}

		public String getPrice() {
			return Price;
		}

		public void setPrice(String price) {
			this.Price = price;
		}

		public String getImageUrl() {
			return ImageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.ImageUrl = imageUrl;
		}

		public String getScore() {
			return Score;
		}

		public void setScore(String score) {
			this.Score = score;
		}

		public String getTopicCount() {
			return TopicCount;
		}

		public void setTopicCount(String topicCount) {
			this.TopicCount = topicCount;
		}

		public String getTopicLabel() {
			return TopicLabel;
		}

		public void setTopicLabel(String topicLabel) {
			this.TopicLabel = topicLabel;
		}

		public String getHotelLable() {
			return HotelLable;
		}

		public void setHotelLable(String hotelLable) {
			this.HotelLable = hotelLable;
		}

		public String[] getService() {
			return Service;
		}

		public void setService(String[] service) {
			this.Service = service;
		}

		public String getDistance() {
			return Distance;
		}

		public void setDistance(String distance) {
			this.Distance = distance;
		}

		public String getBusinessInfo() {
			return BusinessInfo;
		}

		public void setBusinessInfo(String businessInfo) {
			this.BusinessInfo = businessInfo;
		}

		public String getIsFull() {
			return IsFull;
		}

		public void setIsFull(String isFull) {
			this.IsFull = isFull;
		}

		public String getIsNearHotel() {
			return IsNearHotel;
		}

		public void setIsNearHotel(String isNearHotel) {
			this.IsNearHotel = isNearHotel;
		}

		public String getIsPreparation() {
			return IsPreparation;
		}

		public void setIsPreparation(String isPreparation) {
			this.IsPreparation = isPreparation;
		}

		public String getIsPromotion() {
			return IsPromotion;
		}

		public void setIsPromotion(String isPromotion) {
			this.IsPromotion = isPromotion;
		}

		public String getIsEarlierBusiness() {
			return IsEarlierBusiness;
		}

		public void setIsEarlierBusiness(String isEarlierBusiness) {
			this.IsEarlierBusiness = isEarlierBusiness;
		}

		public String getOpendate() {
			return Opendate;
		}

		public void setOpendate(String opendate) {
			this.Opendate = opendate;
		}

		public String getVacantRoom() {
			return VacantRoom;
		}

		public void setVacantRoom(String vacantRoom) {
			this.VacantRoom = vacantRoom;
		}

		public String getActivityId() {
			return ActivityId;
		}

		public void setActivityId(String activityId) {
			this.ActivityId = activityId;
		}

		public String getLatitude() {
			return Latitude;
		}

		public void setLatitude(String latitude) {
			this.Latitude = latitude;
		}

		public String getLongitude() {
			return Longitude;
		}

		public void setLongitude(String longitude) {
			this.Longitude = longitude;
		}
	}
}
