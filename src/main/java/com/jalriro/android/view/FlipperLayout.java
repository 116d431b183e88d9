/*
 * A plain FrameLayout with no behaviour of its own beyond its constructors. It also declares the
 * OnOpenListener callback that content pages use to ask for the menu.
 */
package com.jalriro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 侧滑菜单（Desktop）与内容页的容器。内容页（酒店预订、新闻中心、活动信息、我的订单、个人中心）
 * 左上角的菜单按钮通过 {@link OnOpenListener} 请求打开菜单；单独作为页面时由页面决定 open() 做什么。
 */
public class FlipperLayout extends FrameLayout {

    public FlipperLayout(Context context) {
        super(context);
    }

    public FlipperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 内容页请求打开侧滑菜单 */
    public interface OnOpenListener {
        void open();
    }
}
