/*
 * Drives the activity zone's horizontal tab strip, one tab per Items entry showing its name.
 * Highlighting comes only from each item's isChoose flag, read on every bind. So any number of
 * tabs can be marked at once if the flags say so.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.IndexActivitisBean;

import java.util.ArrayList;

/**
 * 首页活动专区的横向标题栏：每项一个活动分类名，选中的分类绿色并显示下划线。
 */
public class HorizontalAdapter extends BaseAdapter {
	/**
	 * Kept for resource lookups of the two text colours.
	 */
	private Context context;
	private LayoutInflater lin;
	private ArrayList<IndexActivitisBean.Items> list;

	/**
	 * The list is kept by reference; the screen moves the choose flag and calls
	 * notifyDataSetChanged.
	 */
	public HorizontalAdapter(Context context, ArrayList<IndexActivitisBean.Items> list) {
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
			convertView = lin.inflate(R.layout.activity_zone_titleitem, null);
			holder.title = (TextView) convertView.findViewById(R.id.activity_zone_title);
			holder.line = convertView.findViewById(R.id.activity_zone_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		IndexActivitisBean.Items item = list.get(position);
		holder.title.setText(item.getName());
		// Chosen tabs get green text and a visible underline. Others get gray text and an
		// INVISIBLE line, which still takes its space, so the tab keeps the same height in both
		// states.
		if (item.isChoose()) {
			holder.title.setTextColor(context.getResources().getColor(R.color.green_new));
			holder.line.setVisibility(View.VISIBLE);
		} else {
			holder.title.setTextColor(context.getResources().getColor(R.color.gray_word));
			holder.line.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView title;
		View line;
	}
}
