/*
 * Watches the accelerometer between onResume and onPause and calls the listener when any one axis
 * reads beyond 17 m/s² in magnitude, at most once per second. Callers pair onResume with onPause
 * from their own lifecycle. The only state is the sensor manager, the listener and the time of the
 * last callback.
 */
package com.jalriro.android.tools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：在 onResume 注册加速度传感器，onPause 注销；
 * 任一轴加速度超过阈值时回调 {@link OnShakeListener#onShake()}，两次回调至少间隔 {@link #INTERVAL} 毫秒。
 */
public class ShakeUtils implements SensorEventListener {
    /** 触发摇一摇的加速度阈值 (m/s²) */
    private static final float SHAKE_THRESHOLD = 17f;
    /** 两次摇一摇的最小间隔 */
    private static final long INTERVAL = 1000;

    private SensorManager mSensorManager;
    private OnShakeListener mOnShakeListener;
    private long mLastShakeTime;

    public ShakeUtils(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener onShakeListener) {
        mOnShakeListener = onShakeListener;
    }

    public void onResume() {
        if (mSensorManager == null) {
            return;
        }
        // If the device has no accelerometer, nothing is registered and the listener is never
        // called.
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void onPause() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float[] values = event.values;
        // Each axis is tested on its own, not as a combined vector. At rest, gravity gives about
        // 9.8 on one axis, which is below the limit, while an x reading of -18 passes.
        if (Math.abs(values[0]) > SHAKE_THRESHOLD || Math.abs(values[1]) > SHAKE_THRESHOLD
                || Math.abs(values[2]) > SHAKE_THRESHOLD) {
            long now = System.currentTimeMillis();
            // mLastShakeTime starts at 0, so the first shake always fires. A shake 600 ms after
            // the last callback returns here without moving the timestamp, so the window is
            // counted from the last shake that fired.
            if (now - mLastShakeTime < INTERVAL) {
                return;
            }
            mLastShakeTime = now;
            if (mOnShakeListener != null) {
                mOnShakeListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
