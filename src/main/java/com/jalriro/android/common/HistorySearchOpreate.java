/*
 * Reads, writes and removes a single string under the key "data". Each call opens the preferences
 * file afresh and commits synchronously. The text is stored as given and never parsed here.
 */
package com.jalriro.android.common;

import android.content.Context;

/**
 * 关键字搜索历史：以 JSON 文本（SerachInCityBean）保存在私有 preferences 文件 "historysearch" 中。
 */
public class HistorySearchOpreate {
	private static final String HISTORYSEARCH = "historysearch";
	private static final String DATA = "data";

	/** 保存搜索历史 */
	public static void stormData(Context activity, String data) {
		// Replaces the whole stored history, so the caller must pass the complete text rather than
		// one new entry.
		activity.getSharedPreferences(HISTORYSEARCH, Context.MODE_PRIVATE).edit().putString(DATA, data).commit();
	}

	/** 读取搜索历史; "" when none is stored. */
	public static String getData(Context activity) {
		return activity.getSharedPreferences(HISTORYSEARCH, Context.MODE_PRIVATE).getString(DATA, "");
	}

	/** 清空搜索历史 */
	public static void deleteData(Context activity) {
		activity.getSharedPreferences(HISTORYSEARCH, Context.MODE_PRIVATE).edit().remove(DATA).commit();
	}
}
