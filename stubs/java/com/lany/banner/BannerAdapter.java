/*
 * Replacement for the BannerAdapter of the banner widget (com.lany.banner), which no registry
 * serves: the app subclasses it to bind each item's image and title and to hear which item was
 * clicked; BannerView.java shows the pages.
 */
package com.lany.banner;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 轮播图的数据与绑定：每一项对应一页。
 */
public abstract class BannerAdapter<T> {

    private final List<T> mDataList;

    public BannerAdapter(List<T> dataList) {
        mDataList = dataList;
    }

    /** 把一项的图片绑定到它那一页的 ImageView。 */
    public abstract void bindImage(ImageView imageView, T t);

    /** 把当前项的标题绑定到轮播图底部的 TextView。 */
    public abstract void bindTitle(TextView textView, T t);

    /** 点击了第 position 项。 */
    public abstract void onItemClicked(int position, T t);

    int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    T getItem(int position) {
        return mDataList.get(position);
    }
}
