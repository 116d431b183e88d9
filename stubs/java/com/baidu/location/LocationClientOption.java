/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: the options
 * the app gives LocationClient. The stand-in keeps them; the scan span decides whether the client
 * reports once or repeatedly.
 */
package com.baidu.location;

/**
 * 定位参数。
 */
public class LocationClientOption {

    /** 定位优先级：网络定位优先。 */
    public static final int NetWorkFirst = 2;

    /** 定位模式。 */
    public enum LocationMode {
        Hight_Accuracy
    }

    /**
     * The stub client reads only scanSpan. Coordinate type, GPS, address and mode settings change
     * nothing here, unlike the Baidu SDK.
     */
    String coorType = "gcj02";
    boolean openGps;
    boolean needAddress;
    boolean needDeviceDirect;
    boolean locationNotify;
    LocationMode locationMode = LocationMode.Hight_Accuracy;
    int priority;
    int timeOut;
    int scanSpan;
    String prodName;

    /** 坐标系，如 "bd09ll"。 */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setLocationNotify(boolean locationNotify) {
        this.locationNotify = locationNotify;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /** 超时，毫秒。 */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /** 连续定位的间隔，毫秒；小于 1000 时只定位一次。 */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }
}
