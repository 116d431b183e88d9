/*
 * Holds the created-order reply: a result, a message and a ResponseData with the order number,
 * prices, subject, payment window, points and card money, all as strings. Every nested class is
 * Serializable too, so a filled instance can move as a whole through an Intent or Bundle. The
 * responseData field stays null until it is set.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 创建订单的应答；行程页也用它把订单信息交给支付页。
 */
public class CreateOrderBean implements Serializable {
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
		private String orderId;// 订单号
		/**
		 * The money fields (totalPrice, unionMoney, usedMoney, cardMoney) are kept as text exactly
		 * as received. Any sum or comparison needs parsing first and must cope with null or
		 * non-numeric values.
		 */
		private String totalPrice;// 总价
		private String unionMoney;
		private String usedMoney;
		private String subject;
		/**
		 * The payment window is plain text and nothing here converts it into a time, so the reader
		 * decides its unit and format.
		 */
		private String effectiveTime;// 支付有效时间
		private String jifen;// 积分
		private String cardMoney;

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getTotalPrice() {
			return totalPrice;
		}

		public void setTotalPrice(String totalPrice) {
			this.totalPrice = totalPrice;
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
	}
}
