/*
 * Shows a fixed grid of eight new-brand logos and opens a brand detail page when one is tapped.
 * Three parallel arrays hold the logo drawable, brand ID and brand name for each position, so they
 * must stay the same length and order. Each row is sized from the width given to the constructor.
 * Its click listener records an analytics event and the order source, then launches the banner web
 * page for that brand.
 */
package com.jalriro.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalriro.android.R;
import com.jalriro.android.activity.AcBannerActivity;
import com.jalriro.android.common.Constans;
import com.jalriro.android.tools.JalriRoTools;

/**
 * 品牌-新品牌
 */
public class IndexBrandNewAdapter extends BaseAdapter {
	/**
	 * The row count comes from this array; brandIdNew and brandNameNew are read at the same index.
	 */
	private int[] brandLogoNew = { R.drawable.tvbrandnewone, R.drawable.tvbrandnewtwo,
			R.drawable.tvbrandnewthree, R.drawable.tvbrandnewfour, R.drawable.tvbrandnewfive,
			R.drawable.tvbrandnewsix, R.drawable.tvbrandnewseven, R.drawable.tvbrandneweight};
	private String[] brandIdNew = { "111", "112", "113", "114", "117", "115", "116", "118"};
	private String[] brandNameNew = { "雅阁大酒店", "雅阁瑞邸酒店", "雅阁度假", "雅阁酒店",
			"雅阁公寓", "澳斯特雅阁", "澳斯特精选", "澳斯特公寓" };
	private Context context;
	private LayoutInflater lin;
	private int widthParams;
	
	public IndexBrandNewAdapter(Context context,int width) {
		this.context = context;
		lin = LayoutInflater.from(context);
		// Pixel width for every row; getView derives the height from it.
		this.widthParams = width;
	}
	
	@Override
	public int getCount() {
		return brandLogoNew.length;
	}

	@Override
	public Object getItem(int position) {
		return brandLogoNew[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	ViewHolder holder;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = lin.inflate(R.layout.indexbranditem, null);
			holder = new ViewHolder();
			holder.mIVBrandLogo = (ImageView) convertView.findViewById(R.id.brandlogo);
			holder.mLLBrandLiear = (LinearLayout) convertView.findViewById(R.id.brandlinear);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//重置动态图片宽高比为339X259
		LinearLayout.LayoutParams newsParams = new LinearLayout.LayoutParams(widthParams,widthParams*259/339);
		holder.mLLBrandLiear.setLayoutParams(newsParams);
		
		holder.mIVBrandLogo.setImageResource(brandLogoNew[position]);
		holder.mLLBrandLiear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The context is cast to Activity here, so the adapter must be built with an
				// Activity.
				JalriRoTools.MobclickAgent((Activity)context, "KM119", brandNameNew[position]);
				JalriRoTools.setOrderFrom(context, "品牌", brandNameNew[position], ""+brandIdNew[position]);
				Intent newintent = new Intent(context, AcBannerActivity.class);
				newintent.putExtra("type", "noparams");
				newintent.putExtra("title", "品牌详情");
				// The detail URL is the new-brand prefix followed by the brand ID at this
				// position.
				newintent.putExtra("url", Constans.UrlIndexBrandNew+ brandIdNew[position]);
				context.startActivity(newintent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private ImageView mIVBrandLogo;
		private LinearLayout mLLBrandLiear;
	}

}
