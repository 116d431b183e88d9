/*
 * Shows merchant coupons, one surround_merchants_item row each, with the amount, name, payment
 * method and how to get the coupon. Tapping a row's button first logs an event keyed "KM188" with
 * the coupon name through JalriRoTools.MobclickAgent, then opens JalriRoTools.orderCouponDialog.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.HotelSurroundDetailBean;
import com.jalriro.android.tools.JalriRoTools;

import java.util.ArrayList;

public class Surround_Coupon_DetailAdapter extends BaseAdapter{

	/**
	 * The empty initial list is replaced by the constructor argument, and getCount calls size() on
	 * it directly.
	 */
	private ArrayList<HotelSurroundDetailBean.VoucherAmtArr> listCoupon = new ArrayList<>();
	private Context context;
	/**
	 * Shared across calls and reassigned on every getView, so it only refers to the row being
	 * bound during that call.
	 */
	ViewHolder holder;
	private LayoutInflater lin; 
	public Surround_Coupon_DetailAdapter(Context context , ArrayList<HotelSurroundDetailBean.VoucherAmtArr> listCoupon){
		this.context = context;
		lin = LayoutInflater.from(context);
		this.listCoupon = listCoupon;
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
		if(convertView==null){
			convertView = lin.inflate(R.layout.surround_merchants_item, null);
			holder = new ViewHolder();
			holder.mEm_item_price = convertView.findViewById(R.id.em_item_price);
			holder.mSurround_coupon_name = convertView.findViewById(R.id.surround_coupon_name);
			holder.mSurround_coupon_content = convertView.findViewById(R.id.surround_coupon_content);
			holder.mSurround_coupon_getway = convertView.findViewById(R.id.surround_coupon_getway);
			holder.mSurround_coupon_btn = convertView.findViewById(R.id.surround_coupon_btn);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mEm_item_price.setText(listCoupon.get(position).getVoucherAmt());
		holder.mSurround_coupon_name.setText(listCoupon.get(position).getMerchantCouponName());
		holder.mSurround_coupon_content.setText(listCoupon.get(position).getPaymentMethod());
		holder.mSurround_coupon_getway.setText(listCoupon.get(position).getGetWay());
		// A new listener is set on every bind, so a recycled button uses the current row's final
		// position and not the one it was first built for.
		holder.mSurround_coupon_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				JalriRoTools.MobclickAgent(context, "KM188", listCoupon.get(position).getMerchantCouponName());
				JalriRoTools.orderCouponDialog(context);
			}
		});
		return convertView;
	}
	
	
	class ViewHolder{
		private TextView mEm_item_price;
		private TextView mSurround_coupon_name;
		private TextView mSurround_coupon_content;
		private TextView mSurround_coupon_getway;
		private TextView mSurround_coupon_btn;
	}

}
