/*
 * Binds a list of money records to rows of four text views, decrypting each record's amount, date,
 * type and order ID with DesEncrypt.decrypt before display. setAllList supplies the list that
 * getCount and getView read, so it must be called before the adapter is attached. The context must
 * be an Activity for inflation to work. Recycled rows carry their ViewHolder as the view tag, so
 * only new rows pay for the findViewById lookups.
 */
package com.jalriro.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.UnionMoneyBean.Items;
import com.jalriro.android.common.DesEncrypt;

import java.io.IOException;
import java.util.ArrayList;

public class UnionMoneyAdapter extends BaseAdapter {

	
	private Context context;
	/**
	 * Scratch references that every getView call overwrites; they hold only the row being bound at
	 * that moment.
	 */
	private ViewHolder holder;
	private ArrayList<Items> allList;
	private Items items;
	
	public UnionMoneyAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return allList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.item_money, null);
			holder = new ViewHolder();
			holder.item_green_one = (TextView) convertView
					.findViewById(R.id.item_green_one);
			holder.item_green_two = (TextView) convertView
					.findViewById(R.id.item_green_two);
			holder.item_green_three = (TextView) convertView
					.findViewById(R.id.item_green_three);
			holder.item_green_four = (TextView) convertView
					.findViewById(R.id.item_green_four);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		items = allList.get(position);
		// The four fields are set in order. If decrypting one throws, the fields after it keep
		// whatever the recycled row showed before, and the exception is only printed.
		try {
			holder.item_green_one.setText(DesEncrypt.decrypt(items.getMoneynum()));
			holder.item_green_two.setText(DesEncrypt.decrypt(items.getGetmoneydate()));
			holder.item_green_three.setText(DesEncrypt.decrypt(items.getType()));
			holder.item_green_four.setText(DesEncrypt.decrypt(items.getOrderId()));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return convertView;
	}

	/**
	 * One holder per inflated row, attached as its tag so a recycled view brings its four text
	 * views with it.
	 */
	class ViewHolder {
		public TextView item_green_one;
		public TextView item_green_two;
		public TextView item_green_three;
		public TextView item_green_four;
	}
	 
	/**
	 * The list is stored by reference, so the caller owns it and must refresh the adapter after
	 * changing it.
	 */
	public void setAllList(ArrayList<Items> list) {
		this.allList = list;
	}
	 

}
