/*
 * Lists a user's trips, one row each with hotel name, arrival date and departure date, from the
 * list given to the constructor. The list is kept by reference, and a null list counts as empty.
 * Rows are inflated once and reused, with their three text views cached in a ViewHolder tag.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.TravelAssistantListBean;

import java.util.ArrayList;

/**
 * 行程助手里有多个行程时的列表：每行一个行程，显示酒店名和入住、离店日期。
 */
public class TravelListAdapter extends BaseAdapter {
	private LayoutInflater lin;
	/**
	 * May be null; getCount then returns 0 and no row is built.
	 */
	private ArrayList<TravelAssistantListBean.ResponseData> list;

	public TravelListAdapter(Context context, ArrayList<TravelAssistantListBean.ResponseData> list) {
		this.lin = LayoutInflater.from(context);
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
			convertView = lin.inflate(R.layout.travellistitem, null);
			holder.hotelname = (TextView) convertView.findViewById(R.id.travel_hotelname);
			holder.arrivedate = (TextView) convertView.findViewById(R.id.travel_arrivedate);
			holder.departuredate = (TextView) convertView.findViewById(R.id.travel_departuredate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three fields are reset on every bind, so a recycled row shows only the current trip.
		TravelAssistantListBean.ResponseData data = list.get(position);
		holder.hotelname.setText(data.getHotelName());
		holder.arrivedate.setText(data.getArrivedate());
		holder.departuredate.setText(data.getDepartureDate());
		return convertView;
	}

	private static class ViewHolder {
		TextView hotelname;
		TextView arrivedate;
		TextView departuredate;
	}
}
