/*
 * Keeps one app-wide list of open Activities, oldest first, behind a lazily created singleton.
 * Screens add and remove themselves, and isBottomActivity, destroyActivity and exit read that
 * list. The two closing methods loop over a copy taken under the lock, so entries can be removed
 * while they loop. backIndex uses the static indexActivity class instead of the list.
 */
package com.jalriro.android.tools;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity管理器: the open screens in the order they were created, oldest first.
 */
public class ActivityManagerTools {

    /** 主界面的类 (set by the screen that marks itself as the top page). */
    public static Class<?> indexActivity;

    private static ActivityManagerTools instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    private ActivityManagerTools() {
    }

    public static synchronized ActivityManagerTools getActivityManager() {
        if (instance == null) {
            instance = new ActivityManagerTools();
        }
        return instance;
    }

    /**
     * 添加Activity.
     */
    public synchronized void add(Activity activity) {
        // Null and an Activity already in the list are ignored, so adding twice keeps one entry
        // and the order stays by first add.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * 移除Activity.
     */
    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Whether the activity is the oldest open screen (nothing below it to go back to).
     */
    public synchronized boolean isBottomActivity(Activity activity) {
        // Compares by identity with the first entry; an empty list gives false.
        return !activities.isEmpty() && activities.get(0) == activity;
    }

    /**
     * 返回主界面: opens the home page and closes the activity.
     */
    public void backIndex(Activity activity) {
        if (indexActivity != null) {
            Intent intent = new Intent(activity, indexActivity);
            // CLEAR_TOP brings back an existing home screen and finishes everything above it in
            // the task. The given activity is finished even when indexActivity is null.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    /**
     * 关闭某一类的所有Activity.
     */
    public void destroyActivity(Class<?> cls) {
        for (Activity activity : snapshot()) {
            // This is an exact class match, so subclasses of cls are not closed.
            if (activity.getClass() == cls) {
                removeActivity(activity);
                activity.finish();
            }
        }
    }

    /**
     * 退出: closes every open screen.
     */
    public void exit() {
        for (Activity activity : snapshot()) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is emptied under the lock only after every screen has been asked to finish.
        synchronized (this) {
            activities.clear();
        }
    }

    private synchronized List<Activity> snapshot() {
        return new ArrayList<Activity>(activities);
    }
}
