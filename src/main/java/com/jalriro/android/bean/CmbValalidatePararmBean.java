/*
 * The top level holds version, charset, sign and signType around a nested NoticeData with the
 * payment details. All values stay strings, so nothing is rounded or reformatted before the server
 * checks the signature, and no amount or date is parsed here.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 招行一网通支付完成后 SDK 回传的参数（由 CMBResponse.mRespMsg 的 JSON 解析而来），
 * 交给服务器验签。
 */
public class CmbValalidatePararmBean implements Serializable {
	/**
	 * Fixed so serialized instances stay readable after compatible changes; without it the runtime
	 * derives an id from the class shape and any change breaks old serialized data.
	 */
	private static final long serialVersionUID = 1L;
	private String version;
	private String charset;
	/**
	 * Both sign and signType are copied as received; this class computes and verifies nothing.
	 */
	private String sign;
	private String signType;
	/**
	 * Null until set; if the parsed data lacks the notice object, every payment detail is missing.
	 */
	private NoticeData noticeData;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getCharset() {
		return charset;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public NoticeData getNoticeData() {
		return noticeData;
	}

	public void setNoticeData(NoticeData noticeData) {
		this.noticeData = noticeData;
	}

	/**
	 * 支付通知数据
	 */
	public static class NoticeData implements Serializable {
		/**
		 * Must be Serializable because the outer object writes it when serialized; otherwise
		 * serialization fails with NotSerializableException.
		 */
		private static final long serialVersionUID = 1L;
		/**
		 * Kept as strings; callers that compute with amount or discountAmount must parse them and
		 * handle null.
		 */
		private String amount;
		/**
		 * The date fields bankDate, date and dateTime are unparsed strings in whatever format the
		 * SDK sends.
		 */
		private String bankDate;
		private String bankSerialNo;
		private String branchNo;
		private String cardType;
		private String date;
		private String dateTime;
		private String discountAmount;
		private String discountFlag;
		/**
		 * httpMethod and noticeUrl are only carried by this class; nothing here uses them.
		 */
		private String httpMethod;
		private String merchantNo;
		/**
		 * Passed through unchanged; its content is not interpreted here.
		 */
		private String merchantPara;
		private String noticeType;
		private String noticeSerialNo;
		private String noticeUrl;
		private String orderNo;

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public String getBankDate() {
			return bankDate;
		}

		public void setBankDate(String bankDate) {
			this.bankDate = bankDate;
		}

		public String getBankSerialNo() {
			return bankSerialNo;
		}

		public void setBankSerialNo(String bankSerialNo) {
			this.bankSerialNo = bankSerialNo;
		}

		public String getBranchNo() {
			return branchNo;
		}

		public void setBranchNo(String branchNo) {
			this.branchNo = branchNo;
		}

		public String getCardType() {
			return cardType;
		}

		public void setCardType(String cardType) {
			this.cardType = cardType;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getDateTime() {
			return dateTime;
		}

		public void setDateTime(String dateTime) {
			this.dateTime = dateTime;
		}

		public String getDiscountAmount() {
			return discountAmount;
		}

		public void setDiscountAmount(String discountAmount) {
			this.discountAmount = discountAmount;
		}

		public String getDiscountFlag() {
			return discountFlag;
		}

		public void setDiscountFlag(String discountFlag) {
			this.discountFlag = discountFlag;
		}

		public String getHttpMethod() {
			return httpMethod;
		}

		public void setHttpMethod(String httpMethod) {
			this.httpMethod = httpMethod;
		}

		public String getMerchantNo() {
			return merchantNo;
		}

		public void setMerchantNo(String merchantNo) {
			this.merchantNo = merchantNo;
		}

		public String getMerchantPara() {
			return merchantPara;
		}

		public void setMerchantPara(String merchantPara) {
			this.merchantPara = merchantPara;
		}

		public String getNoticeType() {
			return noticeType;
		}

		public void setNoticeType(String noticeType) {
			this.noticeType = noticeType;
		}

		public String getNoticeSerialNo() {
			return noticeSerialNo;
		}

		public void setNoticeSerialNo(String noticeSerialNo) {
			this.noticeSerialNo = noticeSerialNo;
		}

		public String getNoticeUrl() {
			return noticeUrl;
		}

		public void setNoticeUrl(String noticeUrl) {
			this.noticeUrl = noticeUrl;
		}

		public String getOrderNo() {
			return orderNo;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}
	}
}
