/*
 * Shows products in a dialog, one row per entry with the product description and its count,
 * reusing row views through a Holder stored in each view's tag.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.SmallCommoditiesBean;

import java.util.List;

public class SmallCommodities_DialogAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Public so callers can read or replace it directly; getCount and getView read it on every
	 * call, so it must not be null once the adapter is attached.
	 */
	public List<SmallCommoditiesBean.ResponseDataBean.BasProductListBean> basProductList;
	private Holder holder;
	class Holder{
		TextView mTvSmallCommoditiesName;
		TextView mTvSmallCommoditiesCount;
	}
	public SmallCommodities_DialogAdapter(Context activity,
			List<SmallCommoditiesBean.ResponseDataBean.BasProductListBean> list) {
		this.context = activity;
		this.basProductList = list;

	}

	@Override
	public int getCount() {
		return basProductList.size();
	}

	@Override
	public Object getItem(int position) {
		// Always returns null, so callers must read basProductList to get the product at a
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Inflated only when no recycled view is offered; later calls reuse the Holder found
			// in the tag.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.small_commodities_payitem, null);

			holder = new Holder();
			holder.mTvSmallCommoditiesName = (TextView) convertView.findViewById(R.id.smallcommodities_name_dialog);
			holder.mTvSmallCommoditiesCount = (TextView) convertView.findViewById(R.id.smallcommodities_count_dialog);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		holder.mTvSmallCommoditiesName.setText(basProductList.get(position).getDescription());
		// Appending an empty string shows the count as text instead of passing a number to
		// setText.
		holder.mTvSmallCommoditiesCount.setText(basProductList.get(position).getCount()+"");


		return convertView;
	}

}
