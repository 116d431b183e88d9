/*
 * Wraps a goods-list response: result and message strings plus a GoodsData holding an array of
 * Good entries. Each Good entry is one hotel item with an ID, hotel code, picture, name, regular
 * and discount price, content, effective date and usage text. Values pass through the setters and
 * getters unchanged.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

public class BeautyBean implements Serializable{

	/**
	 * All three classes fix serialVersionUID at 1. Serialized forms written before a compatible
	 * field change still deserialize; an incompatible change needs this number raised in the
	 * affected class.
	 */
	private static final long serialVersionUID = 1L;
	private String result;
	private String message;
	/**
	 * Named with a capital letter, unlike result and message; the accessors still use standard
	 * bean casing.
	 */
	private GoodsData ResponseData;
	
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
	public GoodsData getResponseData() {
		return ResponseData;
	}
	public void setResponseData(GoodsData responseData) {
		ResponseData = responseData;
	}
	
	public static class GoodsData implements Serializable{
		private  static final long serialVersionUID = 1L;
		/**
		 * Starts as an empty array, so a fresh GoodsData yields length 0 rather than null until a
		 * setter stores something else.
		 */
		private Good[] HotelGoodInfos = {};

		public Good[] getHotelGoodInfos() {
			return HotelGoodInfos;
		}

		public void setHotelGoodInfos(Good[] hotelGoodInfos) {
			HotelGoodInfos = hotelGoodInfos;
		}

	}
	
	public static class Good implements Serializable{
		private static final long serialVersionUID = 1L;
		private String GoodsId;
		private String HotelCode;
		private String GoodsPic;
		private String GoodsName;
		/**
		 * Both prices are strings; nothing here parses them or relates the discount price to the
		 * regular one.
		 */
		private String GoodsPrice;
		private String GoodsContent;
		private String GoodsDiscountPrice;
		/**
		 * The effective date is unparsed text and is not compared with any other field.
		 */
		private String EffectDate;
		private String UseDescription;
		
		public String getGoodsPic() {
			return GoodsPic;
		}
		public void setGoodsPic(String goodsPic) {
			GoodsPic = goodsPic;
		}
		public String getGoodsDiscountPrice() {
			return GoodsDiscountPrice;
		}
		public void setGoodsDiscountPrice(String goodsDiscountPrice) {
			GoodsDiscountPrice = goodsDiscountPrice;
		}
		public String getEffectDate() {
			return EffectDate;
		}
		public void setEffectDate(String effectDate) {
			EffectDate = effectDate;
		}
		public String getUseDescription() {
			return UseDescription;
		}
		public void setUseDescription(String useDescription) {
			UseDescription = useDescription;
		}
		public String getGoodsId() {
			return GoodsId;
		}
		public void setGoodsId(String goodsId) {
			GoodsId = goodsId;
		}
		public String getHotelCode() {
			return HotelCode;
		}
		public void setHotelCode(String hotelCode) {
			HotelCode = hotelCode;
		}
		public String getGoodsName() {
			return GoodsName;
		}
		public void setGoodsName(String goodsName) {
			GoodsName = goodsName;
		}
		public String getGoodsPrice() {
			return GoodsPrice;
		}
		public void setGoodsPrice(String goodsPrice) {
			GoodsPrice = goodsPrice;
		}
		public String getGoodsContent() {
			return GoodsContent;
		}
		public void setGoodsContent(String goodsContent) {
			GoodsContent = goodsContent;
		}
		

	}
	
	
}
