/*
 * Binds nearby-hotel rows showing name, address, distance in km, and either a full-house label or
 * a price, plus a square photo sized from the screen width. The host sets data with setAllList and
 * the hourly flag with setIsLeisure before refreshing; getCount reads the list directly, so it
 * must not be null.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.NearbyHotelBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 周边酒店列表：名称、地址、距离、价格（时租房标"时租"）
 */
public class NearbyHotelListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<NearbyHotelBean.Items> allList = new ArrayList<NearbyHotelBean.Items>();
	/**
	 * When true, every price gets the hourly suffix; this is one flag for the whole list, not a
	 * per-item setting.
	 */
	private boolean isLeisure = false;
	/** 屏幕宽度（dp），图片按它的三分之一取宽 */
	private int number;

	public NearbyHotelListAdapter(Context context, int number) {
		this.context = context;
		this.number = number;
	}

	public void setIsLeisure(boolean isLeisure) {
		this.isLeisure = isLeisure;
	}

	public void setAllList(ArrayList<NearbyHotelBean.Items> allList) {
		this.allList = allList;
	}

	@Override
	public int getCount() {
		return allList.size();
	}

	@Override
	public Object getItem(int position) {
		return allList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.nearbyhotellist_item, null);
			holder = new ViewHolder();
			holder.hotelimg = (ImageView) convertView.findViewById(R.id.hotelimg);
			holder.hotelname = (TextView) convertView.findViewById(R.id.hotelname);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NearbyHotelBean.Items item = allList.get(position);
		holder.hotelname.setText(item.getName());
		holder.address.setText(item.getAddress());
		holder.distance.setText(item.getDistance() + "km");
		// Only the exact string "true" counts as full, which shows 满房 in place of the price.
		// Example: price "199" with isLeisure set gives ¥199/时租.
		holder.price.setText("true".equals(item.getIsFull()) ? "满房"
				: "¥" + item.getPrice() + (isLeisure ? "/时租" : ""));
		if (item.getImageUrl() != null && !"".equals(item.getImageUrl())) {
			// Integer division runs before the density multiply: number 360 with density 3.0 gives
			// 360/3 = 120, then 360 pixels; number 100 gives 33, not 33.3.
			int side = (int) (number / 3 * context.getResources().getDisplayMetrics().density);
			Picasso.with(context).load(item.getImageUrl()).resize(side, side).centerCrop().into(holder.hotelimg);
		} else {
			// Cancels any pending load for this recycled image view before clearing it, so an
			// earlier row's photo cannot arrive late.
			Picasso.with(context).cancelRequest(holder.hotelimg);
			holder.hotelimg.setImageDrawable(null);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView hotelimg;
		TextView hotelname, address, distance, price;
	}
}
