/*
 * Seeds shared Constans date fields with today's date for day-use, overnight and hourly bookings,
 * and normalises the stored current city through CityState. Each date method reads one Calendar
 * and writes the year, a zero-padded month and day, a weekday value from JalriRoTools.normalWeek,
 * and a combined year/month/day string joined by slashes. The overnight version also sets
 * check-out to the same day, with a stay count of "1".
 */
package com.jalriro.android.tools;

import android.app.Activity;

import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;

import java.util.Calendar;

/**
 * 类描述：注入一些默认赋值的工具方法
 *
 */
public class InitialDateCityTools {
    /**
     * 方法描述：设置当天的日间房日期
     *
     * @methodName：setInitialLeisureTime
     */
    public static void setInitialLeisureTime() {
        // Every field is read from this one Calendar instance, so the parts stay consistent even
        // if the call runs across midnight.
        Calendar cal = Calendar.getInstance(); //日历函数
        Constans.LEISURECHECKINDATEY = "" + cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1. Values below 10 get a leading zero, so month
        // index 2 becomes "03" and day 7 becomes "07".
        Constans.LEISURECHECKINDATEM = ((cal.get(Calendar.MONTH) + 1) < 10 ? "0" + (cal.get(Calendar.MONTH) + 1) : (cal.get(Calendar.MONTH) + 1)) + "";
        Constans.LEISURECHECKINDATED = ((cal.get(Calendar.DATE)) < 10 ? "0" + (cal.get(Calendar.DATE)) : (cal.get(Calendar.DATE))) + "";
        Constans.LEISURECHECKINDATEE = JalriRoTools.normalWeek(cal.get(Calendar.DAY_OF_WEEK)) + "";//西方的星期是从周日开始的
        // Joins the same padded parts with slashes; year, "03" and "07" give "YYYY/03/07".
        Constans.LEISURECHECKINDATE = (cal.get(Calendar.YEAR) + "/" + ((cal.get(Calendar.MONTH) + 1) < 10 ? "0" + (cal.get(Calendar.MONTH) + 1) : (cal.get(Calendar.MONTH) + 1)) + "/" + ((cal.get(Calendar.DATE)) < 10 ? "0" + (cal.get(Calendar.DATE)) : (cal.get(Calendar.DATE))));
    }

    /**
     * 方法描述：初始化默认城市
     *
     * @methodName：setInitialCity
     */
    public static void setInitialCity(Activity activity) {
        String ciyId = CityState.getCityId(activity);
        String ciyName = CityState.getCityName(activity);
        // Any of these five city IDs, or an empty ID, is replaced by ID "226" with name "上海". The
        // method then returns without touching the ISCITY flag.
        if (ciyId.equals("3384") || ciyId.equals("3719") || ciyId.equals("3652") || ciyId.equals("3673") || ciyId.equals("3740") || "".equals(ciyId)) {
            CityState.setCityId(activity, "226");
            CityState.setCityName(activity, "上海");
            return;
        }
        // Unless the flag is stored as exactly "false", it is set to "true" and the ID and name
        // are written back, with empty or null values replaced by the same defaults.
        if (!"false".equals(CityState.getISCITY(activity))) {
            CityState.setISCITY(activity, "true");
            if (ciyId != null && !"".equals(ciyId)) {
                CityState.setCityId(activity, ciyId);
            } else {
                CityState.setCityId(activity, "226");
            }
            if (ciyName != null && !"".equals(ciyName)) {
                CityState.setCityName(activity, ciyName);
            } else {
                CityState.setCityName(activity, "上海");
            }
        }
    }


    /**
     * 方法描述：设置当天的夜间房日期
     *
     * @methodName：setInitialNightTime
     */
    public static void setInitialNightTime() {
        Calendar cal = Calendar.getInstance(); //日历函数
        Constans.NIGHTCHECKINDATE = (cal.get(Calendar.YEAR) + "/" + ((cal.get(Calendar.MONTH) + 1) < 10 ? "0" + (cal.get(Calendar.MONTH) + 1) : (cal.get(Calendar.MONTH) + 1)) + "/" + ((cal.get(Calendar.DATE)) < 10 ? "0" + (cal.get(Calendar.DATE)) : (cal.get(Calendar.DATE))));
        Constans.NIGHTCHECKINDATEY = "" + cal.get(Calendar.YEAR);
        Constans.NIGHTCHECKINDATEM = ((cal.get(Calendar.MONTH) + 1) < 10 ? "0" + (cal.get(Calendar.MONTH) + 1) : (cal.get(Calendar.MONTH) + 1)) + "";
        Constans.NIGHTCHECKINDATED = ((cal.get(Calendar.DATE)) < 10 ? "0" + (cal.get(Calendar.DATE)) : (cal.get(Calendar.DATE))) + "";
        Constans.NIGHTCHECKINDATEE = JalriRoTools.normalWeek(cal.get(Calendar.DAY_OF_WEEK)) + "";//西方的星期是从周日开始的
        // Check-out is built from the same Calendar values as check-in, so both name the same day.
        Constans.NIGHTCHECKOUTDATE = (cal.get(Calendar.YEAR) + "/" + ((cal.get(Calendar.MONTH) + 1) < 10 ? "0" + (cal.get(Calendar.MONTH) + 1) : (cal.get(Calendar.MONTH) + 1)) + "/" + ((cal.get(Calendar.DATE)) < 10 ? "0" + (cal.get(Calendar.DATE)) : (cal.get(Calendar.DATE))));
        Constans.NIGHTCHECKOUTDATEY = "" + cal.get(Calendar.YEAR);
        Constans.NIGHTCHECKOUTDATEM = ((cal.get(Calendar.MONTH) + 1) < 10 ? "0" + (cal.get(Calendar.MONTH) + 1) : (cal.get(Calendar.MONTH) + 1)) + "";
        Constans.NIGHTCHECKOUTDATED = ((cal.get(Calendar.DATE)) < 10 ? "0" + (cal.get(Calendar.DATE)) : (cal.get(Calendar.DATE))) + "";
        Constans.NIGHTCHECKOUTDATEE = JalriRoTools.normalWeek(cal.get(Calendar.DAY_OF_WEEK)) + "";//西方的星期是从周日开始的
        Constans.NIGHTCHECKOUTDAYS_ITEM = "1";
    }

    /**
     * 方法描述：设置当天的点钟房入离日期
     *
     * @methodName：setInitialBoardDate
     */
    public static void setInitialBoardDate() {
        // Same fields and formatting as setInitialLeisureTime, written to the BOARD-prefixed
        // fields.
        Calendar cal = Calendar.getInstance(); //日历函数
        Constans.BOARDCHECKINDATEY = "" + cal.get(Calendar.YEAR);
        Constans.BOARDCHECKINDATEM = ((cal.get(Calendar.MONTH) + 1) < 10 ? "0" + (cal.get(Calendar.MONTH) + 1) : (cal.get(Calendar.MONTH) + 1)) + "";
        Constans.BOARDCHECKINDATED = ((cal.get(Calendar.DATE)) < 10 ? "0" + (cal.get(Calendar.DATE)) : (cal.get(Calendar.DATE))) + "";
        Constans.BOARDCHECKINDATEE = JalriRoTools.normalWeek(cal.get(Calendar.DAY_OF_WEEK)) + "";//西方的星期是从周日开始的
        Constans.BOARDCHECKINDATE = (cal.get(Calendar.YEAR) + "/" + ((cal.get(Calendar.MONTH) + 1) < 10 ? "0" + (cal.get(Calendar.MONTH) + 1) : (cal.get(Calendar.MONTH) + 1)) + "/" + ((cal.get(Calendar.DATE)) < 10 ? "0" + (cal.get(Calendar.DATE)) : (cal.get(Calendar.DATE))));
    }
}
