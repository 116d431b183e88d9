/*
 * Runs once per process before any activity. onCreate fills the static context that getAppContext
 * returns, and starts the Baidu map SDK with the application context rather than an activity
 * context.
 */
package com.jalriro.android.activity;

import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.yek.android.base.AbsInitApplication;

/**
 * 应用入口: keeps the application context for classes without one, and initialises the Baidu map
 * SDK that the home page's reverse geocoding needs before any screen does it.
 */
public class JalriRoApplication extends AbsInitApplication {

    private static Context appContext;

    /** 旧版侧滑菜单 (set by Desktop when it is built). */
    public static Desktop mdesktop;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so holding it in a static field
        // keeps no activity alive.
        appContext = getApplicationContext();
        SDKInitializer.initialize(appContext);
    }

    /**
     * 应用的Context, null before onCreate.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
