/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), which no registry serves: the options of a
 * marker.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 标注选项。
 */
public class MarkerOptions extends OverlayOptions {

    LatLng position;
    BitmapDescriptor icon;
    float anchorX = 0.5f;
    float anchorY = 1.0f;
    int zIndex;
    /**
     * This is kept but never used, so markers cannot be dragged in this stub, whereas the Baidu
     * SDK lets the user drag them.
     */
    boolean draggable;

    /** 标注所在坐标（必填）。 */
    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /** 标注图标（必填）。 */
    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** 图标上对准坐标的点，按图标宽、高的比例；默认底边中点 (0.5, 1.0)。 */
    public MarkerOptions anchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    @Override
    Overlay newOverlay() {
        if (position == null) {
            throw new IllegalStateException("when you add a marker, you must set the position");
        }
        if (icon == null) {
            throw new IllegalStateException("when you add a marker, you must set the icon");
        }
        return new Marker(this);
    }
}
