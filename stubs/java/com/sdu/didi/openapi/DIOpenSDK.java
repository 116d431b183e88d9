/*
 * Stand-in for the Didi ride-hailing SDK (com.sdu.didi.openapi), which no registry serves. There
 * is no Didi page here: registration is accepted, and showDDPage tells the user the service is not
 * available.
 */
package com.sdu.didi.openapi;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

/**
 * 滴滴出行开放 SDK。
 */
public class DIOpenSDK {

    private static String sAppKey;

    public static void registerApp(Context context, String appKey, String appSecret) {
        sAppKey = appKey;
    }

    /** 打开滴滴叫车页（替身：提示不可用）。 */
    public static void showDDPage(Context context, HashMap<String, String> params) {
        Toast.makeText(context, sAppKey == null ? "滴滴出行未初始化" : "滴滴出行暂不可用",
                Toast.LENGTH_SHORT).show();
    }
}
