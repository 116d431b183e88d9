/*
 * Unlike most of these beans, responseData is itself an array with one ResponseData per invoice,
 * and there is no wrapper object and no page count. Each entry keeps order number, hotel code,
 * business type, amount, status and creation time as Strings.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 按卡号查电子发票（GetInvoiceInfoByCardNo）的应答。
 */
public class InvoiceElecBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private String message;
	/**
	 * Null on a new instance, so check for null as well as zero length before looping.
	 */
	private ResponseData[] responseData;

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

	public ResponseData[] getResponseData() {
		return responseData;
	}

	public void setResponseData(ResponseData[] responseData) {
		this.responseData = responseData;
	}

	/**
	 * 一张发票
	 */
	public static class ResponseData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String OrderNo;
		private String HotelCode;
		private String BussType;
		/**
		 * Amount and status are raw strings; any totalling or mapping of status codes happens in
		 * the caller.
		 */
		private String InvoiceMoney;
		private String InvoiceStatus;
		private String CreateTime;

		public String getOrderNo() {
			return OrderNo;
		}

		public void setOrderNo(String orderNo) {
			this.OrderNo = orderNo;
		}

		public String getHotelCode() {
			return HotelCode;
		}

		public void setHotelCode(String hotelCode) {
			this.HotelCode = hotelCode;
		}

		public String getBussType() {
			return BussType;
		}

		public void setBussType(String bussType) {
			this.BussType = bussType;
		}

		public String getInvoiceMoney() {
			return InvoiceMoney;
		}

		public void setInvoiceMoney(String invoiceMoney) {
			this.InvoiceMoney = invoiceMoney;
		}

		public String getInvoiceStatus() {
			return InvoiceStatus;
		}

		public void setInvoiceStatus(String invoiceStatus) {
			this.InvoiceStatus = invoiceStatus;
		}

		public String getCreateTime() {
			return CreateTime;
		}

		public void setCreateTime(String createTime) {
			this.CreateTime = createTime;
		}
	}
}
