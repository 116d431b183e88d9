/*
 * Shows keyword search results as rows that each hold an item's name and price text. The list is
 * supplied at construction and read directly, by position, from each method.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.SearchHotelBean;

import java.util.ArrayList;

public class KeySearchNSAdapter extends BaseAdapter {
	private LayoutInflater lin;

	public KeySearchNSAdapter(Context context, ArrayList<SearchHotelBean.Items> list) {
		lin = LayoutInflater.from(context);
		// Field initializers run before the constructor body, so this assignment replaces the
		// empty list created at the declaration.
		allNewStoreList = list;
	}

	@Override
	public int getCount() {
		return allNewStoreList.size();
	}

	@Override
	public Object getItem(int position) {
		return allNewStoreList.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	private ArrayList<SearchHotelBean.Items> allNewStoreList = new ArrayList<SearchHotelBean.Items>();
	ViewHolder holder;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.keysearchnsitem, null);
			holder.itemName = (TextView) convertView.findViewById(R.id.hotel_name);
			holder.itemPrice = (TextView) convertView.findViewById(R.id.hotel_price);
			holder.keysearchpricell = (LinearLayout) convertView.findViewById(R.id.keysearchpricell);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null name shows as empty text. The size and null checks do not cover get(position),
		// which still needs a valid position.
		holder.itemName.setText(allNewStoreList != null && allNewStoreList.size()>0 && allNewStoreList.get(position).getName()!= null ? allNewStoreList.get(position).getName() : "");
		// The price string is shown as is, without the null check the name gets.
		holder.itemPrice.setText(allNewStoreList.get(position).getPrice());
		// The price row is made visible on every bind; no code path hides it.
		holder.keysearchpricell.setVisibility(View.VISIBLE);

		return convertView;
	}

	class ViewHolder {
		TextView itemName;
		TextView itemPrice;
		LinearLayout keysearchpricell;
	}

}
