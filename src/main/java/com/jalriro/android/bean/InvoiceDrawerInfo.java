/*
 * Pairs the usual result and message with a single ResponseData holding an invoice title and its
 * identification number, both as Strings.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 开票抬头信息（GetInvoiceDrawerInfo）的应答。
 */
public class InvoiceDrawerInfo implements Serializable {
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
		private String Name;// 抬头
		/**
		 * The spelling Indentity carries into getIndentityNo and setIndentityNo, so renaming the
		 * field means renaming the accessors too.
		 */
		private String IndentityNo;// 税号

		public String getName() {
			return Name;
		}

		public void setName(String name) {
			this.Name = name;
		}

		public String getIndentityNo() {
			return IndentityNo;
		}

		public void setIndentityNo(String indentityNo) {
			this.IndentityNo = indentityNo;
		}
	}
}
