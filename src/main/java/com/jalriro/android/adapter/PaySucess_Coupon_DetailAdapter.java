/*
 * Shows one row per coupon with its amount, name, payment method and how to obtain it. Each row
 * also has a button that records an analytics event and then opens a dialog. Rows are recycled
 * through a ViewHolder stored as the view's tag. PaySucess_CouponListAdapter creates one of these
 * for each merchant row and passes in that merchant's coupons as an already-built list.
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
import com.jalriro.android.tools.JalriRoTools;

import java.util.ArrayList;

public class PaySucess_Coupon_DetailAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater lin;
	/**
	 * Reassigned on every getView call, so it is only meaningful while the current row is being
	 * bound.
	 */
	ViewHolder holder;
	private ArrayList<MerchantCouponListBean.MerchantCouponList> listCoupon = new ArrayList<MerchantCouponListBean.MerchantCouponList>();

	public PaySucess_Coupon_DetailAdapter(Context context, ArrayList<MerchantCouponListBean.MerchantCouponList> merchantCouponList2) {
		this.context = context;
		lin = LayoutInflater.from(context);
		this.listCoupon = merchantCouponList2;
	}

	@Override
	public int getCount() {
		return listCoupon.size();
	}

	@Override
	public Object getItem(int position) {
		return listCoupon.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = lin.inflate(R.layout.surround_merchants_item, null);
			holder = new ViewHolder();
			holder.mEm_item_price = (TextView) convertView.findViewById(R.id.em_item_price);
			holder.mSurround_coupon_name = (TextView) convertView.findViewById(R.id.surround_coupon_name);
			holder.mSurround_coupon_content = (TextView) convertView.findViewById(R.id.surround_coupon_content);
			holder.mSurround_coupon_getway = (TextView) convertView.findViewById(R.id.surround_coupon_getway);
			holder.mSurround_coupon_btn = (TextView) convertView.findViewById(R.id.surround_coupon_btn);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// All four texts are set on every bind, so a recycled row always shows the values of the
		// coupon at its current position.
		holder.mEm_item_price.setText(listCoupon.get(position).getVoucherAmt());
		holder.mSurround_coupon_name.setText(listCoupon.get(position).getMerchantCouponName());
		holder.mSurround_coupon_content.setText(listCoupon.get(position).getPaymentMethod());
		holder.mSurround_coupon_getway.setText(listCoupon.get(position).getGetWay());
		// A new listener replaces the one from the row's earlier position on each bind. It
		// captures the final position, so the click always reports the coupon bound last.
		holder.mSurround_coupon_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Sends the event key "KM189" with the coupon name as its value through
				// JalriRoTools before the dialog is shown.
				JalriRoTools.MobclickAgent(context, "KM189",listCoupon.get(position).getMerchantCouponName());
				
				JalriRoTools.orderCouponDialog(context);
			}
		});

		return convertView;
	}

	class ViewHolder {
		private TextView mEm_item_price;
		private TextView mSurround_coupon_name;
		private TextView mSurround_coupon_content;
		private TextView mSurround_coupon_getway;
		private TextView mSurround_coupon_btn;

	}

}
