/*
 * Holds a result string, a message string and a nested ResponseData of invoice values, all as
 * text, with plain getters and setters that do no checks or parsing. ResponseData is a static
 * nested class, so it carries no hidden reference to an outer instance and can be serialized by
 * itself or as part of this bean.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

public class InvoiceDetailInfo implements Serializable {

	private String result;
	private String message;
	/**
	 * Not initialised here, so getResponseData() returns null on a fresh instance, and a caller
	 * must check it before reading any nested value.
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
	 * Every member is a String with a getter and setter that store and return the value unchanged,
	 * so any value assigned here, null included, comes back as given.
	 */
	public static class ResponseData implements Serializable {

		/**
		 * These field names start with a capital letter and keep these exact spellings; anything
		 * that binds by field name must match them, and renaming a field changes that binding.
		 */
		private String PdfFileUrl;
		
		private String InvoiceNo;
		private String CardNo;
		private String IndentityNo;
		private String InvoiceSallIndentityNo;
		private String InvoiceHM;
		private String InvoiceDM;
		private String InvoiceJYM;

		private String InvoiceType;//发票类型
		private String InvoicePerson;//开票人
		/**
		 * The amount and the date are kept as text, so nothing here parses them; a caller doing
		 * arithmetic or comparison must parse them and handle null or malformed text itself.
		 */
		private String InvoiceMoney;//发票金额
		private String InvoiceOpenDate;//开票日期
		
		private String InvoiceStatus;
		private String SellName;//销售方名称
		private String ShopingName;//购买方名称


		public String getCardNo() {
			return CardNo;
		}

		public void setCardNo(String cardNo) {
			// The setter assigns without this. because the lower-case parameter name differs from
			// the capitalised field; giving the parameter the field's exact name would make it
			// assign to itself and leave the field unchanged.
			CardNo = cardNo;
		}

		public String getIndentityNo() {
			return IndentityNo;
		}

		public void setIndentityNo(String indentityNo) {
			IndentityNo = indentityNo;
		}

		public String getInvoiceDM() {
			return InvoiceDM;
		}

		public void setInvoiceDM(String invoiceDM) {
			InvoiceDM = invoiceDM;
		}

		public String getInvoiceHM() {
			return InvoiceHM;
		}

		public void setInvoiceHM(String invoiceHM) {
			InvoiceHM = invoiceHM;
		}

		public String getInvoiceJYM() {
			return InvoiceJYM;
		}

		public void setInvoiceJYM(String invoiceJYM) {
			InvoiceJYM = invoiceJYM;
		}

		public String getInvoiceMoney() {
			return InvoiceMoney;
		}

		public void setInvoiceMoney(String invoiceMoney) {
			InvoiceMoney = invoiceMoney;
		}

		public String getInvoiceNo() {
			return InvoiceNo;
		}

		public void setInvoiceNo(String invoiceNo) {
			InvoiceNo = invoiceNo;
		}

		public String getInvoiceOpenDate() {
			return InvoiceOpenDate;
		}

		public void setInvoiceOpenDate(String invoiceOpenDate) {
			InvoiceOpenDate = invoiceOpenDate;
		}

		public String getInvoicePerson() {
			return InvoicePerson;
		}

		public void setInvoicePerson(String invoicePerson) {
			InvoicePerson = invoicePerson;
		}

		public String getInvoiceSallIndentityNo() {
			return InvoiceSallIndentityNo;
		}

		public void setInvoiceSallIndentityNo(String invoiceSallIndentityNo) {
			InvoiceSallIndentityNo = invoiceSallIndentityNo;
		}

		public String getInvoiceStatus() {
			return InvoiceStatus;
		}

		public void setInvoiceStatus(String invoiceStatus) {
			InvoiceStatus = invoiceStatus;
		}

		public String getInvoiceType() {
			return InvoiceType;
		}

		public void setInvoiceType(String invoiceType) {
			InvoiceType = invoiceType;
		}

		public String getSellName() {
			return SellName;
		}

		public void setSellName(String sellName) {
			SellName = sellName;
		}

		public String getShopingName() {
			return ShopingName;
		}

		public void setShopingName(String shopingName) {
			ShopingName = shopingName;
		}

		public String getPdfFileUrl() {
			return PdfFileUrl;
		}

		public void setPdfFileUrl(String pdfFileUrl) {
			PdfFileUrl = pdfFileUrl;
		}
		
	}

}
