/*
 * Replacement for the BannerView widget (com.lany.banner), which no registry serves: a paging
 * banner on the support ViewPager that shows one image per adapter item with the current item's
 * title below it, turns the pages by itself at the set delay, and reports clicked items.
 */
package com.lany.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 轮播图：ViewPager 每页一张图，底部显示当前项标题（没有标题时隐藏）；isAutoPlay(true) 时每隔 setDelayTime 毫秒翻到下一页，
 * 最后一页之后回到第一页；点击某页时调用 {@link BannerAdapter#onItemClicked}。
 */
public class BannerView extends FrameLayout {

    private final ViewPager mViewPager;
    private final TextView mTitleView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BannerAdapter<?> mAdapter;
    private boolean mAutoPlay = true;
    private int mDelayTime = 3000;
    private boolean mPlaying;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mAdapter == null || mAdapter.getCount() < 2) {
                mPlaying = false;
                return;
            }
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mAdapter.getCount(), true);
            mHandler.postDelayed(this, mDelayTime);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setSingleLine(true);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        mTitleView.setPadding(pad, pad / 2, pad, pad / 2);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.BOTTOM;
        addView(mTitleView, titleParams);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bindTitle(position);
            }
        });
    }

    /** 是否自动翻页（默认是）。 */
    public void isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        if (!autoPlay) {
            stopPlay();
        }
    }

    /** 自动翻页的间隔，毫秒。 */
    public void setDelayTime(int delayTime) {
        mDelayTime = delayTime;
    }

    /** 设置数据并显示第一页；需要时开始自动翻页。 */
    public <T> void setAdapter(final BannerAdapter<T> adapter) {
        stopPlay();
        mAdapter = adapter;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.onItemClicked(position, adapter.getItem(position));
                    }
                });
                container.addView(imageView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                adapter.bindImage(imageView, adapter.getItem(position));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        bindTitle(0);
        startPlay();
    }

    private void bindTitle(int position) {
        if (mAdapter != null && position < mAdapter.getCount()) {
            bindTitle(mAdapter, position);
        }
        mTitleView.setVisibility(TextUtils.isEmpty(mTitleView.getText()) ? View.GONE : View.VISIBLE);
    }

    private <T> void bindTitle(BannerAdapter<T> adapter, int position) {
        adapter.bindTitle(mTitleView, adapter.getItem(position));
    }

    private void startPlay() {
        if (mAutoPlay && !mPlaying && mAdapter != null && mAdapter.getCount() > 1) {
            mPlaying = true;
            mHandler.postDelayed(mPlayTask, mDelayTime);
        }
    }

    private void stopPlay() {
        mPlaying = false;
        mHandler.removeCallbacks(mPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }
}
