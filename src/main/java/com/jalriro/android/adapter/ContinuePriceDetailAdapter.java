/*
 * Fills a list of per-night room prices, each row showing a highlighted price and its date. One
 * adapter serves two data sources. A non-empty type string makes both the row count and the row
 * binding read the array set through setAgainpriceDetail. A null or empty type makes them read the
 * array from setPriceDetail. The array for the chosen mode must be set before the list first asks
 * for its size.
 */
package com.jalriro.android.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.ContinueCreateHistoryOrderBean;
import com.jalriro.android.bean.ContinueCreateOrderBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ContinuePriceDetailAdapter extends BaseAdapter{
	
	private Activity activity;
	/**
	 * Holds the row just bound; getView reassigns it on each call, so it only describes the
	 * current row.
	 */
	private ItemHolder holder;
	private String type;
	private ContinueCreateOrderBean.RoomPrice[] priceDetail;
	private ContinueCreateHistoryOrderBean.RoomPrice[] againpriceDetail;
	@SuppressWarnings("unused")
	private String totalprice;
	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}
	public void setAgainpriceDetail(
			ContinueCreateHistoryOrderBean.RoomPrice[] againpriceDetail) {
		this.againpriceDetail = againpriceDetail;
	}
	public ContinuePriceDetailAdapter(Activity activity,String type) {
		this.activity = activity;
		this.type = type;
	}
	public void setPriceDetail(
			ContinueCreateOrderBean.RoomPrice[] priceDetail) {
		this.priceDetail = priceDetail;
	}
	@Override
	public int getCount() {
		// The empty-string test runs first and is null-safe; a null type then fails the second
		// test, so null and empty both fall through to priceDetail.
		return  !"".equals(type) && type != null ? againpriceDetail.length : priceDetail.length;
	}

	@Override
	public Object getItem(int position) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.continueow_pricedetail, null);
			holder = new ItemHolder();
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			convertView.setTag(holder);
		}else {
			holder = (ItemHolder) convertView.getTag();
		}
		
		// Same test as getCount, so row binding always reads the same array the count came from.
		if (!"".equals(type) && type != null) {
			holder.price.setText(Html.fromHtml("<font color=#EE873B> ¥"+againpriceDetail[position].getRoomPrice() +"/晚"+"</font>"));
			
			Date date = null;
			try {
				// Parsing and then formatting with the same pattern normalizes the text: parse
				// reads only the leading date, so input in yyyy-MM-dd HH:mm form keeps just the
				// day part.
				date = new SimpleDateFormat("yyyy-MM-dd").parse(againpriceDetail[position].getPriceDate());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String now = new SimpleDateFormat("yyyy-MM-dd").format(date);
			holder.date.setText(now);
		}else {
			holder.price.setText(Html.fromHtml("<font color=#EE873B> ¥"+priceDetail[position].getRoomPrice() +"/晚"+"</font>"));
			
			Date date = null;
			try {
				date = new SimpleDateFormat("yyyy-MM-dd").parse(priceDetail[position].getPriceDate());
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String now = new SimpleDateFormat("yyyy-MM-dd").format(date);
			holder.date.setText(now);
		}
		return convertView;
	}
	class ItemHolder{
		public TextView price,date;
	}
}
