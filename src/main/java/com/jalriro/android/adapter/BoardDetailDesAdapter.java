/*
 * Supplies room photo pages to a ViewPager by building a center-cropped ImageView per page and
 * removing it again in destroyItem. The page object is the view itself, matched by reference.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalriro.android.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 类描述：会议室详情弹框顶部的房间图片轮播
 * <p>
 * With two or more images the pager loops: the count is Integer.MAX_VALUE and position % size
 * picks the image, so the auto-advance in the detail screen can keep moving forward.
 */
public class BoardDetailDesAdapter extends PagerAdapter {

    private Context context;
    private List<String> images;

    public BoardDetailDesAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        if (images == null) {
            return 0;
        }
        // A single image gives a count of 1, so it cannot be swiped; a null or empty list gives no
        // pages.
        return images.size() > 1 ? Integer.MAX_VALUE : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Example: with 4 images, page 10 shows images.get(2).
        String imgurl = images.get(position % images.size());
        // Null or empty URLs show the placeholder without calling Picasso.
        if (imgurl != null && !"".equals(imgurl)) {
            Picasso.with(context).load(imgurl).placeholder(R.drawable.list_bg_200).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.list_bg_200);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
