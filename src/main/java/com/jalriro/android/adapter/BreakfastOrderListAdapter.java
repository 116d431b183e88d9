/*
 * Lists breakfast voucher orders in recycled rows and decides per row what the action button does.
 * The screen chooses the list kind through setType, and only kind "0" shows the button. The
 * button's action depends on the order's payment state. Cancel calls back into
 * BreakfastOrderListActivity with the order number and row; the voucher view opens
 * MorningTicketListActivity.
 */
package com.jalriro.android.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.BreakfastOrderListActivity;
import com.jalriro.android.activity.MorningTicketListActivity;
import com.jalriro.android.bean.OrderBreakfastBean;

import java.util.ArrayList;

/**
 * 早餐券订单列表：酒店、日期、份数、金额、状态；当前订单未支付的可取消，已支付的可查看早餐券。
 */
public class BreakfastOrderListAdapter extends BaseAdapter {

	private BreakfastOrderListActivity activity;
	private ArrayList<OrderBreakfastBean.Items> list;
	/**
	 * Defaults to "0", the only value that shows the action button.
	 */
	private String type = "0";

	public BreakfastOrderListAdapter(BreakfastOrderListActivity activity, ArrayList<OrderBreakfastBean.Items> list) {
		this.activity = activity;
		this.list = list;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public int getCount() {
		// The list must not be null, because the count reads it directly.
		return list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.breakfastorderlistitem, parent, false);
			holder = new ViewHolder();
			holder.hotelName = (TextView) convertView.findViewById(R.id.bf_hotelname);
			holder.date = (TextView) convertView.findViewById(R.id.bf_date);
			holder.count = (TextView) convertView.findViewById(R.id.bf_count);
			holder.price = (TextView) convertView.findViewById(R.id.bf_price);
			holder.state = (TextView) convertView.findViewById(R.id.bf_state);
			holder.operate = (TextView) convertView.findViewById(R.id.bf_operate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listeners below capture this row's order.
		final OrderBreakfastBean.Items item = list.get(position);
		holder.hotelName.setText(item.getHotelName());
		holder.date.setText(item.getStartDate() + " 至 " + item.getEndDate());
		holder.count.setText("每天" + item.getCountPerDay() + "份");
		holder.price.setText("¥" + item.getTotalMoney());
		holder.state.setText(item.getState());
		// Every branch sets visibility and, when the button is shown, a new listener, because a
		// recycled row keeps the previous row's button state.
		if (!"0".equals(type)) {
			holder.operate.setVisibility(View.GONE);
		} else if ("0".equals(item.getPaymentState())) {
			holder.operate.setVisibility(View.VISIBLE);
			holder.operate.setText("取消订单");
			holder.operate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position passed is the row index at bind time.
					activity.canclebforder(item.getBreakfastResvNo(), position);
				}
			});
		} else {
			holder.operate.setVisibility(View.VISIBLE);
			holder.operate.setText("查看早餐券");
			holder.operate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The voucher screen gets the order number, a fixed type of "0" and the hotel
					// name as extras.
					Intent intent = new Intent(activity, MorningTicketListActivity.class);
					intent.putExtra("breakfastResvNo", item.getBreakfastResvNo());
					intent.putExtra("type", "0");
					intent.putExtra("hotelName", item.getHotelName());
					activity.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		TextView hotelName, date, count, price, state, operate;
	}
}
