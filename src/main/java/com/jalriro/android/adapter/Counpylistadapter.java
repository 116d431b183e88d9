/*
 * Lists the nights of a stay with the voucher chosen for each. Every row shows an item's date and
 * a label that counpyText derives from the item's name. Rows are recycled through a ViewHolder
 * kept as the row tag.
 */
package com.jalriro.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.ChoseCouponActivity;
import com.jalriro.android.bean.Updateinitcounpybean;

import java.util.List;

/**
 * 房间代金券明细适配器：每晚一行，显示入住日期和该晚所用的代金券.
 *
 */
public class Counpylistadapter extends BaseAdapter {
	/**
	 * Used as passed in, so changes to the caller's list show after notifyDataSetChanged.
	 */
	private List<Updateinitcounpybean> list;
	private ChoseCouponActivity activity;

	public Counpylistadapter(ChoseCouponActivity activity, List<Updateinitcounpybean> updateinitcounpy) {
		this.activity = activity;
		this.list = updateinitcounpy;
	}

	@Override
	public int getCount() {
		// A null list gives no rows.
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
			convertView = activity.getLayoutInflater().inflate(R.layout.counpylistitem, null);
			holder.roomdate = (TextView) convertView.findViewById(R.id.roomdatetxt);
			holder.counpyname = (TextView) convertView.findViewById(R.id.counpynametxt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Updateinitcounpybean bean = list.get(position);
		holder.roomdate.setText(bean.getDate());
		holder.counpyname.setText(counpyText(bean.getName()));
		return convertView;
	}

	/**
	 * The name holds the voucher amount of that night: a positive amount shows as "50元代金券"
	 * (whole yuan, like the choosing list); blank or zero means no voucher; any other text (such as
	 * "不使用代金券" picked on the choosing screen) is shown as given.
	 */
	private String counpyText(String name) {
		if (name == null || "".equals(name.trim())) {
			return "不使用代金券";
		}
		try {
			// Example: "49.9" shows as "49元代金券" because the cast drops the fraction, while "-5"
			// falls to the no-voucher text.
			double amount = Double.parseDouble(name.trim());
			if (amount > 0) {
				return (int) amount + "元代金券";
			}
			return "不使用代金券";
		} catch (NumberFormatException e) {
			return name;
		}
	}

	class ViewHolder {
		TextView roomdate;
		TextView counpyname;
	}
}
