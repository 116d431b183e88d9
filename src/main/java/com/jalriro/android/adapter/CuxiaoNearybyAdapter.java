/*
 * Shows promotion names as a grid of toggle cells for the hotel map screen. A static
 * position-to-boolean map records which cells are selected; the constructor replaces it, and any
 * caller can read it through getIsSelected or getChecked. A tap flips one entry, logs an analytics
 * event when a cell is selected, notifies the handler and redraws the grid.
 */
package com.jalriro.android.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.TvJalriroHotelMapActivity;
import com.jalriro.android.tools.JalriRoTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CuxiaoNearybyAdapter extends BaseAdapter {

	private ArrayList<String> list;
	private LayoutInflater lin;
	private Activity activity;
	private Handler handler;
	ViewHolder holder;
	/**
	 * 用于记录被选中的条目
	 */
	public static HashMap<Integer, Boolean> isSelected;

	/**
	 * The list must be non-null: initData reads its size and getCount has no null check. Each
	 * index starts unselected.
	 */
	public CuxiaoNearybyAdapter(TvJalriroHotelMapActivity activity, Handler handler,
			ArrayList<String> list) {
		this.activity = activity;
		lin = LayoutInflater.from(activity);
		this.handler = handler;
		this.list = list;
		isSelected = new HashMap<Integer, Boolean>();
		initData();
	}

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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.hotel_list_sales_dialog_graditem,null);
			holder.mNameStr = (TextView) convertView.findViewById(R.id.namestr);
			holder.mItemView = (LinearLayout) convertView.findViewById(R.id.ll_dialog_chuxiao_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mNameStr.setText(list.get(position));
		// Needs a map entry for this position; setting both color and background in each branch
		// clears the look a recycled cell carried.
		if (isSelected.get(position)) {
			holder.mNameStr.setTextColor(activity.getResources().getColor(R.color.green_new));
			holder.mItemView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.hotel_dialog_chuxiao_gradview_select_bg));
		} else {
			holder.mNameStr.setTextColor(activity.getResources().getColor(R.color.gray_word));
			holder.mItemView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.hotel_dialog_chuxiao_gradview_unselect_bg));
		}
		
		holder.mItemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the state at tap time rather than bind time, so repeated taps on the same
				// cell alternate between selected and unselected.
				boolean isChecked = isSelected.get(position);
				if(!isChecked){
					// Only when turning a cell on; the index is 1-based, so position 2 logs 3.
					JalriRoTools.MobclickAgent(activity,"KM122",""+(position+1));
				}
				isSelected.put(position, !isChecked);
				// The handler gets what 14 with the boxed position as obj before the grid
				// repaints.
				handler.sendMessage(handler.obtainMessage(14, position));
				CuxiaoNearybyAdapter.this.notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView mNameStr;
		LinearLayout mItemView;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		CuxiaoNearybyAdapter.isSelected = isSelected;
	}
}
