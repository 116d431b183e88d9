/*
 * Holds the detail of a bill waiting to be paid from a stored-value card. It carries result,
 * message and a ResponseData with pay state, two amounts, CreateTime and ValidTime, hotel name and
 * code, reservation title, record number and remark. Every value is a string stored as given.
 * Nothing here computes an amount or checks times, so callers must parse TotalMoney, DiscountMoney
 * and ValidTime themselves.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 储值卡待支付订单（酒店账单）详情
 */
public class StoreCardPayDetailBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private String message;
	/**
	 * The field is declared before the nested type it refers to, which Java allows, so moving
	 * ResponseData within the class changes nothing.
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

	public static class ResponseData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String PayState;
		/**
		 * TotalMoney and DiscountMoney are independent strings that the bean keeps no relation
		 * between, so any amount derived from both needs each one parsed first.
		 */
		private String TotalMoney;
		private String DiscountMoney;
		private String CreateTime;
		/**
		 * CreateTime and ValidTime are unparsed text, so comparing them with the current time
		 * requires the caller to parse them in the sender's format.
		 */
		private String ValidTime;
		private String HotelName;
		private String HotelCode;
		private String ResvTitle;
		private String OperateNo;
		private String Remark;

		public String getPayState() {
			return PayState;
		}

		public void setPayState(String payState) {
			PayState = payState;
		}

		public String getTotalMoney() {
			return TotalMoney;
		}

		public void setTotalMoney(String totalMoney) {
			TotalMoney = totalMoney;
		}

		public String getDiscountMoney() {
			return DiscountMoney;
		}

		public void setDiscountMoney(String discountMoney) {
			DiscountMoney = discountMoney;
		}

		public String getCreateTime() {
			return CreateTime;
		}

		public void setCreateTime(String createTime) {
			CreateTime = createTime;
		}

		public String getValidTime() {
			return ValidTime;
		}

		public void setValidTime(String validTime) {
			ValidTime = validTime;
		}

		public String getHotelName() {
			return HotelName;
		}

		public void setHotelName(String hotelName) {
			HotelName = hotelName;
		}

		public String getHotelCode() {
			return HotelCode;
		}

		public void setHotelCode(String hotelCode) {
			HotelCode = hotelCode;
		}

		public String getResvTitle() {
			return ResvTitle;
		}

		public void setResvTitle(String resvTitle) {
			ResvTitle = resvTitle;
		}

		public String getOperateNo() {
			return OperateNo;
		}

		public void setOperateNo(String operateNo) {
			OperateNo = operateNo;
		}

		public String getRemark() {
			return Remark;
		}

		public void setRemark(String remark) {
			Remark = remark;
		}
	}
}
