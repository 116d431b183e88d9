/*
 * A ScrollView that, on every scroll change, tells its listener whether the bottom of its single
 * content child has been reached.
 */
package com.jalriro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 能报告是否滚到底部的ScrollView，用来触发下一页加载。
 */
public class BottomScrollView extends ScrollView {

    private OnScrollToBottomListener onScrollToBottom;

    public BottomScrollView(Context context) {
        super(context);
    }

    public BottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
        onScrollToBottom = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollToBottom != null && getChildCount() > 0) {
            // Bottom is reached once the visible height plus the offset covers the content.
            View child = getChildAt(0);
            // Example: with content 2000 px tall, a view 800 px tall and an offset of 1200, the
            // sum is 2000 >= 2000, so the result is true.
            boolean isBottom = t + getHeight() >= child.getMeasuredHeight();
            // The listener is called on every change with false as well as true, so it is called
            // again and again while the view sits at the bottom.
            onScrollToBottom.onScrollBottomListener(isBottom);
        }
    }

    /**
     * 每次滚动回调一次，isBottom为true表示已到底部。
     */
    public interface OnScrollToBottomListener {
        void onScrollBottomListener(boolean isBottom);
    }
}
