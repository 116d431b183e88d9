/*
 * Fills a horizontal strip of daily weather cards, one per WeatherBean in list order. Each card
 * shows an icon that WeatherUtils picks from the icon code and day flag, plus the date, weekday,
 * weather phrase, temperature range and wind.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.WeatherBean;
import com.jalriro.android.common.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The constructor replaces this empty list with the list it is given, and getCount follows
	 * that list.
	 */
	private List<WeatherBean> dayList = new ArrayList<WeatherBean>();

	public HorizontalListViewAdapter(Context context, List<WeatherBean> list) {
		this.mContext = context;
		this.dayList = list;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return dayList.size();
	}

	@Override
	public Object getItem(int position) {
		return dayList.get(position);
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
			convertView = mInflater.inflate(R.layout.weatherlist_item, null);
			holder.mImage = (ImageView) convertView.findViewById(R.id.image);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.week = (TextView) convertView.findViewById(R.id.week);
			holder.mTemperaturerange = (TextView) convertView.findViewById(R.id.temperaturerange);
			holder.mWeathertext = (TextView) convertView.findViewById(R.id.weathertext);
			holder.mWindtext = (TextView) convertView.findViewById(R.id.windtext);
			holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.weatherlinear);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The first card gets a background whose alpha is 00, which is fully transparent, and
		// every later card uses the weather_back drawable. Both branches set a background, so a
		// recycled card is always reset.
		if (position == 0) {
			holder.linearLayout.setBackgroundColor(Color.parseColor("#00FFFFFF"));
		} else {
			holder.linearLayout.setBackgroundResource(R.drawable.weather_back);
		}
		WeatherUtils.setDetailIcon(dayList.get(position).getIcon(), holder.mImage, dayList.get(position).getIsDay());

		holder.date.setText(dayList.get(position).getDate());
		holder.week.setText(dayList.get(position).getWeek());
		holder.mWeathertext.setText(dayList.get(position).getIconPhrase());
		holder.mTemperaturerange.setText(dayList.get(position).getTemperaturerange());
		// Wind direction and power are joined with no separator.
		holder.mWindtext.setText(dayList.get(position).getWd() + dayList.get(position).getWp());
		return convertView;
	}

	/**
	 * Static holder kept in each card's tag so recycled cards skip the view lookups.
	 */
	private static class ViewHolder {
		private ImageView mImage;
		private TextView date;
		private TextView week;
		private TextView mTemperaturerange;
		private TextView mWeathertext;
		private TextView mWindtext;
		private LinearLayout linearLayout;
	}

}
