/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), which no registry serves: a marker on the
 * map. It keeps its options; MapView shows it as a clickable picture at its position.
 */
package com.baidu.mapapi.map;

/**
 * 地图标注。
 */
public class Marker extends Overlay {

    final MarkerOptions options;

    Marker(MarkerOptions options) {
        this.options = options;
        this.zIndex = options.zIndex;
    }

    /** 把这个标注放到所有覆盖物的最上面。 */
    public void setToTop() {
        if (map != null) {
            map.bringToTop(this);
        }
    }
}
