/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: the SDK's
 * application context, set when UMShareAPI.get is first called.
 */
package com.umeng.socialize.utils;

import android.content.Context;

/**
 * 设备与上下文信息。
 */
public class DeviceConfig {

    /** 应用 Context；UMShareAPI.get 之前为 null。 */
    public static Context context;
}
