/*
 * Binds hotel-surround merchant items into list rows on the hotel detail screen. The host activity
 * passes in its data through setList. getView then reuses a tagged ViewHolder for each row and
 * fills in the name, distance, a 1-based number, a star rating and an image. The image is either
 * loaded by Glide from the item URL or chosen from a drawable by merchant type. A row whose item
 * marks details as "true" shows a detail button, which opens the merchant detail screen with the
 * item's ID and type.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.jalriro.android.activity.HotelDetailsActivity;
import com.jalriro.android.activity.HotelSurroundDetailActivity;
import com.jalriro.android.bean.HotelSurroundBean;

import java.util.ArrayList;

/**
 * 酒店详情-酒店周边信息
 */
public class HotelSurroundAdaptertwo extends BaseAdapter {
	private Context context;
	private LayoutInflater lin;
	private ArrayList<HotelSurroundBean.Item> list;
	/**
	 * Host activity, used to check isDestroyed, to scope Glide loads and to start the detail
	 * screen.
	 */
	private HotelDetailsActivity activity;
	
	@SuppressLint("UseSparseArrays")
	public HotelSurroundAdaptertwo(HotelDetailsActivity context) {
		this.activity = context;
		lin = LayoutInflater.from(context);
	}
	/**
	 * Must be called with a non-null list before the adapter is attached, because getCount and
	 * getView read the list without a check.
	 */
	public void setList(ArrayList<HotelSurroundBean.Item> list){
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
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are inflated and looked up only for new rows; recycled rows take the holder
		// back from the tag set below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.hotelsurrounditemtwo, null);
			holder.sname = (TextView) convertView.findViewById(R.id.sname);
			holder.sdistance = (TextView) convertView.findViewById(R.id.sdistance);
			holder.sprice = (TextView) convertView.findViewById(R.id.sprice);
			holder.navigator = (TextView) convertView.findViewById(R.id.navigator);
			holder.detail = (TextView) convertView.findViewById(R.id.detail);
			holder.shopimg = (ImageView) convertView.findViewById(R.id.shopimg);
			holder.shuline = (ImageView) convertView.findViewById(R.id.shuline);
			holder.scorebarr = (RatingBar) convertView.findViewById(R.id.scorebarr);
			holder.shopimgnum = (TextView) convertView.findViewById(R.id.shopimgnum);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.sname.setText(list.get(position).getMerchantName());
		holder.sdistance.setText("距离酒店"+list.get(position).getDistance()+"km");
		// The row number is 1-based, so position 0 shows 1.
		holder.shopimgnum.setText(""+(position+1));
		
		String scorestr = list.get(position).getScore();
		//如果得分为空默认5.0
		if (scorestr == null||"".equals(scorestr)) {
			scorestr = "5";
		}
		// A missing or empty score rates as 5 stars. Any other value must parse as a float, for
		// example "4.5" gives four and a half stars.
		holder.scorebarr.setRating(Float.parseFloat(scorestr));
		
		final String items = list.get(position).getMerchantType();
		final String imgurl = list.get(position).getImageUrl();
		// All image binding is skipped once the host activity is destroyed, since Glide is started
		// with that activity.
		if (!activity.isDestroyed()) {
				// Without a URL the image falls back to a drawable chosen by merchant type "1",
				// "2" or "3"; any other type sets no image here.
				if (imgurl == null || "".equals(imgurl)) {
					if ("1".equals(items)) {
						holder.shopimg.setImageResource(R.drawable.surroundsmalltraffic);
					} else if ("2".equals(items)) {
						holder.shopimg.setImageResource(R.drawable.surroundsmallbeauty);
					} else if ("3".equals(items)) {
						holder.shopimg.setImageResource(R.drawable.surroundsmallfood);
					}
				} else {
					// DiskCacheStrategy.ALL caches both the source image and the transformed image
					// on disk.
					Glide.
							 with(activity).
							 load(imgurl).
								diskCacheStrategy(DiskCacheStrategy.ALL).
								 into(holder.shopimg);
				}
		}

		// The navigation label is hidden on every row of this list.
		holder.navigator.setVisibility(View.GONE);
		// 是否展示详细信息
		String isdeatil = list.get(position).getIsDetails();
		// Only the exact, case-sensitive string "true" shows the detail button; null or any other
		// value hides it.
		if("true".equals(isdeatil)){
			holder.detail.setVisibility(View.VISIBLE);
		}else{
			holder.detail.setVisibility(View.GONE);
		}
		// The listener reads the item at the captured position when it is clicked, so the extras
		// come from the list contents at click time.
		holder.detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,HotelSurroundDetailActivity.class);
				intent.putExtra("merchantID", list.get(position).getMerchantID());
				intent.putExtra("type", list.get(position).getMerchantType());
				activity.startActivity(intent);
			}
		});
		return convertView;
	}
	
	public static class ViewHolder {
		TextView sname; // 名称
		TextView sdistance; // 距离
		TextView sprice; // 价格
		TextView navigator;// 导航
		TextView detail; // 详细
		ImageView shopimg; // 图片
		ImageView shuline;
		RatingBar scorebarr;// 星星
		TextView shopimgnum;//周围店家编号
	}
}
