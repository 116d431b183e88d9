/*
 * Binds one page of the hotel-facility grid, where each cell shows a facility name and an icon
 * picked from the facility type by HotelDetailServiceAdapter.setServiceImg. The list comes from
 * the constructor, and a null list counts as empty. Cells are recycled through a ViewHolder tag,
 * and each bind resets both name and icon.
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
 * 酒店设施翻页里一页的网格：每格一个设施图标和名称。
 */
public class NewHotelServiceAdapter extends BaseAdapter {
	private ArrayList<SeviceHotelBean> servicelist;
	private LayoutInflater layoutInflater;

	/**
	 * Keeps the list by reference and builds the inflater once from the given context for every
	 * cell.
	 */
	public NewHotelServiceAdapter(Context context, ArrayList<SeviceHotelBean> servicelist) {
		this.servicelist = servicelist;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return servicelist == null ? 0 : servicelist.size();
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
			convertView = layoutInflater.inflate(R.layout.newservice_grid_item, null);
			holder = new ViewHolder();
			holder.mIvService_img = (ImageView) convertView.findViewById(R.id.service_img);
			holder.mTvService_name = (TextView) convertView.findViewById(R.id.service_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTvService_name.setText(servicelist.get(position).getName());
		// Same code-to-icon mapping as the hotel detail facility row.
		HotelDetailServiceAdapter.setServiceImg(holder.mIvService_img, servicelist.get(position).getType());
		return convertView;
	}

	/**
	 * A non-static inner class, so each holder references the adapter.
	 */
	class ViewHolder {
		ImageView mIvService_img;
		TextView mTvService_name;
	}
}
