/*
 * Returns a stable device identifier: the system ANDROID_ID when it can be read and is non-empty,
 * otherwise a random id created on first need and stored in the private "device" preferences so
 * later calls return the same value.
 */
package com.jalriro.android.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * 设备信息.
 */
public class MyTool {

    private static final String PREFS = "device";
    private static final String DEVICE_ID = "deviceId";

    /**
     * 设备唯一标识: ANDROID_ID, or an id made once and kept in preferences when there is none.
     */
    public static String phoneDeviceId(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException e) {
            id = null;
        }
        if (id != null && id.length() > 0) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        id = prefs.getString(DEVICE_ID, "");
        if (id.length() == 0) {
            // A UUID with its dashes removed gives 32 hex characters; commit writes synchronously,
            // so the id is stored before it is returned.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(DEVICE_ID, id).commit();
        }
        return id;
    }
}
