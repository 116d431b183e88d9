/*
 * Static helpers that screens call directly: analytics events, order-source values kept in
 * LoginState, shared Constans booking-date fields, input checks, the common OkHttp POST request,
 * and the app's alert dialogs. The class holds no instance state. Its only shared state is the
 * Constans fields that sethotelDate and setLeisureDate overwrite, which callers read afterwards.
 * Day counts go through dayNumber, which numbers local calendar days, so two times on the same
 * local date always compare equal whatever their clock parts. Date strings go through parseTime,
 * which tries TIME_FORMATS in order.
 */
package com.jalriro.android.tools;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jalriro.android.R;
import com.jalriro.android.activity.HotelDetailsActivity;
import com.jalriro.android.activity.IndexActivity;
import com.jalriro.android.activity.OpenStoreCardActivity;
import com.jalriro.android.activity.StorecardActivity;
import com.jalriro.android.bean.GiftCardInfoBean;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.JalriRoCommonHelper;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.db.HistoryCity;
import com.umeng.analytics.MobclickAgent;
import com.unionpay.UPQuerySEPayInfoCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 应用通用工具: 统计, 日期, 下单来源, 校验和常用弹框.
 */
public class JalriRoTools {

    /** AlertDialog.THEME_DEVICE_DEFAULT_LIGHT. */
    private static final int DIALOG_THEME = 4;
    /**
     * Only getCurrentTime formats with this pattern; sethotelDate and setLeisureDate build the
     * same slash shape by hand from pad().
     */
    private static final String DATE_FORMAT = "yyyy/MM/dd";
    /**
     * dayNumber divides by this fixed length only after shifting an instant into local time, so
     * each local calendar day gets one number even on daylight-saving days.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    /**
     * Index 0 is Sunday, so a Calendar.DAY_OF_WEEK value (SUNDAY = 1) maps to index value − 1.
     */
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /** 手机号: 11位, 1开头. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 时间字符串可能的格式. */
    private static final String[] TIME_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss",
            "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd"};
    /** 支持手机Pay的厂商, with the pay's name and UnionPay SE type. */
    private static final String[] SE_MAKERS = {"samsung", "huawei", "xiaomi"};
    /**
     * SE_NAMES and SE_TYPES are read with the index found in SE_MAKERS, so all three arrays must
     * keep the same order and length. A shorter one would throw ArrayIndexOutOfBoundsException in
     * initAndroidPay.
     */
    private static final String[] SE_NAMES = {"Samsung Pay", "Huawei Pay", "Mi Pay"};
    private static final String[] SE_TYPES = {"02", "04", "25"};
    /** 分享框的选项, index = HotelDetailsActivity.shareClick state. */
    private static final String[] SHARE_ITEMS = {"微信", "朋友圈", "QQ", "QQ空间", "微博", "短信", "邮件",
            "复制文本", "复制链接", "生成图片"};

    // ---------------------------------------------------------------- 统计

    /**
     * 友盟自定义事件.
     */
    public static void MobclickAgent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * 友盟自定义事件, 带一个取值.
     */
    public static void MobclickAgent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label == null ? "" : label);
    }

    // ---------------------------------------------------------------- 下单来源

    /**
     * 下单来源 (大类).
     */
    public static void setOrderFrom(Context context, String orderFrom) {
        LoginState.setORDERFROM(context, orderFrom);
    }

    /**
     * 下单来源 (大类), 来源类型和来源ID.
     */
    public static void setOrderFrom(Context context, String orderFrom, String orderFromType, String orderFromId) {
        // Unlike the two-argument form, this one also overwrites the stored type and id, so no
        // values from an earlier order source are left behind.
        LoginState.setORDERFROM(context, orderFrom);
        LoginState.setORDERTYPEID(context, orderFromType, orderFromId);
    }

    /**
     * 下单来源类型和来源ID.
     */
    public static void setOrderTypeId(Context context, String orderFromType, String orderFromId) {
        LoginState.setORDERTYPEID(context, orderFromType, orderFromId);
    }

    // ---------------------------------------------------------------- 日期

    /**
     * 星期: Calendar.DAY_OF_WEEK (1 = 周日) to "周日".."周六".
     */
    public static String normalWeek(int dayOfWeek) {
        // Values outside 1..7 give an empty string instead of an index error. For example, 0 or 8
        // returns "".
        if (dayOfWeek < Calendar.SUNDAY || dayOfWeek > Calendar.SATURDAY) {
            return "";
        }
        // Calendar.WEDNESDAY is 4, which gives index 3 and so "周三".
        return WEEKS[dayOfWeek - Calendar.SUNDAY];
    }

    /**
     * 星期: a day name as SimpleDateFormat("E") gives it in the device locale ("周三", "星期三",
     * "Wed", "Wednesday") to "周三".
     */
    public static String normalWeekS(String week) {
        if (week == null) {
            return "";
        }
        String w = week.trim();
        String[] chinese = {"日", "一", "二", "三", "四", "五", "六"};
        String[] english = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};
        // Each pass tests one day in both languages. "星期三" ends in "三" (i = 3) and starts with
        // "星期", so it gives WEEKS[3]. "Wednesday" and "WED" both start with "wed" once
        // lower-cased, which gives the same result.
        for (int i = 0; i < WEEKS.length; i++) {
            if (w.endsWith(chinese[i]) && (w.startsWith("周") || w.startsWith("星期"))) {
                return WEEKS[i];
            }
            // Locale.US keeps the lower-casing independent of the device locale, so the English
            // prefixes always compare as plain ASCII.
            if (w.toLowerCase(Locale.US).startsWith(english[i])) {
                return WEEKS[i];
            }
        }
        // "星期天" and "周天" end in "天", which the Chinese table does not hold, so they are mapped to
        // Sunday here.
        if (w.endsWith("天") && (w.startsWith("周") || w.startsWith("星期"))) {
            return WEEKS[0];
        }
        // Unrecognised text comes back trimmed but otherwise unchanged, not as an empty string.
        return w;
    }

    /**
     * 日期的星期, "周一".."周日".
     */
    public static String getWeekOfDate(Date date) {
        // The Calendar uses the device's default time zone, so the same Date can fall on different
        // weekdays on devices set to different zones. The date must not be null.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return normalWeek(calendar.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * 日期所在的小时 (0-23).
     */
    public static int getHour(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 今天, yyyy/MM/dd.
     */
    public static String getCurrentTime() {
        // A new formatter is made on each call, so no SimpleDateFormat state is shared between
        // threads. Locale.CHINA fixes the digits used.
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(new Date());
    }

    /**
     * 两个日期之间的天数, 首尾都算: the same day gives 1, today and tomorrow give 2.
     */
    public static int getGapCount(Date startDate, Date endDate) {
        // Counts calendar days, not 24-hour spans. A start at 23:00 and an end at 01:00 the next
        // day are two hours apart, yet the day numbers differ by 1, so the result is 2. An end
        // before the start gives 0 or less.
        return (int) (dayNumber(endDate) - dayNumber(startDate)) + 1;
    }

    /**
     * 时间戳 (毫秒, or seconds when it has at most 10 digits) to a Date.
     */
    public static Date stampToDate(String stamp) {
        // A stamp that is null or not a whole number throws NullPointerException or
        // NumberFormatException to the caller.
        long value = Long.parseLong(stamp.trim());
        // The choice goes by character count. A 10-character stamp is read as seconds and
        // multiplied by 1000; a 13-character stamp is kept as milliseconds. A leading minus sign
        // counts toward the length.
        if (stamp.trim().length() <= 10) {
            value *= 1000;
        }
        return new Date(value);
    }

    /**
     * 倒计时: {hours, minutes, seconds} from now until end, zeros once end has passed.
     */
    public static long[] getTime(Date endDate, Date nowDate) {
        // Negative spans are clamped to 0 before the division, and leftover milliseconds are
        // dropped. For example, 3725 s gives {1, 2, 5}. Hours are not capped at 24, so 90000 s
        // gives {25, 0, 0}.
        long diff = Math.max(0, endDate.getTime() - nowDate.getTime()) / 1000;
        return new long[]{diff / 3600, (diff % 3600) / 60, diff % 60};
    }

    /**
     * 距今天数: whole days from the time (yyyy-MM-dd HH:mm:ss and similar forms) until now; 0 when
     * the time cannot be read.
     */
    public static long getTimeDistance(String time) {
        Date date = parseTime(time);
        if (date == null) {
            return 0;
        }
        // Calendar days, not elapsed time: a time at 23:59 on the previous local day gives 1 even
        // if it was one minute ago, and a future time gives a negative count.
        return dayNumber(new Date()) - dayNumber(date);
    }

    /**
     * Whether the second yyyy/MM/dd date is later than the first.
     */
    public static boolean compareYMD(String first, String second) {
        Date a = parseTime(first);
        Date b = parseTime(second);
        // Returns false when either string cannot be parsed or both fall on the same day. Only a
        // strictly later calendar day gives true. Any TIME_FORMATS form is accepted, not just
        // yyyy/MM/dd.
        return a != null && b != null && dayNumber(b) > dayNumber(a);
    }

    /**
     * 全日房日期: check-in today and check-out tomorrow (one night) in every Constans field.
     */
    public static void sethotelDate() {
        // Every check-in and check-out field in Constans is overwritten together. CHECKINTIME
        // takes the yyyy/MM/dd shape, while CHECKOUTTIME takes the MM月dd日 shape.
        Calendar cal = Calendar.getInstance();
        Constans.CHECKINTIMEYEAR = cal.get(Calendar.YEAR) + "";
        // Calendar.MONTH counts from 0, hence the +1. pad gives two digits, so the first month is
        // "01".
        Constans.CHECKINTIMEMONTH = pad(cal.get(Calendar.MONTH) + 1);
        Constans.CHECKINTIMEDAY = pad(cal.get(Calendar.DAY_OF_MONTH));
        Constans.CHECKINTIMEWEEK = normalWeek(cal.get(Calendar.DAY_OF_WEEK));
        Constans.CHECKINTIME = Constans.CHECKINTIMEYEAR + "/" + Constans.CHECKINTIMEMONTH + "/" + Constans.CHECKINTIMEDAY;

        // add() rolls over months and years. From the last day of a month, check-out becomes the
        // 1st of the next month; from the last day of the year, CHECKOUTTIMEYEAR is one higher
        // than CHECKINTIMEYEAR.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        Constans.CHECKOUTTIMEYEAR = cal.get(Calendar.YEAR) + "";
        Constans.CHECKOUTTIMEMONTH = pad(cal.get(Calendar.MONTH) + 1);
        Constans.CHECKOUTTIMEDAY = pad(cal.get(Calendar.DAY_OF_MONTH));
        Constans.CHECKOUTTIMEWEEK = normalWeek(cal.get(Calendar.DAY_OF_WEEK));
        Constans.CHECKOUTTIME = Constans.CHECKOUTTIMEMONTH + "月" + Constans.CHECKOUTTIMEDAY + "日";
        // The night count is kept as the string "1", matching the single day added above.
        Constans.CHECKOUTDAYS_ITEM = "1";
    }

    /**
     * 初始化酒店入住日期 (今天入住, 明天离店).
     */
    public static void calendarInstance() {
        sethotelDate();
    }

    /**
     * 钟点房日期: today plus the given days.
     */
    public static void setLeisureDate(int addDays) {
        Calendar cal = Calendar.getInstance();
        // addDays may be 0 (today) or negative. As in sethotelDate, add() carries the change over
        // month and year ends.
        cal.add(Calendar.DAY_OF_MONTH, addDays);
        Constans.LEISURECHECKINDATEY = cal.get(Calendar.YEAR) + "";
        Constans.LEISURECHECKINDATEM = pad(cal.get(Calendar.MONTH) + 1);
        Constans.LEISURECHECKINDATED = pad(cal.get(Calendar.DAY_OF_MONTH));
        Constans.LEISURECHECKINDATEE = normalWeek(cal.get(Calendar.DAY_OF_WEEK));
        Constans.LEISURECHECKINDATE = Constans.LEISURECHECKINDATEY + "/" + Constans.LEISURECHECKINDATEM + "/"
                + Constans.LEISURECHECKINDATED;
    }

    // ---------------------------------------------------------------- 城市

    /**
     * 初始化默认城市 (上海 when none or an unsupported one is stored).
     */
    public static void setInitialCity(Activity activity) {
        InitialDateCityTools.setInitialCity(activity);
    }

    /**
     * Whether the current city is not yet among the history cities (compared by name).
     */
    public static boolean noCurCityValue(Activity activity, List<HistoryCity> cities) {
        // If CityState gives a null name, the equals call throws. An empty list returns true.
        String name = CityState.getCityName(activity);
        for (HistoryCity city : cities) {
            // The match is exact and case-sensitive on the name only, so the same city under a
            // different spelling counts as absent.
            if (name.equals(city.getName())) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- 校验

    /**
     * 手机号校验.
     */
    public static boolean checkPhone(String phone) {
        // Surrounding spaces are trimmed away first. The pattern then needs exactly 11 digits, a
        // leading 1, and 3 to 9 as the second digit, so a number whose second digit is 2 fails.
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * Whether the text has content: not null, not blank and not "null".
     */
    public static boolean hasContent(String text) {
        // The "null" check ignores case and surrounding spaces, so " NULL " counts as empty.
        return text != null && text.trim().length() > 0 && !"null".equalsIgnoreCase(text.trim());
    }

    /**
     * Whether a link followed in a web screen stays in it (and so with its app interface): its host
     * is the app's server's or that of the page the screen was opened with.
     */
    public static boolean isSameSite(String link, String page) {
        // A relative or opaque link has no host and yields false. Hosts are compared exactly, so a
        // link whose query merely contains the server's host name does not match.
        String host = Uri.parse(link).getHost();
        return host != null && (host.equals(Uri.parse(Constans.NEWURL).getHost()) || host.equals(Uri.parse(page).getHost()));
    }

    /**
     * 经纬度校验: a number, not 0, within ±180.
     */
    public static boolean checkLatitude(String value) {
        if (value == null) {
            return false;
        }
        try {
            // "NaN" and "Infinity" parse without error but fail the abs ≤ 180 test, so they give
            // false.
            double d = Double.parseDouble(value.trim());
            // 0 is rejected as an unset value, so "0" and "0.0" give false. "-180" gives true and
            // "181" gives false.
            return d != 0 && Math.abs(d) <= 180;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Whether the activity is gone (null, finishing or destroyed).
     */
    public static boolean isDestroy(Activity activity) {
        // Activity.isDestroyed exists only from API 17. The version test short-circuits, so older
        // devices check only isFinishing.
        return activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    /**
     * 是否有网络连接.
     */
    public static boolean isAccessNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is still connecting counts as no connection. A missing
        // ConnectivityManager is treated the same way.
        return info != null && info.isConnected();
    }

    /**
     * 通知是否打开.
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    // ---------------------------------------------------------------- 应用与系统

    /**
     * 版本号 (versionName), "" when unknown.
     */
    public static String getVersionCode(Context context) {
        try {
            // Despite the method's name, this returns versionName, the display string, not the
            // integer versionCode. getRequest sends it as the clientVer header.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 打开本应用的通知设置.
     */
    public static void gotoSet(Context context) {
        Intent intent = new Intent();
        // From Android O the app's notification settings page can be opened directly by package
        // extra. Older versions get the app details page through a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 桌面长按快捷方式: 酒店预订 (the home page).
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    public static void getNewShortcutInfo(Activity activity) {
        // ShortcutManager exists only from API 25; @TargetApi only silences lint, so callers must
        // check Build.VERSION.SDK_INT themselves.
        ShortcutManager manager = activity.getSystemService(ShortcutManager.class);
        if (manager == null) {
            return;
        }
        Intent intent = new Intent(activity, IndexActivity.class);
        // A shortcut intent must carry an action, or ShortcutInfo.Builder.build throws.
        intent.setAction(Intent.ACTION_VIEW);
        ShortcutInfo booking = new ShortcutInfo.Builder(activity, "hotel_booking")
                .setShortLabel("酒店预订")
                .setLongLabel("酒店预订")
                .setIntent(intent)
                .build();
        // setDynamicShortcuts replaces every existing dynamic shortcut with this single one. The
        // fixed id "hotel_booking" makes repeated calls update the same entry.
        manager.setDynamicShortcuts(Arrays.asList(booking));
    }

    /**
     * 查询手机Pay (银联SE支付) 是否可用, by the phone's maker: Samsung Pay ("02"), Huawei Pay ("04")
     * and Mi Pay ("25") phones answer onResult; any other phone answers onError.
     */
    public static void initAndroidPay(Context context, UPQuerySEPayInfoCallback callback) {
        // Matching uses contains on the lower-cased maker, so the first SE_MAKERS entry found in
        // the name wins. The callback is answered exactly once, on the calling thread.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
        for (int i = 0; i < SE_MAKERS.length; i++) {
            if (maker.contains(SE_MAKERS[i])) {
                callback.onResult(SE_NAMES[i], SE_TYPES[i], 0, null);
                return;
            }
        }
        callback.onError("", "", "01", "当前设备不支持手机Pay");
    }

    /**
     * 手工构造的POST请求: form body plus the common headers (osversion carries the OS version).
     */
    public static Request getRequest(Context context, String url, RequestBody body) {
        // The "screen" preferences supply the screen size; "480x800" is sent when nothing is
        // stored.
        String screenSize = context.getSharedPreferences("screen", Context.MODE_PRIVATE)
                .getString("screenSize", "480x800");
        // OkHttp rejects a null header value, so every value below must be non-null. That is why
        // getVersionCode maps null to "" and the OS release goes through String.valueOf. post()
        // also needs a non-null body.
        return new Request.Builder()
                .addHeader("weblogid", JalriRoCommonHelper.getWebLogId(context))
                .addHeader("screensize", screenSize)
                .addHeader("platform", "Android")
                .addHeader("macAddress", JalriRoCommonHelper.getMacAddress(context))
                .addHeader("clientVer", getVersionCode(context))
                .addHeader("protocolVer", "1.2.0")
                .addHeader("sourceId", Constans.SOURCE_ID)
                .addHeader("subSourceId", "Channel07")
                .addHeader("model", "")
                .addHeader("carrier", "")
                .addHeader("osversion", String.valueOf(Build.VERSION.RELEASE))
                .addHeader("MOBSource", Constans.Variouschannels)
                .addHeader("versionCode", "1")
                .addHeader("deviceId", MyTool.phoneDeviceId(context))
                .addHeader("session", "1")
                .url(url)
                .post(body)
                .build();
    }

    /**
     * H5页面通过 GreetreeHandler 发来的公共动作: "openNative" opens the native page named by
     * nativePageId / nativePageValue (see OpenNativeTools). The pages handle their own actions.
     */
    public static void GreetreeHandler(Activity activity, String action, JSONObject json) {
        // Every action other than "openNative" is ignored. fastjson's getString returns null for
        // an absent key, and that null is passed on to openNative unchanged.
        if ("openNative".equals(action)) {
            OpenNativeTools.openNative(activity, json.getString("nativePageId"),
                    json.getString("nativePageValue"), "H5");
        }
    }

    // ---------------------------------------------------------------- 轮播图的点

    /**
     * 轮播图的点: count dots in the layout, the first one selected.
     */
    public static void initPoint(Context context, LinearLayout layout, int count) {
        // The old dots are cleared first, so a second call with a new count replaces the dots
        // instead of adding to them. A count of 0 leaves the layout empty.
        layout.removeAllViews();
        // Each dot takes 6 dp plus 3 dp of margin on each side, so dot centres are 12 dp apart.
        int size = dp(context, 6);
        int margin = dp(context, 3);
        for (int i = 0; i < count; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            dot.setLayoutParams(params);
            // Only the first dot is drawn as selected here. Moving the selection later means
            // changing the backgrounds afterwards.
            dot.setBackgroundResource(i == 0 ? R.drawable.dot_focused : R.drawable.dot_normal);
            layout.addView(dot);
        }
    }

    /**
     * 画点: count dots of width x height side by side (half a dot apart), the selected one drawn
     * with the active drawable.
     */
    public static Bitmap drawPoint(int count, int selected, Context context, int normalRes, int activeRes,
                                   int width, int height) {
        // The gap uses integer halving: width 10 gives gap 5, and width 7 gives gap 3.
        int gap = width / 2;
        // With count 3 and width 10 the bitmap is 3·10 + 2·5 = 40 px wide, and dots start at 0, 15
        // and 30. Count 0, or a height of 0 or less, still yields a 1-px bitmap, because
        // createBitmap rejects a zero size.
        int total = Math.max(1, count * width + Math.max(0, count - 1) * gap);
        Bitmap bitmap = Bitmap.createBitmap(total, Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable normal = ContextCompat.getDrawable(context, normalRes);
        Drawable active = ContextCompat.getDrawable(context, activeRes);
        for (int i = 0; i < count; i++) {
            // A selected index outside 0..count−1 leaves every dot drawn as normal. A drawable
            // that fails to load is skipped, leaving a blank slot.
            Drawable d = i == selected ? active : normal;
            if (d != null) {
                int left = i * (width + gap);
                d.setBounds(left, 0, left + width, height);
                d.draw(canvas);
            }
        }
        return bitmap;
    }

    // ---------------------------------------------------------------- 提示

    /**
     * 屏幕中间的Toast.
     */
    public static void myToastCenter(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 尚未选择城市的提示.
     */
    public static void showSimpleAlertDialog(Activity activity) {
        // Showing a dialog on a finishing or destroyed activity raises a window token error, so
        // the dialog is skipped instead.
        if (isDestroy(activity)) {
            return;
        }
        // With a null listener, the button only dismisses the dialog.
        new AlertDialog.Builder(activity, DIALOG_THEME).setMessage("请先选择城市")
                .setPositiveButton("确定", null).show();
    }

    /**
     * 当前版本不支持的功能, 提示升级.
     */
    public static void updateTipsDialog(Context context) {
        // A non-Activity context skips the destroy check and goes straight to the dialog.
        if (context instanceof Activity && isDestroy((Activity) context)) {
            return;
        }
        new AlertDialog.Builder(context, DIALOG_THEME).setMessage("当前版本暂不支持该功能，请升级到最新版本")
                .setPositiveButton("确定", null).show();
    }

    /**
     * 商户优惠券的使用说明.
     */
    public static void orderCouponDialog(Context context) {
        if (context instanceof Activity && isDestroy((Activity) context)) {
            return;
        }
        new AlertDialog.Builder(context, DIALOG_THEME).setTitle("优惠券")
                .setMessage("请到商户门店出示此券，即可使用")
                .setPositiveButton("确定", null).show();
    }

    /**
     * 不同意权限说明时的提示: quit the app or go back to the explanation.
     */
    public static void permissionCancelDialog(final Activity activity) {
        if (isDestroy(activity)) {
            return;
        }
        // Back presses and outside touches are ignored, so one of the two buttons must be chosen.
        // "返回" just closes the dialog, and "退出应用" finishes only the activity passed in.
        new AlertDialog.Builder(activity, DIALOG_THEME)
                .setMessage("需要您同意权限说明后才能继续使用，不同意将退出应用")
                .setCancelable(false)
                .setPositiveButton("返回", null)
                .setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                }).show();
    }

    /**
     * 定位城市与当前城市不同时的切换提示; the label shows the located city.
     */
    public static void showExchangDialog(Activity activity, String cityId, String cityName, TextView cityText) {
        if (isDestroy(activity)) {
            return;
        }
        // The label changes before the dialog shows and does not depend on the user's answer.
        cityText.setText(cityName);
        new AlertDialog.Builder(activity, DIALOG_THEME)
                .setMessage("定位到您在" + cityName + "，已为您切换到" + cityName)
                .setPositiveButton("确定", null).show();
    }

    /**
     * 礼品卡兑换结果: the gift name and its awards.
     */
    public static void IndexVoucherDialog(Activity activity, GiftCardInfoBean bean) {
        if (isDestroy(activity) || bean == null || bean.getResponseData() == null) {
            return;
        }
        GiftCardInfoBean.ResponseData data = bean.getResponseData();
        // The gift name comes first, then each award on its own line: gift "A" with awards "B" and
        // "C" gives "A\nB\nC". Null entries are skipped, and an empty message still opens the
        // dialog.
        StringBuilder msg = new StringBuilder();
        if (data.getGiftName() != null) {
            msg.append(data.getGiftName());
        }
        if (data.getAwards() != null) {
            for (GiftCardInfoBean.Awards award : data.getAwards()) {
                if (award != null && award.getAwardName() != null) {
                    msg.append('\n').append(award.getAwardName());
                }
            }
        }
        new AlertDialog.Builder(activity, DIALOG_THEME).setTitle("礼品卡").setMessage(msg.toString())
                .setPositiveButton("确定", null).show();
    }

    /**
     * 酒店详情的分享框; the choice goes to HotelDetailsActivity.shareClick.
     */
    public static void showShareDialog(final HotelDetailsActivity activity) {
        if (isDestroy(activity)) {
            return;
        }
        new AlertDialog.Builder(activity, DIALOG_THEME).setTitle("分享")
                .setItems(SHARE_ITEMS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.shareClick(which);
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    /**
     * 酒店分享图: the hotel picture, name and lowest price with the mini-program code.
     */
    public static void showHotelImgDialog(Context context, String imgUrl, String hotelId, Bitmap code,
                                          String hotelName, Float minPrice) {
        if (context instanceof Activity && isDestroy((Activity) context)) {
            return;
        }
        int padding = dp(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);

        ImageView hotelImg = new ImageView(context);
        hotelImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(hotelImg, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, 160)));
        // With no URL the picture stays blank but keeps its 160 dp height, so the card layout does
        // not shift.
        if (imgUrl != null && !"".equals(imgUrl)) {
            Glide.with(context).load(imgUrl).into(hotelImg);
        }

        TextView name = new TextView(context);
        name.setText(hotelName);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        name.setPadding(0, padding / 2, 0, 0);
        layout.addView(name);

        TextView price = new TextView(context);
        // formatPrice drops a ".0" from whole prices: 199.0 shows as "¥199起" and 199.5 as
        // "¥199.5起". A null price gives an empty line.
        price.setText(minPrice == null ? "" : "¥" + formatPrice(minPrice) + "起");
        price.setTextColor(Color.parseColor("#ff8f36"));
        layout.addView(price);

        ImageView codeImg = new ImageView(context);
        // With no code bitmap the 120 dp square is still added, but left empty.
        if (code != null) {
            codeImg.setImageBitmap(code);
        }
        int codeSize = dp(context, 120);
        LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(codeSize, codeSize);
        codeParams.topMargin = padding / 2;
        layout.addView(codeImg, codeParams);

        new AlertDialog.Builder(context, DIALOG_THEME).setView(layout)
                .setPositiveButton("关闭", null).show();
    }

    /**
     * 已开通储值卡: 打开储值卡页面.
     */
    public static void isOpenSuccess(Context context) {
        context.startActivity(new Intent(context, StorecardActivity.class));
    }

    /**
     * 未开通储值卡: 提示后可去开通.
     */
    public static void isOpenStoreFaile(final Context context) {
        if (context instanceof Activity && isDestroy((Activity) context)) {
            return;
        }
        // The dialog is created rather than shown by the builder, because the custom view and its
        // button listeners need the dialog reference to dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(context, DIALOG_THEME).create();
        // dialog_selftwo must contain msg, cancel and ok; if any id is missing, findViewById
        // returns null and the next call throws.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_selftwo, null);
        ((TextView) view.findViewById(R.id.msg)).setText("储值卡功能未开通，请您先开通");
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setText(R.string.Cancel);
        Button ok = (Button) view.findViewById(R.id.ok);
        ok.setText(R.string.dialog_confirm);
        dialog.setView(view);
        // Not cancelable, so only the two buttons close it.
        dialog.setCancelable(false);
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card-opening page is started first and the dialog dismissed afterwards; both
                // happen in the same click.
                context.startActivity(new Intent(context, OpenStoreCardActivity.class));
                dialog.dismiss();
            }
        });
    }

    // ---------------------------------------------------------------- helpers

    private static String pad(int value) {
        // For example, 7 gives "07" and 12 gives "12". Only months (1–12) and days (1–31) pass
        // through here.
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private static int dp(Context context, int value) {
        // The cast truncates the result: 6 dp at density 1.5 is 9 px, and at density 2.75 it is
        // 16.5, which becomes 16.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private static String formatPrice(float price) {
        // A whole float prints without a decimal part: 88.0f gives "88", while 88.5f gives "88.5".
        return price == (long) price ? String.valueOf((long) price) : String.valueOf(price);
    }

    /** Days since the epoch in the local time zone. */
    private static long dayNumber(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The offsets are those in force at this instant. At UTC+8, ZONE_OFFSET is 28,800,000 ms,
        // so an instant at 16:00 UTC counts as 00:00 of the next local day.
        long local = date.getTime() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        // Java division truncates toward zero, so instants before the epoch use floor division
        // instead: −1 ms gives (−1 − 86,400,000 + 1) / 86,400,000 = −1, not 0.
        return local >= 0 ? local / DAY_MILLIS : (local - DAY_MILLIS + 1) / DAY_MILLIS;
    }

    private static Date parseTime(String time) {
        if (time == null) {
            return null;
        }
        // Longer forms are tried first, because parse(String) ignores trailing text. If yyyy-MM-dd
        // came first, it would accept a full date-time string and silently drop the clock part.
        for (String format : TIME_FORMATS) {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
            // Non-lenient parsing rejects a month of 13 or a day of 32 instead of rolling it into
            // the next month or year.
            sdf.setLenient(false);
            try {
                return sdf.parse(time.trim());
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }
}
