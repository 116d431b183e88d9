/*
 * Inflates a fixed title bar layout into this RelativeLayout and keeps references to its left
 * area, title text and right area. Screens can then set the title and click handlers without
 * looking up ids themselves. All three constructors funnel into init, so the children exist before
 * any setter runs.
 */
package com.jalriro.android.activity.friends.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriro.android.R;

/**
 * 圈子页面的标题栏：左边返回，中间标题，右边一段文字按钮（right_text）。
 */
public class TitleBarTextView extends RelativeLayout {

    private LinearLayout mLeftLayout;
    private LinearLayout mRightLayout;
    private TextView mTitle;

    public TitleBarTextView(Context context) {
        super(context);
        init(context);
    }

    public TitleBarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleBarTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot set to true the inflated views become children of this view, and the
        // lookups below depend on that.
        LayoutInflater.from(context).inflate(R.layout.widget_title_bar_text, this, true);
        mLeftLayout = (LinearLayout) findViewById(R.id.left_layout);
        mTitle = (TextView) findViewById(R.id.title_text);
        mRightLayout = (LinearLayout) findViewById(R.id.right_layout);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * The handler goes on the whole left container, so a tap anywhere in it counts.
     */
    public void setLeftlayoutClickListener(View.OnClickListener listener) {
        mLeftLayout.setOnClickListener(listener);
    }

    /**
     * A later call replaces the earlier listener.
     */
    public void setRightLayoutClickListener(View.OnClickListener listener) {
        mRightLayout.setOnClickListener(listener);
    }
}
