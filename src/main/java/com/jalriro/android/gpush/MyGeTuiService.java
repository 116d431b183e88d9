/*
 * Extends the Getui SDK PushService without adding or overriding any behavior.
 */
package com.jalriro.android.gpush;

import com.igexin.sdk.PushService;

/**
 * 个推推送服务
 */
public class MyGeTuiService extends PushService {
    public MyGeTuiService() {
    }
}
