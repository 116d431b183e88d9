/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: the push service the
 * app subclasses and declares in its manifest. There is no push connection here; messages reach
 * the app through PushManager.deliverMessage.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务。
 */
public class PushService extends Service {

    /** 不提供绑定。 */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
