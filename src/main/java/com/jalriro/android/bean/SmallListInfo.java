/*
 * Serializable record of five Strings: BasCode, BasID, BasName, Count and Amount.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

public class SmallListInfo implements Serializable {
	/**
	 * The fields are public as well as exposed by accessors, so code may set them directly and
	 * bypass the setters. Count and Amount are Strings and need parsing before any arithmetic.
	 */
	public String BasCode;
	public String BasID;
	public String BasName;
	public String Count;
	public String Amount;
	public String getBasCode() {
		return BasCode;
	}
	public void setBasCode(String basCode) {
		BasCode = basCode;
	}
	public String getBasID() {
		return BasID;
	}
	public void setBasID(String basID) {
		BasID = basID;
	}
	public String getBasName() {
		return BasName;
	}
	public void setBasName(String basName) {
		BasName = basName;
	}
	public String getCount() {
		return Count;
	}
	public void setCount(String count) {
		Count = count;
	}
	public String getAmount() {
		return Amount;
	}
	public void setAmount(String amount) {
		Amount = amount;
	}
	
}
