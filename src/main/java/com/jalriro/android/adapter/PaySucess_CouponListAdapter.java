/*
 * Binds a list of merchants to rows that each show the merchant's name above a nested list of that
 * merchant's coupons. getView reuses row views through a ViewHolder kept as the view's tag. On
 * each bind it copies the merchant's coupon array into a new list and hands it to a fresh
 * PaySucess_Coupon_DetailAdapter on the nested MyListView. The list given to the constructor is
 * held by reference, so later changes to it show up after the adapter is refreshed.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.MerchantCouponListBean;
import com.jalriro.android.view.MyListView;

import java.util.ArrayList;

public class PaySucess_CouponListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater lin;
	/**
	 * Shared across getView calls and reassigned on every bind, so it only refers to the row
	 * currently being bound.
	 */
	ViewHolder holder;

	private ArrayList<MerchantCouponListBean.ResponseData> merchantCouponList = new ArrayList<MerchantCouponListBean.ResponseData>();

	public PaySucess_CouponListAdapter(Context context,
			ArrayList<MerchantCouponListBean.ResponseData> merchantCouponList2) {
		this.context = context;
		lin = LayoutInflater.from(context);
		this.merchantCouponList = merchantCouponList2;
	}

	@Override
	public int getCount() {
		return merchantCouponList.size();
	}

	@Override
	public Object getItem(int position) {
		return merchantCouponList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = lin.inflate(R.layout.paysucess_surround_merchants, null);
			holder = new ViewHolder();
			holder.mSurround_merchants_name = (TextView) convertView.findViewById(R.id.surround_merchants_name);
			holder.mSurround_merchants_list = (MyListView) convertView.findViewById(R.id.surround_merchants_list);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A new list and a new child adapter are built on every bind, so a recycled row never
		// keeps the coupons of the merchant it showed before.
		ArrayList<MerchantCouponListBean.MerchantCouponList> couponsList = new ArrayList<MerchantCouponListBean.MerchantCouponList>();
		holder.mSurround_merchants_name.setText(merchantCouponList.get(position).getMerchantName());
		// An empty coupon array leaves the nested list empty; a null array throws
		// NullPointerException at this length check.
		for (int i = 0; i < merchantCouponList.get(position).getMerchantCouponList().length; i++) {
			couponsList.add(merchantCouponList.get(position).getMerchantCouponList()[i]);
		}

		PaySucess_Coupon_DetailAdapter adapter = new PaySucess_Coupon_DetailAdapter(context, couponsList);
		holder.mSurround_merchants_list.setAdapter(adapter);

		return convertView;
	}

	class ViewHolder {
		private TextView mSurround_merchants_name;
		private MyListView mSurround_merchants_list;

	}

}
