/*
 * Single-method callback for reacting when a progress indicator is cancelled.
 */
package com.jalriro.android.Retrofit;

/**
 * 能够取消加载框
 */

public interface ProgressCancelListener {
    void onCancelProgress();
}
