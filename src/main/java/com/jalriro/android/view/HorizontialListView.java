/*
 * A subclass of HorizontalListView that only passes its constructor arguments through, giving this
 * list its own view type.
 */
package com.jalriro.android.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jalriro.android.HorizontalListView.HorizontalListView;

/**
 * 酒店详情的酒店服务横向列表。
 */
public class HorizontialListView extends HorizontalListView {

    public HorizontialListView(Context context) {
        super(context);
    }

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
