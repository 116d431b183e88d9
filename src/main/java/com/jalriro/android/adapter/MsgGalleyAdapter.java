/*
 * Supplies gallery cells from a fixed array of top items. Each item's image URL is loaded with
 * Picasso, and a placeholder shows until the image arrives. Cells reuse their ImageView through a
 * ViewHolder stored in the tag.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalriro.android.R;
import com.jalriro.android.bean.ActivityMessageBean;
import com.squareup.picasso.Picasso;

public class MsgGalleyAdapter extends BaseAdapter{
	private LayoutInflater lin;
	private ActivityMessageBean.TopItems[] topitems;
	private Context context;
	public MsgGalleyAdapter(Context context,ActivityMessageBean.TopItems[] topitems) {
		this.lin=LayoutInflater.from(context);
		this.topitems=topitems;
		this.context=context;
	}
	
	@Override
	public int getCount() {
		return topitems.length;
	}

	@Override
	public Object getItem(int position) {
		return topitems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	ViewHolder holder;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
		
			holder=new ViewHolder();
			convertView =lin. inflate(R.layout.newslist_gallery_item,null);
			holder.gallery_item_pic=(ImageView) convertView.findViewById(R.id.gallery_item_pic);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// A null or empty URL skips loading. The empty check is called on the literal, so a null
		// URL cannot throw before the null test runs.
		String imgurl=topitems[position].getImageUrl();
		
		if(!"".equals(imgurl) && imgurl!=null){
			Picasso.with(context).load(imgurl).placeholder(R.drawable.list_bg_200).into(holder.gallery_item_pic);
		}
		
		return convertView;
	}
	class ViewHolder{
		ImageView gallery_item_pic;
	}

}
