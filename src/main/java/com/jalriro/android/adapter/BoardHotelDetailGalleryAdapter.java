/*
 * Backs a gallery of hotel meeting-room photos. setImages stores the photo array, and getView
 * recycles a single-ImageView row. For each photo it picks the big image URL, or else the small
 * one, and loads it with Picasso over the placeholder.
 */
package com.jalriro.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalriro.android.R;
import com.jalriro.android.bean.BoardHotelDetailBean;
import com.squareup.picasso.Picasso;

/**
 * 类描述：会议室酒店详情顶部的图片画廊
 */
public class BoardHotelDetailGalleryAdapter extends BaseAdapter {

    private Activity activity;

    /**
     * Null until setImages is called, which counts as empty. setImages does not refresh the
     * gallery, so the caller must notify it.
     */
    private BoardHotelDetailBean.MeetingRoomPhoto[] images;

    public BoardHotelDetailGalleryAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.length;
    }

    @Override
    public Object getItem(int position) {
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_board_gallery, null);
            imageView = (ImageView) convertView.findViewById(R.id.imageView);
            // The ImageView itself is the tag, so reuse skips findViewById.
            convertView.setTag(imageView);
        } else {
            imageView = (ImageView) convertView.getTag();
            // 复用的条目先换回占位图，避免新图加载前显示上一张
            imageView.setImageResource(R.drawable.list_bg_200);
        }
        String imgurl = images[position].getBigImageUrl();
        // Falls back to the small image when the big URL is null or empty; if both are, the row
        // keeps the placeholder.
        if (imgurl == null || "".equals(imgurl)) {
            imgurl = images[position].getSmallImageUrl();
        }
        if (imgurl != null && !"".equals(imgurl)) {
            Picasso.with(activity).load(imgurl).placeholder(R.drawable.list_bg_200).into(imageView);
        }
        return convertView;
    }

    public void setImages(BoardHotelDetailBean.MeetingRoomPhoto[] images) {
        this.images = images;
    }
}
