/*
 * Turns the gap between two Dates into short Chinese relative-time text, falling back to a
 * calendar date for old entries.
 */
package com.jalriro.android.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 朋友圈（发现）的相对时间文字。
 */
public class FriendDateUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * How long before {@code now} the moment {@code time} was: "刚刚" under a minute (or in the
     * future), then "N分钟前", "N小时前", "N天前" up to 30 days, and the date "yyyy-MM-dd" after
     * that.
     */
    public static String timeDiffText(Date time, Date now) {
        // Integer division truncates, so a gap of 125 minutes is 2 hours and gives "2小时前"; a
        // negative gap is below MINUTE and gives "刚刚".
        long diff = now.getTime() - time.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        // The date is formatted in the default time zone; a gap of exactly 30 days already gets
        // the date.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
    }
}
