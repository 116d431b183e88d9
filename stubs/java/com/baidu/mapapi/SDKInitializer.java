/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: initialisation of
 * the map SDK. Nothing has to be loaded here; the call is accepted.
 */
package com.baidu.mapapi;

import android.content.Context;

/**
 * 地图 SDK 初始化，须在创建 MapView、GeoCoder 之前调用。
 */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
