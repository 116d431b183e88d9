/*
 * Shows one child at a time and lets ViewFlipper's timer move to the next child every INTERVAL ms.
 * Each switch slides the new child up from below while the old one leaves through the top.
 * setViews supplies the children.
 */
package com.jalriro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 向上滚动的跑马灯：依次翻出给定的条目视图，每3秒翻一条。
 */
public class UPMarqueeView extends ViewFlipper {

    /** 每条停留的时间，毫秒 */
    private static final int INTERVAL = 3000;
    /** 翻动动画的时间，毫秒 */
    private static final int ANIM_DURATION = 500;

    public UPMarqueeView(Context context) {
        super(context);
        init();
    }

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFlipInterval(INTERVAL);
        // The new item comes in from below and the old one leaves upwards.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        // The Y values are fractions of the child's own height: the incoming child moves from 1 to
        // 0, the outgoing one from 0 to -1.
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Replaces the shown items. A single item stays still; two or more start flipping.
     */
    public void setViews(List<View> views) {
        // Flipping stops before the old children are removed, and a null or empty list leaves the
        // view blank and still.
        stopFlipping();
        removeAllViews();
        if (views == null || views.size() == 0) {
            return;
        }
        for (View view : views) {
            addView(view);
        }
        // With one child there is nothing to flip to.
        if (views.size() > 1) {
            startFlipping();
        }
    }
}
