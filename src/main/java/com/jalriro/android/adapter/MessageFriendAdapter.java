/*
 * Binds circle-notification rows showing who commented on or liked the user's post, with avatar,
 * nickname, content and time. The list is passed to the constructor and kept by reference, so
 * changes to it show after notifyDataSetChanged, and a null list counts as empty. Views are cached
 * in a ViewHolder set as the row tag.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.MessageFriendBean;
import com.jalriro.android.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 圈子消息列表：谁对我的动态评论或点赞，显示头像、昵称、内容和时间。
 */
public class MessageFriendAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater lin;
	private ArrayList<MessageFriendBean.ResponseData> list;

	public MessageFriendAdapter(Context context, ArrayList<MessageFriendBean.ResponseData> list) {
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
			// Inflated without a parent, so layout params on the row's root element are not
			// applied.
			convertView = lin.inflate(R.layout.messagefrienditem, null);
			holder.head = (CircleImageView) convertView.findViewById(R.id.friendhead);
			holder.nickname = (TextView) convertView.findViewById(R.id.friendname);
			holder.content = (TextView) convertView.findViewById(R.id.friendcontent);
			holder.time = (TextView) convertView.findViewById(R.id.friendtime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessageFriendBean.ResponseData item = list.get(position);
		// Avatars load through Picasso with the default user drawable as placeholder; a missing
		// URL sets that drawable directly, so a recycled row drops the old avatar.
		if (!TextUtils.isEmpty(item.getHeaderImgUrl())) {
			Picasso.with(context).load(item.getHeaderImgUrl()).placeholder(R.drawable.tv_user).into(holder.head);
		} else {
			holder.head.setImageResource(R.drawable.tv_user);
		}
		// Null text fields become empty strings, so every bind overwrites the nickname, content
		// and time a recycled row held before.
		holder.nickname.setText(item.getNickname() == null ? "" : item.getNickname());
		holder.content.setText(item.getContent() == null ? "" : item.getContent());
		holder.time.setText(item.getCreateTime() == null ? "" : item.getCreateTime());
		return convertView;
	}

	private static class ViewHolder {
		CircleImageView head;
		TextView nickname;
		TextView content;
		TextView time;
	}
}
