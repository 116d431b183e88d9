/*
 * Adds no behaviour of its own; both constructors pass straight to HorizontalListView, so layouts
 * can name it.
 */
package com.jalriro.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jalriro.android.HorizontalListView.HorizontalListView;

/**
 * 酒店列表顶部的促销标签横向列表。
 */
public class TVHorizontalListView extends HorizontalListView {

    public TVHorizontalListView(Context context) {
        super(context);
    }

    public TVHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
