/*
 * Feeds a ViewPager with one ImageView per ad. Each page is created on demand, loads the ad's
 * picture with Picasso, and reports a tap with that ad's bean to the registered listener.
 * destroyItem removes the same view that instantiateItem added, and isViewFromObject identifies
 * that view by reference.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalriro.android.R;
import com.jalriro.android.bean.AdBannerBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 广告banner的Viewpager适配器：多于一张时循环翻页，点击报告当前广告。
 */
public class AdBannerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Kept by reference. A null or empty list gives a count of 0, so the pager never asks
     * instantiateItem for a page.
     */
    private List<AdBannerBean.ResponseDataBean.AdbannerListBean> list;
    private OnBannerClickListener mListener;

    public AdBannerAdapter(Context context, List<AdBannerBean.ResponseDataBean.AdbannerListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        // With more than one ad the count is Integer.MAX_VALUE so paging appears endless;
        // instantiateItem wraps the position back with a modulo.
        return list != null ? (list.size() <= 1 ? list.size() : Integer.MAX_VALUE) : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Maps the virtual position to a real index: with 3 ads, page 7 shows ad 7 % 3 = 1.
        final AdBannerBean.ResponseDataBean.AdbannerListBean bean = list.get(position % list.size());
        // A blank URL skips loading and shows the placeholder directly.
        if (!TextUtils.isEmpty(bean.getPicUrl())) {
            Picasso.with(context).load(bean.getPicUrl()).placeholder(R.drawable.list_bg_200).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.list_bg_200);
        }
        // The bean is captured per page, so a click always reports the ad that page shows.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBannerClick(bean);
                }
            }
        });
        // The page must be added to the container here; the returned view is the key that
        // isViewFromObject matches.
        container.addView(imageView);
        return imageView;
    }

    /**
     * 点击某张广告时回调。
     */
    public interface OnBannerClickListener {
        void onBannerClick(AdBannerBean.ResponseDataBean.AdbannerListBean bean);
    }
}
