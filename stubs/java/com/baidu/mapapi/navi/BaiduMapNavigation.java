/*
 * Stand-in for the Baidu map SDK's navigation entry (com.baidu.mapapi.navi), which no registry
 * serves. Navigation is handed to the Baidu Map app, which is never installed here, so every call
 * throws BaiduMapAppNotSupportNaviException.
 */
package com.baidu.mapapi.navi;

import android.content.Context;

/**
 * 调起百度地图 App 导航。
 */
public class BaiduMapNavigation {

    public static void openBaiduMapNavi(NaviParaOption para, Context context)
            throws BaiduMapAppNotSupportNaviException {
        throw new BaiduMapAppNotSupportNaviException("Baidu Map app is not installed");
    }
}
