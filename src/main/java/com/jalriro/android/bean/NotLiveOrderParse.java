/*
 * Public fields with no accessors hold the result, message and count, all as strings.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 未入住订单数：result 为 "0" 时 count 为未入住订单的个数。
 */
public class NotLiveOrderParse implements Serializable {

	private static final long serialVersionUID = 1L;

	public String result;
	public String message;
	public String count;
}
