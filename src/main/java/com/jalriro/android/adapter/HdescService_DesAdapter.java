/*
 * Lists hotel facilities with an icon, a name and an optional description per row. As in the
 * facility grid, HotelDetailServiceAdapter.setServiceImg picks the icon from the entry's type. The
 * list must be non-null, since getCount reads its size.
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
 * 酒店介绍页的设施说明列表：每行图标、名称和说明；没有说明的行只显示名称.
 */
public class HdescService_DesAdapter extends BaseAdapter {
	private ArrayList<SeviceHotelBean> servicelist;
	private LayoutInflater layoutInflater;

	class ViewHolder {
		ImageView img;
		TextView name;
		TextView describe;
	}

	public HdescService_DesAdapter(Context context, ArrayList<SeviceHotelBean> servicelist) {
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
		// A ViewHolder caches the three views on first inflation, and recycled rows reuse them.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.hdesc_service_des_item, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.hdesc_des_img);
			holder.name = (TextView) convertView.findViewById(R.id.hdesc_des_name);
			holder.describe = (TextView) convertView.findViewById(R.id.hdesc_des_describe);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SeviceHotelBean service = servicelist.get(position);
		HotelDetailServiceAdapter.setServiceImg(holder.img, service.getType());
		holder.name.setText(service.getName());
		// A null or empty description hides its view with GONE, which removes its space from the
		// row. Every bind sets the visibility either way, so a recycled row that had a description
		// does not keep showing it.
		if (service.getDescribe() != null && !"".equals(service.getDescribe())) {
			holder.describe.setVisibility(View.VISIBLE);
			holder.describe.setText(service.getDescribe());
		} else {
			holder.describe.setVisibility(View.GONE);
		}
		return convertView;
	}
}
