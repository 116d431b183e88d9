/*
 * Shows hotel service entries in an AdapterView list, inflating hoteldetali_serviceitem once per
 * recycled row and caching its views in a ViewHolder. getView decides per position whether a row
 * shows a name and icon, only an icon, or nothing. The static setServiceImg maps service type
 * codes to icons and can be called without an adapter instance.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriro.android.R;

import com.jalriro.android.bean.SeviceHotelBean;

import java.util.ArrayList;

public class HotelDetailServiceAdapter extends BaseAdapter {
	private ArrayList<SeviceHotelBean> servicelist;
	private LayoutInflater layoutInflater;

	class ViewHolder {
		RelativeLayout mLLservicell;
		ImageView mIvService_img;
		TextView mTvService_name;
	}

	public HotelDetailServiceAdapter(Context context, ArrayList<SeviceHotelBean> servicelist) {
		this.servicelist = servicelist;
		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return servicelist.size();
	}

	@Override
	public Object getItem(int position) {
		return servicelist.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.hoteldetali_serviceitem, null);
			holder = new ViewHolder();
			holder.mTvService_name = (TextView) convertView.findViewById(R.id.service_name);
			holder.mIvService_img = (ImageView) convertView.findViewById(R.id.service_img);
			holder.mLLservicell = (RelativeLayout) convertView.findViewById(R.id.servicell);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Positions 0 and 1 show name and icon, 2 and 3 an icon with an empty name, and 4 onward
		// hide the servicell container. A list of six services therefore shows two named entries
		// and two icon-only ones, and the last two rows are gone but still counted by getCount.
		if (position < 2) {
			holder.mLLservicell.setVisibility(View.VISIBLE);
			holder.mTvService_name.setText(servicelist.get(position).getName());
			setServiceImg(holder.mIvService_img, servicelist.get(position).getType());
		} else if (position > 3) {
			// Hidden rows do not read their bean at all.
			holder.mLLservicell.setVisibility(View.GONE);
		} else {
			holder.mLLservicell.setVisibility(View.VISIBLE);
			holder.mTvService_name.setText("");
			setServiceImg(holder.mIvService_img, servicelist.get(position).getType());
		}
		return convertView;
	}

	/**
	 * Codes "0" to "12" each have their own icon; null and any other value fall to the default
	 * icon, so the ImageView is always set.
	 */
	public static void setServiceImg(ImageView imgres, String type) {
		if ("0".equals(type)) {
			imgres.setImageResource(R.drawable.hdesjiesong_green);
		} else if ("1".equals(type)) {
			imgres.setImageResource(R.drawable.hdespark_green);
		} else if ("2".equals(type)) {
			imgres.setImageResource(R.drawable.hdesreatrant_green);
		} else if ("3".equals(type)) {
			imgres.setImageResource(R.drawable.hdesxiyi_green);
		} else if ("4".equals(type)) {
			imgres.setImageResource(R.drawable.hdesselfmacince_green);
		} else if ("5".equals(type)) {
			imgres.setImageResource(R.drawable.hdesforgin_green);
		} else if ("6".equals(type)) {
			imgres.setImageResource(R.drawable.hdesmeetroom_green);
		} else if ("7".equals(type)) {
			imgres.setImageResource(R.drawable.hdestravl_green);
		} else if ("8".equals(type)) {
			imgres.setImageResource(R.drawable.hdeswifi_green);
		} else if ("9".equals(type)) {
			imgres.setImageResource(R.drawable.hdesbreafast_green);
		} else if ("10".equals(type)) {
			imgres.setImageResource(R.drawable.hdesbank_green);
		} else if ("11".equals(type)) {
			imgres.setImageResource(R.drawable.hdesroom_green);
		} else if ("12".equals(type)) {
			imgres.setImageResource(R.drawable.hdestips_green);
		} else {
			imgres.setImageResource(R.drawable.hdesdefault_green);
		}
	}

}
