/*
 * Lists room-service items for SendGoodsActivity with an image, a title, a detail line, a tip and
 * a call button. Rows are inflated with the activity's LayoutInflater and recycled through an
 * ItemNewHolder tag. A tap on the call button is passed straight back to the activity as the row
 * position.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.SendGoodsActivity;
import com.jalriro.android.bean.RoomServiceListBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RoomServiceAdapter extends BaseAdapter{
	/**
	 * Held by reference and read on every getCount and getView call, so it must not be null.
	 */
	private ArrayList<RoomServiceListBean.ResponseData> roomlist;
	private SendGoodsActivity activity;
	
	public RoomServiceAdapter(SendGoodsActivity activity,ArrayList<RoomServiceListBean.ResponseData> roomlist){
		this.activity =activity;
		this.roomlist =roomlist;
	}

	@Override
	public int getCount() {
		return roomlist.size();
	}

	@Override
	public Object getItem(int position) {
		return roomlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemNewHolder item;
		
		if(convertView == null){
			convertView =activity.getLayoutInflater().inflate(R.layout.roomserviceitem, null);
			item =new ItemNewHolder();
			
			item.tip = (TextView) convertView.findViewById(R.id.tip);
			item.goodoned = (TextView) convertView.findViewById(R.id.goodoned);
			item.goodone = (TextView) convertView.findViewById(R.id.goodone);
			item.callone = (TextView) convertView.findViewById(R.id.callone);
			item.goodimg = (ImageView) convertView.findViewById(R.id.goodimg);
			convertView.setTag(item);
		}else{
			item = (ItemNewHolder) convertView.getTag();
		}
		
		// The image is loaded only for a non-null, non-empty URL. Otherwise the ImageView is left
		// untouched and a recycled row keeps whatever image it held before.
		if(roomlist.get(position).getImageUrl() != null && !"".equals(roomlist.get(position).getImageUrl())){
			// Picasso shows the placeholder while loading and binds the request to this ImageView.
			Picasso.with(activity).load(roomlist.get(position).getImageUrl()).placeholder(R.drawable.list_bg_200).into(item.goodimg);
		}

		
		item.goodone.setText(roomlist.get(position).getTitle());
		item.goodoned.setText(roomlist.get(position).getDetail());
		item.tip.setText(roomlist.get(position).getTip());
		
		// The listener is replaced on each bind. It passes only the position, which refers to
		// roomlist's order.
		item.callone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.tocall(position);
			}
		});
		
		
		
		return convertView;
	}
	

	private class ItemNewHolder{
		private ImageView goodimg;
		private TextView tip;
		private TextView goodoned;
		private TextView goodone;
		private TextView callone;
	}


}
