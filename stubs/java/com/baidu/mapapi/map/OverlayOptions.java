/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), which no registry serves: the options an
 * overlay is made from; BaiduMap.addOverlay turns them into the overlay.
 */
package com.baidu.mapapi.map;

/**
 * 覆盖物选项。
 */
public abstract class OverlayOptions {

    /** 按这些选项生成覆盖物。 */
    abstract Overlay newOverlay();
}
