/*
 * Wraps a response made of a result string, a message and a ResponseData holding six balance and
 * state strings. The outer class and ResponseData both implement Serializable, so the whole tree
 * can be written with Java serialization.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

public class ShopMoneyAvailableBean implements Serializable {
	private String result;
	private String message;
	/**
	 * Created eagerly, so until setResponseData replaces it, getResponseData returns an object
	 * whose fields are null rather than null itself.
	 */
	private ResponseData responseData = new ResponseData();
	
	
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
	 * Must itself be Serializable. Serializing the outer bean writes this field, and a
	 * non-serializable value there would raise NotSerializableException.
	 */
	public static class ResponseData implements Serializable {
		private String cardMoneyStock;//---励积金余额
		private String expMoneyStock;//---体验金余额----
		private String invoiceStoredCardMoneyStock;// 发票金余额
		private String storedCardMoneyStock;//---预存款余额
		private String unionMoneyStock;  //要可用联盟金余额----
		/**
		 * storedCardState is a raw String like the balances, and this class defines no values for
		 * it.
		 */
		private String storedCardState;	
			
		public String getCardMoneyStock() {
			return cardMoneyStock;
		}
		public void setCardMoneyStock(String cardMoneyStock) {
			this.cardMoneyStock = cardMoneyStock;
		}
		public String getExpMoneyStock() {
			return expMoneyStock;
		}
		public void setExpMoneyStock(String expMoneyStock) {
			this.expMoneyStock = expMoneyStock;
		}
		public String getInvoiceStoredCardMoneyStock() {
			return invoiceStoredCardMoneyStock;
		}
		public void setInvoiceStoredCardMoneyStock(String invoiceStoredCardMoneyStock) {
			this.invoiceStoredCardMoneyStock = invoiceStoredCardMoneyStock;
		}
		public String getStoredCardMoneyStock() {
			return storedCardMoneyStock;
		}
		public void setStoredCardMoneyStock(String storedCardMoneyStock) {
			this.storedCardMoneyStock = storedCardMoneyStock;
		}
		public String getUnionMoneyStock() {
			return unionMoneyStock;
		}
		public void setUnionMoneyStock(String unionMoneyStock) {
			this.unionMoneyStock = unionMoneyStock;
		}
		public String getStoredCardState() {
			return storedCardState;
		}
		public void setStoredCardState(String storedCardState) {
			this.storedCardState = storedCardState;
		}
		
		
	}
}
