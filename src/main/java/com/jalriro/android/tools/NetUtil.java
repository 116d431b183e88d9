/*
 * Reports whether the application context currently has a connected active network, answering
 * false when the context, the connectivity service or an active network is unavailable.
 */
package com.jalriro.android.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalriro.android.activity.JalriRoApplication;

/**
 * 网络状态.
 */
public class NetUtil {

    /**
     * 是否有可用网络 (of the application context).
     */
    public static boolean isNetworkAvailable() {
        Context context = JalriRoApplication.getAppContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network yields null, which the next line turns into false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
