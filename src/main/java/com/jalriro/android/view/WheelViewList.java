/*
 * Lays the rows out as TextViews in one vertical LinearLayout, with offset blank rows at each end.
 * Measuring the first row gives the row height, which also sizes the view to displayItemCount
 * rows. On finger lift a task polls the scroll position every 50 ms. Once the position stops
 * changing, the view snaps to the nearest row and reports the real row there. Meanwhile
 * onScrollChanged keeps the middle row highlighted.
 */
package com.jalriro.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalriro.android.activity.friends.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择列表：竖直排列的文字，中间一行是选中项，松手后停到最近的一行并回调选中结果。
 */
public class WheelViewList extends ScrollView {

    /** 选中项上下各显示的条数 */
    private int offset = 1;
    /** 每次显示的条数 */
    private int displayItemCount;
    /** 含上下空白占位的全部条目 */
    private List<String> items = new ArrayList<>();
    /** 当前选中项在items里的下标（含占位） */
    private int selectedIndex = 1;
    /**
     * Zero means no row has been measured yet; the snapping task and the highlight do nothing
     * until then.
     */
    private int itemHeight = 0;
    private int initialY;
    private LinearLayout views;
    private OnWheelViewListener onWheelViewListener;

    /** Checks every 50 ms whether scrolling has stopped, then snaps to the nearest row. */
    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            if (itemHeight == 0) {
                return;
            }
            int newY = getScrollY();
            // The position did not change in the last 50 ms, so scrolling has ended.
            if (initialY - newY == 0) {
                // With 80px rows and offset 1, a stop at 250 leaves 10 and snaps back to 240,
                // selecting index 4, real row 3. A stop at 290 leaves 50, over half a row, so it
                // snaps on to 320 and selects index 5.
                final int remainder = initialY % itemHeight;
                final int divided = initialY / itemHeight;
                if (remainder == 0) {
                    selectedIndex = divided + offset;
                    onSeletedCallBack();
                } else if (remainder > itemHeight / 2) {
                    // The callback runs as soon as the smooth scroll starts, not when it ends.
                    smoothScrollTo(0, initialY - remainder + itemHeight);
                    selectedIndex = divided + offset + 1;
                    onSeletedCallBack();
                } else {
                    smoothScrollTo(0, initialY - remainder);
                    selectedIndex = divided + offset;
                    onSeletedCallBack();
                }
            } else {
                // Still moving: remember this position and check again in 50 ms.
                initialY = getScrollY();
                postDelayed(this, 50);
            }
        }
    };

    public WheelViewList(Context context) {
        super(context);
        init(context);
    }

    public WheelViewList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelViewList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    /**
     * How many rows show above and below the selected one; set it before setItems.
     */
    public void setOffset(int offset) {
        // The blank rows and displayItemCount are built in setItems, so a change shows only after
        // the next setItems.
        this.offset = offset;
    }

    /**
     * Replaces the rows. Blank rows are added at both ends so the first and last real rows can
     * reach the middle.
     */
    public void setItems(List<String> list) {
        items = new ArrayList<>();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        if (list != null) {
            items.addAll(list);
        }
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        // Set before the rows are created, because createView sizes the view from it.
        displayItemCount = offset * 2 + 1;
        views.removeAllViews();
        itemHeight = 0;
        for (String item : items) {
            views.addView(createView(item));
        }
        refreshItemView(0);
    }

    /**
     * Scrolls so that the real row at position sits in the middle; no callback is made.
     */
    public void setSeletion(int position) {
        final int p = position;
        // With offset 1 and 80px rows, position 2 sets selectedIndex 3 and scrolls to 160.
        selectedIndex = p + offset;
        // Posted so the scroll runs after the pending layout, once the rows have heights and there
        // is room to scroll.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, p * itemHeight);
            }
        });
        refreshItemView(p * itemHeight);
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dip2px(getContext(), 12);
        tv.setPadding(padding, padding, padding, padding);
        if (itemHeight == 0) {
            // Every row has the same text size and padding, so the first one gives the height of
            // all, and the wheel shows exactly displayItemCount rows.
            tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = tv.getMeasuredHeight();
            // Without layout params, as before the view is added to a parent, the view's height is
            // left unchanged.
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null) {
                lp.height = itemHeight * displayItemCount;
                setLayoutParams(lp);
            }
        }
        return tv;
    }

    /** The row nearest the middle is shown dark and the others grey. */
    private void refreshItemView(int y) {
        if (itemHeight == 0) {
            return;
        }
        // Rounds to the nearest row as the snapping task does: with 80px rows and offset 1, y =
        // 130 gives 130/80 + 1 = 2, and the remainder 50 moves it to 3.
        int position = y / itemHeight + offset;
        int remainder = y % itemHeight;
        if (remainder > itemHeight / 2) {
            position = position + 1;
        }
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView itemView = (TextView) views.getChildAt(i);
            itemView.setTextColor(i == position ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
        }
    }

    private void onSeletedCallBack() {
        // Blank rows are never reported; subtracting offset gives the position in the list passed
        // to setItems.
        if (onWheelViewListener != null && selectedIndex >= offset && selectedIndex < items.size() - offset) {
            onWheelViewListener.onSelected(selectedIndex - offset, items.get(selectedIndex));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the new scroll y, so the highlight follows every scroll step, the snap included.
        refreshItemView(t);
    }

    @Override
    public void fling(int velocityY) {
        // A slower fling keeps the wheel from spinning past many rows at once.
        super.fling(velocityY / 3);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Polling starts from the lift position, and removing the old task first keeps a
            // single poller running.
            initialY = getScrollY();
            removeCallbacks(scrollerTask);
            postDelayed(scrollerTask, 50);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 停止滚动后回调：selectedIndex是真实条目的下标，item是它的文字。
     */
    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
