/*
 * Draws only the rows near the middle straight onto the canvas, sizing and fading each by its
 * distance from the centre line. mCurrentSelected and mMoveLen together hold the scroll position.
 * A drag adds to mMoveLen, and each half row crossed moves mCurrentSelected by one and takes a row
 * off mMoveLen. Lifting the finger zeroes mMoveLen, which lands on the selected row, and the
 * listener then gets its text.
 */
package com.jalriro.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下滚动的选择器（会议室预订的起止时间）：选中项居中、字最大，越远字越小越淡；
 * 拖动换项，松手后停在最近的一项并回调 {@link onSelectListener}。
 */
public class PickerScrollView extends View {

    /** 选中项与最远可见项的字号，sp */
    private static final float MAX_TEXT_SIZE_SP = 20f;
    private static final float MIN_TEXT_SIZE_SP = 14f;
    /** 未指定高度时显示的行数 */
    private static final int VISIBLE_ITEMS = 5;
    private static final int SELECTED_COLOR = 0xff333333;
    private static final int NORMAL_COLOR = 0xff999999;

    private List<String> mDataList = new ArrayList<String>();
    /**
     * Index of the row on the centre line; it stays 0 for an empty list, so readers check the size
     * first.
     */
    private int mCurrentSelected = 0;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mMaxTextSize;
    private final float mMinTextSize;
    private final float mItemHeight;
    private float mLastDownY;
    /** 拖动中选中项偏离中线的距离 */
    private float mMoveLen = 0;
    private onSelectListener mSelectListener;

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MAX_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        // Row pitch is 2.2 times the largest text size: at 2 px per sp, 20sp is 40px text in 88px
        // rows.
        mItemHeight = mMaxTextSize * 2.2f;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public interface onSelectListener {
        void onSelect(String value);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Shows the given list (kept by reference) with its first entry selected; no callback.
     */
    public void setData(List<String> datas) {
        mDataList = datas == null ? new ArrayList<String>() : datas;
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    /**
     * Selects the entry at the index and reports it to the listener, as a finished drag does.
     * An index outside the list is ignored.
     */
    public void setSelected(int selected) {
        if (selected < 0 || selected >= mDataList.size()) {
            return;
        }
        mCurrentSelected = selected;
        mMoveLen = 0;
        invalidate();
        performSelect();
    }

    private void performSelect() {
        // The size check covers an empty list, where mCurrentSelected is 0 but no entry exists.
        if (mSelectListener != null && mCurrentSelected < mDataList.size()) {
            mSelectListener.onSelect(mDataList.get(mCurrentSelected));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wanted height is five rows plus padding; resolveSize keeps it under an AT_MOST limit and
        // replaces it under EXACTLY.
        int height = resolveSize((int) (mItemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // Rows that fit between centre and edge, plus one so a row sliding in from the edge is
        // drawn. With height 440 and 88px rows, 220/88 gives 2, so i runs from -3 to 3.
        int range = (int) (centerY / mItemHeight) + 1;
        for (int i = -range; i <= range; i++) {
            int index = mCurrentSelected + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float offset = i * mItemHeight + mMoveLen;
            // Falls from 1 on the centre line to 0 at the top or bottom edge. For i = 1, no drag,
            // 88px rows and centreY 220: 1 - 88/220 = 0.6, giving 28 + 12*0.6 = 35.2px text and
            // alpha 80 + 175*0.6 = 185.
            float scale = Math.max(0f, 1f - Math.abs(offset) / centerY);
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            mPaint.setColor(i == 0 ? SELECTED_COLOR : NORMAL_COLOR);
            mPaint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Subtracting the middle of top and bottom centres the glyph box on the row's y,
            // rather than putting the baseline there.
            float baseline = centerY + offset - (fm.top + fm.bottom) / 2f;
            canvas.drawText(mDataList.get(index), centerX, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                // 拖过半行就换到相邻一项；到头后不再移动
                while (mMoveLen > mItemHeight / 2 && mCurrentSelected > 0) {
                    mCurrentSelected--;
                    // With 88px rows, a 100px downward drag steps back one row and leaves mMoveLen
                    // at 12.
                    mMoveLen -= mItemHeight;
                }
                while (mMoveLen < -mItemHeight / 2 && mCurrentSelected < mDataList.size() - 1) {
                    mCurrentSelected++;
                    mMoveLen += mItemHeight;
                }
                // At either end the loops stop, and this clamp holds the offset to half a row:
                // dragging the first row down 100px leaves it 44px off centre.
                mMoveLen = Math.max(-mItemHeight / 2, Math.min(mItemHeight / 2, mMoveLen));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zeroing the offset snaps to the current row; the listener is told even when the
                // drag ended on its starting row.
                mMoveLen = 0;
                invalidate();
                performSelect();
                break;
        }
        return true;
    }
}
