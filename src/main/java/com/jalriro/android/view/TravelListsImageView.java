/*
 * Keeps RoundedImageView's clipping but rounds only the top two corners.
 */
package com.jalriro.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 活动专区卡片顶部的图片：只有上边两个角是圆角，下边接标题文字。
 */
public class TravelListsImageView extends RoundedImageView {

    public TravelListsImageView(Context context) {
        super(context);
    }

    public TravelListsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TravelListsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float[] getCornerRadii() {
        // The first four values are the x/y radii of top-left and top-right; the zeros square off
        // both bottom corners.
        return new float[]{mRadius, mRadius, mRadius, mRadius, 0, 0, 0, 0};
    }
}
