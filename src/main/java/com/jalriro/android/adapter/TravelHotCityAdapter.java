/*
 * Binds hot-city article rows with a picture, title, date, like count, reading count and a like
 * icon that reflects the item's praise state. The list is taken in the constructor, and a null
 * list counts as empty. Rows are recycled through a ViewHolder tag, and every bind resets the
 * picture, texts and icon.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.TravelHotCityBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 热门城市推荐文章列表：图片、标题、发布时间、点赞数和阅读数；点过赞的显示已赞图标。
 */
public class TravelHotCityAdapter extends BaseAdapter {
	/**
	 * Kept for the Picasso.with call on each image load.
	 */
	private Context context;
	private LayoutInflater lin;
	private ArrayList<TravelHotCityBean.Items> list;

	/**
	 * The list is kept by reference; the screens append pages and change like or reading counts
	 * in it, then call notifyDataSetChanged.
	 */
	public TravelHotCityAdapter(Context context, ArrayList<TravelHotCityBean.Items> list) {
		this.context = context;
		this.lin = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with no parent, so layout params on the row's root element are not applied.
			convertView = lin.inflate(R.layout.travelhotitem, null);
			holder.travelhotitemimage = (ImageView) convertView.findViewById(R.id.travelhotitemimage);
			holder.travelhotcityname = (TextView) convertView.findViewById(R.id.travelhotcityname);
			holder.travelhotcitytime = (TextView) convertView.findViewById(R.id.travelhotcitytime);
			holder.hotcityzanimg = (ImageView) convertView.findViewById(R.id.hotcityzanimg);
			holder.hotcityzannum = (TextView) convertView.findViewById(R.id.hotcityzannum);
			holder.hotcitysee = (TextView) convertView.findViewById(R.id.hotcitysee);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TravelHotCityBean.Items items = list.get(position);
		String imgurl = items.getImageUrl();
		// TextUtils.isEmpty treats null and the empty string alike; both set the placeholder
		// drawable directly instead of starting a Picasso load.
		if (!TextUtils.isEmpty(imgurl)) {
			Picasso.with(context).load(imgurl).placeholder(R.drawable.list_bg_200).into(holder.travelhotitemimage);
		} else {
			holder.travelhotitemimage.setImageResource(R.drawable.list_bg_200);
		}
		holder.travelhotcityname.setText(items.getTitle());//标题
		holder.travelhotcitytime.setText(items.getDate());//发布时间
		holder.hotcityzannum.setText(items.getPraiseNumber());//赞的个数
		holder.hotcitysee.setText(items.getReadingNumber());//阅读量
		// "0" is not liked yet, anything else liked, as the detail screens set it.
		if ("0".equals(items.getPraiseState())) {
			holder.hotcityzanimg.setImageResource(R.drawable.newszan);
		} else {
			holder.hotcityzanimg.setImageResource(R.drawable.newszan_click);
		}
		return convertView;
	}

	/**
	 * Static, so holders keep no reference to the adapter; one is created per inflated row.
	 */
	private static class ViewHolder {
		ImageView travelhotitemimage;
		TextView travelhotcityname;
		TextView travelhotcitytime;
		ImageView hotcityzanimg;
		TextView hotcityzannum;
		TextView hotcitysee;
	}
}
