/*
 * Renders the voucher history list: each recycled row shows a voucher's name, validity, amount and
 * start and end dates from a list of Items, plus a state badge chosen from the coupon's state
 * text. Each row's ViewHolder is stored as its tag, so view lookups run only when a row is
 * inflated, and no clicks are handled.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.MyVoucherBean.ResponseData.Items;

import java.util.ArrayList;

/**
 * 个人中心优惠券适配器
 */
public class MyVoucherHistoryAdapter extends BaseAdapter {
	private LayoutInflater lin;
	private ArrayList<Items> list;
	ViewHolder holder;

	public MyVoucherHistoryAdapter(Context context, ArrayList<Items> list) {
		this.lin = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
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
		if (convertView == null) {
			// Inflates with a null parent, so the list does not apply the layout root's
			// parameters.
			convertView = lin.inflate(R.layout.myvoucherhistory_item, null);
			holder = new ViewHolder();
			holder.voucher_name = (TextView) convertView
					.findViewById(R.id.voucher_name);
			holder.voucher_time = (TextView) convertView
					.findViewById(R.id.voucher_time);
			holder.showname_voucher = (TextView) convertView
					.findViewById(R.id.showname_voucher);
			holder.showmoney_voucher = (TextView) convertView
					.findViewById(R.id.showmoney_voucher);
			holder.showstarttime_voucher = (TextView) convertView
					.findViewById(R.id.showstarttime_voucher);
			holder.showendtime_voucher = (TextView) convertView
					.findViewById(R.id.showendtime_voucher);
			holder.voucherstate=(ImageView)convertView.findViewById(R.id.voucherstate);
			holder.voucherrel=(LinearLayout)convertView.findViewById(R.id.voucherrel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.voucher_name.setText(list.get(position).getName());
		holder.voucher_time.setText("有效期: "+list.get(position).getEffectiveTime());
		// The name and the end date each appear twice, once in the summary line and once in the
		// detail fields.
		holder.showname_voucher.setText(list.get(position).getName());
		holder.showmoney_voucher.setText(list.get(position).getDescription());
		holder.showstarttime_voucher.setText(list.get(position).getBeginTime());
		holder.showendtime_voucher.setText(list.get(position).getEffectiveTime());
		// The state is matched against the exact Chinese labels for used and unused; any other
		// text, including null, counts as a third state and gets the voucher_his badge.
		String state=list.get(position).getCouponsState();
		if("已使用".equals(state)){
			holder.voucherstate.setVisibility(View.VISIBLE);
			holder.voucherstate.setImageResource(R.drawable.voucher_used);
			// Only unused vouchers hide both the badge and the voucherrel block; used vouchers and
			// every other state show both.
			holder.voucherrel.setVisibility(View.VISIBLE);
		}else if("未使用".equals(state)){
			holder.voucherstate.setVisibility(View.GONE);
			holder.voucherrel.setVisibility(View.GONE);
		}else{
			holder.voucherstate.setVisibility(View.VISIBLE);
			holder.voucherstate.setImageResource(R.drawable.voucher_his);
			holder.voucherrel.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView voucher_name;
		TextView voucher_time;
		TextView showname_voucher;
		TextView showmoney_voucher;
		TextView showstarttime_voucher;
		TextView showendtime_voucher;
		LinearLayout voucherrel;
		ImageView voucherstate;
	}

}
