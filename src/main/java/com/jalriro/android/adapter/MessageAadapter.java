/*
 * Binds hot-message rows, each with a picture, a title and an unread dot, and caches the row's
 * views in a ViewHolder stored as its tag. The caller swaps in data with setList and then
 * refreshes the list itself; getCount treats a null list as empty.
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
import com.jalriro.android.bean.MessageHotItemBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门消息列表：活动图片、标题，未读的消息带红点。
 */
public class MessageAadapter extends BaseAdapter {
	private Context context;
	private LayoutInflater lin;
	/**
	 * Starts as an empty list so no rows show until setList is called; setList keeps the passed
	 * list by reference rather than copying it.
	 */
	private List<MessageHotItemBean.ResponseData.Items> list = new ArrayList<MessageHotItemBean.ResponseData.Items>();

	public MessageAadapter(Context context) {
		this.context = context;
		this.lin = LayoutInflater.from(context);
	}

	public void setList(List<MessageHotItemBean.ResponseData.Items> list) {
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
			// Inflated without a parent, so layout params on the row's root element are not
			// applied.
			convertView = lin.inflate(R.layout.messageitem, null);
			holder.image = (ImageView) convertView.findViewById(R.id.messageimg);
			holder.title = (TextView) convertView.findViewById(R.id.messagetitle);
			holder.redpoint = (ImageView) convertView.findViewById(R.id.redpoint);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessageHotItemBean.ResponseData.Items item = list.get(position);
		holder.title.setText(item.getActivityTitle());
		// The image is reset on every bind: a non-empty URL loads through Picasso with the
		// placeholder shown meanwhile, while a null or empty URL sets the placeholder drawable
		// directly.
		if (!TextUtils.isEmpty(item.getPictureUrl())) {
			Picasso.with(context).load(item.getPictureUrl()).placeholder(R.drawable.list_bg_200).into(holder.image);
		} else {
			holder.image.setImageResource(R.drawable.list_bg_200);
		}
		// "0" is unread, the same test the screen makes before marking a message read.
		holder.redpoint.setVisibility("0".equals(item.getIsRead()) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	private static class ViewHolder {
		ImageView image;
		TextView title;
		ImageView redpoint;
	}
}
