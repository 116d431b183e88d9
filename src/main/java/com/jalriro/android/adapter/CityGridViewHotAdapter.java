/*
 * Fills a grid of city names from one CityListBean, choosing which of its four arrays to show from
 * the isWhat string fixed at construction. getCount, getItem and getView branch the same way:
 * "history" reads the history array, "gps" the recent array, "hotforeign" the hotForeign array,
 * and any other value, null included, the hot array. Rows are recycled through a ViewHolder kept
 * in the view tag. Only the "gps" branch puts an inline icon before the name, through
 * Html.fromHtml.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.CityListBean;

public class CityGridViewHotAdapter extends BaseAdapter {
	private LayoutInflater lin;
	private CityListBean bean;
	/**
	 * Reassigned on every getView call, so it only ever points at the row currently being bound.
	 */
	ViewHolder holder;
	private String isWhat;
	private Context context;

	public CityGridViewHotAdapter(Context context, CityListBean bean,
			String isWhat) {
		this.lin = LayoutInflater.from(context);
		this.bean = bean;
		this.isWhat = isWhat;
		this.context = context;
	}

	@Override
	public int getCount() {
		return "history".equals(isWhat) ? bean.getResponseData().getHistory().length
				: "gps".equals(isWhat) ? bean.getResponseData().getRecent().length
						: "hotforeign".equals(isWhat) ? bean.getResponseData()
								.getHotForeign().length : bean
								.getResponseData().getHot().length;
	}

	@Override
	public Object getItem(int position) {
		return "history".equals(isWhat) ? bean.getResponseData().getHistory()[position]
				: "gps".equals(isWhat) ? bean.getResponseData().getRecent()[position]
						: "hotforeign".equals(isWhat) ? bean.getResponseData()
								.getHotForeign()[position] : bean
								.getResponseData().getHot()[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.citylist_hot_item, null);
			holder.cityname_item = (TextView) convertView
					.findViewById(R.id.cityname_item);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if ("history".equals(isWhat)) {
			holder.cityname_item.setText(bean.getResponseData().getHistory()[position]
					.getCityName());
		} else if ("gps".equals(isWhat)) {
			Html.ImageGetter imgGetter = new Html.ImageGetter() {
				@Override
				public Drawable getDrawable(String source) {
					// The img src string from the markup below is parsed as an int and used
					// directly as a drawable resource id.
					int drawableId = Integer.parseInt(source);
					Drawable drawable = context.getResources().getDrawable(
							drawableId);
					// Scales the icon to three fifths of its intrinsic size with integer math, so
					// a 40x33 drawable gets 24x19 bounds, since 99/5 truncates to 19.
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 3
							/ 5, drawable.getIntrinsicHeight() * 3 / 5);
					return drawable;
				}
			};

			String text = "<img src=\"2130837796\"/>"
					+ "<font color=#949393>  "
					+ bean.getResponseData().getRecent()[position].getCityName()
					+ "</font>";
			holder.cityname_item.setText((Html.fromHtml(text, imgGetter, null)));

		} else if ("hotforeign".equals(isWhat)) {
			holder.cityname_item
					.setText(bean.getResponseData().getHotForeign()[position]
							.getCityName());
		} else {
			holder.cityname_item.setText(bean.getResponseData().getHot()[position]
					.getCityName());
		}
		return convertView;
	}

	class ViewHolder {
		TextView cityname_item;
	}
}
