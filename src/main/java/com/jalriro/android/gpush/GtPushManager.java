/*
 * Wraps the Getui push and analytics SDK singletons behind one lazily created instance. Alias
 * binding and unbinding go to PushManager, while user profile tags and event counts go to
 * GsManager. The alias calls need an Android Context from the caller; the profile and event calls
 * need none.
 */
package com.jalriro.android.gpush;

import android.content.Context;
import android.util.Log;

import com.getui.gs.sdk.GsManager;
import com.igexin.sdk.PushManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个推帮助类
 */
public class GtPushManager {

    /**
     * Marked volatile so that the double-checked lock in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile GtPushManager instance;
    /**
     * A shared static counter with a plain getter and setter; it is not guarded by the lock.
     */
    private static int mCount = 0;

    public static int getCount() {
        return mCount;
    }

    public static void setCount(int count) {
        mCount = count;
    }

    private GtPushManager() {

    }

    public static GtPushManager getInstance() {
        if (instance == null) {
            synchronized (GtPushManager.class) {
                if (instance == null) {
                    instance = new GtPushManager();
                }
            }
        }
        return instance;
    }

    public void setAlias(Context context, String alias) {
        PushManager.getInstance().bindAlias(context, alias);
    }

    //设置用户标签
    public void setUserProfile(String age, String sex) {
        JSONObject jsonObject = new JSONObject();
        try {
            age = age == null ? "" : age;
            sex = sex == null ? "" : sex;
            Log.d("mylog", "sex: " + sex + "  age: " + age);
            jsonObject.put("sex", sex);
            jsonObject.put("age", age);
            GsManager.getInstance().setProfile(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void clearAlias(Context context, String alias) {
        PushManager.getInstance().unBindAlias(context, alias, true);
    }

    //个推事件统计
    public void onEven(String event) {
        GsManager.getInstance().onEvent(event);
    }
}
