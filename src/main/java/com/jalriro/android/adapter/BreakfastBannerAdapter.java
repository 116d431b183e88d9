/*
 * Builds one center-cropped ImageView per pager page from a shared list of image URLs. With two or
 * more images the count is Integer.MAX_VALUE and position modulo size picks each URL. Returning
 * POSITION_NONE makes the pager drop and recreate its pages on every data change.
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
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 早餐页顶部轮播图：按图片地址逐张显示，多于一张时循环翻页。
 */
public class BreakfastBannerAdapter extends PagerAdapter {

    private final Context context;
    private List<String> imgList;

    /**
     * The list is kept by reference, so images the screen adds later show after
     * notifyDataSetChanged.
     */
    public BreakfastBannerAdapter(Context context, List<String> imgList) {
        this.context = context;
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        // With 0 or 1 image the real size is returned, so there is no looping; null counts as 0.
        return imgList != null ? (imgList.size() <= 1 ? imgList.size() : Integer.MAX_VALUE) : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages are rebuilt after notifyDataSetChanged, so a grown list shows at once.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Example: with 3 URLs, page 5 loads imgList.get(2).
        String url = imgList.get(position % imgList.size());
        // Null or empty URLs get the placeholder.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context).load(url).placeholder(R.drawable.list_bg_200).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.list_bg_200);
        }
        container.addView(imageView);
        return imageView;
    }
}
