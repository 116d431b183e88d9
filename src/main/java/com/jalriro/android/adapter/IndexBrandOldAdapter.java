/*
 * Shows a fixed grid of ten established-brand logos, each opening its brand detail page when
 * tapped. The logo, ID and name arrays are read together by position and must keep matching
 * lengths and order. Every row takes the constructor width and a height scaled from it. Each click
 * logs an analytics event, records the order source and then starts the banner activity with a
 * brand URL.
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
 * 品牌-老品牌
 */
public class IndexBrandOldAdapter extends BaseAdapter {
	/**
	 * getCount uses this array's length, so adding a logo needs a matching ID and name at the same
	 * index.
	 */
	private int[] brandLogoOld = { R.drawable.tvbrandone, R.drawable.tvbrandtwo,
			R.drawable.tvbrandthree, R.drawable.tvbrandfour, R.drawable.tvbrandfive,
			R.drawable.tvbrandsix, R.drawable.tvbrandten, R.drawable.tvbrandseven, 
			R.drawable.tvbrandeight, R.drawable.tvbrandnine};
	private String[] brandIdOld = { "40", "20", "21", "22", "00", "30", "23", "50", "70", "81"};
	private String[] brandNameOld = { "格林东方", "格美", "格雅", "格菲", "格林豪泰", "格盟", "无眠", "青皮树", "贝壳酒店", "格林公寓"};
	private Context context;
	private LayoutInflater lin;
	private int widthParams;

	public IndexBrandOldAdapter(Context context,int width) {
		this.context = context;
		lin = LayoutInflater.from(context);
		// Row width in pixels, shared by every row.
		this.widthParams = width;
	}

	@Override
	public int getCount() {
		return brandLogoOld.length;
	}

	@Override
	public Object getItem(int position) {
		return brandLogoOld[position];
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
		
		holder.mIVBrandLogo.setImageResource(brandLogoOld[position]);
		holder.mLLBrandLiear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Casting context to Activity means a non-Activity context fails on click.
				JalriRoTools.MobclickAgent((Activity)context, "KM119", brandNameOld[position]);
				JalriRoTools.setOrderFrom(context, "品牌", brandNameOld[position], ""+brandIdOld[position]);
				Intent oldIntent = new Intent(context, AcBannerActivity.class);
				oldIntent.putExtra("type", "noparams");
				oldIntent.putExtra("title", "品牌详情");
				// Built from the old-brand URL prefix and the ID at this position, for example
				// position 0 appends "40".
				oldIntent.putExtra("url", Constans.UrlIndexBrandOld+ brandIdOld[position]);
				context.startActivity(oldIntent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private ImageView mIVBrandLogo;
		private LinearLayout mLLBrandLiear;
	}
	
	
}
