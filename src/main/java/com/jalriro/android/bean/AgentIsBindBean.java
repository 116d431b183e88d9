/*
 * Holds the binding status together with the unit's number, name and discount text, all at the top
 * level with no responseData wrapper.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 是否已绑定协议单位（CheckHasBindAgentNo）的应答。
 */
public class AgentIsBindBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private String message;
	/**
	 * A string flag, so it is tested by comparing text; null or any value other than the two
	 * listed matches neither case.
	 */
	private String isBindAgentNo;// "1" 已绑定，"-1" 未绑定
	/**
	 * Like the other fields here, it starts as null and has no default text.
	 */
	private String agentNo;// 协议单位编号
	private String agentName;// 协议单位名称
	private String discountDescribe;// 折扣说明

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

	public String getIsBindAgentNo() {
		return isBindAgentNo;
	}

	public void setIsBindAgentNo(String isBindAgentNo) {
		this.isBindAgentNo = isBindAgentNo;
	}

	public String getAgentNo() {
		return agentNo;
	}

	public void setAgentNo(String agentNo) {
		this.agentNo = agentNo;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getDiscountDescribe() {
		return discountDescribe;
	}

	public void setDiscountDescribe(String discountDescribe) {
		this.discountDescribe = discountDescribe;
	}
}
