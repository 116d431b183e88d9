/*
 * Models the meeting room detail reply. result and message give the outcome, and responseData
 * describes one room with its size, capacity, floor, windows, notes, merits, defects, photos and
 * extra charges. The photos arrive as one JSON array text that has to be parsed separately, while
 * the extra charges are already an array of ExtraCharge entries.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 会议室详情（MeetRoom/GetMeetRoomDetail）的应答。
 */
public class BoardDescripeBean implements Serializable {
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
		 * Size, capacity, floor and window count are all strings, so any arithmetic or comparison
		 * needs parsing first.
		 */
		private String Acreage;// 面积
		private String Maxpeoplenum;// 最多容纳人数
		private String Floor;// 楼层
		private String Windownum;// 窗户数
		private String Remark;// 备注
		private String Merit;// 优点
		private String Defect;// 缺点
		/**
		 * A single string, unlike the photo arrays in BoardHotelDetailBean, so each element's
		 * BigImageUrl has to be pulled out after parsing it.
		 */
		private String MeetingRoomPhoto;// 图片，JSON 数组文本（BigImageUrl）
		/**
		 * The field and the type are both named ExtraCharge; in the array declaration the name
		 * resolves to the static class, and the field is reached through getExtraCharge.
		 */
		private ExtraCharge[] ExtraCharge;// 附加项目

		public String getAcreage() {
			return Acreage;
		}

		public void setAcreage(String acreage) {
			this.Acreage = acreage;
		}

		public String getMaxpeoplenum() {
			return Maxpeoplenum;
		}

		public void setMaxpeoplenum(String maxpeoplenum) {
			this.Maxpeoplenum = maxpeoplenum;
		}

		public String getFloor() {
			return Floor;
		}

		public void setFloor(String floor) {
			this.Floor = floor;
		}

		public String getWindownum() {
			return Windownum;
		}

		public void setWindownum(String windownum) {
			this.Windownum = windownum;
		}

		public String getRemark() {
			return Remark;
		}

		public void setRemark(String remark) {
			this.Remark = remark;
		}

		public String getMerit() {
			return Merit;
		}

		public void setMerit(String merit) {
			this.Merit = merit;
		}

		public String getDefect() {
			return Defect;
		}

		public void setDefect(String defect) {
			this.Defect = defect;
		}

		public String getMeetingRoomPhoto() {
			return MeetingRoomPhoto;
		}

		public void setMeetingRoomPhoto(String meetingRoomPhoto) {
			this.MeetingRoomPhoto = meetingRoomPhoto;
		}

		public ExtraCharge[] getExtraCharge() {
			return ExtraCharge;
		}

		public void setExtraCharge(ExtraCharge[] extraCharge) {
			this.ExtraCharge = extraCharge;
		}
	}

	/**
	 * 附加项目
	 */
	public static class ExtraCharge implements Serializable {
		private static final long serialVersionUID = 1L;
		private String ExtraItem;// 项目名称
		/**
		 * Kept as text, so it must be parsed before it is added to any total.
		 */
		private String Charge;// 价格
		private String ExtraExtendhourFlg;// "1" 按小时计费

		public String getExtraItem() {
			return ExtraItem;
		}

		public void setExtraItem(String extraItem) {
			this.ExtraItem = extraItem;
		}

		public String getCharge() {
			return Charge;
		}

		public void setCharge(String charge) {
			this.Charge = charge;
		}

		public String getExtraExtendhourFlg() {
			return ExtraExtendhourFlg;
		}

		public void setExtraExtendhourFlg(String extraExtendhourFlg) {
			this.ExtraExtendhourFlg = extraExtendhourFlg;
		}
	}
}
