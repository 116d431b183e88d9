/*
 * Shows promotion names as a grid of toggle cells and tracks which ones are selected in a
 * position-to-boolean map. The map is static, so every instance and every caller of getIsSelected
 * or getChecked shares it, and each constructor replaces it with a new map. A tap flips one entry,
 * logs an analytics event when switching on, posts a message to the handler and redraws all cells
 * from the map.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.JalriroHotelListActivity;
import com.jalriro.android.tools.JalriRoTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CuxiaoAdapter extends BaseAdapter {

	private ArrayList<String> list;
	private LayoutInflater lin;
	private Activity activity;
	private Handler handler;
	/**
	 * 用于记录被选中的条目
	 */
	public static HashMap<Integer, Boolean> isSelected;

	/**
	 * Builds a fresh selection map and marks every current list position unselected, so getView
	 * finds an entry for each row.
	 */
	public CuxiaoAdapter(JalriroHotelListActivity activity, Handler handler,
			ArrayList<String> list) {
		this.activity = activity;
		this.lin = LayoutInflater.from(activity);
		this.handler = handler;
		this.list = list;
		this.isSelected = new HashMap<>();
		initData();
	}

	/**
	 * Only swaps the list; the selection map keeps its old entries, keyed by position.
	 */
	public void setData(ArrayList<String> list) {
		this.list = list;
	}

	private void initData() {
		for (int i = 0; i < list.size(); i++) {
			isSelected.put(i, false);
		}
	}

	public Map<Integer, Boolean> getChecked() {
		return isSelected;
	}

	/**
	 * Leaves list null and the map empty, so getCount reports zero until setData supplies items.
	 */
	public CuxiaoAdapter(JalriroHotelListActivity activity, Handler handler) {
		this.activity = activity;
		this.lin = LayoutInflater.from(activity);
		this.handler = handler;
		this.isSelected = new HashMap<>();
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.hotel_list_sales_dialog_graditem,
					null);
			holder.mNameStr = (TextView) convertView
					.findViewById(R.id.namestr);
			holder.mItemView = (LinearLayout) convertView.findViewById(R.id.ll_dialog_chuxiao_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mNameStr.setText(list.get(position));
		// Unboxing needs a map entry for this position; both color and background are set in each
		// branch so a recycled cell never keeps the previous row's look.
		if (isSelected.get(position)) {
			holder.mNameStr.setTextColor(activity.getResources().getColor(R.color.green_new));
			holder.mItemView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.hotel_dialog_chuxiao_gradview_select_bg));
		} else {
			holder.mNameStr.setTextColor(activity.getResources().getColor(R.color.gray_word));
			holder.mItemView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.hotel_dialog_chuxiao_gradview_unselect_bg));
		}
		
		// The listener is replaced on every bind so it captures this row's position, not the one
		// the recycled cell had before.
		holder.mItemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean isChecked = isSelected.get(position);
				if(!isChecked){
					// Logged only on the off-to-on switch, with a 1-based index: position 0 is
					// sent as 1.
					JalriRoTools.MobclickAgent(activity,"KM122",""+(position+1));
				}
				isSelected.put(position, !isChecked);
				// The message has what 14 and the boxed position as obj; notifyDataSetChanged then
				// repaints every cell from the updated map.
				handler.sendMessage(handler.obtainMessage(14, position));
				CuxiaoAdapter.this.notifyDataSetChanged();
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
		CuxiaoAdapter.isSelected = isSelected;
	}

}
