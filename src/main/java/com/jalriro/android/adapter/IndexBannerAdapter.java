/*
 * Pages through the home banners, building a new full-size ImageView for each page and removing it
 * when the pager destroys it. With more than one banner, paging is endless: the adapter reports a
 * huge count and maps positions back with a modulo. Clicks go to an optional
 * OnBannerClickListener, along with the banner shown on that page.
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
import com.jalriro.android.bean.BannerBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 首页banner的Viewpager适配器：多于一张时循环翻页，点击报告当前banner。
 */
public class IndexBannerAdapter extends PagerAdapter {

    private final Context context;
    private List<BannerBean.BannerlistBean> list;
    private OnBannerClickListener mListener;

    public IndexBannerAdapter(Context context, List<BannerBean.BannerlistBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        // With more than one banner the count is Integer.MAX_VALUE so paging appears endless;
        // instantiateItem wraps the position back with a modulo.
        return list != null ? (list.size() <= 1 ? list.size() : Integer.MAX_VALUE) : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Pages are keyed by the ImageView itself, which is what instantiateItem returns.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The screen refills the same list and calls notifyDataSetChanged, so pages are rebuilt.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Example: with three banners, position 7 gives 7 % 3 = 1, the second banner. The list
        // must not be empty here. getCount returns 0 for an empty or null list, so the pager
        // requests no pages then.
        final BannerBean.BannerlistBean bean = list.get(position % list.size());
        if (!TextUtils.isEmpty(bean.getBannerUrl())) {
            Picasso.with(context).load(bean.getBannerUrl()).placeholder(R.drawable.list_bg_200).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.list_bg_200);
        }
        // The listener field is read at click time, so a listener set after the page was built
        // still receives clicks. With none set, a tap does nothing.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onBannerClick(bean);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    /**
     * 点击某张banner时回调。
     */
    public interface OnBannerClickListener {
        void onBannerClick(BannerBean.BannerlistBean bean);
    }
}
