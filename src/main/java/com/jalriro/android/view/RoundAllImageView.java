/*
 * Inherits the rounded clip unchanged, so all four corners round; only the layout constructor
 * exists.
 */
package com.jalriro.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 商品图标：四个角都是圆角（半径同 RoundedImageView，5dp），在布局中使用。
 */
public class RoundAllImageView extends RoundedImageView {

    public RoundAllImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
