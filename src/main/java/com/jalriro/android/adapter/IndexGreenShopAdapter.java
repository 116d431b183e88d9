/*
 * Fills the home-page green shop grid with goods from a list passed to the constructor. Each row
 * shows the goods image through Glide with a placeholder, along with the name, the discount price
 * and the original price. The original price is prefixed with ¥ and drawn struck through.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalriro.android.R;
import com.jalriro.android.bean.IndexShopBean;

import java.util.ArrayList;

/**
 * 首页-绿色小店
 */
public class IndexGreenShopAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this empty list with its argument, which getCount and getView then
	 * read.
	 */
	private ArrayList<IndexShopBean.GoodsList> goodsList = new ArrayList<IndexShopBean.GoodsList>();
	private Context context;
	private LayoutInflater lin;
	
	public IndexGreenShopAdapter(Context context,ArrayList<IndexShopBean.GoodsList> list) {
		this.context = context;
		lin = LayoutInflater.from(context);
		this.goodsList = list;
	}
	
	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	ViewHolder holder;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = lin.inflate(R.layout.indexshopitem, null);
			holder = new ViewHolder();
			holder.mShopimg = (ImageView) convertView.findViewById(R.id.shopimg);
			holder.mShopname = (TextView) convertView.findViewById(R.id.shopname);
			holder.mShopprice = (TextView) convertView.findViewById(R.id.shopprice);
			holder.mShoppriceold = (TextView) convertView.findViewById(R.id.shoppriceold);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image is requested only when mainpic is non-null and non-empty; otherwise no load is
		// issued for this row.
		if(goodsList.get(position).getMainpic()!=null&&!"".equals(goodsList.get(position).getMainpic())){
			// The placeholder drawable shows until the image has loaded.
			Glide.
			 with(context).
			 load(goodsList.get(position).getMainpic()).
			 placeholder(R.drawable.iv_good_icon).
				 into(holder.mShopimg);
		}
		holder.mShopname.setText(goodsList.get(position).getGoodsname());
		holder.mShopprice.setText(goodsList.get(position).getDiscountprice());
		// The original price gets a ¥ prefix, so minprice 199 shows ¥199; the discount price is
		// shown exactly as given.
		holder.mShoppriceold.setText("¥"+goodsList.get(position).getMinprice());
		// 原价加删除线
		holder.mShoppriceold.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
		return convertView;
	}

	class ViewHolder {
		private ImageView mShopimg;
		private TextView mShopname, mShopprice, mShoppriceold;
	}

}
