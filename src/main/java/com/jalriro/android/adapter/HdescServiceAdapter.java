/*
 * Fills the hotel description's facility grid, each cell an icon and a name. Icons for ordinary
 * entries come from HotelDetailServiceAdapter.setServiceImg, keyed by the entry's type, so that
 * mapping is shared with the other facility views. An entry whose type is "MoreService" shows a
 * fixed label and green icon instead. The list must be non-null, because getCount reads its size.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.SeviceHotelBean;

import java.util.ArrayList;

/**
 * 酒店介绍页的设施宫格：每格一个图标和名称；类型为"MoreService"的一格是"更多"入口.
 */
public class HdescServiceAdapter extends BaseAdapter {
	private ArrayList<SeviceHotelBean> servicelist;
	private LayoutInflater layoutInflater;

	class ViewHolder {
		ImageView mIvService_img;
		TextView mTvService_name;
	}

	public HdescServiceAdapter(Context context, ArrayList<SeviceHotelBean> servicelist) {
		this.servicelist = servicelist;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return servicelist.size();
	}

	@Override
	public Object getItem(int position) {
		return servicelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.hdesc_service_item, null);
			holder = new ViewHolder();
			holder.mIvService_img = (ImageView) convertView.findViewById(R.id.hdesc_service_img);
			holder.mTvService_name = (TextView) convertView.findViewById(R.id.hdesc_service_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SeviceHotelBean service = servicelist.get(position);
		// Both branches set the text and the image, so a recycled cell never keeps the other
		// kind's content.
		if ("MoreService".equals(service.getType())) {
			holder.mTvService_name.setText("更多");
			holder.mIvService_img.setImageResource(R.drawable.hdesmore_green);
		} else {
			holder.mTvService_name.setText(service.getName());
			// The name comes from the entry, while the icon depends only on its type string.
			HotelDetailServiceAdapter.setServiceImg(holder.mIvService_img, service.getType());
		}
		return convertView;
	}
}
