/*
 * Models the ad banner reply: result and message give the outcome, and the object under
 * ResponseData lists the banners as AdbannerListBean entries. Each entry carries a picture through
 * PicUrl and WidthHeight, an H5 address in Url, and the native-page fields NativePageId and
 * NativePageValue, which go with Type.
 */
package com.jalriro.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 广告位 banner（GetAdBanner）的应答。
 */
public class AdBannerBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private String message;
	/**
	 * Unlike the lower-case responseData of several sibling beans, this field is named
	 * ResponseData, which matters wherever field names are matched to keys.
	 */
	private ResponseDataBean ResponseData;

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

	public ResponseDataBean getResponseData() {
		return ResponseData;
	}

	public void setResponseData(ResponseDataBean responseData) {
		this.ResponseData = responseData;
	}

	public static class ResponseDataBean implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * A List rather than an array, with no initial value, so it stays null until set and an
		 * empty reply has to be checked for null as well as for size.
		 */
		private List<AdbannerListBean> AdbannerList;

		public List<AdbannerListBean> getAdbannerList() {
			return AdbannerList;
		}

		public void setAdbannerList(List<AdbannerListBean> adbannerList) {
			this.AdbannerList = adbannerList;
		}

		/**
		 * 一条广告：图片、跳转地址或原生页面。
		 */
		public static class AdbannerListBean implements Serializable {
			private static final long serialVersionUID = 1L;
			private String ID;
			private String Title;// 标题
			private String PicUrl;// 图片地址
			private String Url;// H5 地址
			private String Type;// "1" 为原生页面跳转
			private String NativePageId;
			private String NativePageValue;
			/**
			 * Kept as text, so it has to be split at the colon and parsed; with the example ratio,
			 * a view 375 pixels wide would be about 89.5 pixels tall.
			 */
			private String WidthHeight;// 宽高比，如 "750:179"

			public String getID() {
				return ID;
			}

			public void setID(String iD) {
				this.ID = iD;
			}

			public String getTitle() {
				return Title;
			}

			public void setTitle(String title) {
				this.Title = title;
			}

			public String getPicUrl() {
				return PicUrl;
			}

			public void setPicUrl(String picUrl) {
				this.PicUrl = picUrl;
			}

			public String getUrl() {
				return Url;
			}

			public void setUrl(String url) {
				this.Url = url;
			}

			public String getType() {
				return Type;
			}

			public void setType(String type) {
				this.Type = type;
			}

			public String getNativePageId() {
				return NativePageId;
			}

			public void setNativePageId(String nativePageId) {
				this.NativePageId = nativePageId;
			}

			public String getNativePageValue() {
				return NativePageValue;
			}

			public void setNativePageValue(String nativePageValue) {
				this.NativePageValue = nativePageValue;
			}

			public String getWidthHeight() {
				return WidthHeight;
			}

			public void setWidthHeight(String widthHeight) {
				this.WidthHeight = widthHeight;
			}
		}
	}
}
