/*
 * Describes one forecast day as eight strings: date, weekday, icon code, day-or-night marker,
 * description, temperature range, wind direction and wind strength.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 天气预报中的一天（由天气页从天气接口的 forecast 填入）
 */
public class WeatherBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * date and week are set independently, so nothing here keeps the weekday consistent with the
     * date.
     */
    private String date;
    private String week;
    /**
     * Stored as text, so comparisons must use equals; == on strings compares references, not
     * contents.
     */
    private String icon;// 天气图标编号，见 WeatherUtils.setDetailIcon
    private String isDay;// 白天或夜间图标
    private String iconPhrase;// 天气描述
    /**
     * The range is a single preformatted string, so the low and high temperatures cannot be read
     * separately without parsing it.
     */
    private String temperaturerange;// 温度范围
    private String wd;// 风向
    private String wp;// 风力

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIsDay() {
        return isDay;
    }

    public void setIsDay(String isDay) {
        this.isDay = isDay;
    }

    public String getIconPhrase() {
        return iconPhrase;
    }

    public void setIconPhrase(String iconPhrase) {
        this.iconPhrase = iconPhrase;
    }

    public String getTemperaturerange() {
        return temperaturerange;
    }

    public void setTemperaturerange(String temperaturerange) {
        this.temperaturerange = temperaturerange;
    }

    public String getWd() {
        return wd;
    }

    public void setWd(String wd) {
        this.wd = wd;
    }

    public String getWp() {
        return wp;
    }

    public void setWp(String wp) {
        this.wp = wp;
    }
}
