/*
 * The outer class has no fields of its own and serves only as a namespace for GoodsList. A
 * GoodsList holds one product: its name, main picture and two prices, all as Strings with plain
 * accessors.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 首页绿色小店商品，由商城接口的 goodsList 逐条取出。
 */
public class IndexShopBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 一件商品
	 */
	public static class GoodsList implements Serializable {
		private static final long serialVersionUID = 1L;
		private String goodsname;
		private String mainpic;
		/**
		 * Both prices stay strings; no formatting, currency or comparison between them happens
		 * here.
		 */
		private String minprice;
		private String discountprice;

		public String getGoodsname() {
			return goodsname;
		}

		public void setGoodsname(String goodsname) {
			this.goodsname = goodsname;
		}

		public String getMainpic() {
			return mainpic;
		}

		public void setMainpic(String mainpic) {
			this.mainpic = mainpic;
		}

		public String getMinprice() {
			return minprice;
		}

		public void setMinprice(String minprice) {
			this.minprice = minprice;
		}

		public String getDiscountprice() {
			return discountprice;
		}

		public void setDiscountprice(String discountprice) {
			this.discountprice = discountprice;
		}
	}
}
