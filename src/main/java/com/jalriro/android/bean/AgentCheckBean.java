/*
 * Holds the reply to checking an agreement unit number: result carries the status code and message
 * carries its text.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 校验协议单位编号（CheckAgentNo）的应答：3001 需绑定单位，0 需验证邮箱；
 * responseData 为协议单位编号。
 */
public class AgentCheckBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private String message;
	/**
	 * A plain String rather than a nested object as in most sibling replies, so the number is read
	 * directly.
	 */
	private String responseData;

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

	public String getResponseData() {
		return responseData;
	}

	public void setResponseData(String responseData) {
		this.responseData = responseData;
	}
}
