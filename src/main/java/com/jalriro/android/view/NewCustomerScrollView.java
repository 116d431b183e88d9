/*
 * A ScrollView that passes every scroll change, with itself and the new and old offsets, to one
 * optional listener. Setting a listener replaces any earlier one.
 */
package com.jalriro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.jalriro.android.tools.NewCustomerScrollViewListener;

/**
 * 酒店详情的外层ScrollView，每次滚动都通知NewCustomerScrollViewListener。
 */
public class NewCustomerScrollView extends ScrollView {

    private NewCustomerScrollViewListener scrollViewListener = null;

    public NewCustomerScrollView(Context context) {
        super(context);
    }

    public NewCustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewCustomerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(NewCustomerScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // With the default null, the base scrolling still runs but nobody is notified.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
