/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: the listener
 * that LocationClient reports each fix to.
 */
package com.baidu.location;

/**
 * 定位结果回调。
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
