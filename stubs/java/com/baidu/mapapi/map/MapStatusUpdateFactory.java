/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), which no registry serves: builds map
 * status changes.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 生成地图状态变更。
 */
public class MapStatusUpdateFactory {

    /** 移到新的中心点，缩放不变。 */
    public static MapStatusUpdate newLatLng(LatLng latLng) {
        return new MapStatusUpdate(latLng, Float.NaN);
    }

    /** 按 MapStatus 设置中心点与缩放。 */
    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status.target, status.zoom);
    }

    /** 设置缩放级别，中心不变。 */
    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(null, zoom);
    }
}
