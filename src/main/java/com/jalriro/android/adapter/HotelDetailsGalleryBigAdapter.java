/*
 * Supplies the full-size hotel photo gallery, one page per Images entry. The array starts empty,
 * so nothing shows until setImages is called, and the caller must notify afterwards. Each page
 * prefers the big image URL, falls back to the small one, and shows the placeholder drawable when
 * both are missing.
 */
package com.jalriro.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalriro.android.R;
import com.jalriro.android.bean.HotelDetailsBean;
import com.squareup.picasso.Picasso;

/**
 * 酒店图片大图画廊：每页一张大图（没有大图时用小图）。
 */
public class HotelDetailsGalleryBigAdapter extends BaseAdapter {

	private Activity activity;
	private HotelDetailsBean.Images[] images = new HotelDetailsBean.Images[0];

	public HotelDetailsGalleryBigAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setImages(HotelDetailsBean.Images[] images) {
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.length;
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
			convertView = activity.getLayoutInflater().inflate(R.layout.item_hoteldetailsgallery, null);
			imageView = (ImageView) convertView.findViewById(R.id.imageView);
			// The ImageView itself is the tag, since it is the only view a page needs again.
			convertView.setTag(imageView);
		} else {
			imageView = (ImageView) convertView.getTag();
		}
		String url = images[position].getBigimg();
		if (url == null || "".equals(url)) {
			url = images[position].getImg();
		}
		// Setting the placeholder explicitly replaces any picture a recycled page still shows.
		if (url == null || "".equals(url)) {
			imageView.setImageResource(R.drawable.list_bg_200);
		} else {
			Picasso.with(activity).load(url).placeholder(R.drawable.list_bg_200).into(imageView);
		}
		return convertView;
	}
}
