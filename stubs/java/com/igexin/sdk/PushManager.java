/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves. Alias calls are
 * accepted and the bound alias is kept. There is no push server; a test delivers a message with
 * deliverMessage, which does what a tapped push notification of this app does: it broadcasts the
 * action "notification_clicked" within the app's package with the payload in the "payload" extra,
 * for the app's receiver (gpush.NotificationBroadcastReceiver) to handle.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * 个推：别名绑定。
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private String mAlias;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** 把别名绑定到本设备。 */
    public boolean bindAlias(Context context, String alias) {
        mAlias = alias;
        return true;
    }

    /** 解绑别名；isSelf 为 true 时只解绑本设备。 */
    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        // isSelf is ignored here: the one kept alias is cleared only when it equals the given
        // alias, whatever isSelf says.
        if (alias != null && alias.equals(mAlias)) {
            mAlias = null;
        }
        return true;
    }

    /** 测试用：把一条推送（透传内容 payload）当作被点击的通知交给应用。 */
    public static void deliverMessage(Context context, String payload) {
        Intent intent = new Intent("notification_clicked");
        intent.setPackage(context.getPackageName());
        intent.putExtra("payload", payload);
        context.sendBroadcast(intent);
    }
}
