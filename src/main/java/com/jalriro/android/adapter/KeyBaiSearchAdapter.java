/*
 * Lists the word suggestions shown while a keyword is typed, one Items entry per row showing its
 * display name. The list is fixed at construction and read by reference, so updates must go into
 * that same list before notifying. A null list shows nothing.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.KeyBaiDuWordBean;

import java.util.ArrayList;

/**
 * 关键字搜索时的联想词列表，每行显示一条联想词。
 */
public class KeyBaiSearchAdapter extends BaseAdapter {
	private LayoutInflater lin;
	private ArrayList<KeyBaiDuWordBean.Items> list;

	public KeyBaiSearchAdapter(Context context, ArrayList<KeyBaiDuWordBean.Items> list) {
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
		// Only new rows inflate the layout and cache the TextView in a ViewHolder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.keybaisearchitem, null);
			holder.showname = (TextView) convertView.findViewById(R.id.showname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String showName = list.get(position).getShowName();
		// A null name is shown as blank, so a recycled row never keeps an older suggestion.
		holder.showname.setText(showName == null ? "" : showName);
		return convertView;
	}

	private static class ViewHolder {
		TextView showname;
	}
}
