/*
 * Single-method listener that hands one result of type T back to its caller.
 */
package com.jalriro.android.activity.models;

public interface BaseCallBack<T> {
    void onCallBack(T t);
}
