package com.jalriro.android.Retrofit;

/**
 * 监听返回
 */

public interface SubscriberOnNextListener<T> {
    /**
     * 收到数据时回调
     */
    void onNext(T t);

}
