/*
 * Carries the community banners. The top level holds result, message and a ResponseDataBean whose
 * CommunityList holds the banner entries, each with title, description, image, aspect ratio and
 * link fields. CommunityListBean is nested inside ResponseDataBean, so outside code names it
 * IndexCommunityBean.ResponseDataBean.CommunityListBean. The entries sit in a List rather than an
 * array, and all values are Strings.
 */
package com.jalriro.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页社区 banner（GetCommunity）的应答。
 */
public class IndexCommunityBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private String message;
	/**
	 * Capitalised name and type ResponseDataBean, yet the accessors are still getResponseData and
	 * setResponseData.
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
		 * Null on a new instance; the getter returns the stored list itself, so changes made
		 * through it show up here.
		 */
		private List<CommunityListBean> CommunityList;

		public List<CommunityListBean> getCommunityList() {
			return CommunityList;
		}

		public void setCommunityList(List<CommunityListBean> communityList) {
			this.CommunityList = communityList;
		}

		public static class CommunityListBean implements Serializable {
			private static final long serialVersionUID = 1L;
			private String Title;
			private String Description;
			private String PicUrl;
			/**
			 * For "750:179" and a 375 px wide view, height = 375 * 179 / 750 = 89.5 px, which the
			 * caller has to round.
			 */
			private String WidthHeight;// 宽高比，如 "750:179"
			/**
			 * Kept raw; the native page fields and Url are all stored, and nothing checks which of
			 * them is filled.
			 */
			private String Type;
			private String NativePageId;
			private String NativePageValue;
			private String Url;

			public String getTitle() {
				return Title;
			}

			public void setTitle(String title) {
				this.Title = title;
			}

			public String getDescription() {
				return Description;
			}

			public void setDescription(String description) {
				this.Description = description;
			}

			public String getPicUrl() {
				return PicUrl;
			}

			public void setPicUrl(String picUrl) {
				this.PicUrl = picUrl;
			}

			public String getWidthHeight() {
				return WidthHeight;
			}

			public void setWidthHeight(String widthHeight) {
				this.WidthHeight = widthHeight;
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

			public String getUrl() {
				return Url;
			}

			public void setUrl(String url) {
				this.Url = url;
			}
		}
	}
}
