/*
 * Shows business-district names as a single-choice list whose choice lives in the static
 * GreenSearchyUtil.choseshopcenter, shared with the rest of the search filter. Tapping a row's
 * radio button stores its position there, sends message 16 with that position to the host handler,
 * and redraws so only the chosen row stays checked and green. setList supplies the names, and a
 * null list counts as empty.
 */
package com.jalriro.android.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.common.GreenSearchyUtil;

import java.util.List;

/**
 * 搜索筛选里的商圈单选列表：选中的商圈记在GreenSearchyUtil.choseshopcenter，100表示未选。
 */
public class ShopCenterAdapter extends BaseAdapter {
	private Activity activity;
	private List<String> list;
	private LayoutInflater lin;
	/**
	 * Handler supplied by the host; each tap sends it one message built with obtainMessage.
	 */
	private Handler handler;

	public ShopCenterAdapter(Activity jalriroHotelListActivity, Handler handler) {
		activity = jalriroHotelListActivity;
		lin = LayoutInflater.from(jalriroHotelListActivity);
		this.handler = handler;
	}

	/**
	 * Must be called before the list is shown.
	 */
	public void setList(List<String> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.greenselectlistoneitem, null);
			holder.namestr = (TextView) convertView.findViewById(R.id.namestr);
			holder.radiobtn = (RadioButton) convertView.findViewById(R.id.radiobtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.namestr.setText(list.get(position) != null ? list.get(position) : "");
		// A new listener is set on every bind because recycled rows change position; the final
		// position captured here is the row's current one.
		holder.radiobtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GreenSearchyUtil.choseshopcenter = position;
				// Message what=16 carries the chosen position; the host clears any division choice.
				handler.sendMessage(handler.obtainMessage(16, position));
				notifyDataSetChanged();
			}
		});
		// Only the row stored in choseshopcenter is checked; 100 leaves every row unchecked.
		boolean res = GreenSearchyUtil.choseshopcenter == position;
		holder.radiobtn.setChecked(res);
		if (res) {
			// Text colour is set in both branches, so a recycled row drops the green of an earlier
			// selection.
			holder.namestr.setTextColor(activity.getResources().getColor(R.color.green_new));
		} else {
			holder.namestr.setTextColor(activity.getResources().getColor(R.color.gray_word));
		}
		return convertView;
	}

	class ViewHolder {
		TextView namestr;
		RadioButton radiobtn;
	}
}
