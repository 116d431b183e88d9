/*
 * Represents a list of travel orders: a result, a message and a List of Item, each one order with
 * its id, product name, visit date, quantity, amount and status as strings. Unlike the array-based
 * beans beside it, the payload is a java.util.List. Java serialization of this bean therefore
 * works only if the List instance passed to the setter is itself serializable.
 */
package com.jalriro.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 旅游度假订单 (LvMaMaOrder/LvOrderLists)
 */
public class TripOrderBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 一张旅游订单
	 */
	public static class Item implements Serializable {
		private static final long serialVersionUID = 1L;

		private String orderId;// 订单号
		private String productName;// 产品名称
		private String visitTime;// 游玩日期
		/**
		 * quantity and amount are strings, so totals need parsing; nothing here checks that they
		 * are numeric or non-null.
		 */
		private String quantity;// 份数
		private String amount;// 订单金额
		private String orderStatus;// 订单状态

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getProductName() {
			return productName;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public String getVisitTime() {
			return visitTime;
		}

		public void setVisitTime(String visitTime) {
			this.visitTime = visitTime;
		}

		public String getQuantity() {
			return quantity;
		}

		public void setQuantity(String quantity) {
			this.quantity = quantity;
		}

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public String getOrderStatus() {
			return orderStatus;
		}

		public void setOrderStatus(String orderStatus) {
			this.orderStatus = orderStatus;
		}
	}

	private String result;
	private String message;
	/**
	 * Returned by reference; null until set, and that is separate from an empty list.
	 */
	private List<Item> responseData;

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

	public List<Item> getResponseData() {
		return responseData;
	}

	public void setResponseData(List<Item> responseData) {
		this.responseData = responseData;
	}
}
