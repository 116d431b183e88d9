/*
 * Stand-in for the lannotra SDK (com.lannotra.sdk) entry, which no registry serves: initialisation
 * with the app key is accepted and kept.
 */
package com.lannotra.sdk;

import android.content.Context;

/**
 * SDK 入口。
 */
public class WM {

    private static final WM INSTANCE = new WM();

    private String mAppKey;

    private WM() {
    }

    public static WM getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey) {
        mAppKey = appKey;
    }
}
