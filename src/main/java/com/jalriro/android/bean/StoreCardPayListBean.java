/*
 * Holds a list response: result and message strings plus a ResponseData carrying an array of
 * StoreCardTradePayList rows and a totalcount string. None of the classes here implements
 * Serializable, so unlike several sibling beans they cannot be written with Java serialization.
 */
package com.jalriro.android.bean;

public class StoreCardPayListBean{
	private String result;
	private String message;
	/**
	 * Has no initializer, so getResponseData returns null until setResponseData runs; check for
	 * null before reading the list.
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
	
	
	
		
	public static class ResponseData{
		/**
		 * Starts empty, so getStoredCardTradePayList yields a zero-length array, not null, when no
		 * rows were set. The setter stores the caller's array without copying it.
		 */
		private StoreCardTradePayList[] StoredCardTradePayList = new StoreCardTradePayList[0]; 
		/**
		 * totalcount is stored apart from the array and never compared with its length, so the two
		 * can differ. Use the array length to count the rows actually held.
		 */
		private String totalcount; //---------总条数---------
		
		
		public String getTotalcount() {
			return totalcount;
		}
		public void setTotalcount(String totalcount) {
			this.totalcount = totalcount;
		}
		public StoreCardTradePayList[] getStoredCardTradePayList() {
			return StoredCardTradePayList;
		}
		/**
		 * The accessor pair is spelled StoredCard while the row type is spelled StoreCard; both
		 * refer to the same array field.
		 */
		public void setStoredCardTradePayList(
				StoreCardTradePayList[] storedCardTradePayList) {
			StoredCardTradePayList = storedCardTradePayList;
		}		
	}
	
	
	/**
	 * One row of fifteen Strings. Money fields such as PayMoney, TotalMoney and DiscountMoney and
	 * time fields such as ValidTime, StateUpdateTime and CreateTime are not parsed here. Callers
	 * must convert them and handle null or malformed text.
	 */
	public static class StoreCardTradePayList{
		private String HotelName;
		private String OperateNo;
		private String TradeNo;
		private String HotelCode;
		private String ResvTitle;
		private String PayMoney;
		private String TotalMoney;
		private String DiscountMoney;
		private String PayType;
		private String ValidTime;	
		private String PayState;
		private String StateUpdateTime;
		private String CardNo;
		private String Remark;	
		private String CreateTime;

		public String getHotelName() {
			return HotelName;
		}
		public void setHotelName(String hotelName) {
			HotelName = hotelName;
		}
		public String getOperateNo() {
			return OperateNo;
		}
		public void setOperateNo(String operateNo) {
			OperateNo = operateNo;
		}
		public String getTradeNo() {
			return TradeNo;
		}
		public void setTradeNo(String tradeNo) {
			TradeNo = tradeNo;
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
		public String getPayMoney() {
			return PayMoney;
		}
		public void setPayMoney(String payMoney) {
			PayMoney = payMoney;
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
		public String getPayType() {
			return PayType;
		}
		public void setPayType(String payType) {
			PayType = payType;
		}
		public String getValidTime() {
			return ValidTime;
		}
		public void setValidTime(String validTime) {
			ValidTime = validTime;
		}
		public String getPayState() {
			return PayState;
		}
		public void setPayState(String payState) {
			PayState = payState;
		}
		public String getStateUpdateTime() {
			return StateUpdateTime;
		}
		public void setStateUpdateTime(String stateUpdateTime) {
			StateUpdateTime = stateUpdateTime;
		}
		public String getCardNo() {
			return CardNo;
		}
		public void setCardNo(String cardNo) {
			CardNo = cardNo;
		}
		public String getRemark() {
			return Remark;
		}
		public void setRemark(String remark) {
			Remark = remark;
		}
		public String getCreateTime() {
			return CreateTime;
		}
		public void setCreateTime(String createTime) {
			CreateTime = createTime;
		}		
	}
	
}
