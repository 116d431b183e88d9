/*
 * Binds a list of HotelCollItems into ListView rows, inflating hotelcollect_item once per recycled
 * row and caching its views in a ViewHolder kept as the row's tag. Each bind loads the hotel image
 * with Picasso, picks a red or blue tag from the favourite flag, and shows service icons from the
 * item's service codes. It also shows the name with a suffix unless code "91" is present, and
 * shows the score, or "5" when it is absent.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriro.android.R;

import com.jalriro.android.bean.HotelCollItems;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HotelCollectAdapter extends BaseAdapter {

	private LayoutInflater lin;
	private ArrayList<HotelCollItems> all ;

	ViewHolder holder;
	private Context context;

	public HotelCollectAdapter(Context context,ArrayList<HotelCollItems> all) {
		this.all=all;
		lin=LayoutInflater.from(context);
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

	@SuppressLint({ "WrongViewCast", "WrongViewCast", "WrongViewCast" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();
			convertView=lin.inflate(R.layout.hotelcollect_item,null);
			holder.image=(ImageView) convertView.findViewById(R.id.image);
			holder.small_img=(ImageView) convertView.findViewById(R.id.small_img);
			holder.name=(TextView) convertView.findViewById(R.id.name);
			holder.state1=(ImageView) convertView.findViewById(R.id.state1);
			holder.state2=(ImageView) convertView.findViewById(R.id.state2);
			holder.state3=(ImageView) convertView.findViewById(R.id.state3);
			holder.scroce=(TextView) convertView.findViewById(R.id.score);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
			// The recycled image is cleared first so the previous hotel's picture does not show
			// while Picasso loads, or at all when this item has no URL.
			holder.image.setImageBitmap(null);
		}
		String imgurl = all.get(position).getImageUrl();
		// Null and empty URLs both skip loading; "".equals(null) is false, so this order of checks
		// still reaches the null test.
		if(!"".equals(imgurl)&&imgurl!=null){
			Picasso.with(context).load(imgurl).placeholder(R.drawable.list_bg_200).into(holder.image);
		}
		holder.small_img.setVisibility(View.VISIBLE);
		String isFavorite = all.get(position).getIsFavorite();
		// Only the exact string "1" gives the red tag; null or any other value gives blue.
		holder.small_img.setBackgroundResource(isFavorite != null && "1".equals(isFavorite) ?R.drawable.tag_red:R.drawable.tag_blue);

		holder.name.setText(all.get(position).getName()+"(内宾)");
		// service codes switch on the matching state icons; "91" shows the plain name
		holder.state1.setVisibility(View.GONE);
		holder.state2.setVisibility(View.GONE);
		holder.state3.setVisibility(View.GONE);
		String[] service = all.get(position).getService();
		if(service!=null&&service.length>0){
			for (int i = 0; i < service.length; i++) {
				if("72".equals(service[i])){
					holder.state1.setVisibility(View.VISIBLE);
				}else if("51".equals(service[i])){
					holder.state2.setVisibility(View.VISIBLE);
				}else if("41".equals(service[i])){
					holder.state3.setVisibility(View.VISIBLE);
				}else if("91".equals(service[i])){
					holder.name.setText(all.get(position).getName());
				}
			}
		}
		// A null or empty score shows "5" instead, so the field is set on every bind.
		if(all.get(position).getScore()!=null&&!all.get(position).getScore().equals("")){
			holder.scroce.setText(all.get(position).getScore());
		}else{
			holder.scroce.setText("5");
		}
		return convertView;
	}

	/**
	 * Caches the row's views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder{
		ImageView image,small_img,state1,state2,state3;
		TextView name,scroce;
	}

}
