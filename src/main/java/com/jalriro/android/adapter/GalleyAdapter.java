/*
 * Backs the news centre's top gallery with one image per TopItems entry, loaded from its image URL
 * through Picasso with a placeholder. The array is fixed at construction and must not be null,
 * because getCount reads its length directly.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalriro.android.R;
import com.jalriro.android.bean.NewsListBean;
import com.squareup.picasso.Picasso;

/**
 * 新闻中心顶部的图片画廊.
 */
public class GalleyAdapter extends BaseAdapter{
	private LayoutInflater lin;
	private NewsListBean.TopItems[] topitems;
	private Context context;
	public GalleyAdapter(Context context,NewsListBean.TopItems[] topitems) {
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
	/**
	 * Holds only the holder of the view being bound. Each getView call reassigns it before use.
	 */
	ViewHolder holder;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			holder=new ViewHolder();
			convertView =lin.inflate(R.layout.newslist_gallery_item,null);
			holder.gallery_item_pic=(ImageView) convertView.findViewById(R.id.gallery_item_pic);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		String imgurl=topitems[position].getImageUrl();
		// With a null or empty URL no load starts, so a recycled view keeps whatever image it
		// showed last.
		if(!"".equals(imgurl) && imgurl!=null){
			Picasso.with(context).load(imgurl).placeholder(R.drawable.list_bg_200).into(holder.gallery_item_pic);
		}
		return convertView;
	}
	class ViewHolder{
		ImageView gallery_item_pic;
	}

}
