/*
 * Lists hotel-name matches for the home search, one name per row. Matched parts are coloured using
 * the hosting FirstSearchActivity's keyValues, read each time a row is bound. The list starts
 * empty, setList swaps it without notifying, and a null list counts as empty.
 */
package com.jalriro.android.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.FirstSearchActivity;
import com.jalriro.android.bean.HomeSearchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页搜索结果里的酒店列表：显示酒店名，名字中与搜索关键字相同的部分标成绿色。
 */
public class HotelHomeAdapter extends BaseAdapter {
	private FirstSearchActivity activity;
	private LayoutInflater lin;
	private List<HomeSearchBean.HotelSearchList> list = new ArrayList<HomeSearchBean.HotelSearchList>();

	public HotelHomeAdapter(FirstSearchActivity activity) {
		this.activity = activity;
		this.lin = LayoutInflater.from(activity);
	}

	public void setList(List<HomeSearchBean.HotelSearchList> list) {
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
			convertView = lin.inflate(R.layout.hotelhomeitem, null);
			holder.hotelname = (TextView) convertView.findViewById(R.id.hotelname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null hotel name renders as a blank row, because highlight returns an empty string for
		// null.
		holder.hotelname.setText(highlight(list.get(position).getHotelName()));
		return convertView;
	}

	/**
	 * Colours every occurrence of each key word the last search returned (the screen's keyValues).
	 */
	private CharSequence highlight(String text) {
		if (text == null) {
			return "";
		}
		SpannableString span = new SpannableString(text);
		String[] keyValues = activity.keyValues;
		// Without keyValues the name is returned as an uncoloured span. Each key is handled on its
		// own, so where two keys overlap in the name both spans apply.
		if (keyValues != null) {
			int color = activity.getResources().getColor(R.color.green_new);
			for (String key : keyValues) {
				if (TextUtils.isEmpty(key)) {
					continue;
				}
				// Example: for name "Grand Hotel" and key "Hotel", indexOf gives 6, a span covers
				// 6 to 11, and the next search from 11 finds nothing. Empty keys are skipped above
				// because indexOf would keep returning the same index forever.
				int index = text.indexOf(key);
				while (index >= 0) {
					span.setSpan(new ForegroundColorSpan(color), index, index + key.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					index = text.indexOf(key, index + key.length());
				}
			}
		}
		return span;
	}

	private static class ViewHolder {
		TextView hotelname;
	}
}
