/*
 * A Gallery that turns any fling into a single left or right key press, so a swipe moves exactly
 * one picture whatever its speed.
 */
package com.jalriro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 新闻中心、活动信息顶部的图片画廊：一次甩动只翻一张。
 */
@SuppressWarnings("deprecation")
public class MyGallery extends Gallery {

    public MyGallery(Context context) {
        super(context);
    }

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A fling moves to the neighbouring picture only, as the left or right key does, instead of
     * scrolling across several pictures by its velocity.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A finger moving right means the previous picture. If either event is missing, it moves
        // to the next one.
        boolean toLeft = e1 != null && e2 != null && e2.getX() > e1.getX();
        onKeyDown(toLeft ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        // Returning true marks the fling as handled.
        return true;
    }
}
