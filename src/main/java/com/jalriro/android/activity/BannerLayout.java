/*
 * Frame layout that shows one child at a time as a looping banner. showPage wraps an index into
 * range, makes only that child visible and reports it. A self-reposting Runnable moves ahead one
 * page every 3 seconds while scrolling is on, and a gesture detector turns horizontal flings into
 * page steps and taps into click callbacks. The scrolling flag survives detaching, so the cycle
 * resumes on reattach.
 */
package com.jalriro.android.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 轮播图：每个子视图一页，只显示当前页；每 3 秒自动翻到下一页（循环），左右滑动翻页，点击报告当前页。
 * startScroll() 开始自动翻页，stopScroll() 停止。
 */
public class BannerLayout extends FrameLayout {

	private static final long INTERVAL = 3000;

	private int current = 0;
	private boolean scrolling = false;
	private OnItemClickListener onItemClickListener;
	private OnPageToChange onPageToChange;
	private final GestureDetector detector;

	/**
	 * Reposts itself after each step, so one startScroll keeps the cycle running until
	 * removeCallbacks.
	 */
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			showPage(current + 1);
			postDelayed(this, INTERVAL);
		}
	};

	public BannerLayout(Context context) {
		this(context, null);
	}

	public BannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down lets this view keep receiving the rest of the gesture, so
				// taps and flings reach the detector.
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (onItemClickListener != null && getChildCount() > 0) {
					onItemClickListener.onClick(current, getChildAt(current));
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (Math.abs(velocityX) > Math.abs(velocityY)) {
					// A leftward fling (negative velocityX) goes forward. When auto-scroll is on,
					// startScroll restarts the 3 second wait, so no automatic step lands right
					// after the swipe.
					showPage(velocityX < 0 ? current + 1 : current - 1);
					if (scrolling) {
						startScroll();
					}
				}
				return true;
			}
		});
	}

	/** 点击某页 */
	public interface OnItemClickListener {
		void onClick(int index, View childview);
	}

	/** 翻到某页 */
	public interface OnPageToChange {
		void onChange(int index);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	public void setOnPageToChange(OnPageToChange listener) {
		this.onPageToChange = listener;
	}

	/** 停止自动翻页 */
	public void stopScroll() {
		scrolling = false;
		removeCallbacks(next);
	}

	/** 开始自动翻页 */
	public void startScroll() {
		scrolling = true;
		removeCallbacks(next);
		postDelayed(next, INTERVAL);
	}

	public boolean isScrolling() {
		return scrolling;
	}

	/** 显示第 index 页（越界时循环），并通知翻页 */
	private void showPage(int index) {
		int count = getChildCount();
		// With zero or one child there is nothing to flip: current stays as it is and no callback
		// fires.
		if (count < 2) {
			return;
		}
		// Wraps in both directions: with 3 children, index -1 gives (-1 % 3 + 3) % 3 = 2, and
		// index 3 gives 0.
		current = (index % count + count) % count;
		for (int i = 0; i < count; i++) {
			getChildAt(i).setVisibility(i == current ? VISIBLE : GONE);
		}
		if (onPageToChange != null) {
			onPageToChange.onChange(current);
		}
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		// A newly added child is shown only if its position equals current, so children added
		// later start hidden.
		child.setVisibility(getChildCount() - 1 == current ? VISIBLE : GONE);
	}

	@Override
	public void removeAllViews() {
		super.removeAllViews();
		// Reset so that the first child added afterwards becomes the visible one.
		current = 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (scrolling) {
			startScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
