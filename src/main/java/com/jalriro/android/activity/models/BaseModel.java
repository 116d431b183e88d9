/*
 * Lifecycle contract for models, with onDestroy as the one teardown hook.
 */
package com.jalriro.android.activity.models;

public interface BaseModel {
    void onDestroy();
}
