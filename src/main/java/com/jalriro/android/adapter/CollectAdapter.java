/*
 * Binds a list of favourited hotels, one HotelCollItems per row, and sends each row's delete tap
 * back to the owning CollectActivity by index. getView resets every part of a recycled row before
 * filling it: the image (from Picasso or a placeholder), a tag background chosen from isFavorite,
 * three service badges, a star rating, and the delete button, whose visibility follows the flag
 * set by setEditState. The list is stored by reference, not copied, so changes the activity makes
 * to it show on the next redraw.
 */
package com.jalriro.android.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.CollectActivity;
import com.jalriro.android.bean.HotelCollItems;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/** 收藏酒店Adapter */

public class CollectAdapter extends BaseAdapter {
	private ArrayList<HotelCollItems> all;
	private LayoutInflater lin;
	private CollectActivity context;
	ViewHolder holder;
	/**
	 * Stays false until setEditState is called; it is read only inside getView, so a change shows
	 * when rows are next bound.
	 */
	private boolean editstate;

	public CollectAdapter(CollectActivity context,
			ArrayList<HotelCollItems> all) {
		this.all = all;
		lin = LayoutInflater.from(context);
		this.context = context;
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

	/**
	 * 用来控制删除按钮的显示状态
	 */
	public void setEditState(boolean editste) {
		editstate = editste;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = lin.inflate(R.layout.hotelcollect_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.small_img = (ImageView) convertView
					.findViewById(R.id.small_img);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.state1 = (ImageView) convertView.findViewById(R.id.state1);
			holder.state2 = (ImageView) convertView.findViewById(R.id.state2);
			holder.state3 = (ImageView) convertView.findViewById(R.id.state3);
			holder.scroce = (RatingBar) convertView.findViewById(R.id.score);
			holder.delete = (Button) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String imgurl = all.get(position).getImageUrl();
		// Rows with no image URL show the placeholder image.
		if (!"".equals(imgurl) && imgurl != null) {
			Picasso.with(context).load(imgurl)
					.placeholder(R.drawable.list_bg_200).into((holder.image));
		} else {
			// Cancelling matters for recycled rows: a load still pending from the row's previous
			// item could otherwise land after the placeholder is set.
			Picasso.with(context).cancelRequest(holder.image);
			holder.image.setImageResource(R.drawable.list_bg_200);
		}
		// 判断标签是否显示
		String isFavorite = all.get(position).getIsFavorite();
		holder.small_img
				.setBackgroundResource(isFavorite != null
						&& "true".equals(isFavorite) ? R.drawable.tag_red
						: R.drawable.tag_blue);
		holder.name.setText(all.get(position).getName() + "(内宾)");

		// All three badges are hidden first because a recycled row keeps the visibility left by
		// its previous item; the loop below shows again only those this item's service codes
		// match.
		holder.state1.setVisibility(View.GONE);
		holder.state2.setVisibility(View.GONE);
		holder.state3.setVisibility(View.GONE);

		String[] serverce = all.get(position).getService();
		// 判断是否显示服务标签
		if (serverce != null && serverce.length > 0) {
			for (int i = 0; i < serverce.length; i++) {
				if ("72".equals(serverce[i])) {
					holder.state1.setVisibility(View.VISIBLE);
				} else if ("51".equals(serverce[i])) {
					holder.state2.setVisibility(View.VISIBLE);
				} else if ("41".equals(serverce[i])) {
					holder.state3.setVisibility(View.VISIBLE);
				} else if ("91".equals(serverce[i])) {
					// A "91" code overwrites the name set above and drops the appended suffix;
					// several matching codes in one array can show more than one badge.
					holder.name.setText(all.get(position).getName());
				}
			}
		}
		Float scc;
		// Score fallback: null or empty gives 5.0, "3.5" gives 3.5, and "0" or a negative value
		// also gives 5.0; text that is not a number makes parseFloat throw NumberFormatException.
		if (all.get(position).getScore() == null
				|| "".equals(all.get(position).getScore())) {
			scc = 5.0f;
		} else {
			scc = Float.parseFloat(all.get(position).getScore()) > 0 ? Float
					.parseFloat(all.get(position).getScore()) : 5.0f;
		}
		holder.scroce.setRating(scc);

		if (editstate) {
			holder.delete.setVisibility(View.VISIBLE);
		} else {
			holder.delete.setVisibility(View.GONE);
		}
		final int pos = position;
		// A new listener is set on every bind, so a recycled button reports the index of the item
		// it now shows.
		holder.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.deleteCollectItem(pos);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		ImageView small_img;
		TextView name;
		ImageView state1;
		ImageView state2;
		ImageView state3;
		RatingBar scroce;
		Button delete;

	}
}
