/*
 * Shows a room-service history log. Each row names who performed the entry, either the guest or
 * the hotel, in a matching color, and shows the entry's description. Rows are recycled through an
 * ItemNewHolder tag, and both the label and its color are set on every bind so a reused row never
 * keeps the other party's style.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.HistoryCallBean;

import java.util.ArrayList;

public class RoomServiceDetailsAdapter extends BaseAdapter {
	private Context activity;
	/**
	 * Held by reference and indexed directly by position, so it must stay in step with the list
	 * view's row count.
	 */
	private ArrayList<HistoryCallBean.RoomServiceLog> serviceList;
	private LayoutInflater lin;

	public RoomServiceDetailsAdapter(Context activity, ArrayList<HistoryCallBean.RoomServiceLog> roomlist) {
		this.activity = activity;
		this.serviceList = roomlist;
		lin = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return serviceList.size();
	}

	@Override
	public Object getItem(int position) {
		return serviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemNewHolder item;

		if (convertView == null) {
			convertView = lin.inflate(R.layout.historyservicedetailitem, null);
			item = new ItemNewHolder();

			item.mRoomnservice = (TextView) convertView.findViewById(R.id.roomnservice);
			item.mRoomnservicedes = (TextView) convertView.findViewById(R.id.roomnservicedes);

			convertView.setTag(item);
		} else {
			item = (ItemNewHolder) convertView.getTag();
		}

		// Operate types "1", "2" and "3" give the guest label. Any other value, including null
		// (which equals() rejects), gives the hotel label; for example "4" shows the hotel label.
		if ("1".equals(serviceList.get(position).getOperateType()) || "2".equals(serviceList.get(position).getOperateType()) || "3".equals(serviceList.get(position).getOperateType())) {

			item.mRoomnservice.setText(R.string.service_history_guest);
			// Resources.getColor(int) looks up the color resource for the guest style; the else
			// branch does the same for the hotel color.
			item.mRoomnservice.setTextColor(activity.getResources().getColor(R.color.common_main_black));
		} else {

			item.mRoomnservice.setText(R.string.service_history_hotel);
			item.mRoomnservice.setTextColor(activity.getResources().getColor(R.color.service_history_right));
		}
		item.mRoomnservicedes.setText(serviceList.get(position).getDescription());

		return convertView;
	}

	private class ItemNewHolder {

		private TextView mRoomnservice;
		private TextView mRoomnservicedes;

	}

}
