/*
 * Lays its children out like words in a paragraph: left to right, wrapping to a new row when the
 * next child would pass the right padding, with the same spacing between columns and between rows.
 * onMeasure and onLayout apply the same wrap rule, so the measured size matches where children
 * land. addTags fills the layout with styled text labels. GONE children are skipped in both
 * passes.
 */
package com.jalriro.android.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalriro.android.R;

import java.util.List;

/**
 * 会议室酒店列表的服务标签（WIFI、停车场、发票等）：标签从左到右排列，一行放不下就换行。
 */
public class BoardRoomFlowLayout extends ViewGroup {

    /** 标签之间的横向和纵向间距，dp */
    private static final int SPACING_DP = 5;

    private final int spacing;

    public BoardRoomFlowLayout(Context context) {
        this(context, null);
    }

    public BoardRoomFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(SPACING_DP);
    }

    /**
     * Replaces the tags shown with one small bordered label per text.
     */
    public void addTags(Activity activity, List<String> tags) {
        // Earlier tags are removed first, so each call shows exactly the given list.
        removeAllViews();
        for (String tag : tags) {
            TextView tv = new TextView(activity);
            tv.setText(tag);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tv.setTextColor(activity.getResources().getColor(R.color.board_flowtag_text));
            tv.setBackgroundResource(R.drawable.board_flowtag_bg);
            tv.setPadding(dp(4), dp(1), dp(4), dp(1));
            tv.setSingleLine(true);
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every child fits on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A row wraps only when it already holds a child, so a child wider than the line still
            // gets a row to itself. Example with a 100 px line and 5 px spacing: widths 40, 40 and
            // 30 give line widths 40, then 85. Adding the third would give 120, which exceeds 100,
            // so 30 starts row two.
            if (lineWidth > 0 && lineWidth + spacing + w > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                height += lineHeight + spacing;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? spacing : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // The last row is never closed inside the loop, so it is added here. Spacing goes only
        // between rows, never after the last one.
        usedWidth = Math.max(usedWidth, lineWidth);
        height += lineHeight;
        // EXACTLY uses the parent's width; otherwise the width is the widest row plus padding,
        // capped by the size under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same test as in onMeasure. x already includes the spacing after the previous child,
            // so x + w equals the left padding plus lineWidth + spacing + w.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 1.5, 5 dp gives 7.5 + 0.5, which is 8 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
