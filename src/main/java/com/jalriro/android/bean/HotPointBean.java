/*
 * Holds a response of result, message and a ResponseData wrapper around an array of HotPoint
 * entries. Each entry has a class id, an entry id, a name and an x/y coordinate pair, all kept as
 * strings.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

public class HotPointBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 热点
	 */
	public static class HotPoint implements Serializable {
		private static final long serialVersionUID = 1L;
		private String hotPointClassId;// 热点分类ID
		private String hotPointId;// 热点ID
		private String hotPointName;// 热点名称
		/**
		 * The coordinates are strings, so they must be parsed to numbers before any map or
		 * distance use; a null or malformed value fails at that point.
		 */
		private String bmapPointx;// 百度经度
		private String bmapPointy;// 百度纬度
		
		public String getHotPointClassId() {
			return hotPointClassId;
		}

		public void setHotPointClassId(String hotPointClassId) {
			this.hotPointClassId = hotPointClassId;
		}

		public String getHotPointId() {
			return hotPointId;
		}

		public void setHotPointId(String hotPointId) {
			this.hotPointId = hotPointId;
		}

		public String getHotPointName() {
			return hotPointName;
		}

		public void setHotPointName(String hotPointName) {
			this.hotPointName = hotPointName;
		}

		public String getBmapPointx() {
			return bmapPointx;
		}

		public void setBmapPointx(String bmapPointx) {
			this.bmapPointx = bmapPointx;
		}

		public String getBmapPointy() {
			return bmapPointy;
		}

		public void setBmapPointy(String bmapPointy) {
			this.bmapPointy = bmapPointy;
		}
	}

	/**
	 * 返回数据
	 */
	public static class ResponseData implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * The field name begins with get, which is why its accessors read getGetHotPointList and
		 * setGetHotPointList. It starts as an empty array, not null.
		 */
		private HotPoint[] getHotPointList = new HotPoint[0];

		public HotPoint[] getGetHotPointList() {
			return getHotPointList;
		}

		public void setGetHotPointList(HotPoint[] getHotPointList) {
			this.getHotPointList = getHotPointList;
		}
	}

	private String result;
	private String message;
	/**
	 * Null until set, unlike the array inside it.
	 */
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
}
