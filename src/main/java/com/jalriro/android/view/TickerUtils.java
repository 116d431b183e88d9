/*
 * Character tables for TickerView, where a character's position sets its rolling order.
 */
package com.jalriro.android.view;

/**
 * 滚动数字的字符表
 */
public class TickerUtils {

	/** 金额用的字符表：数字、小数点和逗号 */
	public static char[] getDefaultListForUSCurrency() {
		return "0123456789.,".toCharArray();
	}
}
