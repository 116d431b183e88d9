/*
 * Shows a single-choice list of division names, each row with a radio button. The chosen row is
 * kept in the static GreenSearchyUtil.chosedivision, which this adapter both reads and writes, so
 * its value is shared with any other code using that field. A click clears the states map, stores
 * the position, posts message 15 with the position to the handler and redraws. getView then checks
 * only the matching row and tints its name. setList must be called before the list is shown, since
 * getCount reads the list directly.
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

public class DivisionAdapter extends BaseAdapter {
	private Activity activity;
	private List<String> list;
	private LayoutInflater lin;
	/**
	 * Per-row checked flags keyed by the position as a string, e.g. "3".
	 */
	private HashMap<String, Boolean> states = new HashMap<String, Boolean>();
	private Handler handler;

	public DivisionAdapter(Activity jalriroHotelListActivity, Handler handler) {
		activity = jalriroHotelListActivity;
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
	public long getItemId(int position) {
		return position;
	}

	ViewHolder holder;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final RadioButton radio;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.greenselectlistoneitem, null);
			holder.namestr = (TextView) convertView.findViewById(R.id.namestr);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Looked up on every call so the final local the click listener captures is this row's
		// button.
		radio = (RadioButton) convertView.findViewById(R.id.radiobtn);
		holder.radiobtn = radio;
		holder.namestr.setText(list.get(position) != null ? list.get(position) : "");
		holder.radiobtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (String key : states.keySet()) {
					states.put(key, false);
				}
				states.put(String.valueOf(position), radio.isChecked());
				GreenSearchyUtil.chosedivision = position;
				handler.sendMessage(handler.obtainMessage(15, position));
				notifyDataSetChanged();
			}
		});
		boolean res = false;
		// With the value 100, res always stays false, and an entry is only reset when it is
		// missing or false.
		if (GreenSearchyUtil.chosedivision == 100) {
			if (states.get(String.valueOf(position)) == null
					|| !states.get(String.valueOf(position)).booleanValue()) {
				res = false;
				states.put(String.valueOf(position), false);
			}
		} else {
			// For example, with chosedivision 2, row 2 is checked and green, and every other row
			// is unchecked and grey.
			if (GreenSearchyUtil.chosedivision == position) {
				res = true;
				states.put(String.valueOf(position), true);
			} else {
				res = false;
				states.put(String.valueOf(position), false);
			}
		}
		holder.radiobtn.setChecked(res);
		if(res){
		holder.namestr.setTextColor(activity.getResources().getColor(R.color.green_new));
		}else{
			holder.namestr.setTextColor(activity.getResources().getColor(R.color.gray_word));	
		}
		return convertView;
	}

	class ViewHolder {
		TextView namestr;
		RadioButton radiobtn;
	}
}
