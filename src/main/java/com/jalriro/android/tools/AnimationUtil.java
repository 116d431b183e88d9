/*
 * Converts dp and sp to pixels using the display's density values, and animates a ScrollView's
 * scroll position with an ObjectAnimator.
 */
package com.jalriro.android.tools;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.widget.ScrollView;

/**
 * 尺寸换算与滚动动画工具
 */
public class AnimationUtil {
    /** 滚动动画时长（毫秒） */
    private static final long SCROLL_DURATION = 300;

    /**
     * dp 转 px，四舍五入
     */
    public static int Dp2Px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // which becomes 5.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * sp 转 px，四舍五入
     */
    public static int sp2px(Context context, float sp) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }

    /**
     * 以动画把 ScrollView 平滑滚动到 (x, y)
     */
    public static void scrollToPosition(int x, int y, ScrollView scrollView) {
        if (scrollView == null) {
            return;
        }
        // Each holder has only an end value, so the animator starts from the current scroll
        // offsets and drives setScrollX and setScrollY over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(scrollView,
                PropertyValuesHolder.ofInt("scrollX", x),
                PropertyValuesHolder.ofInt("scrollY", y));
        animator.setDuration(SCROLL_DURATION);
        animator.start();
    }
}
