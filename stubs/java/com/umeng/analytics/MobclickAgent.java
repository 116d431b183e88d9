/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics), which no registry serves. Nothing is
 * sent anywhere: the calls are accepted and, in debug mode, written to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * 友盟统计：页面与事件统计。
 */
public class MobclickAgent {

    private static final String TAG = "MobclickAgent";
    private static boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void onResume(Context context) {
        log("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("onPause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        log("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        log("onPageEnd " + page);
    }

    /** 自定义事件（JalriRoTools.MobclickAgent 的去处）。 */
    public static void onEvent(Context context, String eventId) {
        log("onEvent " + eventId);
    }

    /** 带一个取值的自定义事件。 */
    public static void onEvent(Context context, String eventId, String label) {
        log("onEvent " + eventId + " " + label);
    }

    private static void log(String message) {
        if (sDebug) {
            Log.d(TAG, message);
        }
    }
}
