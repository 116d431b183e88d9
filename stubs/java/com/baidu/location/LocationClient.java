/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves. There is no
 * positioning here: after start() the client reports, on the main thread, a BDLocation built from
 * a setting to every registered listener, once, or every scan span (>= 1000 ms) until stop().
 * The setting comes from the Java system properties "jalriro.location.city", ".address",
 * ".latitude" and ".longitude" (defaults 上海市, 上海市黄浦区人民大道200号, 31.23, 121.47); a test may
 * replace it with setTestLocation. The GeoCoder stand-in answers from the same setting.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 定位客户端。
 */
public class LocationClient {

    private static final String DEFAULT_CITY = "上海市";
    private static final String DEFAULT_ADDRESS = "上海市黄浦区人民大道200号";
    private static final double DEFAULT_LATITUDE = 31.23;
    private static final double DEFAULT_LONGITUDE = 121.47;

    private static String sCity;
    private static String sAddress;
    private static double sLatitude;
    private static double sLongitude;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            BDLocation location = currentSetting();
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
            if (mStarted && mOption.scanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.scanSpan);
            }
        }
    };

    /**
     * The context is ignored in this stub, while the Baidu SDK needs it to run its location
     * service.
     */
    public LocationClient(Context context) {
    }

    /** 设置定位参数；null 时恢复默认参数。 */
    public void setLocOption(LocationClientOption option) {
        mOption = option != null ? option : new LocationClientOption();
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    /** 开始定位：结果在主线程稍后送出，所以 start 之后注册的监听器也能收到。 */
    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mReport);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    public boolean isStarted() {
        return mStarted;
    }

    /**
     * 测试用：把之后送出的位置换成给定的城市、地址和坐标（city 为 null 时恢复系统属性或默认值）。
     */
    public static void setTestLocation(String city, String address, double latitude, double longitude) {
        sCity = city;
        sAddress = address;
        sLatitude = latitude;
        sLongitude = longitude;
    }

    /**
     * 按当前设置生成一次网络定位结果；省、区取自地址（直辖市的省即城市）。也供 GeoCoder 替身使用。
     */
    public static BDLocation currentSetting() {
        String city;
        String address;
        double latitude;
        double longitude;
        if (sCity != null) {
            city = sCity;
            address = sAddress != null ? sAddress : sCity;
            latitude = sLatitude;
            longitude = sLongitude;
        } else {
            city = System.getProperty("jalriro.location.city", DEFAULT_CITY);
            address = System.getProperty("jalriro.location.address",
                    DEFAULT_CITY.equals(city) ? DEFAULT_ADDRESS : city);
            latitude = doubleProperty("jalriro.location.latitude", DEFAULT_LATITUDE);
            longitude = doubleProperty("jalriro.location.longitude", DEFAULT_LONGITUDE);
        }
        String province = city;
        int cityAt = address.indexOf(city);
        if (cityAt > 0) {
            province = address.substring(0, cityAt);
        }
        String district = "";
        String rest = cityAt >= 0 ? address.substring(cityAt + city.length()) : address;
        for (int i = 0; i < rest.length(); i++) {
            char c = rest.charAt(i);
            if (c == '区' || c == '县' || c == '市' || c == '旗') {
                district = rest.substring(0, i + 1);
                break;
            }
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        // The type, the 40 m radius and the country are fixed, and the address is always filled in
        // whatever the option asks. The Baidu SDK instead reports a real fix and gives no address
        // unless setIsNeedAddress(true) was set.
        return new BDLocation(latitude, longitude, BDLocation.TypeNetWorkLocation, 40f, time,
                "中国", province, city, district, address);
    }

    private static double doubleProperty(String key, double def) {
        String value = System.getProperty(key);
        if (value == null) {
            return def;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
