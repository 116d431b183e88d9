/*
 * Holds a shop-recommendation reply: a result, a message and a ResponseData whose StoreBanners
 * array lists products. Each product has an image, a link, a title and two prices, all as text. A
 * caller reads result and then iterates the array; nothing here limits the array's length.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 钱包页的快速购物：商城推荐的四件商品
 */
public class FourShopBean implements Serializable {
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
		 * There is no default value, so the array is null when the reply omits it. The getter
		 * returns this same array, not a copy.
		 */
		private StoreBanner[] StoreBanners;

		public StoreBanner[] getStoreBanners() {
			return StoreBanners;
		}

		public void setStoreBanners(StoreBanner[] storeBanners) {
			StoreBanners = storeBanners;
		}
	}

	/** 一件商品 */
	public static class StoreBanner implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * These field names start with capitals or use underscores as given. Java serialization
		 * records field names, so renaming them changes the serialized form.
		 */
		private String ImageUrl;
		private String ImageLinkUrl;
		private String goods_title;
		/**
		 * Both prices are text, so showing a discount means parsing both, and either one may be
		 * null.
		 */
		private String promotionPrice;// 促销价
		private String originalPrice;// 原价

		public String getImageUrl() {
			return ImageUrl;
		}

		public void setImageUrl(String imageUrl) {
			ImageUrl = imageUrl;
		}

		public String getImageLinkUrl() {
			return ImageLinkUrl;
		}

		public void setImageLinkUrl(String imageLinkUrl) {
			ImageLinkUrl = imageLinkUrl;
		}

		public String getGoods_title() {
			return goods_title;
		}

		public void setGoods_title(String goods_title) {
			this.goods_title = goods_title;
		}

		public String getPromotionPrice() {
			return promotionPrice;
		}

		public void setPromotionPrice(String promotionPrice) {
			this.promotionPrice = promotionPrice;
		}

		public String getOriginalPrice() {
			return originalPrice;
		}

		public void setOriginalPrice(String originalPrice) {
			this.originalPrice = originalPrice;
		}
	}
}
