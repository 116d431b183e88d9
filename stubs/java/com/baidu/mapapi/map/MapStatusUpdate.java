/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), which no registry serves: a change of the
 * map status, made by MapStatusUpdateFactory and applied by BaiduMap.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图状态的变更：新的中心点和/或缩放级别（null / NaN 表示不变）。
 */
public class MapStatusUpdate {

    final LatLng target;
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
