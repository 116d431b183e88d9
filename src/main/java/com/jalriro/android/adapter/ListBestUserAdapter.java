/*
 * Shows a single-choice list of strings, with a radio button and a label on each row. The chosen
 * index lives in the static GreenSearchyUtil.chosebestuser, and the per-position states map is
 * consulted only while that field equals 100. A click clears every stored state, records the new
 * position, posts message 17 with that position to the handler and redraws the list so checks and
 * colours follow.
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

import java.util.HashMap;
import java.util.List;

/**
 * @功能描述：好评用户列表的适配器 *
 */
public class ListBestUserAdapter extends BaseAdapter {

	ViewHolder holder;
	private LayoutInflater lin;
	private List<String> list;
	private Activity activity;
	private Handler handler;
	/**
	 * Keyed by position as a String; holds the checked flag used only while chosebestuser is 100.
	 */
	private HashMap<String, Boolean> states = new HashMap<String, Boolean>();

	public ListBestUserAdapter(Activity jalriroHotelListActivity, Handler handler) {
		this.activity = jalriroHotelListActivity;
		lin = LayoutInflater.from(jalriroHotelListActivity);
		this.handler = handler;
	}

	public void setList(List<String> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.greenselectlistoneitem, null);
			holder.namestr = (TextView) convertView.findViewById(R.id.namestr);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String ddd = list.get(position);
		holder.namestr.setText(ddd);
		// The radio button is looked up again on every bind and gets a fresh listener, so each
		// click reports this row's position.
		final RadioButton radio = (RadioButton) convertView.findViewById(R.id.radiobtn);
		holder.radiobtn = radio;
		holder.radiobtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (String key : states.keySet()) {
					states.put(key, false);
				}
				// After the loop above resets every key to false, only the clicked entry can be
				// true.
				states.put(String.valueOf(position), radio.isChecked());
				GreenSearchyUtil.chosebestuser = position;
				handler.sendMessage(handler.obtainMessage(17, position));
				notifyDataSetChanged();
			}
		});
		boolean res = false;
		// The checked state is decided in this order: with 100, the states map decides, and a
		// missing entry counts as false and is stored as false; otherwise only the row whose index
		// equals chosebestuser is checked.
		if (GreenSearchyUtil.chosebestuser == 100) {
			if (states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false) {
				res = false;
				states.put(String.valueOf(position), false);
			} else {
				res = true;
			}
		} else if (GreenSearchyUtil.chosebestuser == position) {
			res = true;
		} else {
			res = false;
			states.put(String.valueOf(position), false);
		}
		holder.radiobtn.setChecked(res);
		if (res) {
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
