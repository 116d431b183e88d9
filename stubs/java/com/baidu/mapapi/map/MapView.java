/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), which no registry serves: the map view, a
 * plain FrameLayout without tiles. Its children are, in order, the map layer (a grey area that
 * shows each marker as a clickable picture at its position and turns taps and long presses into
 * coordinates), the logo, the zoom buttons and the scale text. Positions use the Web Mercator
 * projection around the map's centre at its zoom level.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图控件。
 */
public class MapView extends FrameLayout {

    private final BaiduMap mMap;
    private final MapLayer mMapLayer;
    private final LinearLayout mZoomControls;
    private final TextView mScaleView;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMap = new BaiduMap(this);
        mMapLayer = new MapLayer(context);
        addView(mMapLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView logo = new TextView(context);
        logo.setText("百度地图");
        logo.setTextColor(Color.DKGRAY);
        LayoutParams logoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        addView(logo, logoParams);

        mZoomControls = new LinearLayout(context);
        mZoomControls.setOrientation(LinearLayout.VERTICAL);
        mZoomControls.addView(zoomButton(context, "+", 1));
        mZoomControls.addView(zoomButton(context, "-", -1));
        LayoutParams zoomParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        zoomParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        addView(mZoomControls, zoomParams);

        mScaleView = new TextView(context);
        mScaleView.setTextColor(Color.DKGRAY);
        LayoutParams scaleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scaleParams.gravity = Gravity.LEFT | Gravity.TOP;
        addView(mScaleView, scaleParams);
        showOverlays();
    }

    private Button zoomButton(Context context, String text, final int step) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mMap.getZoom() + step));
            }
        });
        return button;
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void showZoomControls(boolean show) {
        mZoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void showScaleControl(boolean show) {
        mScaleView.setVisibility(show ? VISIBLE : GONE);
    }

    /** 地图没有持续绘制的内容，恢复时重新摆放标注。 */
    public void onResume() {
        showOverlays();
    }

    /** 地图没有后台任务，暂停时无需停止什么。 */
    public void onPause() {
    }

    /** 销毁：清除覆盖物和监听器。 */
    public void onDestroy() {
        mMap.destroy();
    }

    /** 按 BaiduMap 的覆盖物列表重建标注视图（列表中靠后的画在上面）。 */
    void showOverlays() {
        mMapLayer.removeAllViews();
        for (Overlay overlay : mMap.getOverlays()) {
            if (!(overlay instanceof Marker)) {
                continue;
            }
            final Marker marker = (Marker) overlay;
            ImageView view = new ImageView(getContext());
            view.setImageBitmap(marker.options.icon.bitmap);
            view.setTag(marker);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMap.performMarkerClick(marker);
                }
            });
            mMapLayer.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // The scale control here is the zoom level as text, whereas the Baidu SDK draws a distance
        // scale bar.
        mScaleView.setText("缩放级别 " + Math.round(mMap.getZoom()));
        mMapLayer.requestLayout();
    }

    /** 世界地图在当前缩放级别下的边长，像素。 */
    private double worldSize() {
        return 256 * Math.pow(2, mMap.getZoom()) * getResources().getDisplayMetrics().density;
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /** 坐标在地图层上的像素位置。 */
    private double[] toScreen(LatLng latLng) {
        double world = worldSize();
        LatLng target = mMap.getTarget();
        double x = mMapLayer.getWidth() / 2.0 + (mercatorX(latLng.longitude) - mercatorX(target.longitude)) * world;
        double y = mMapLayer.getHeight() / 2.0 + (mercatorY(latLng.latitude) - mercatorY(target.latitude)) * world;
        return new double[]{x, y};
    }

    /** 地图层上的像素位置对应的坐标。 */
    private LatLng fromScreen(float x, float y) {
        double world = worldSize();
        LatLng target = mMap.getTarget();
        double mx = mercatorX(target.longitude) + (x - mMapLayer.getWidth() / 2.0) / world;
        double my = mercatorY(target.latitude) + (y - mMapLayer.getHeight() / 2.0) / world;
        double longitude = mx * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(latitude, longitude);
    }

    /** 地图层：把标注摆到各自坐标处，并把点击、长按换算成坐标交给 BaiduMap。 */
    private class MapLayer extends FrameLayout {

        private final GestureDetector mGestureDetector;

        MapLayer(Context context) {
            super(context);
            setBackgroundColor(Color.parseColor("#F2EFE9"));
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    mMap.performMapClick(fromScreen(e.getX(), e.getY()));
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    mMap.performMapLongClick(fromScreen(e.getX(), e.getY()));
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only taps and long presses are handled here. Dragging and pinching never pan or zoom
            // the map, unlike the Baidu SDK's map view.
            return mGestureDetector.onTouchEvent(event);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                MarkerOptions options = ((Marker) child.getTag()).options;
                double[] point = toScreen(options.position);
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                int x = (int) Math.round(point[0] - options.anchorX * width);
                int y = (int) Math.round(point[1] - options.anchorY * height);
                child.layout(x, y, x + width, y + height);
            }
        }
    }
}
