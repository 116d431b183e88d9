/*
 * Lays every adapter item side by side in one row and scrolls the row with the view's own scroll
 * offset instead of moving the children. setAdapter and the data observer both call fillChildren,
 * which rebuilds all children and requests a layout. onLayout then places the children left to
 * right and sets mMaxX, the farthest allowed scroll. Touches go to the children first and then to
 * a GestureDetector. Its listener drags with scrollTo, flings with the Scroller that computeScroll
 * advances each frame, and maps a tap back to a child position. Every scroll offset passes through
 * clamp, so it stays within 0..mMaxX.
 */
package com.jalriro.android.HorizontalListView;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向列表：适配器的每一项从左到右排成一行，可左右拖动和甩动，点击某项回调OnItemClickListener。
 * 一次摆出全部条目，适合活动标签、酒店服务这类短列表。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private final Scroller mScroller;
    private final GestureDetector mGesture;
    /** 可滚动的最大距离，布局后算出 */
    private int mMaxX = 0;
    /**
     * A single reused hit rectangle, so tap testing allocates nothing per tap.
     */
    private final Rect mRect = new Rect();

    /**
     * Any adapter change, including invalidation, rebuilds every child, because all items are
     * always laid out together.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillChildren();
        }

        @Override
        public void onInvalidated() {
            fillChildren();
        }
    };

    private final GestureDetector.SimpleOnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch stops a running fling, so the finger takes over from the current offset.
            mScroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Once a drag starts, the parent is asked not to intercept the rest of the gesture, so
            // a scrolling parent does not take it over.
            getParent().requestDisallowInterceptTouchEvent(true);
            // distanceX is the previous x minus the current x, so dragging left is positive and
            // raises the offset; e.g. scrollX 100 with distanceX 30 becomes 130, capped at mMaxX.
            scrollTo(clamp(getScrollX() + (int) distanceX), 0);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocity is negated because a leftward swipe has negative velocity but must increase
            // scrollX. The bounds 0..mMaxX keep the fling inside the content, and postInvalidate
            // starts the computeScroll loop.
            mScroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
            postInvalidate();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Hit rects are in layout coordinates, which ignore scrolling, so the scroll offset is
            // added to the tap's x. y needs no adjustment because only x scrolls.
            int x = (int) e.getX() + getScrollX();
            int y = (int) e.getY();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.getHitRect(mRect);
                if (mRect.contains(x, y)) {
                    OnItemClickListener listener = getOnItemClickListener();
                    // A tap inside a child is consumed even when there is no listener or adapter.
                    // The child index equals the adapter position because fillChildren adds one
                    // child per item, in order.
                    if (listener != null && mAdapter != null) {
                        playSoundEffect(android.view.SoundEffectConstants.CLICK);
                        listener.onItemClick(HorizontalListView.this, child, i, mAdapter.getItemId(i));
                    }
                    return true;
                }
            }
            return false;
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, mOnGesture);
        setWillNotDraw(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first, so its later changes no longer rebuild this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // Children from the previous adapter are dropped before fillChildren, so none of them is
        // passed to the new adapter as a convertView, and the scroll returns to the start.
        removeAllViewsInLayout();
        scrollTo(0, 0);
        fillChildren();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // Out-of-range positions are ignored. A valid position scrolls that child's left edge to
        // the view's left edge, clamped so the end of the row never overscrolls.
        if (position >= 0 && position < getChildCount()) {
            scrollTo(clamp(getChildAt(position).getLeft()), 0);
        }
    }

    /** Rebuilds the children from the adapter, handing the old child at each position back in. */
    private void fillChildren() {
        // The references are copied first because removeAllViewsInLayout empties the child list.
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View convertView = i < old.size() ? old.get(i) : null;
                View child = mAdapter.getView(i, convertView, this);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                // A view without layout params gets wrap width and match-parent height; onMeasure
                // then measures its width unbounded and gives it the shared child height spec.
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
                // Adding in layout avoids a layout request for each child; a single requestLayout
                // follows after the loop.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // With an exact height, children get that height minus the vertical padding; otherwise
        // they measure at their natural height.
        int childHeightSpec = heightMode == MeasureSpec.EXACTLY
                ? MeasureSpec.makeMeasureSpec(heightSize - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // Only a positive fixed width is forced. WRAP_CONTENT and MATCH_PARENT are negative
            // constants, so both measure unbounded and a match-parent child does not fill the row.
            int childWidthSpec = lp != null && lp.width > 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : childHeightSpec;
            child.measure(childWidthSpec, heightSpec);
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        // An exact height is used as given. Otherwise the height is the tallest child plus
        // padding, capped by an AT_MOST limit. The width simply takes what the parent offers.
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize
                : maxChildHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // mMaxX is the content width minus the view width, never negative. E.g. left and right
        // padding of 10 with items totalling 900 px in a 600 px view gives 910 + 10 - 600 = 320.
        mMaxX = Math.max(0, x + getPaddingRight() - (right - left));
        // After items are removed or the view widens, the old offset can exceed the new limit, so
        // it is pulled back.
        if (getScrollX() > mMaxX) {
            scrollTo(mMaxX, 0);
        }
    }

    /**
     * Keeps an offset within 0..mMaxX; e.g. with mMaxX 320, -15 becomes 0 and 400 becomes 320.
     */
    private int clamp(int x) {
        return Math.max(0, Math.min(mMaxX, x));
    }

    @Override
    public void computeScroll() {
        // Runs on each draw while a fling is active, and each step schedules another draw until
        // the Scroller finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(clamp(mScroller.getCurrX()), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children still see the touch (for pressed states); the gesture detector decides
        // between a drag and an item tap.
        boolean handled = super.dispatchTouchEvent(ev);
        // The non-short-circuit OR means the detector sees every event, even events a child has
        // already consumed.
        handled |= mGesture.onTouchEvent(ev);
        return handled;
    }
}
