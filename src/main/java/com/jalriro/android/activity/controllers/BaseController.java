/*
 * Holds a context and a listener for controllers and runs the subclass's initData once both are
 * set.
 */
package com.jalriro.android.activity.controllers;

import android.content.Context;

/**
 * Description :
 *    基础Controller
 */

public abstract class BaseController<T> {
    private Context mContext;
    private T mT;

    public BaseController(Context context, T t) {
        mContext = context;
        mT = t;
        // Runs before any subclass field initializer or constructor body.
        initData();
    }

    public Context getContext() {
        return mContext;
    }

    public T getListerne(){
        return mT;
    }

    protected abstract void destroy();

    protected abstract void initData();
}
