package com.jalriro.android.Retrofit;

/**
 * 监听返回接口
 */

public interface SubscriberListener<T> extends SubscriberOnNextListener<T> {
    /**
     * 请求出错时回调
     */
    void onError(T t);

}
