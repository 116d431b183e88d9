/*
 * Holds a response of result, message and a ResponseData describing one hotel stay in forty
 * fields. These cover stay dates, hotel identity and coordinates, prices and balances used,
 * breakfast, room-choice and self check-in flags, and an optional InvoiceInfo. The outer class,
 * ResponseData and InvoiceInfo all implement Serializable, so the whole tree can be written with
 * Java serialization as long as each nested type keeps doing so. Every value apart from
 * invoiceInfo is text, and nothing here parses dates, amounts or flags, so readers convert them
 * and check for null themselves.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * Parser个人中心-我的行程 详情
 */
public class TravalDetailBean implements Serializable{
	private String result;
	private String message;
	/**
	 * Not initialized, so getResponseData returns null until setResponseData is called.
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
	
	/**
	 * Each of the forty fields has a getter and a setter of matching name. Accessor order does not
	 * follow field order, so search by name when changing a field, and give any new field both
	 * accessors.
	 */
	public static class ResponseData implements Serializable {
		/**
		 * May be null when no invoice data was set. Because InvoiceInfo is Serializable,
		 * serializing ResponseData carries it along.
		 */
		private InvoiceInfo invoiceInfo;;
		private String parentResvNo;
		/**
		 * Dates stay Strings and no format is fixed here, so comparing or ordering arrivedate and
		 * departureDate requires parsing by the caller.
		 */
		private String arrivedate;
		private String departureDate;
		private String hotelCode;
		private String hotelName;
		/**
		 * Coordinates are text and must be parsed to numbers before use; an empty or null value is
		 * stored unchanged.
		 */
		private String hotelLongitude;
		private String hotelLatitude;
		private String subject;
		private String cardNo;
		/**
		 * totalPrice, usedMoney, cardMoney, unionMoney, breakfastPrice and taxRate are all
		 * Strings, and none is derived from another here. Any total or difference shown must be
		 * computed and rounded by the reader.
		 */
		private String totalPrice;
		private String usedMoney;
		private String paymentState;
		private String activeId;
		private String checkInState;
		private String address;
		private String invoiceState;
		private String cardMoney;
		private String unionMoney;
		private String breakfastPrice;
		private String breakfastResvNo;
		private String jifen;
		private String roomsDescription;
		/**
		 * supportChooseRoom, selfChooseRoom, selfCheckIn and supportSelfCheckIn are separate
		 * String flags. No rule here ties a selection to its support flag, and this class defines
		 * none of their allowed values.
		 */
		private String supportChooseRoom;
		private String selfChooseRoom;
		private String selfCheckIn;
		private String supportSelfCheckIn;
		private String hotelPhone;
		private String supportFreeBreakfast;
		private String effectiveTime;
		private String taxpayerType;
		/**
		 * HotelBrand and BreakfastDesc start with a capital letter while their accessors are
		 * getHotelBrand and getBreakfastDesc, so any mapping done by field name sees the
		 * capitalized form.
		 */
		private String HotelBrand;
		private String breakfastState;
		/**
		 * otherFlag, cancelFlg and serviceOrderIsOpen are flags stored as Strings. They must be
		 * compared as text, since no constants for their values exist here.
		 */
		private String otherFlag;
		private String supportbreakfast;
		private String BreakfastDesc;
		private String serviceOrderIsOpen;
		private String cancelFlg;
		private String taxRate;
		private String cardkind;			 
		public String getCardkind() {
			return cardkind;
		}
		public void setCardkind(String cardkind) {
			this.cardkind = cardkind;
		}
		public void setBreakfastResvNo(String breakfastResvNo) {
			this.breakfastResvNo = breakfastResvNo;
		}
		public String getBreakfastResvNo() {
			return breakfastResvNo;
		}
		public String getTaxRate() {
			return taxRate;
		}
		public void setTaxRate(String taxRate) {
			this.taxRate = taxRate;
		}
		public String getCancelFlg() {
			return cancelFlg;
		}
		public void setCancelFlg(String cancelFlg) {
			this.cancelFlg = cancelFlg;
		}
		public String getSupportFreeBreakfast() {
			return supportFreeBreakfast;
		}
		public void setSupportFreeBreakfast(String supportFreeBreakfast) {
			this.supportFreeBreakfast = supportFreeBreakfast;
		}
		public String getBreakfastPrice() {
			return breakfastPrice;
		}
		public void setBreakfastPrice(String breakfastPrice) {
			this.breakfastPrice = breakfastPrice;
		}
		public String getOtherFlag() {
			return otherFlag;
		}
		public void setOtherFlag(String otherFlag) {
			this.otherFlag = otherFlag;
		}
		public String getActiveId() {
			return activeId;
		}
		public void setActiveId(String activeId) {
			this.activeId = activeId;
		}
		public String getUnionMoney() {
			return unionMoney;
		}
		public void setUnionMoney(String unionMoney) {
			this.unionMoney = unionMoney;
		}
		public String getUsedMoney() {
			return usedMoney;
		}
		public void setUsedMoney(String usedMoney) {
			this.usedMoney = usedMoney;
		}
		public String getSubject() {
			return subject;
		}
		public void setSubject(String subject) {
			this.subject = subject;
		}
		public String getEffectiveTime() {
			return effectiveTime;
		}
		public void setEffectiveTime(String effectiveTime) {
			this.effectiveTime = effectiveTime;
		}
		public String getJifen() {
			return jifen;
		}
		public void setJifen(String jifen) {
			this.jifen = jifen;
		}
		public String getCardMoney() {
			return cardMoney;
		}
		public void setCardMoney(String cardMoney) {
			this.cardMoney = cardMoney;
		}
		public String getRoomsDescription() {
			return roomsDescription;
		}
		public void setRoomsDescription(String roomsDescription) {
			this.roomsDescription = roomsDescription;
		}
		public String getTaxpayerType() {
			return taxpayerType;
		}
		public void setTaxpayerType(String taxpayerType) {
			this.taxpayerType = taxpayerType;
		}
		public String getAddress() {
			return address;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public String getCardNo() {
			return cardNo;
		}
		public void setCardNo(String cardNo) {
			this.cardNo = cardNo;
		}
		public String getHotelCode() {
			return hotelCode;
		}
		public void setHotelCode(String hotelCode) {
			this.hotelCode = hotelCode;
		}
		public String getHotelName() {
			return hotelName;
		}
		public void setHotelName(String hotelName) {
			this.hotelName = hotelName;
		}
		public String getHotelLongitude() {
			return hotelLongitude;
		}
		public void setHotelLongitude(String hotelLongitude) {
			this.hotelLongitude = hotelLongitude;
		}
		public String getHotelLatitude() {
			return hotelLatitude;
		}
		public void setHotelLatitude(String hotelLatitude) {
			this.hotelLatitude = hotelLatitude;
		}
		public String getArrivedate() {
			return arrivedate;
		}
		public void setArrivedate(String arrivedate) {
			this.arrivedate = arrivedate;
		}
		public String getDepartureDate() {
			return departureDate;
		}
		public void setDepartureDate(String departureDate) {
			this.departureDate = departureDate;
		}
		public String getParentResvNo() {
			return parentResvNo;
		}
		public void setParentResvNo(String parentResvNo) {
			this.parentResvNo = parentResvNo;
		}
		public String getTotalPrice() {
			return totalPrice;
		}
		public void setTotalPrice(String totalPrice) {
			this.totalPrice = totalPrice;
		}
		public String getPaymentState() {
			return paymentState;
		}
		public void setPaymentState(String paymentState) {
			this.paymentState = paymentState;
		}
		public String getBreakfastState() {
			return breakfastState;
		}
		public void setBreakfastState(String breakfastState) {
			this.breakfastState = breakfastState;
		}
		
		public String getSupportbreakfast() {
			return supportbreakfast;
		}
		public void setSupportbreakfast(String supportbreakfast) {
			this.supportbreakfast = supportbreakfast;
		}
		public String getInvoiceState() {
			return invoiceState;
		}
		public void setInvoiceState(String invoiceState) {
			this.invoiceState = invoiceState;
		}
		public InvoiceInfo getInvoiceInfo() {
			return invoiceInfo;
		}
		public void setInvoiceInfo(InvoiceInfo invoiceInfo) {
			this.invoiceInfo = invoiceInfo;
		}
		public String getSelfCheckIn() {
			return selfCheckIn;
		}
		public void setSelfCheckIn(String selfCheckIn) {
			this.selfCheckIn = selfCheckIn;
		}
		public String getSelfChooseRoom() {
			return selfChooseRoom;
		}
		public void setSelfChooseRoom(String selfChooseRoom) {
			this.selfChooseRoom = selfChooseRoom;
		}
		public String getSupportSelfCheckIn() {
			return supportSelfCheckIn;
		}
		public void setSupportSelfCheckIn(String supportSelfCheckIn) {
			this.supportSelfCheckIn = supportSelfCheckIn;
		}
		public String getSupportChooseRoom() {
			return supportChooseRoom;
		}
		public void setSupportChooseRoom(String supportChooseRoom) {
			this.supportChooseRoom = supportChooseRoom;
		}
		public String getHotelPhone() {
			return hotelPhone;
		}
		public void setHotelPhone(String hotelPhone) {
			this.hotelPhone = hotelPhone;
		}
		public String getCheckInState() {
			return checkInState;
		}
		public void setCheckInState(String checkInState) {
			this.checkInState = checkInState;
		}
		public String getHotelBrand() {
			return HotelBrand;
		}
		public void setHotelBrand(String hotelBrand) {
			HotelBrand = hotelBrand;
		}
		public String getBreakfastDesc() {
			return BreakfastDesc;
		}
		public void setBreakfastDesc(String breakfastDesc) {
			BreakfastDesc = breakfastDesc;
		}
		public String getServiceOrderIsOpen() {
			return serviceOrderIsOpen;
		}
		public void setServiceOrderIsOpen(String serviceOrderIsOpen) {
			this.serviceOrderIsOpen = serviceOrderIsOpen;
		}
					
	}
		
	/**
	 * Nine private String fields with no accessors or constructor in this class. Values can reach
	 * them only by reflection, for example through a field-based parser or the Java serialization
	 * that its Serializable marker allows.
	 */
	public static class InvoiceInfo  implements Serializable{
		private String invoiceType;
		private String name;
		private String phone;
		private String address;
		private String invoiceMoney;
		private String bankName;
		private String bankAccountNo;
		private String indentityNo;
		private String parentResvNo;	
	}
}
