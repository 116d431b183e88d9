/*
 * Holds the reply to starting a card upgrade paid through Alipay: a result code, a message and a
 * nested object with the order string for the payment call and the purchase order number. Both
 * nested values are plain strings handed on unchanged.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 支付宝购卡升级（AlipayPayUpgradeCard）的应答。
 */
public class CardUpdateAlipayBean implements Serializable {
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

	/**
	 * Both fields stay null until set, and nothing here checks that the order string is present
	 * before payment is started.
	 */
	public static class ResponseData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String publicKey;// 传给 PayTask.payV2 的订单串
		private String purchaseOrderNo;// 购卡订单号

		public String getPublicKey() {
			return publicKey;
		}

		public void setPublicKey(String publicKey) {
			this.publicKey = publicKey;
		}

		public String getPurchaseOrderNo() {
			return purchaseOrderNo;
		}

		public void setPurchaseOrderNo(String purchaseOrderNo) {
			this.purchaseOrderNo = purchaseOrderNo;
		}
	}
}
