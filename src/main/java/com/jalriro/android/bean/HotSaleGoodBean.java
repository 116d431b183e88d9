/*
 * Holds a daily recommendation reply in a different shape from the other beans: a boolean success
 * flag and a list of goods. Each item has an id, a brand name and a nested goods record with a
 * name, a main picture path and the lowest price.
 */
package com.jalriro.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 绿色商城每日推荐商品（getDailyRecommend）的应答。
 */
public class HotSaleGoodBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A primitive boolean reads false until it is set, so a missing flag looks the same as a
	 * failure.
	 */
	private boolean success;
	private List<DataBean> data;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * 一件推荐商品
	 */
	public static class DataBean implements Serializable {
		private static final long serialVersionUID = 1L;
		private String goodsid;
		private String brandcname;// 品牌名
		private GoodsBean goods;

		public String getGoodsid() {
			return goodsid;
		}

		public void setGoodsid(String goodsid) {
			this.goodsid = goodsid;
		}

		public String getBrandcname() {
			return brandcname;
		}

		public void setBrandcname(String brandcname) {
			this.brandcname = brandcname;
		}

		public GoodsBean getGoods() {
			return goods;
		}

		public void setGoods(GoodsBean goods) {
			this.goods = goods;
		}

		public static class GoodsBean implements Serializable {
			private static final long serialVersionUID = 1L;
			private String name;
			private String mainpic;// 主图路径
			/**
			 * The price is a double, unlike the string prices elsewhere. It defaults to 0.0 when
			 * unset, so a zero price and a missing one cannot be told apart.
			 */
			private double minPrice;

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getMainpic() {
				return mainpic;
			}

			public void setMainpic(String mainpic) {
				this.mainpic = mainpic;
			}

			public double getMinPrice() {
				return minPrice;
			}

			public void setMinPrice(double minPrice) {
				this.minPrice = minPrice;
			}
		}
	}
}
