/*
 * Shows a single-choice list of strings with RadioButtons. It uses the same selection rules as the
 * meeting-room variant: the static GreenSearchyUtil.choseintelligent picks the checked row, unless
 * it is 100 and the per-position map decides. A click resets the map, records this row, updates
 * the static, sends message 13 with the position to the Handler and redraws. It then logs
 * analytics event KM133 with the 1-based row number.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.JalriroLeisureHotelListActivity;
import com.jalriro.android.common.GreenSearchyUtil;
import com.jalriro.android.tools.JalriRoTools;

import java.util.HashMap;
import java.util.List;

public class IntelligentlistAdapterLeisure extends BaseAdapter {

	private List<String> list;

	private LayoutInflater lin;
	private Activity activity;
	private Handler handler;

	/**
	 * Checked state per row, keyed by the position as a decimal string.
	 */
	private HashMap<String, Boolean> states = new HashMap<String, Boolean>();

	/**
	 * Must be called before use; list starts null and getCount reads its size.
	 */
	public void setList(List<String> list) {
		this.list = list;
	}

	public IntelligentlistAdapterLeisure(
			JalriroLeisureHotelListActivity jalriroHotelListActivity,
			Handler handler) {
		activity = jalriroHotelListActivity;
		lin = LayoutInflater.from(activity);
		this.handler = handler;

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

	/**
	 * Holder of the row being bound in the current getView call.
	 */
	ViewHolder holder;

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.greenintelligentitem, null);
			holder.namestr = (TextView) convertView.findViewById(R.id.namestr);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The RadioButton is looked up on every bind and then stored in the holder.
		final RadioButton radio = (RadioButton) convertView
				.findViewById(R.id.radiobtn);

		holder.radiobtn = radio;
		holder.radiobtn.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ResourceAsColor") @Override
			public void onClick(View v) {
				for (String key : states.keySet()) {
					states.put(key, false);
				}
				// By the time onClick runs the RadioButton has already been checked by its own
				// click handling, so isChecked reports its state after the click.
				states.put(String.valueOf(position), radio.isChecked());
				GreenSearchyUtil.choseintelligent = position;
				handler.sendMessage(handler.obtainMessage(13,
						Integer.valueOf(position)));
				notifyDataSetChanged();
				// The analytics value is the 1-based row number, e.g. "3" for position 2; it is
				// sent after the redraw request.
				JalriRoTools.MobclickAgent(activity, "KM133",
						(position + 1) + "");
			}
		});
		boolean res = false;
		// With choseintelligent at 100, the map entry decides and a missing one is stored as
		// false. Otherwise only the row at choseintelligent is checked and every bound row's entry
		// is rewritten to match.
		if (GreenSearchyUtil.choseintelligent == 100) {

			if (states.get(String.valueOf(position)) == null
					|| states.get(String.valueOf(position)) == false) {
				res = false;
				states.put(String.valueOf(position), false);
			} else {
				res = true;
			}
		} else if (GreenSearchyUtil.choseintelligent == position) {
			res = true;
			states.put(String.valueOf(position), true);
		} else {
			res = false;
			states.put(String.valueOf(position), false);
		}
		holder.namestr.setText(list.get(position));
		// The check is set on every bind, so a recycled row drops the state of its previous
		// position.
		holder.radiobtn.setChecked(res);
		if(res){
			holder.namestr.setTextColor(activity.getResources().getColor(R.color.green_new));
		}else{
			holder.namestr.setTextColor(activity.getResources().getColor(R.color.gray_word));

		}

		return convertView;
	}

	class ViewHolder {
		RadioButton radiobtn;
		TextView namestr;
	}
}
