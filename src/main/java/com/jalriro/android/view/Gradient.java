/*
 * Drives a slideshow of ImageViews that the caller stacks over this view. One image is opaque at a
 * time. Every three seconds a handler task fades it out while fading the next one in, then shows
 * the title and description of the matching list item. A tap on the view or on any image reports
 * the current index. The fade task is cancelled and posted again on setImageViews, attach and
 * detach, so at most one chain of fades is ever pending.
 */
package com.jalriro.android.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriro.android.bean.IndexCommunityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页共享空间的渐变轮播：叠放的图片依次淡入淡出，标题和描述跟着当前图片切换，点击报告当前位置。
 */
public class Gradient extends View {

    /** 每张图停留的时间，毫秒 */
    private static final int INTERVAL = 3000;
    /** 淡入淡出的时间，毫秒 */
    private static final int FADE_DURATION = 1000;

    /**
     * Bound to the looper of the thread that builds the view, so the fades run on that thread.
     */
    private final Handler mHandler = new Handler();
    private List<ImageView> mImageViews = new ArrayList<>();
    private List<IndexCommunityBean.ResponseDataBean.CommunityListBean> mList = new ArrayList<>();
    private TextView mTitle;
    private TextView mDes;
    private boolean mAutoPlay;
    private int mCurrent = 0;
    private onClickListner mListner;

    private final Runnable mFadeTask = new Runnable() {
        @Override
        public void run() {
            if (mImageViews.size() > 1) {
                // Wraps around: with three images, the shown index goes 0, 1, 2, 0.
                int next = (mCurrent + 1) % mImageViews.size();
                mImageViews.get(mCurrent).animate().alpha(0f).setDuration(FADE_DURATION);
                mImageViews.get(next).animate().alpha(1f).setDuration(FADE_DURATION);
                mCurrent = next;
                showText();
                // The task posts itself again, so it runs until removed. With one image or none it
                // stops without posting again.
                mHandler.postDelayed(this, INTERVAL);
            }
        }
    };

    public Gradient(Context context) {
        super(context);
        init();
    }

    public Gradient(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performItemClick();
            }
        });
    }

    /**
     * The image views are stacked by the caller; the first is shown and the others are made
     * transparent. With autoPlay they cross-fade in turn until the view is detached.
     */
    public void setImageViews(List<ImageView> imageViews,
                              List<IndexCommunityBean.ResponseDataBean.CommunityListBean> list,
                              TextView title, TextView des, boolean autoPlay) {
        // Removing the pending task first keeps an earlier chain from running alongside the new
        // one.
        mHandler.removeCallbacks(mFadeTask);
        mImageViews = imageViews;
        mList = list;
        mTitle = title;
        mDes = des;
        mAutoPlay = autoPlay;
        mCurrent = 0;
        for (int i = 0; i < mImageViews.size(); i++) {
            ImageView imageView = mImageViews.get(i);
            imageView.setAlpha(i == 0 ? 1f : 0f);
            // The pictures lie over this view, so a tap on them reports the shown position too.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick();
                }
            });
        }
        showText();
        if (mAutoPlay && mImageViews.size() > 1) {
            mHandler.postDelayed(mFadeTask, INTERVAL);
        }
    }

    public void setListner(onClickListner listner) {
        mListner = listner;
    }

    private void performItemClick() {
        // An index past the end of the data list, for example when there are more images than
        // items, reports nothing.
        if (mListner != null && mCurrent < mList.size()) {
            mListner.setonClick(mCurrent);
        }
    }

    private void showText() {
        // When the shown image has no data item, the previous text stays. Null fields are shown as
        // empty text.
        if (mCurrent >= mList.size()) {
            return;
        }
        IndexCommunityBean.ResponseDataBean.CommunityListBean bean = mList.get(mCurrent);
        if (mTitle != null) {
            mTitle.setText(bean.getTitle() == null ? "" : bean.getTitle());
        }
        if (mDes != null) {
            mDes.setText(bean.getDescription() == null ? "" : bean.getDescription());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-attaching restarts the timer from a full interval without doubling a task that is
        // already posted.
        mHandler.removeCallbacks(mFadeTask);
        if (mAutoPlay && mImageViews.size() > 1) {
            mHandler.postDelayed(mFadeTask, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mFadeTask);
        super.onDetachedFromWindow();
    }

    /**
     * 点击回调，position为当前显示的图片位置。
     */
    public interface onClickListner {
        void setonClick(int position);
    }
}
