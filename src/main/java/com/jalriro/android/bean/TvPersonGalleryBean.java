/*
 * Serializable holder of one int and four Strings, read and written through its accessor pairs.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

public class TvPersonGalleryBean implements Serializable {
	/**
	 * This is the only int field, so an unset instance reports 0 here while the String fields
	 * report null; a stored 0 cannot be told apart from unset.
	 */
	private int personupv_img;
	private String personupv_btn;
	private String personupv_des;
	private String personupv_num;
	/**
	 * businessState is independent of the personupv fields, and nothing here links them.
	 */
	private String businessState;
	
	public int getPersonupv_img() {
		return personupv_img;
	}
	
	public void setPersonupv_img(int personupv_img) {
		this.personupv_img = personupv_img;
	}
	
	public String getPersonupv_btn() {
		return personupv_btn;
	}
	
	public void setPersonupv_btn(String personupv_btn) {
		this.personupv_btn = personupv_btn;
	}
	
	public String getPersonupv_des() {
		return personupv_des;
	}
	
	public void setPersonupv_des(String personupv_des) {
		this.personupv_des = personupv_des;
	}
	
	public String getPersonupv_num() {
		return personupv_num;
	}
	
	public void setPersonupv_num(String personupv_num) {
		this.personupv_num = personupv_num;
	}

	public String getBusinessState() {
		return businessState;
	}

	public void setBusinessState(String businessState) {
		this.businessState = businessState;
	}
	
}
