/*
 * Holds the reply to starting a card upgrade paid through WeChat: a result code, a message and a
 * nested object with the parameters needed to open the payment, plus the purchase order number.
 * All values are strings kept exactly as received, so they can be handed over without any
 * conversion.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 微信购卡升级（WXPayUpgradeCard）的应答：调起微信支付的参数和购卡订单号。
 */
public class CardUpdateWXpayBean implements Serializable {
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
	 * Every field is null until set; nothing here checks that all payment parameters arrived
	 * together, so callers must test them before opening the payment.
	 */
	public static class ResponseData implements Serializable {
		private static final long serialVersionUID = 1L;
		private String appId;
		private String partnerId;
		private String prepayId;
		/**
		 * Named packageValue because package is a reserved word in Java and cannot be used as a
		 * field name.
		 */
		private String packageValue;
		private String nonceStr;
		/**
		 * Held as a string, not a number, so it is passed on without reformatting.
		 */
		private String timeStamp;
		private String sign;
		private String purchaseOrderNo;// 购卡订单号

		public String getAppId() {
			return appId;
		}

		public void setAppId(String appId) {
			this.appId = appId;
		}

		public String getPartnerId() {
			return partnerId;
		}

		public void setPartnerId(String partnerId) {
			this.partnerId = partnerId;
		}

		public String getPrepayId() {
			return prepayId;
		}

		public void setPrepayId(String prepayId) {
			this.prepayId = prepayId;
		}

		public String getPackageValue() {
			return packageValue;
		}

		public void setPackageValue(String packageValue) {
			this.packageValue = packageValue;
		}

		public String getNonceStr() {
			return nonceStr;
		}

		public void setNonceStr(String nonceStr) {
			this.nonceStr = nonceStr;
		}

		public String getTimeStamp() {
			return timeStamp;
		}

		public void setTimeStamp(String timeStamp) {
			this.timeStamp = timeStamp;
		}

		public String getSign() {
			return sign;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}

		public String getPurchaseOrderNo() {
			return purchaseOrderNo;
		}

		public void setPurchaseOrderNo(String purchaseOrderNo) {
			this.purchaseOrderNo = purchaseOrderNo;
		}
	}
}
