/*
 * Uses the same row-binding scheme as the hot grid adapter, but with a different item layout and
 * three sources instead of four. "history" reads the history array, "gps" the recent array, and
 * every other isWhat value, null included, the hot array. The choice is fixed at construction and
 * repeated identically in getCount, getItem and getView, so the three stay consistent as long as
 * the bean's arrays do not change.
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

public class CityListHGHAdapter extends BaseAdapter {
	private LayoutInflater lin;
	private CityListBean bean;
	ViewHolder holder;
	private String isWhat;
	private Context context;

	public CityListHGHAdapter(Context context, CityListBean bean, String isWhat) {
		this.lin = LayoutInflater.from(context);
		this.bean = bean;
		this.isWhat = isWhat;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null isWhat does not throw here because equals is called on the literal; it simply
		// selects the hot array.
		return "history".equals(isWhat) ? bean.getResponseData().getHistory().length
				: "gps".equals(isWhat) ? bean.getResponseData().getRecent().length
						: bean.getResponseData().getHot().length;
	}

	@Override
	public Object getItem(int position) {
		return "history".equals(isWhat) ? bean.getResponseData().getHistory()[position]
				: "gps".equals(isWhat) ? bean.getResponseData().getRecent()[position]
						: bean.getResponseData().getHot()[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.citylist_hgh_item, null);
			holder.cityname_item = (TextView) convertView
					.findViewById(R.id.cityname_item);
			// Storing the holder in the tag lets the else branch below get the TextView back
			// without another findViewById.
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
					int drawableId = Integer.parseInt(source);
					Drawable drawable = context.getResources().getDrawable(
							drawableId);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 3
							/ 5, drawable.getIntrinsicHeight() * 3 / 5);
					return drawable;
				}
			};

			String text = "<img src=\"2130837796\"/>"
					+ "<font color=#949393>  "
					+ bean.getResponseData().getRecent()[position].getCityName()
					+ "</font>";
			// Html.fromHtml calls imgGetter for the img tag, so the icon, shrunk to three fifths,
			// comes before the name, which is wrapped in a font color span.
			holder.cityname_item.setText((Html.fromHtml(text, imgGetter, null)));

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
