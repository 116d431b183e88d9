/*
 * Converts dp to pixels with the display density.
 */
package com.jalriro.android.activity.friends.utils;

import android.content.Context;

/**
 * dp与px换算。
 */
public class DensityUtil {

    /**
     * dp to pixels at the screen density, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
