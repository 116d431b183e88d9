/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), which no registry serves: the map
 * controller behind a MapView. It keeps the overlays added (in drawing order), the map status,
 * the my-location settings and the listeners, and has MapView show the markers, so the app's
 * marker and click logic runs; there are no tiles.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图控制器。
 */
public class BaiduMap {

    /** 普通地图。 */
    public static final int MAP_TYPE_NORMAL = 1;

    /** 地图点击回调。 */
    public interface OnMapClickListener {

        void onMapClick(LatLng latLng);

        /** 点击了兴趣点；返回 true 表示已处理。 */
        boolean onMapPoiClick(MapPoi mapPoi);
    }

    /** 地图长按回调。 */
    public interface OnMapLongClickListener {

        void onMapLongClick(LatLng latLng);
    }

    /** 标注点击回调。 */
    public interface OnMarkerClickListener {

        /** 返回 true 表示已处理。 */
        boolean onMarkerClick(Marker marker);
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 21f;

    private final MapView mMapView;
    /** 已加入的覆盖物，按绘制次序（后画的在上）。 */
    private final List<Overlay> mOverlays = new ArrayList<>();
    private LatLng mTarget = new LatLng(39.915, 116.404);
    private float mZoom = 12f;
    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mIndoorEnable;
    private boolean mMyLocationEnabled;
    private MyLocationData mMyLocationData;
    private MyLocationConfiguration mMyLocationConfiguration;
    private OnMapClickListener mMapClickListener;
    private OnMapLongClickListener mMapLongClickListener;
    private OnMarkerClickListener mMarkerClickListener;

    BaiduMap(MapView mapView) {
        mMapView = mapView;
    }

    /** 加入覆盖物，按 zIndex 插在同级之后，返回生成的覆盖物（MarkerOptions 得到 Marker）。 */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        int index = mOverlays.size();
        while (index > 0 && mOverlays.get(index - 1).zIndex > overlay.zIndex) {
            index--;
        }
        mOverlays.add(index, overlay);
        mMapView.showOverlays();
        return overlay;
    }

    void bringToTop(Overlay overlay) {
        if (mOverlays.remove(overlay)) {
            mOverlays.add(overlay);
            mMapView.showOverlays();
        }
    }

    /** 清除所有覆盖物。 */
    public void clear() {
        for (Overlay overlay : mOverlays) {
            overlay.map = null;
        }
        mOverlays.clear();
        mMapView.showOverlays();
    }

    List<Overlay> getOverlays() {
        return mOverlays;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            mTarget = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            mZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        }
        mMapView.showOverlays();
    }

    /** 没有动画，直接应用。 */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    LatLng getTarget() {
        return mTarget;
    }

    float getZoom() {
        return mZoom;
    }

    /**
     * These are only stored: the stub always draws the same plain grey area, while the Baidu SDK
     * switches the map type and shows indoor maps.
     */
    public void setMapType(int mapType) {
        mMapType = mapType;
    }

    public void setIndoorEnable(boolean enable) {
        mIndoorEnable = enable;
    }

    /**
     * The my-location flag, data and configuration are kept but never drawn, unlike the Baidu SDK,
     * which shows the user's position on the map.
     */
    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        mMyLocationData = data;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        mMyLocationConfiguration = configuration;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mMapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    void performMapClick(LatLng latLng) {
        if (mMapClickListener != null) {
            mMapClickListener.onMapClick(latLng);
        }
    }

    void performMapLongClick(LatLng latLng) {
        if (mMapLongClickListener != null) {
            mMapLongClickListener.onMapLongClick(latLng);
        }
    }

    void performMarkerClick(Marker marker) {
        if (mMarkerClickListener != null) {
            mMarkerClickListener.onMarkerClick(marker);
        }
    }

    void destroy() {
        clear();
        mMapClickListener = null;
        mMapLongClickListener = null;
        mMarkerClickListener = null;
    }
}
