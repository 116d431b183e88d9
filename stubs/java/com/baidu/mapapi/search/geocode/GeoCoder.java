/*
 * Stand-in for the Baidu map SDK's search module (com.baidu.mapapi.search), which no registry
 * serves. There is no geocoding service here: a reverse geocode answers, on the main thread, the
 * address of the location setting that the LocationClient stand-in reports (see LocationClient),
 * split into province, city, district, street and number.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

/**
 * 地理编码检索。
 */
public class GeoCoder {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    /** 释放检索：之后不再回调监听器。 */
    public void destroy() {
        mListener = null;
    }

    /** 反地理编码；结果稍后在主线程交给监听器。没有坐标时返回 false。 */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        BDLocation setting = LocationClient.currentSetting();
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        detail.province = setting.getProvince();
        detail.city = setting.getCity();
        detail.district = setting.getDistrict();
        String address = setting.getAddrStr();
        String rest = address;
        int districtEnd = detail.district.isEmpty() ? -1 : address.indexOf(detail.district);
        if (districtEnd >= 0) {
            rest = address.substring(districtEnd + detail.district.length());
        } else if (address.startsWith(detail.city)) {
            rest = address.substring(detail.city.length());
        }
        int numberStart = rest.length();
        for (int i = 0; i < rest.length(); i++) {
            if (Character.isDigit(rest.charAt(i))) {
                numberStart = i;
                break;
            }
        }
        detail.street = rest.substring(0, numberStart);
        detail.streetNumber = rest.substring(numberStart);
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(address, detail);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }
}
