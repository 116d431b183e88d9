/*
 * Shows the search filter's facilities as a list of names with checkboxes. The checked state lives
 * in the static isSelected_ss map, keyed by row position and shared by every instance and by code
 * reading it statically. Each toggle updates the map, sends a message to the host's Handler and
 * redraws the list so the name colour follows the box. Building an adapter resets the map to the
 * new list's size.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalriro.android.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @功能描述：搜索筛选里的设施多选列表适配器
 * */
public class ListSixAdapter extends BaseAdapter {
	private LayoutInflater lin;
	private List<String> list;
	private Activity activity;
	private Handler handler;

	@SuppressLint("UseSparseArrays")
	public ListSixAdapter(List<String> list, Activity context, Handler handler) {
		activity = context;
		lin = LayoutInflater.from(context);
		this.list = list;
		this.handler = handler;
		// isSelected_ss is static, so the host can clear or restore the checked facilities without
		// holding this adapter; building an adapter starts every row unchecked.
		isSelected_ss = new HashMap<Integer, Boolean>();
		// Example: a list of three names yields keys 0, 1 and 2, all false.
		for (int i = 0; i < list.size(); i++) {
			isSelected_ss.put(i, false);
		}
	}

	/**
	 * The checked state by row position, the same map as isSelected_ss.
	 */
	public Map<Integer, Boolean> getChecked() {
		// Returns the live map rather than a copy, so the caller's writes change what rows display
		// after the next notify.
		return isSelected_ss;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.greenfiveselectitem, null);
			holder.namestr = (TextView) convertView.findViewById(R.id.namestr);
			holder.checkbtn = (CheckBox) convertView.findViewById(R.id.checkbtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.namestr.setText(list.get(position));
		// The position is stored on the checkbox because the listener reads it from there. On a
		// recycled row, the tag is overwritten here before the new listener is attached.
		holder.checkbtn.setTag(position);
		// The old listener is removed before setChecked so restoring a recycled row's state does
		// not count as a change.
		holder.checkbtn.setOnCheckedChangeListener(null);
		boolean checked = isChecked(position);
		holder.checkbtn.setChecked(checked);
		holder.checkbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				int postion = (Integer) buttonView.getTag();
				isSelected_ss.put(postion, isChecked);
				// Message what=11 tells the host the facility choice changed; it reads the result
				// from isSelected_ss.
				handler.sendMessage(handler.obtainMessage(11, postion));
				// Redrawing re-runs getView for the visible rows, so each name's colour matches
				// its new state.
				notifyDataSetChanged();
			}
		});
		if (checked) {
			holder.namestr.setTextColor(activity.getResources().getColor(R.color.green_new));
		} else {
			holder.namestr.setTextColor(activity.getResources().getColor(R.color.gray_word));
		}
		return convertView;
	}

	private boolean isChecked(int position) {
		// A missing or null entry counts as unchecked instead of failing on unboxing. This can
		// happen, for example, after setIsSelected_ss installs a smaller map.
		Boolean checked = isSelected_ss.get(position);
		return checked != null && checked;
	}

	/**
	 * Static and public, so it outlives any one adapter. It is replaced both by the constructor
	 * and by setIsSelected_ss.
	 */
	public static HashMap<Integer, Boolean> isSelected_ss;

	public static HashMap<Integer, Boolean> getIsSelected_ss() {
		return isSelected_ss;
	}

	/**
	 * Replaces the static map, so every instance sees the change.
	 */
	public void setIsSelected_ss(HashMap<Integer, Boolean> isSelected_ss) {
		ListSixAdapter.isSelected_ss = isSelected_ss;
	}

	public static class ViewHolder {
		TextView namestr;
		public CheckBox checkbtn;
	}
}
