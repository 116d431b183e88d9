/*
 * Wraps the card list: result and message at the top, then a ResponseData whose StoredCardList
 * array holds one StoredCard per card with number, type and available balance. The fields keep the
 * values exactly as received, and nothing here decrypts them.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 是否开通储值卡及卡信息（GetStoredCardInfoByCardNo 等）的应答：result 为 "1" 表示未开通。
 * 卡号、卡类型、余额由服务器 DES 加密。
 */
public class IsOpenStoreCardDeatailBean implements Serializable {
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
		/**
		 * Null on a new instance; the getter returns the stored array, not a copy.
		 */
		private StoredCard[] StoredCardList;

		public StoredCard[] getStoredCardList() {
			return StoredCardList;
		}

		public void setStoredCardList(StoredCard[] storedCardList) {
			this.StoredCardList = storedCardList;
		}
	}

	/**
	 * 一张储值卡
	 */
	public static class StoredCard implements Serializable {
		private static final long serialVersionUID = 1L;
		private String CardNo;
		/**
		 * Held as received, so comparing it with "0" or "1" only works on the plain value, not on
		 * the encrypted form.
		 */
		private String CardType;// "0" 现金卡，"1" 虚拟卡
		/**
		 * A string, so adding balances together needs a parse first.
		 */
		private String AvailableMoney;// 余额

		public String getCardNo() {
			return CardNo;
		}

		public void setCardNo(String cardNo) {
			this.CardNo = cardNo;
		}

		public String getCardType() {
			return CardType;
		}

		public void setCardType(String cardType) {
			this.CardType = cardType;
		}

		public String getAvailableMoney() {
			return AvailableMoney;
		}

		public void setAvailableMoney(String availableMoney) {
			this.AvailableMoney = availableMoney;
		}
	}
}
