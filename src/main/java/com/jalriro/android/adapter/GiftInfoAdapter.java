/*
 * Lists the awards a point card was exchanged for, one row each with the award name and
 * description. The list passed in is used directly and must be non-null, since getCount calls size
 * on it.
 */
package com.jalriro.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.GiftCardInfoBean;

import java.util.ArrayList;

/**
 * 点数卡兑换到的奖品
 */
public class GiftInfoAdapter extends BaseAdapter {
	private Activity context;
	private ArrayList<GiftCardInfoBean.Awards> list;

	public GiftInfoAdapter(Activity context, ArrayList<GiftCardInfoBean.Awards> list) {
		this.context = context;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a missing recycled view causes inflation. The text views are found by id on every
		// bind, so both fields are always overwritten.
		if (convertView == null) {
			convertView = context.getLayoutInflater().inflate(R.layout.item_giftinfo, null);
		}
		GiftCardInfoBean.Awards award = list.get(position);
		((TextView) convertView.findViewById(R.id.gift_name)).setText(award.getAwardName());
		((TextView) convertView.findViewById(R.id.gift_description)).setText(award.getAwardDescription());
		return convertView;
	}
}
