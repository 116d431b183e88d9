/*
 * Binds activity-news rows with a picture, title and date from the item list given to the
 * constructor; LitAdapter reuses this class for the news centre. The list is kept by reference,
 * and a null list counts as empty. Rows are recycled through a ViewHolder stored as each view's
 * tag.
 */
package com.jalriro.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.ActivityMessageBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 活动信息列表：图片、标题和发布日期.
 */
public class MsgLitAdapter extends BaseAdapter {
	private LayoutInflater lin;
	private Activity activity;
	/**
	 * May be null; getCount then returns 0, so no row is ever built from it.
	 */
	private ArrayList<ActivityMessageBean.Items> items;

	public MsgLitAdapter(Activity activity, ArrayList<ActivityMessageBean.Items> items) {
		this.activity = activity;
		this.lin = LayoutInflater.from(activity);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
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
			convertView = lin.inflate(R.layout.newslist_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.news_item_img);
			holder.title = (TextView) convertView.findViewById(R.id.news_item_title);
			holder.date = (TextView) convertView.findViewById(R.id.news_item_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ActivityMessageBean.Items item = items.get(position);
		holder.title.setText(item.getTitle());
		holder.date.setText(item.getDate());
		String imgurl = item.getImageUrl();
		// Checks for null and empty by hand; in either case the placeholder drawable is set
		// directly instead of starting a Picasso load.
		if (imgurl != null && !"".equals(imgurl)) {
			Picasso.with(activity).load(imgurl).placeholder(R.drawable.list_bg_200).into(holder.img);
		} else {
			holder.img.setImageResource(R.drawable.list_bg_200);
		}
		return convertView;
	}

	/**
	 * Not static, so each holder keeps a reference to the adapter.
	 */
	class ViewHolder {
		ImageView img;
		TextView title;
		TextView date;
	}
}
