/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: one location
 * fix, as LocationClient builds it from its setting (see LocationClient).
 */
package com.baidu.location;

/**
 * 一次定位结果。
 */
public class BDLocation {

    /** GPS 定位结果。 */
    public static final int TypeGpsLocation = 61;
    /** 网络定位结果。 */
    public static final int TypeNetWorkLocation = 161;

    private final double latitude;
    private final double longitude;
    private final int locType;
    private final float radius;
    private final String time;
    private final String country;
    private final String province;
    private final String city;
    private final String district;
    private final String addrStr;

    /**
     * This stub's only constructor is package-private and its fields are final, so code outside
     * this package cannot build or change a fix, while Baidu's BDLocation has a public no-argument
     * constructor and setters such as setLatitude.
     */
    BDLocation(double latitude, double longitude, int locType, float radius, String time,
               String country, String province, String city, String district, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
        this.radius = radius;
        this.time = time;
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** 结果类型：{@link #TypeGpsLocation}、{@link #TypeNetWorkLocation}。 */
    public int getLocType() {
        return locType;
    }

    /** 精度半径，米。 */
    public float getRadius() {
        return radius;
    }

    /** 定位时间，"yyyy-MM-dd HH:mm:ss"。 */
    public String getTime() {
        return time;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /** 完整地址。 */
    public String getAddrStr() {
        return addrStr;
    }
}
