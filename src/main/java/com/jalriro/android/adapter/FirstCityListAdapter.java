/*
 * Feeds a grid with one text cell per HotCity, showing its city name. The list is held by
 * reference and read on every call, so changes to it show once the grid is notified.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.HotCity;

import java.util.List;

/**
 * 首页搜索的推荐城市网格，每格一个城市名。
 */
public class FirstCityListAdapter extends BaseAdapter {
	private LayoutInflater lin;
	private List<HotCity> cityList;

	public FirstCityListAdapter(Context context, List<HotCity> cityList) {
		this.lin = LayoutInflater.from(context);
		this.cityList = cityList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid can be built before any cities arrive.
		return cityList == null ? 0 : cityList.size();
	}

	@Override
	public Object getItem(int position) {
		return cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new cell is inflated, and its TextView cached in a ViewHolder tag, only when no
		// recycled view is offered. Recycled cells reuse the cached lookup.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.firstcityitem, null);
			holder.cityname = (TextView) convertView.findViewById(R.id.cityname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.cityname.setText(cityList.get(position).getCityName());
		return convertView;
	}

	private static class ViewHolder {
		TextView cityname;
	}
}
