/*
 * Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize), which no registry serves: the
 * SDK entry that receives results from platform apps. No platform app exists here, so no result
 * comes back through onActivityResult; ShareAction reports each share itself, and getPlatformInfo
 * signs in one platform account of this phone (an openid and a unionid made once a run).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 友盟分享与第三方登录入口。
 */
public class UMShareAPI {

    private static UMShareAPI sInstance;
    /** 本机的平台账号。 */
    private static final String OPEN_ID = "o" + UUID.randomUUID().toString().replace("-", "");
    private static final String UNION_ID = "u" + UUID.randomUUID().toString().replace("-", "");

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

    /** 登录平台并取账号信息：先 onStart，再在主线程 onComplete（action 2：取资料）。 */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only openid and unionid are filled in; the SDK's map for a profile request also
                // holds fields such as uid, name, iconurl and accessToken.
                Map<String, String> data = new HashMap<String, String>();
                data.put("openid", platform.name().toLowerCase() + "_" + OPEN_ID);
                data.put("unionid", UNION_ID);
                listener.onComplete(platform, 2, data);
            }
        });
    }
}
