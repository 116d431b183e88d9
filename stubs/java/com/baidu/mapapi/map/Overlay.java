/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), which no registry serves: something added
 * to the map, kept in BaiduMap's list of overlays.
 */
package com.baidu.mapapi.map;

/**
 * 地图覆盖物。
 */
public abstract class Overlay {

    /** 叠放次序，大的在上。 */
    int zIndex;
    /** 所在地图，加入后设置。 */
    BaiduMap map;
}
