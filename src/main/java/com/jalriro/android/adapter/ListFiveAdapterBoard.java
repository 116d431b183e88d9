/*
 * Renders the option strings of a multi-select filter as checkbox rows for
 * BoardroomHotelListActivity, tracking each row's checked flag in a position-keyed map. Because
 * that map is static, all instances share one map, and building a new adapter or calling the
 * static setIsSelected replaces it. A toggle writes the flag, posts message 12 with the row
 * position to the handler and calls notifyDataSetChanged so the label turns green or gray to
 * match.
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
import com.jalriro.android.activity.BoardroomHotelListActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @功能描述：多选列表适配器
 */
public class ListFiveAdapterBoard extends BaseAdapter {
	ViewHolder holder;
	private LayoutInflater lin;
	private List<String> list;
	private Activity activity;
	private Handler handler;

	@SuppressLint("UseSparseArrays")
	public ListFiveAdapterBoard(List<String> list, BoardroomHotelListActivity context, Handler handler) {
		this.activity = context;
		lin = LayoutInflater.from(context);
		this.list = list;
		this.handler = handler;
		// The map is reset here, and initData below seeds it with false for each index of the list
		// just stored; getView unboxes these values, so an index without an entry cannot be bound.
		isSelected = new HashMap<Integer, Boolean>();
		// 初始化数据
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
		// The listener is cleared before the checked state is restored, so rebinding a recycled
		// row does not trigger the listener left from its previous position.
		holder.checkbtn.setOnCheckedChangeListener(null);
		holder.checkbtn.setChecked(isSelected.get(position));
		holder.checkbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			@SuppressLint("ResourceAsColor")
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The tag holds the same position that the listener captured, so both the map
				// write and the message refer to this row.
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

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		ListFiveAdapterBoard.isSelected = isSelected;
	}

	public static class ViewHolder {
		TextView namestr;
		public CheckBox checkbtn;
	}

}
