/*
 * Stand-in for the Baidu map SDK's search module (com.baidu.mapapi.search), which no registry
 * serves: the request of a reverse geocode.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/**
 * 反地理编码参数。
 */
public class ReverseGeoCodeOption {

    LatLng location;

    /** 要查询的坐标。 */
    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
