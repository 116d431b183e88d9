/*
 * A TextView that counts down to endTime. The ticker runnable redraws the text through updateText,
 * then reposts itself for the next whole second while the countdown is running and the view is
 * attached. setEndTime and attaching restart the ticker; detaching cancels it.
 */
package com.jalriro.android.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时控件：{@link #setEndTime(long)} 设置截止时间后每秒刷新剩余时间，
 * 显示为 "HH:mm:ss"，超过一天时前面加 "N天"；到期后显示 00:00:00 并停止刷新。
 */
public class CustomDigitalClock extends TextView {
    private static final long SECOND = 1000;

    /** 截止时间（毫秒时间戳），0 表示未设置 */
    private long endTime;
    /**
     * Set only by the attach callbacks; the ticker reposts itself only while this is true, so a
     * detached view keeps no pending callback.
     */
    private boolean attached;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (updateText() && attached) {
                long now = System.currentTimeMillis();
                // The delay lands on the next whole wall-clock second: 250 ms past a second, the
                // next tick comes 750 ms later.
                postDelayed(ticker, SECOND - now % SECOND);
            }
        }
    };

    public CustomDigitalClock(Context context) {
        super(context);
    }

    public CustomDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDigitalClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置截止时间并立即刷新显示
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
        // Removing first keeps at most one pending ticker; run() then draws at once, even before
        // the view is attached.
        removeCallbacks(ticker);
        ticker.run();
    }

    /**
     * 按剩余时间刷新文字
     *
     * @return 仍在倒计时中返回 true
     */
    private boolean updateText() {
        if (endTime <= 0) {
            return false;
        }
        long left = endTime - System.currentTimeMillis();
        if (left <= 0) {
            setText("00:00:00");
            return false;
        }
        long seconds = left / SECOND;
        // Example: 90,061,000 ms left is 90061 seconds, which gives 1 day, 1 hour, 1 minute and 1
        // second, shown as "1天01:01:01".
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        String hms = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
        setText(days > 0 ? days + "天" + hms : hms);
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        removeCallbacks(ticker);
        ticker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        removeCallbacks(ticker);
    }
}
