/*
 * A rotation around the view's center whose angle follows one sine wave per cycle, swinging up to
 * 20 degrees each way and ending back at zero.
 */
package com.jalriro.android.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 摇一摇图标的左右摆动动画：绕控件中心来回转动，每个周期左右各摆一次。
 */
public class CustomRotateAnim extends Animation {

    /** 左右摆动的最大角度 */
    private static final float MAX_DEGREES = 20f;

    private static CustomRotateAnim rotateAnim;

    private int mPivotX;
    private int mPivotY;

    /**
     * One shared instance; callers set its duration, repeat count and interpolator before use.
     */
    public static CustomRotateAnim getCustomRotateAnim() {
        if (rotateAnim == null) {
            rotateAnim = new CustomRotateAnim();
        }
        return rotateAnim;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The pivot is taken from the animated view's size each time the animation is initialized,
        // so the shared instance follows whichever view it runs on.
        mPivotX = width / 2;
        mPivotY = height / 2;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The angle is 0 at time 0, 20 at 0.25, 0 at 0.5, -20 at 0.75 and 0 again at 1.
        float degrees = (float) (Math.sin(interpolatedTime * Math.PI * 2) * MAX_DEGREES);
        t.getMatrix().setRotate(degrees, mPivotX, mPivotY);
    }
}
