/*
 * Detects screenshots by watching the internal and external MediaStore image tables: each change
 * notification queries the newest image row, and its path goes to the listener when it contains a
 * screenshot keyword, was added since listening began, is at most ten seconds old and was not
 * reported recently. startListen must come before any report, and stopListen unregisters both
 * observers and resets the start time so late callbacks report nothing. The observers run their
 * callbacks on the main thread through the shared handler.
 */
package com.jalriro.android.tools;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 截屏监听: watches MediaStore images while listening and reports each new image whose path
 * looks like a screenshot and that was added after listening started.
 */
public class ScreenShotListenManager {

    private static final String TAG = "ScreenShotListenManager";
    /** 截屏文件路径中的关键字. */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap",
            "screen-cap", "screen cap", "截屏"};
    /**
     * Only the file path and the add time, in seconds since the epoch, are read from each row.
     */
    private static final String[] PROJECTION = {MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED};
    /** A new screenshot is at most this old when its change is reported (ms). */
    private static final long MAX_AGE = 10 * 1000;
    /** Paths already reported, so one screenshot is reported once. */
    private static final int MAX_REMEMBERED = 20;

    private final Context context;
    /**
     * Main-looper handler, so onChange and the listener callback run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> reported = new ArrayList<String>();
    private OnScreenShotListener listener;
    private long startTime;
    private MediaObserver internalObserver;
    private MediaObserver externalObserver;

    /** 截屏回调. */
    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    private ScreenShotListenManager(Context context) {
        this.context = context;
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    /**
     * 开始监听.
     */
    public void startListen() {
        // A second call while listening does nothing, so the observers are never registered twice.
        if (internalObserver != null) {
            return;
        }
        startTime = System.currentTimeMillis();
        internalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        externalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            context.getContentResolver().registerContentObserver(internalObserver.uri, true, internalObserver);
            context.getContentResolver().registerContentObserver(externalObserver.uri, true, externalObserver);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot watch media", e);
        }
    }

    /**
     * 停止监听.
     */
    public void stopListen() {
        if (internalObserver != null) {
            context.getContentResolver().unregisterContentObserver(internalObserver);
            internalObserver = null;
        }
        if (externalObserver != null) {
            context.getContentResolver().unregisterContentObserver(externalObserver);
            externalObserver = null;
        }
        startTime = 0;
    }

    private void handleMediaChange(Uri uri) {
        Cursor cursor = null;
        try {
            // Sorting by add time descending puts the newest image first; only that row is
            // checked, so an older image changed in the same table is ignored.
            cursor = context.getContentResolver().query(uri, PROJECTION, null, null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            // DATE_ADDED is in seconds; multiplying by 1000 puts it on the same scale as
            // System.currentTimeMillis.
            long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED)) * 1000;
            // A path is remembered only when a listener receives it.
            if (isScreenShot(path, dateAdded) && listener != null) {
                remember(path);
                listener.onShot(path);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot read media", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private boolean isScreenShot(String path, long dateAdded) {
        // The extra second allows for whole-second add times: with startTime 5,000,500 ms, an
        // image stamped 5,000 s (5,000,000 ms) still passes because 5,001,000 is not below
        // 5,000,500. A startTime of 0 means not listening.
        if (path == null || startTime == 0 || dateAdded + 1000 < startTime
                || System.currentTimeMillis() - dateAdded > MAX_AGE || reported.contains(path)) {
            return false;
        }
        // Locale.US keeps the lowercasing independent of the device language; a path such as
        // /DCIM/Screenshots/a.png then matches "screenshot".
        String lower = path.toLowerCase(Locale.US);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private void remember(String path) {
        reported.add(path);
        if (reported.size() > MAX_REMEMBERED) {
            reported.remove(0);
        }
    }

    private class MediaObserver extends ContentObserver {

        private final Uri uri;

        MediaObserver(Uri uri) {
            super(handler);
            this.uri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            // Both observers report through the same method, each with its own table URI.
            super.onChange(selfChange);
            handleMediaChange(uri);
        }
    }
}
