/*
 * Stand-in for the Getui statistics SDK (com.getui.gs.sdk), which no registry serves. Nothing is
 * sent anywhere: the user profile and events are accepted and written to the log.
 */
package com.getui.gs.sdk;

import android.util.Log;

import org.json.JSONObject;

/**
 * 个推统计：用户画像与事件。
 */
public class GsManager {

    private static final String TAG = "GsManager";
    private static final GsManager INSTANCE = new GsManager();

    private GsManager() {
    }

    public static GsManager getInstance() {
        return INSTANCE;
    }

    public void setProfile(JSONObject profile) {
        Log.d(TAG, "setProfile " + profile);
    }

    public void onEvent(String eventId) {
        Log.d(TAG, "onEvent " + eventId);
    }
}
