/*
 * Binds an array of bank-card records to list rows, showing each card's bank name and a masked
 * card number, both passed through DesEncrypt.decrypt first. setAllList must supply the array
 * before the list asks for a count. The hosting context must be an Activity, because rows are
 * inflated through its layout inflater.
 */
package com.jalriro.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.UnionCardBean.ResponseData;
import com.jalriro.android.common.DesEncrypt;

import java.io.IOException;

public class UnionCardAdapter extends BaseAdapter {

	
	private Context context;
	/**
	 * Reused scratch reference: each getView call points it at the holder of the row being bound,
	 * so it means nothing between calls.
	 */
	private ViewHolder holder;
	private ResponseData[] allList;
	
	public UnionCardAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return allList.length;
	}

	@Override
	public Object getItem(int position) {
		return allList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The cast throws ClassCastException if the adapter was built with a context that is
			// not an Activity.
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.item_unioncard, null);
			holder = new ViewHolder();
			holder.unioncardname = (TextView) convertView
					.findViewById(R.id.unioncardname);
			holder.unioncardnum = (TextView) convertView
					.findViewById(R.id.unioncardnum);
			// Keeping the holder as the view's tag lets recycled rows skip the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			
			holder.unioncardname.setText(DesEncrypt.decrypt(allList[position].getBankName()));
			// Masking keeps the first four and last four characters. For example, a decrypted
			// "6222021234567890" has the middle "02123456", which gives "6222*****7890". A number
			// shorter than eight characters makes substring throw; the catch below only prints the
			// exception, so the number view keeps its earlier text.
			String tempcardno = DesEncrypt.decrypt(allList[position].getBankCardNo());
			holder.unioncardnum.setText(tempcardno.replace(tempcardno.substring(4, tempcardno.length()-4), "*****"));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}		
		return convertView;
	}

	class ViewHolder {
		public TextView unioncardname;
		public TextView unioncardnum;
	}
	 
	public void setAllList(ResponseData[] alldata) {
		this.allList = alldata;
	}
	 

}
