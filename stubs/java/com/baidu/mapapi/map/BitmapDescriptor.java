/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), which no registry serves: the picture of a
 * marker.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * 标注图标。
 */
public class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** 释放图标的位图，之后不可再用。 */
    public void recycle() {
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
