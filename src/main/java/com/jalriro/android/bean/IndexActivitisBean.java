/*
 * Describes activity zones as a tree. ResponseData holds an array of Items, each Items is a named
 * zone with its own array of ActivemanageList entries, and each entry is one activity card with
 * texts, an image, its aspect ratio and link fields. Apart from the server values, Items carries a
 * boolean flag that defaults to false and can be flipped by the caller. All other values are
 * Strings passed through unchanged.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 首页活动专区（GetActivemanageList）的应答。
 */
public class IndexActivitisBean implements Serializable {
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
		 * No initializer here, so a new ResponseData returns null rather than an empty array;
		 * check before looping.
		 */
		private Items[] items;

		public Items[] getItems() {
			return items;
		}

		public void setItems(Items[] items) {
			this.items = items;
		}
	}

	/**
	 * 一个专区标签和它的活动；choose 只在界面上标记选中
	 */
	public static class Items implements Serializable {
		private static final long serialVersionUID = 1L;
		private String name;
		private ActivemanageList[] activemanageList;
		/**
		 * False on every new Items. Setting it on one zone does not clear it on the others, so
		 * keeping a single selection is up to the caller.
		 */
		private boolean choose;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public ActivemanageList[] getActivemanageList() {
			return activemanageList;
		}

		public void setActivemanageList(ActivemanageList[] activemanageList) {
			this.activemanageList = activemanageList;
		}

		public boolean isChoose() {
			return choose;
		}

		public void setChoose(boolean choose) {
			this.choose = choose;
		}
	}

	/**
	 * 一个活动
	 */
	public static class ActivemanageList implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Each text comes with a Logout twin; both are stored, and this class picks neither, so
		 * the caller decides which one to show.
		 */
		private String title;
		private String titleLogout;
		private String description;
		private String descriptionLogout;
		private String picUrl;
		/**
		 * To size the image, parse both sides of the colon: for "4:3" and a width of 400 px,
		 * height = 400 * 3 / 4 = 300 px.
		 */
		private String widthHeight;// 图片宽高比，如 "4:3"
		/**
		 * The four link fields are stored independently; nothing here checks that the ones a given
		 * type needs are filled.
		 */
		private String type;
		private String typeUrlID;
		private String typeUrlValue;
		private String url;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitleLogout() {
			return titleLogout;
		}

		public void setTitleLogout(String titleLogout) {
			this.titleLogout = titleLogout;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getDescriptionLogout() {
			return descriptionLogout;
		}

		public void setDescriptionLogout(String descriptionLogout) {
			this.descriptionLogout = descriptionLogout;
		}

		public String getWidthHeight() {
			return widthHeight;
		}

		public void setWidthHeight(String widthHeight) {
			this.widthHeight = widthHeight;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getTypeUrlID() {
			return typeUrlID;
		}

		public void setTypeUrlID(String typeUrlID) {
			this.typeUrlID = typeUrlID;
		}

		public String getTypeUrlValue() {
			return typeUrlValue;
		}

		public void setTypeUrlValue(String typeUrlValue) {
			this.typeUrlValue = typeUrlValue;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
