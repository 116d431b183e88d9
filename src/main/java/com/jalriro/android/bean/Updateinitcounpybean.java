/*
 * Pairs one voucher with one stay date as three unchecked strings; since each instance covers a
 * single date, a stay of several nights needs one instance per night.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 订单中某一晚所选的代金券：编号、显示名（金额）、日期
 */
public class Updateinitcounpybean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String counpyid;// 代金券编号
	private String name;// 代金券名称（金额）
	private String date;// 入住日期

	public String getCounpyid() {
		return counpyid;
	}

	public void setCounpyid(String counpyid) {
		this.counpyid = counpyid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
