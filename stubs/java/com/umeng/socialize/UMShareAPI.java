/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: the SDK entry
 * that receives results from platform apps. No platform app exists here, so no result comes back
 * through onActivityResult; ShareAction reports each share itself.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.utils.DeviceConfig;

/**
 * 友盟分享入口。
 */
public class UMShareAPI {

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    /** 取得单例，并记下应用 Context（DeviceConfig.context）。 */
    public static synchronized UMShareAPI get(Context context) {
        if (DeviceConfig.context == null && context != null) {
            DeviceConfig.context = context.getApplicationContext();
        }
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /** 平台 App 返回的结果；这里没有平台 App，没有要处理的内容。 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
