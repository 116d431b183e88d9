/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi.map), which no registry serves: the user's own
 * location as shown on the map.
 */
package com.baidu.mapapi.map;

/**
 * 定位数据。
 */
public class MyLocationData {

    final double latitude;
    final double longitude;
    final float accuracy;
    final float direction;

    MyLocationData(double latitude, double longitude, float accuracy, float direction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.direction = direction;
    }

    /**
     * This stub's builder has no speed or satellitesNum setters, which Baidu's
     * MyLocationData.Builder offers, so a chain that calls them compiles only against the real
     * class.
     */
    public static class Builder {

        private double mLatitude;
        private double mLongitude;
        private float mAccuracy;
        private float mDirection;

        /** 精度半径，米。 */
        public Builder accuracy(float accuracy) {
            mAccuracy = accuracy;
            return this;
        }

        /** 方向，0–360 度。 */
        public Builder direction(float direction) {
            mDirection = direction;
            return this;
        }

        public Builder latitude(double latitude) {
            mLatitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            mLongitude = longitude;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(mLatitude, mLongitude, mAccuracy, mDirection);
        }
    }
}
