/*
 * Lists hotel stays that are waiting for a review and hands the chosen item back to the activity
 * that hosts the list. getView binds the image, hotel name, room name and address from a
 * RegistComment and wires the comment button. The click handler casts the stored Activity to
 * CommentHotelListActivity or, failing that, to MycommentActivity, so the adapter must be created
 * by one of those two.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.CommentHotelListActivity;
import com.jalriro.android.activity.MycommentActivity;
import com.jalriro.android.bean.ToReviewBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/** 待评论酒店列表的Adapter */

public class CommentHotelAdapter extends BaseAdapter {
	private ArrayList<ToReviewBean.RegistComment> all;
	private LayoutInflater lin;
	ViewHolder holder;
	private Activity context;

	public CommentHotelAdapter(Activity activity,
			ArrayList<ToReviewBean.RegistComment> all) {
		this.all = all;
		lin = LayoutInflater.from(activity);
		context = activity;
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.myhotelcomment_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.hotelname = (TextView) convertView
					.findViewById(R.id.hotelname);
			holder.roomtype = (TextView) convertView
					.findViewById(R.id.roomtype);
			holder.adress = (TextView) convertView
					.findViewById(R.id.address);
			holder.mycommentbtn = (Button) convertView
					.findViewById(R.id.mycommentbtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Clears the picture a recycled row still shows, since the load below only runs when
			// the item has a non-empty URL.
			holder.image.setImageBitmap(null);
		}
		// Rows are bound only while the index is inside the list; otherwise the view is returned
		// as it was inflated or recycled.
		if (position < all.size()) {
			String imgurl = all.get(position).getImageUrl();
			if (!"".equals(imgurl) && imgurl != null) {
				Picasso.with(context).load(imgurl).into(holder.image);
			}
			holder.hotelname.setText(all.get(position).getHotelName());
			holder.roomtype.setText(all.get(position).getRoomName());
			holder.adress.setText(all.get(position).getAddress());

			holder.mycommentbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Checked again at click time because the list is held by reference and may
					// have shrunk after this row was bound.
					if (position >= all.size()) {
						return;
					}
					if (context instanceof CommentHotelListActivity) {
						((CommentHotelListActivity) context).addcomment(all.get(position));
					} else {
						((MycommentActivity) context).addcomment(all.get(position));
					}
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView hotelname;
		TextView roomtype;
		TextView adress;
		Button mycommentbtn;

	}
}
