/*
 * Fills the side menu from two parallel arrays, names and icon resources, matched by index. The
 * one row chosen by setPos gets the selected background, and every other row has it cleared.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;

/**
 * 侧滑菜单的列表：每行一个图标和名称，当前选中的一行高亮.
 */
public class DesktopAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private String[] mGroup;
	private int[] mChild;
	/** 高亮的行 */
	private int pos = 0;

	public DesktopAdapter(Context context, String[] group, int[] child) {
		this.inflater = LayoutInflater.from(context);
		this.mGroup = group;
		this.mChild = child;
	}

	public void setPos(int pos) {
		// Only stores the index; the highlight moves once the list redraws after
		// notifyDataSetChanged.
		this.pos = pos;
	}

	@Override
	public int getCount() {
		// The row count comes from the names alone, so mGroup must not be null.
		return mGroup.length;
	}

	@Override
	public Object getItem(int position) {
		return mGroup[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.desktop_item, null);
			holder = new ViewHolder();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.desktop_item_layout);
			holder.icon = (ImageView) convertView.findViewById(R.id.desktop_item_icon);
			holder.name = (TextView) convertView.findViewById(R.id.desktop_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(mGroup[position]);
		// The icon array may be shorter than the names; rows past its end get no setImageResource
		// call.
		if (position < mChild.length) {
			holder.icon.setImageResource(mChild[position]);
		}
		if (position == pos) {
			holder.layout.setBackgroundResource(R.drawable.desktop_item_selected);
		} else {
			// Resource 0 removes the background, which is needed because a recycled row may still
			// carry the highlight.
			holder.layout.setBackgroundResource(0);
		}
		return convertView;
	}

	class ViewHolder {
		LinearLayout layout;
		ImageView icon;
		TextView name;
	}
}
