/*
 * Clips every ImageView draw to a rounded rectangle the size of the view. The corner radii come
 * from getCornerRadii, which subclasses override to round only some corners. By default all four
 * corners use mRadius, set from 5dp in each constructor.
 */
package com.jalriro.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalriro.android.activity.friends.utils.DensityUtil;

/**
 * 圆角图片：四个角按5dp圆角裁剪。
 */
public class RoundedImageView extends ImageView {

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    protected float mRadius;

    public RoundedImageView(Context context) {
        super(context);
        mRadius = DensityUtil.dip2px(context, 5);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = DensityUtil.dip2px(context, 5);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRadius = DensityUtil.dip2px(context, 5);
    }

    /**
     * Corner radii in the order Path.addRoundRect takes them: top-left, top-right, bottom-right,
     * bottom-left, each as an x/y pair.
     */
    protected float[] getCornerRadii() {
        return new float[]{mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius, mRadius};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw, so the clip follows size changes.
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, getCornerRadii(), Path.Direction.CW);
        // Saving before the clip and restoring after it keeps the clip to the image's own drawing.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
