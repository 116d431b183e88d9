/*
 * Holds the reply to an employee lookup: a result, a message and the name as a flat field, with no
 * nested ResponseData, unlike most sibling beans.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 按员工编号取员工姓名（GetEmployeeInfo）的应答。
 */
public class GetEmployeeNameBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private String message;
	private String name;// 员工姓名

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
