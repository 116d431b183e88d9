/*
 * Lists free-room vouchers, one row each with amount, expiry date and hotel name. The list stays
 * null, and so shows no rows, until setList is called. Rows are recycled, but their fields are
 * looked up by id on every bind.
 */
package com.jalriro.android.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.FreeRoomVoucherBean;

import java.util.ArrayList;

/**
 * 免费房间券列表：金额、有效期、限用酒店
 */
public class FreeRoomVoucherAdapter extends BaseAdapter {
	private Activity context;
	private ArrayList<FreeRoomVoucherBean.FreeTicketList> list;

	public FreeRoomVoucherAdapter(Activity context) {
		this.context = context;
	}

	/**
	 * Stores the reference only and sends no change notification, so the caller must notify the
	 * list view afterwards.
	 */
	public void setList(ArrayList<FreeRoomVoucherBean.FreeTicketList> list) {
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
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(R.layout.freeroomvoucher_item, null);
		}
		FreeRoomVoucherBean.FreeTicketList item = list.get(position);
		((TextView) convertView.findViewById(R.id.textstate)).setText("￥" + item.getAmount());
		((TextView) convertView.findViewById(R.id.limitTime)).setText(item.getExpireDate());
		TextView hotel = (TextView) convertView.findViewById(R.id.hotelName);
		// A null or empty hotel name is shown as a label saying the voucher is valid at every
		// hotel.
		hotel.setText(TextUtils.isEmpty(item.getHotelName()) ? "全部酒店可用" : item.getHotelName());
		return convertView;
	}
}
