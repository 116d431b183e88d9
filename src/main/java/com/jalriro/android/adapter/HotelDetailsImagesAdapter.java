/*
 * Lists hotel pictures grouped by category: each row shows the group's type as a title above a
 * MyGrideView of that group's images. Tapping an image opens HotelPictureActivity with the whole
 * group list, the row's position and the image's index within the grid. The viewer receives enough
 * to locate the tapped picture.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;

import com.jalriro.android.activity.HotelPictureActivity;
import com.jalriro.android.bean.HotelDetailImageBean;
import com.jalriro.android.view.MyGrideView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelDetailsImagesAdapter extends BaseAdapter {
	private Context context;
	class viewHolder{
		private TextView title;
		private MyGrideView gridView;
	}	
	private HotelDetailsGridViewAdapter adapter;
	private List<HotelDetailImageBean> images = new ArrayList<HotelDetailImageBean>();
	private int pos = 0;
	public  HotelDetailsImagesAdapter(Context context, List<HotelDetailImageBean> images) {
		this.context = context;
		this.images = images;
	}
	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		if (convertView == null) {
			holder = new viewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_hoteldetaillistview, null, false);
			holder.title = (TextView) convertView.findViewById(R.id.hoteldetailtitle);
			holder.gridView = (MyGrideView) convertView.findViewById(R.id.hoteldetailgrideview);
			convertView.setTag(holder);
		}else{
			holder = (viewHolder) convertView.getTag();
		}
		holder.title.setText(images.get(position).getImagetype());
		// A new grid adapter is built on every bind, so a recycled row always shows the images of
		// the group at this position.
		adapter = new HotelDetailsGridViewAdapter(context, images.get(position).getImagelist());
	    // Keeps the nested grid from taking focus away from the enclosing list row.
	    holder.gridView.setFocusable(false);
	    holder.gridView.setAdapter(adapter);
	    holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int index, long id) {
				Intent intent =new Intent(context,HotelPictureActivity.class);
				// The cast needs the list given to the constructor to be Serializable, as
				// ArrayList is; the viewer gets all groups, not just this row's group.
				intent.putExtra("picturelist", (Serializable)images);
				intent.putExtra("pictureposition", position);
				intent.putExtra("pictureindex", index);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

}
