/*
 * Lists the keywords previously searched in the current city, one per row. The rows come from a
 * list held by reference and replaced through setAllList. A null list yields no rows, and a null
 * keyword shows as blank text.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.SerachInCityBean;

import java.util.ArrayList;

/**
 * 当前城市的关键字搜索历史，每行显示一个搜过的关键字。
 */
public class InCityHistorySearchListAdapter extends BaseAdapter {
	private LayoutInflater lin;
	private ArrayList<SerachInCityBean.InCityItems> allList;

	public InCityHistorySearchListAdapter(Context context, ArrayList<SerachInCityBean.InCityItems> list) {
		this.lin = LayoutInflater.from(context);
		this.allList = list;
	}

	/**
	 * Replaces the rows; the screen calls notifyDataSetChanged afterwards.
	 */
	public void setAllList(ArrayList<SerachInCityBean.InCityItems> list) {
		this.allList = list;
	}

	@Override
	public int getCount() {
		return allList == null ? 0 : allList.size();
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
		// Inflation and the TextView lookup happen only for a new row. Recycled rows reuse the
		// cached view through the ViewHolder tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.incityhistoryitem, null);
			holder.keyword = (TextView) convertView.findViewById(R.id.keyword);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String keyWord = allList.get(position).getKeyWord();
		// The text is always set, so a recycled row never keeps an older keyword.
		holder.keyword.setText(keyWord == null ? "" : keyWord);
		return convertView;
	}

	private static class ViewHolder {
		TextView keyword;
	}
}
