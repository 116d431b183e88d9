/*
 * Carries the travel-service tiles in the same shape as the community banners: result and message,
 * then a ResponseDataBean with a List of ServiceListBean entries. Each entry holds a title, an
 * image with its aspect ratio, a Type and both native-page and URL link fields. Everything is a
 * String, and nothing here chooses between the link fields.
 */
package com.jalriro.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页出行服务（GetService）的应答。
 */
public class IndexServiceBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private String message;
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
		 * Null on a new instance; the getter returns the stored list, not a copy.
		 */
		private List<ServiceListBean> ServiceList;

		public List<ServiceListBean> getServiceList() {
			return ServiceList;
		}

		public void setServiceList(List<ServiceListBean> serviceList) {
			this.ServiceList = serviceList;
		}

		/**
		 * 一项服务
		 */
		public static class ServiceListBean implements Serializable {
			private static final long serialVersionUID = 1L;
			private String Title;
			private String PicUrl;
			/**
			 * For "338:291" and a tile 169 px wide, height = 169 * 291 / 338 = 145.5 px.
			 */
			private String WidthHeight;// 宽高比，如 "338:291"
			/**
			 * A String, so a check for "1" must use equals rather than ==; any other value is
			 * stored as given.
			 */
			private String Type;// "1" 为原生页面跳转
			private String NativePageId;
			private String NativePageValue;
			private String Url;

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
