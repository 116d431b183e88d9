/*
 * Pairs one good with how many of it are bought. The good is fixed by the constructor and has no
 * setter, while the count can change.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 订单页的酒店商品及所购数量
 */
public class ScenicGoodBeans implements Serializable {

	private static final long serialVersionUID = 1L;
	private BeautyBean.Good good;// 商品
	private String count = "0";// 所购数量

	public ScenicGoodBeans(BeautyBean.Good good) {
		this.good = good;
	}

	public BeautyBean.Good getGood() {
		return good;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
