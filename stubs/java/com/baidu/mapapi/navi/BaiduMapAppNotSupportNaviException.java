/*
 * Stand-in for the Baidu map SDK's navigation entry (com.baidu.mapapi.navi), which no registry
 * serves: thrown when no Baidu Map app can take the navigation.
 */
package com.baidu.mapapi.navi;

/**
 * 未安装百度地图 App 或其版本不支持导航。
 */
public class BaiduMapAppNotSupportNaviException extends Exception {

    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
