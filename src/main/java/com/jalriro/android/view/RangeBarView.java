/*
 * Maps values in the range linearly onto a track inset by the thumb radius, and back again snapped
 * to whole steps from the minimum. A touch puts one thumb into mDragging. Every later move turns x
 * into a stepped value and keeps the left thumb at or below the right. It redraws and reports both
 * ends only when one really changed. Values set from code are clamped into range but not reported.
 */
package com.jalriro.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.friends.utils.DensityUtil;

/**
 * 价格区间选择条：两个圆形滑块在最小值和最大值之间按步长移动，移动时报告左右两端的值。
 */
public class RangeBarView extends View {

    private int mMinValue = 0;
    private int mMaxValue = 100;
    private int mStep = 1;
    private int mLeftValue = 0;
    private int mRightValue = 100;
    private OnMoveValueListener mListener;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mLineHeight;
    private final int mSelectColor;
    /** 正在拖动的滑块：0 没有，1 左，2 右 */
    private int mDragging = 0;

    public RangeBarView(Context context) {
        this(context, null);
    }

    public RangeBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = DensityUtil.dip2px(context, 10);
        mLineHeight = DensityUtil.dip2px(context, 3);
        mSelectColor = context.getResources().getColor(R.color.green_new);
        // Round caps make each track end stick out half the line height past its end point.
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setStrokeWidth(mLineHeight);
        mCirclePaint.setColor(Color.WHITE);
    }

    /**
     * Sets the range and step; both thumbs move to the ends. The listener hears every change a
     * drag makes.
     */
    public void setDatas(int minValue, int maxValue, int step, OnMoveValueListener listener) {
        mMinValue = minValue;
        // A maximum below the minimum is raised to it, and a step under 1 becomes 1, so xToValue
        // never divides by zero.
        mMaxValue = Math.max(maxValue, minValue);
        mStep = step > 0 ? step : 1;
        mLeftValue = mMinValue;
        mRightValue = mMaxValue;
        mListener = listener;
        invalidate();
    }

    /**
     * Moves the thumbs to the given values (kept inside the range) and writes the values, as
     * given, into the two price labels. The listener is not called.
     */
    @SuppressLint("SetTextI18n")
    public void setCircleMoveCoordinateByValue(int leftValue, int rightValue, TextView minText, TextView maxText) {
        // Arguments in either order give an ordered pair: (80, 30) puts the left thumb at 30 and
        // the right thumb at 80.
        mLeftValue = clamp(Math.min(leftValue, rightValue));
        mRightValue = clamp(Math.max(leftValue, rightValue));
        if (minText != null) {
            minText.setText("￥" + leftValue);
        }
        if (maxText != null) {
            maxText.setText("￥" + rightValue);
        }
        invalidate();
    }

    private int clamp(int value) {
        return Math.max(mMinValue, Math.min(mMaxValue, value));
    }

    private float lineStart() {
        // The track is inset by the radius on both sides, so a thumb at either end is drawn fully
        // inside the view.
        return getPaddingLeft() + mRadius;
    }

    private float lineEnd() {
        return getWidth() - getPaddingRight() - mRadius;
    }

    private float valueToX(int value) {
        // An empty range would divide by zero, so both thumbs sit at the track start.
        if (mMaxValue == mMinValue) {
            return lineStart();
        }
        // With track 20..220 and range 0..100, value 25 lands at 20 + 200*25/100 = 70.
        return lineStart() + (lineEnd() - lineStart()) * (value - mMinValue) / (float) (mMaxValue - mMinValue);
    }

    /** The value under x, snapped to the nearest step from the minimum. */
    private int xToValue(float x) {
        float width = lineEnd() - lineStart();
        // Before layout, or when the view is narrower than two radii, the track has no length and
        // the minimum is returned.
        if (width <= 0) {
            return mMinValue;
        }
        float ratio = Math.max(0f, Math.min(1f, (x - lineStart()) / width));
        float raw = mMinValue + ratio * (mMaxValue - mMinValue);
        // With track 20..220, range 0..100 and step 10, x = 133 gives ratio 0.565, raw 56.5 and
        // round(5.65) = 6 steps, so 60.
        int steps = Math.round((raw - mMinValue) / mStep);
        // Catches a range that is not a whole number of steps: with range 0..95 and step 10, the
        // right end rounds 9.5 up to 10 steps, 100, which clamps to 95.
        return clamp(mMinValue + steps * mStep);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wanted height is one thumb diameter plus padding.
        int height = (int) (mRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float leftX = valueToX(mLeftValue);
        float rightX = valueToX(mRightValue);
        mLinePaint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawLine(lineStart(), cy, lineEnd(), cy, mLinePaint);
        mLinePaint.setColor(mSelectColor);
        canvas.drawLine(leftX, cy, rightX, cy, mLinePaint);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(Color.WHITE);
        canvas.drawCircle(leftX, cy, mRadius, mCirclePaint);
        canvas.drawCircle(rightX, cy, mRadius, mCirclePaint);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setColor(mSelectColor);
        // Each thumb is filled white first, then outlined in the select colour one pixel inside
        // the radius.
        canvas.drawCircle(leftX, cy, mRadius - 1, mCirclePaint);
        canvas.drawCircle(rightX, cy, mRadius - 1, mCirclePaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is picked; when both sit together the one that can still move
                // in the touched direction wins.
                float toLeft = Math.abs(x - valueToX(mLeftValue));
                float toRight = Math.abs(x - valueToX(mRightValue));
                // Both thumbs at x = 120: a touch at 100 takes the left one and a touch at 140 the
                // right, so a drag can always pull them apart.
                if (toLeft < toRight || (toLeft == toRight && x < valueToX(mLeftValue))) {
                    mDragging = 1;
                } else {
                    mDragging = 2;
                }
                // Keeps a scrolling parent from taking over the drag until the finger lifts.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        int value = xToValue(x);
        int left = mLeftValue;
        int right = mRightValue;
        if (mDragging == 1) {
            // Each thumb stops at the other, so their order never flips.
            left = Math.min(value, mRightValue);
        } else if (mDragging == 2) {
            right = Math.max(value, mLeftValue);
        }
        // Moves inside one step snap to the same value, so nothing is redrawn or reported until a
        // step is crossed.
        if (left != mLeftValue || right != mRightValue) {
            mLeftValue = left;
            mRightValue = right;
            invalidate();
            if (mListener != null) {
                mListener.onMoveValue(mLeftValue, mRightValue);
            }
        }
    }

    /**
     * 滑块移动后的左右两端的值。
     */
    public interface OnMoveValueListener {
        void onMoveValue(int leftValue, int rightValue);
    }
}
