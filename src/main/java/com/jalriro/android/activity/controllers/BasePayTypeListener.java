/*
 * Callback that receives a list of supported payment types.
 */
package com.jalriro.android.activity.controllers;

import com.jalriro.android.tools.ViewFactory;

import java.util.List;

public interface BasePayTypeListener {
    void call(List<ViewFactory.PayType> list);
}
