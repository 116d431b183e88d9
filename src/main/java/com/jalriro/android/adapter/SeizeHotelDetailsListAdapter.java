/*
 * Shows placeholder rows for a room list: each row prints the room's type name and price from the
 * list given to the constructor. isEnabled returns false for every position, so the rows cannot be
 * tapped or selected. getCount reads the list directly, so the list must not be null.
 */
package com.jalriro.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.HotelDetailsBean;

import java.util.ArrayList;

/**
 * 酒店详情房型列表的占位适配器：房型数据到达之前先显示几行灰色的占位行，行不可点击.
 */
public class SeizeHotelDetailsListAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HotelDetailsBean.RActivityrooms> rooms;

	public SeizeHotelDetailsListAdapter(Activity activity, ArrayList<HotelDetailsBean.RActivityrooms> rooms) {
		this.activity = activity;
		this.rooms = rooms;
	}

	@Override
	public int getCount() {
		return rooms.size();
	}

	@Override
	public Object getItem(int position) {
		return rooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHodler hodler;
		if (convertView == null) {
			// Inflated from the activity's own inflater with no parent; views are found once and
			// cached in the ItemHodler tag.
			convertView = activity.getLayoutInflater().inflate(R.layout.item_seize_hoteldetailslist, null);
			hodler = new ItemHodler();
			hodler.typeName = (TextView) convertView.findViewById(R.id.seize_typename);
			hodler.price = (TextView) convertView.findViewById(R.id.seize_price);
			convertView.setTag(hodler);
		} else {
			hodler = (ItemHodler) convertView.getTag();
		}
		// 占位行的名称和价格都是空串，只留下灰色的底块
		hodler.typeName.setText(rooms.get(position).getTypeName());
		// Both texts are set on every bind, so a recycled row always shows the current room's
		// values.
		hodler.price.setText(rooms.get(position).getPrice());
		return convertView;
	}

	class ItemHodler {
		TextView typeName;
		TextView price;
	}
}
