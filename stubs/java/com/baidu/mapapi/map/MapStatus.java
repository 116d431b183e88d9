/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), which no registry serves: where the map
 * looks, its centre and zoom level.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图状态：中心点与缩放级别。
 */
public class MapStatus {

    final LatLng target;
    final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static class Builder {

        private LatLng mTarget;
        private float mZoom = Float.NaN;

        public Builder target(LatLng target) {
            mTarget = target;
            return this;
        }

        public Builder zoom(float zoom) {
            mZoom = zoom;
            return this;
        }

        /** 未设置的项在应用时保持地图当前的值。 */
        public MapStatus build() {
            return new MapStatus(mTarget, mZoom);
        }
    }
}
