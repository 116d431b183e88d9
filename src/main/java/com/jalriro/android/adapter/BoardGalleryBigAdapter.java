/*
 * Supplies the large photo views for the meeting-room gallery from the array set by setImages,
 * which must come before the view asks for a count. Each view's tag is its ImageView itself. A
 * reused view has its bitmap cleared and its placeholder background restored before Picasso loads
 * the new URL.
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
 * 类描述：展示大图
 */
public class BoardGalleryBigAdapter extends BaseAdapter {


    private Activity activity;

    public BoardGalleryBigAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    private BoardHotelDetailBean.MeetingRoomPhoto[] images;

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Shared field, set in each getView call to the image view being bound.
     */
    private ImageView imageView;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_hoteldetailsgallery, null);
            imageView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(imageView);
        } else {
            imageView = (ImageView) convertView.getTag();
            // Clearing the bitmap keeps the previous photo from showing while the new one loads,
            // and for good when the new URL is null or empty.
            imageView.setImageBitmap(null);
            imageView.setBackgroundResource(R.drawable.list_bg_200);
        }
        String imgurl = images[position].getBigImageUrl();
        // Null and empty URLs skip loading and leave the placeholder background.
        if (!"".equals(imgurl) && imgurl != null) {
            Picasso.with(activity).load(imgurl).placeholder(R.drawable.list_bg_200).into(imageView);
        }
        return convertView;
    }

    public void setImages(BoardHotelDetailBean.MeetingRoomPhoto[] images) {
        this.images = images;
    }
}
