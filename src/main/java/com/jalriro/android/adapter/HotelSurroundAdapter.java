/*
 * Binds the merchants around a hotel into list rows, giving each a number, distance, star rating,
 * image and a horizontal strip of voucher amounts. Taps on the navigate and detail views call back
 * into the owning HotelSurroundChoseActivity with the row position.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalriro.android.R;
import com.jalriro.android.activity.HotelSurroundChoseActivity;
import com.jalriro.android.bean.HotelSurroundBean;

import java.util.ArrayList;
import java.util.Arrays;

public class HotelSurroundAdapter extends BaseAdapter {

	private LayoutInflater lin;
	private HotelSurroundChoseActivity activity;
	private ArrayList<HotelSurroundBean.Item> list;
	/**
	 * A single field that is reassigned on every getView call, so it always refers to the row
	 * being bound at that moment.
	 */
	ViewHolder holder;

	@SuppressLint("UseSparseArrays")
	public HotelSurroundAdapter(HotelSurroundChoseActivity context) {
		activity = context;
		lin = LayoutInflater.from(context);
	}

	/**
	 * Must be called before the adapter is attached, because getCount reads the list with no null
	 * check.
	 */
	public void setList(ArrayList<HotelSurroundBean.Item> list) {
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

	@SuppressLint({ "InflateParams", "SetTextI18n" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.hotelsurrounditem, null);
			holder.sname = (TextView) convertView.findViewById(R.id.sname);
			holder.sdistance = (TextView) convertView.findViewById(R.id.sdistance);
			holder.navigator = (TextView) convertView.findViewById(R.id.navigator);
			holder.detail = (TextView) convertView.findViewById(R.id.detail);
			holder.shopimg = (ImageView) convertView.findViewById(R.id.shopimg);
			holder.scorebarr = (RatingBar) convertView.findViewById(R.id.scorebarr);
			holder.shuline = (ImageView) convertView.findViewById(R.id.shuline);
			holder.shopimgnum = (TextView) convertView.findViewById(R.id.shopimgnum);
			holder.tvMemberFavours = (TextView) convertView.findViewById(R.id.tv_member_favours);
			holder.mRecyclerView = (RecyclerView) convertView.findViewById(R.id.mylistView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.sname.setText(list.get(position).getMerchantName());
		holder.sdistance.setText("距离酒店" + list.get(position).getDistance() + "km");
		// The badge shows the position counted from one, so position 0 shows "1".
		holder.shopimgnum.setText("" + (position + 1));

		String score = list.get(position).getScore();
		// A missing score is shown as five stars. A value that is not a number throws
		// NumberFormatException from parseFloat.
		if (null == score || "".equals(score)) {
			score = "5";
		}
		holder.scorebarr.setRating(Float.parseFloat(score));
		String merchantType = list.get(position).getMerchantType();
		String imgurl = list.get(position).getImageUrl();
		// With no URL, merchant types 1, 2 and 3 each get their own bundled icon. Any other type
		// leaves the ImageView showing whatever it held before.
		if (imgurl != null && !"".equals(imgurl)) {
			Glide.with(activity).load(list.get(position).getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL)
					.into(holder.shopimg);
		} else {
			if ("1".equals(merchantType)) {
				holder.shopimg.setImageResource(R.drawable.surroundsmalltraffic);
			} else if ("2".equals(merchantType)) {
				holder.shopimg.setImageResource(R.drawable.surroundsmallbeauty);
			} else if ("3".equals(merchantType)) {
				holder.shopimg.setImageResource(R.drawable.surroundsmallfood);
			}
		}
		// Listeners are set again on every bind so that they capture this call's position rather
		// than the recycled row's earlier one.
		holder.navigator.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.totoast(position);
			}
		});
		String isdeatil = list.get(position).getIsDetails();
		// The detail link and its divider show only when the flag is exactly "true".
		if ("true".equals(isdeatil)) {
			holder.detail.setVisibility(View.VISIBLE);
			holder.shuline.setVisibility(View.VISIBLE);
		} else {
			holder.detail.setVisibility(View.GONE);
			holder.shuline.setVisibility(View.GONE);
		}
		holder.detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.toshopdetail(position);
			}
		});
		// A null discount clears the recycled row's previous text.
		if (list.get(position).getHotelDiscount() != null) {
			holder.tvMemberFavours.setText(list.get(position).getHotelDiscount());
		} else {
			holder.tvMemberFavours.setText("");
		}
		String[] voucherAmtArr = list.get(position).getVoucherAmtArr();
		// With no voucher amounts the RecyclerView's old adapter is removed, so a recycled row
		// shows no vouchers.
		if (voucherAmtArr != null && voucherAmtArr.length > 0) {
			// A new layout manager and HotelFavourAdpater are created on every bind from a copy of
			// the amount array. Any exception is printed, and the row keeps whatever adapter it
			// had before.
			try {
				ArrayList<String> masses = new ArrayList<>();
				masses.addAll(Arrays.asList(voucherAmtArr)); // 将数据添加到列表内
				LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
				holder.mRecyclerView.setLayoutManager(layoutManager);
				layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				HotelFavourAdpater favourAdpater = new HotelFavourAdpater(activity, masses); // 定义适配器
				holder.mRecyclerView.setAdapter(favourAdpater);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			holder.mRecyclerView.setAdapter(null);
		}

		return convertView;
	}

	public static class ViewHolder {
		TextView sname, sdistance, navigator, shopimgnum, detail;
		TextView tvMemberFavours; // 商家优惠信息
		ImageView shopimg, shuline;
		RatingBar scorebarr;
		RecyclerView mRecyclerView; // 券面值
	}
}
