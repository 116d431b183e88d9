/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), which no registry serves: how the map
 * shows the user's own location.
 */
package com.baidu.mapapi.map;

/**
 * 定位图层的显示方式。
 */
public class MyLocationConfiguration {

    /** 定位图层模式。 */
    public enum LocationMode {
        /** 普通：只显示位置，不移动地图。 */
        NORMAL
    }

    final LocationMode locationMode;
    final boolean enableDirection;
    final BitmapDescriptor customMarker;

    /** customMarker 为 null 时使用默认图标。 */
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
