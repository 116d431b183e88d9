/*
 * Shows the rooms of an order for picking. setList swaps in the order's room items, and getView
 * fills a recycled row with the decrypted room number followed by its state in parentheses, plus
 * the decrypted guest name.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.OrderContinueBean;
import com.jalriro.android.common.DesEncrypt;

import java.util.ArrayList;

/** 行程助手里选择房间号的弹窗列表：每行一间房，显示房间号、状态和入住人 */
public class ChoseRoomNumAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * setList replaces this reference without refreshing the list; a null list shows no rows.
	 */
	private ArrayList<OrderContinueBean.Items> orderlist = new ArrayList<OrderContinueBean.Items>();

	public ChoseRoomNumAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setList(ArrayList<OrderContinueBean.Items> orderlist) {
		this.orderlist = orderlist;
	}

	@Override
	public int getCount() {
		return orderlist == null ? 0 : orderlist.size();
	}

	@Override
	public Object getItem(int position) {
		return orderlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "SetTextI18n" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.choseroomnumitem, null);
			holder = new ViewHolder();
			holder.roomnum = (TextView) convertView.findViewById(R.id.roomnum);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Room number, state and guest name come encrypted, as in the continue-stay list.
		OrderContinueBean.Items items = orderlist.get(position);
		try {
			// The two decrypted parts form "room(state)" in a single text.
			holder.roomnum.setText(DesEncrypt.decrypt(items.getRoomNo()) + "("
					+ DesEncrypt.decrypt(items.getState()) + ")");
			holder.name.setText(DesEncrypt.decrypt(items.getPersonName()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView roomnum;
		TextView name;
	}
}
