/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: the SDK's log,
 * written to the Android log.
 */
package com.umeng.socialize.utils;

/**
 * 友盟分享日志。
 */
public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
