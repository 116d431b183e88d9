/*
 * Picks a weather drawable for an ImageView in two ways. setIndexWea reads the day's weather text
 * and tests it for key characters in a fixed order, choosing a white or dark variant.
 * setDetailIcon parses a numeric weather code and chooses a large icon, with night pictures only
 * for 晴 and 多云. Both methods do nothing when the ImageView is null, fall back to 多云 when nothing
 * matches, and share no state.
 */
package com.jalriro.android.common;

import android.widget.ImageView;

import com.jalriro.android.R;

/**
 * 天气图标：首页/行程助手按天气文字（如"多云转晴"）显示小图标，天气详情按天气代码显示大图标。
 */
public class WeatherUtils {

	/**
	 * 首页天气图标. wea is the weather text of the day; when it reads "A转B" the first part, the
	 * weather now, decides. type "0" gives the white icon drawn over the banner, "1" the dark one
	 * used once the title bar turns white.
	 */
	public static void setIndexWea(String wea, ImageView imageView, String type) {
		if (imageView == null) {
			return;
		}
		boolean dark = "1".equals(type);
		String now = wea == null ? "" : wea;
		// Only the part before the first 转 is kept, so "多云转晴" becomes "多云" and ends in the 多云
		// fallback, while "小雨转晴" gives the rain icon.
		if (now.contains("转")) {
			now = now.substring(0, now.indexOf("转"));
		}
		int resId;
		// The tests run top to bottom and the first match wins. "雷阵雨" also contains 雨, so 雷 is
		// tested first, and "雨夹雪" is caught before the 雪 or 雨 tests alone.
		if (now.contains("雷")) {
			resId = dark ? R.drawable.index_weather_leiyu_black : R.drawable.index_weather_leiyu;
		} else if (now.contains("雨") && now.contains("雪")) {
			resId = dark ? R.drawable.index_weather_yujiaxue_black : R.drawable.index_weather_yujiaxue;
		} else if (now.contains("雪")) {
			resId = dark ? R.drawable.index_weather_xue_black : R.drawable.index_weather_xue;
		} else if (now.contains("雨")) {
			resId = dark ? R.drawable.index_weather_yu_black : R.drawable.index_weather_yu;
		} else if (now.contains("雾") || now.contains("霾") || now.contains("沙") || now.contains("尘")) {
			resId = dark ? R.drawable.index_weather_wu_black : R.drawable.index_weather_wu;
		} else if (now.contains("阴")) {
			resId = dark ? R.drawable.index_weather_yin_black : R.drawable.index_weather_yin;
		} else if (now.contains("晴")) {
			resId = dark ? R.drawable.index_weather_qing_black : R.drawable.index_weather_qing;
		} else {
			// 多云, and any text not listed above
			resId = dark ? R.drawable.index_weather_duoyun_black : R.drawable.index_weather_duoyun;
		}
		imageView.setImageResource(resId);
	}

	/**
	 * 天气详情每日图标. icon is the numeric weather code (1-5 and 30-32 晴, 6 多云, 7-8 阴, 11 雾, 12-14 and
	 * 18 雨, 15-17 雷雨, 19-23 雪, 24-26 and 29 雨夹雪, 33-38 夜间晴/多云, 39-40 夜间雨, 41-42 夜间
	 * 雷雨, 43-44 夜间雪); isDay "true" or "1" for the day, anything else for the night picture of
	 * 晴 and 多云.
	 */
	public static void setDetailIcon(String icon, ImageView imageView, String isDay) {
		if (imageView == null) {
			return;
		}
		int code;
		try {
			// A null, blank or non-numeric code becomes 0, which matches no range and falls
			// through to the 多云 picture.
			code = Integer.parseInt(icon == null ? "" : icon.trim());
		} catch (NumberFormatException e) {
			code = 0;
		}
		// Codes from 33 up are night codes whatever isDay says.
		boolean night = !("true".equalsIgnoreCase(isDay) || "1".equals(isDay)) || code >= 33;
		int resId;
		if ((code >= 1 && code <= 5) || (code >= 30 && code <= 34)) {
			resId = night ? R.drawable.weather_qing_night : R.drawable.weather_qing;
		} else if (code == 6 || code == 35 || code == 36) {
			resId = night ? R.drawable.weather_duoyun_night : R.drawable.weather_duoyun;
		} else if (code == 7 || code == 8 || code == 38) {
			// 阴 and every branch below it have one picture for day and night, so night only
			// matters for 晴 and 多云.
			resId = R.drawable.weather_yin;
		} else if (code == 11 || code == 37) {
			resId = R.drawable.weather_wu;
		} else if (code == 15 || code == 16 || code == 17 || code == 41 || code == 42) {
			resId = R.drawable.weather_leiyu;
		} else if ((code >= 12 && code <= 14) || code == 18 || code == 39 || code == 40) {
			resId = R.drawable.weather_yu;
		} else if ((code >= 24 && code <= 26) || code == 29) {
			resId = R.drawable.weather_yujiaxue;
		} else if ((code >= 19 && code <= 23) || code == 43 || code == 44) {
			resId = R.drawable.weather_xue;
		} else {
			// Codes that no branch lists, such as 0, 9, 10, 27 or 28, land here and follow the day
			// or night flag.
			resId = night ? R.drawable.weather_duoyun_night : R.drawable.weather_duoyun;
		}
		imageView.setImageResource(resId);
	}
}
