/*
 * Feeds the meeting-room photo grid on the hotel detail screen from the array given to setImages,
 * which must be called before the grid counts items. Each cell inflates item_hoteldetailsgrid,
 * keeps its ImageView as the tag, and loads the photo's big-image URL through Picasso.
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
 * 类描述：会议室酒店详情 会议室照片
 */
public class BoardGridViewAdapter extends BaseAdapter {

    private Activity activity;

    public BoardGridViewAdapter(Activity activity) {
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
        // Unlike getItem, which returns null, the id here is the position.
        return position;
    }

    /**
     * Shared field, set in each getView call to the cell being bound.
     */
    private ImageView imageView;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_hoteldetailsgrid, null);
            imageView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(imageView);
        } else {
            // On reuse the old bitmap is removed and the placeholder background restored, so a
            // cell does not show another photo while loading.
            imageView = (ImageView) convertView.getTag();
            imageView.setImageBitmap(null);
            imageView.setBackgroundResource(R.drawable.list_bg_200);
        }
        String imgurl = images[position].getBigImageUrl();
        // A null or empty URL skips loading and leaves the placeholder background.
        if (!"".equals(imgurl) && imgurl != null) {
            Picasso.with(activity).load(imgurl).placeholder(R.drawable.list_bg_200).into(imageView);
        }
        return convertView;
    }

    public void setImages(BoardHotelDetailBean.MeetingRoomPhoto[] images) {
        this.images = images;
    }


}
