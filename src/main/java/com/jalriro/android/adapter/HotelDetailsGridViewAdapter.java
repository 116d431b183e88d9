/*
 * Shows one cell per image in a hotel photo category, with the picture and its name. The list
 * given to the constructor replaces the empty initial list, and a null list counts as empty. There
 * is no setter, so new data needs a new adapter or changes to the same list.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.HotelDetailImageBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店图片分类下的图片网格：每格一张图片和它的名称。
 */
public class HotelDetailsGridViewAdapter extends BaseAdapter {
	private Context context;
	private List<HotelDetailImageBean.ImageList> list = new ArrayList<HotelDetailImageBean.ImageList>();

	public HotelDetailsGridViewAdapter(Context context, List<HotelDetailImageBean.ImageList> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// A fresh inflater is taken from the context on each inflation. Recycled cells skip
			// this and reuse the ViewHolder.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_hoteldetailgrid, null);
			holder.image = (ImageView) convertView.findViewById(R.id.hoteldetailgridimg);
			holder.name = (TextView) convertView.findViewById(R.id.hoteldetailgridname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HotelDetailImageBean.ImageList item = list.get(position);
		// Both branches set the image, so a recycled cell whose item has no URL shows the
		// placeholder instead of the previous photo. The null-name check does the same for the
		// label.
		if (!TextUtils.isEmpty(item.getImageUrl())) {
			Picasso.with(context).load(item.getImageUrl()).placeholder(R.drawable.list_bg_200).into(holder.image);
		} else {
			holder.image.setImageResource(R.drawable.list_bg_200);
		}
		holder.name.setText(item.getName() == null ? "" : item.getName());
		return convertView;
	}

	private static class ViewHolder {
		ImageView image;
		TextView name;
	}
}
