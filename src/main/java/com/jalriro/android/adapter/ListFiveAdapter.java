/*
 * Shows a multi-select list of strings with a checkbox on each row, and keeps each row's checked
 * flag in a map from position to Boolean. The map is a static field, so every instance shares it,
 * and it is replaced whenever an adapter is constructed or setIsSelected is called. Each toggle
 * stores the new flag, posts message 12 with the position to the handler and redraws the list so
 * the label colour follows.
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
 * @功能描述：搜索多选列表适配器
 * */
public class ListFiveAdapter extends BaseAdapter {
	ViewHolder holder;
	private LayoutInflater lin;
	private List<String> list;
	private Activity activity;
	private Handler handler;

	@SuppressLint("UseSparseArrays")
	public ListFiveAdapter(List<String> list, Activity context, Handler handler) {
		activity = context;
		lin = LayoutInflater.from(context);
		this.list = list;
		this.handler = handler;
		// initData must run after list is assigned, because it seeds one false entry per list
		// index; getView unboxes these entries, so every position needs one.
		isSelected = new HashMap<Integer, Boolean>();
		initData();
	}

	// 初始化isSelected的数据
	private void initData() {
		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, false);
		}
	}

	public Map<Integer, Boolean> getChecked() {
		return isSelected;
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
			convertView = lin.inflate(R.layout.greenfiveselectitem, null);
			holder.namestr = (TextView) convertView.findViewById(R.id.namestr);
			holder.checkbtn = (CheckBox) convertView.findViewById(R.id.checkbtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.namestr.setText(list.get(position));
		holder.checkbtn.setTag(position);
		// The old listener is removed before setChecked, so restoring a recycled row's state does
		// not fire the previous row's callback and overwrite its map entry.
		holder.checkbtn.setOnCheckedChangeListener(null);
		holder.checkbtn.setChecked(isSelected.get(position));
		holder.checkbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			@SuppressLint("ResourceAsColor")
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The position comes from the tag set above, which matches the position captured
				// for this binding.
				int postion = (Integer) buttonView.getTag();
				isSelected.put(postion, isChecked);
				handler.sendMessage(handler.obtainMessage(12, position));
				notifyDataSetChanged();
			}
		});
		if (isSelected.get(position)) {
			holder.namestr.setTextColor(activity.getResources().getColor(R.color.green_new));
		} else {
			holder.namestr.setTextColor(activity.getResources().getColor(R.color.gray_word));
		}
		return convertView;
	}

	public static HashMap<Integer, Boolean> isSelected;

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		ListFiveAdapter.isSelected = isSelected;
	}

	public static class ViewHolder {
		TextView namestr;
		public CheckBox checkbtn;
	}
}
