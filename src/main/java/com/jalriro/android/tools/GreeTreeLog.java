/*
 * Writes error-level log lines under one fixed tag; a null message is logged as the text "null".
 */
package com.jalriro.android.tools;

import android.util.Log;

/**
 * 调试日志：统一的标签输出错误级别日志
 */
public class GreeTreeLog {
    private static final String TAG = "GreeTree";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
