/*
 * Records where a touch starts while the view is scrolled to the top and, on release, dismisses
 * the registered popup if the finger moved down further than the set distance. The popup and the
 * distance are static, so the last call to setPopupWindow applies to every instance. Every event
 * still goes to ScrollView, so normal scrolling is unchanged.
 */
package com.jalriro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.ScrollView;

/**
 * 酒店详情弹层里的ScrollView：滚到顶部后继续向下拉超过设定的距离，就关闭弹层。
 * 弹层和距离由 {@link #setPopupWindow(PopupWindow, int)} 设定，所有实例共用。
 */
public class CustomerScrollView extends ScrollView {

    private static PopupWindow popupWindow;
    /** 顶部下拉多少像素关闭弹层 */
    private static int closeDistance;

    /** 在顶部按下时的纵坐标；不在顶部时为 -1 */
    private float downY = -1;

    public CustomerScrollView(Context context) {
        super(context);
    }

    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the popup that a pull-down from the top closes, and how far (in pixels) the pull must
     * go.
     */
    public static void setPopupWindow(PopupWindow window, int distance) {
        popupWindow = window;
        closeDistance = distance;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = getScrollY() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // If the gesture began lower down and the content reaches the top during the move,
                // the pull is measured from that point instead.
                if (downY < 0 && getScrollY() == 0) {
                    downY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Example: with a distance of 200, a touch that starts at y 100 while at the top
                // and lifts at y 350 has moved 250, so the popup is dismissed.
                if (downY >= 0 && getScrollY() == 0 && ev.getY() - downY > closeDistance
                        && popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
