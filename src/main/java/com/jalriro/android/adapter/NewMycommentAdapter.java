/*
 * Binds pending-review hotel orders to list rows, showing an image, hotel name, room name and
 * address. Rows are reused through a ViewHolder tag. The comment button hands the bound item to
 * OrderListActivity.addcomment, so the activity gets the item object itself and not a position.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.OrderListActivity;
import com.jalriro.android.bean.ToReviewBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewMycommentAdapter extends BaseAdapter{
	private LayoutInflater lin;
	private OrderListActivity context ;
	private ArrayList<ToReviewBean.RegistComment> all;
	/**
	 * This is the holder of the row being bound, replaced on every getView call.
	 */
	ViewHolder holder;
	public NewMycommentAdapter(OrderListActivity activity,ArrayList<ToReviewBean.RegistComment> all){
		this.all=all;
		lin=LayoutInflater.from(activity);
		context=activity;
	}
	
	@Override
	public int getCount() {
		return all.size();
	}

	@Override
	public Object getItem(int position) {
		return all.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			holder=new ViewHolder();
			convertView=lin.inflate(R.layout.myhotelcomment_item, null);
			holder.image=(ImageView)convertView.findViewById(R.id.image);
			holder.hotelname=(TextView)convertView.findViewById(R.id.hotelname);
			holder.roomtype=(TextView)convertView.findViewById(R.id.roomtype);
			holder.adress=(TextView)convertView.findViewById(R.id.address);
			holder.mycommentbtn=(Button)convertView.findViewById(R.id.mycommentbtn);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
			// The old bitmap is cleared first, so a reused row does not show the previous image
			// while Picasso loads or when the new item has no URL.
			holder.image.setImageBitmap(null);
		}
		String imgurl = all.get(position).getImageUrl();
		// Picasso loads only a non-null, non-empty URL; in any other case the image stays cleared.
		if(!"".equals(imgurl)&&imgurl!=null){
	    	Picasso.with(context).load(imgurl).into(holder.image);
		}
		holder.hotelname.setText(all.get(position).getHotelName());
		holder.roomtype.setText(all.get(position).getRoomName());
		holder.adress.setText(all.get(position).getAddress());
		// The listener is set again on every bind and reads the list at click time, so it sends
		// whatever item is at that position then.
		holder.mycommentbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.addcomment(all.get(position));
			}
		});
		return convertView;
	}

    class ViewHolder{
    	ImageView image;
    	TextView hotelname,roomtype,adress;
    	Button mycommentbtn;
    }
}
