/*
 * Lists the user's breakfast tickets. Every field of an Items record arrives encrypted and is
 * decrypted with DesEncrypt before display. The hotel name, ticket number and amount, together
 * with the date parts of the effective and creation times, fill a recycled row. Tickets whose
 * decrypted status is "0" get an arrow and a tap handler that opens GenerateQRCodeActivity with
 * the hotel code and ticket number joined by "|".
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.GenerateQRCodeActivity;
import com.jalriro.android.bean.MyBreakfastlistBean.Items;
import com.jalriro.android.common.DesEncrypt;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 我的早餐adapter
 */
public class MybrekfastAdapter extends BaseAdapter {
	private LayoutInflater lin;
	private ArrayList<Items> list;
	ViewHolder holder;
	private Context context;

	public MybrekfastAdapter(Context context,
			ArrayList<Items> list) {
		this.lin = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = lin.inflate(R.layout.breakfast_items, null);
			holder = new ViewHolder();
			holder.voucher_name = (TextView) convertView
					.findViewById(R.id.voucher_name);
			holder.voucher_time = (TextView) convertView
					.findViewById(R.id.voucher_time);
			holder.showname_voucher = (TextView) convertView
					.findViewById(R.id.showname_voucher);
			holder.showstarttime_voucher = (TextView) convertView
					.findViewById(R.id.showstarttime_voucher);
			holder.showendtime_voucher = (TextView) convertView
					.findViewById(R.id.showendtime_voucher);
			holder.generatelay=(LinearLayout)convertView.findViewById(R.id.generatelay);
			holder.arrow=(ImageView)convertView.findViewById(R.id.arrow);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A single try block covers all fields in order, so a decryption failure stops the rest of
		// that row's binding, and the remaining views keep whatever they held before.
		try {
			holder.voucher_name.setText(DesEncrypt.decrypt(list.get(position).getHotelName()));
			// Keeps only the text before the first "T"; a value with no "T" is shown whole.
			String[] eftime=DesEncrypt.decrypt(list.get(position).getEffectiveDate()).split("T");
			holder.voucher_time.setText(eftime[0]);
			holder.showname_voucher.setText(DesEncrypt.decrypt(list.get(position).getTicketNo()));
			// The amount is shown as the decrypted value with a yen sign in front.
			holder.showstarttime_voucher.setText("¥"+DesEncrypt.decrypt(list.get(position).getPaymoney()));
			String[] cretime=DesEncrypt.decrypt(list.get(position).getCreatetime()).split("T");
			holder.showendtime_voucher.setText(cretime[0]);
			// The listener is set or cleared on every bind because rows are recycled; without the
			// null branch a reused row could still open a QR code for a different ticket.
			if("0".equals(DesEncrypt.decrypt(list.get(position).getStatus()))){
				holder.arrow.setVisibility(View.VISIBLE);
				holder.generatelay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, GenerateQRCodeActivity.class);
						try {
							// For example, hotel code H1 and ticket T9 give "H1|T9"; if decryption
							// fails, the activity still starts, without this extra.
							intent.putExtra("contentString", DesEncrypt.decrypt(list.get(position).getHotelcode())+"|"+DesEncrypt.decrypt(list.get(position).getTicketNo()));//将二维码内容传输给二维码生成Act
						} catch (IOException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						context.startActivity(intent);
					}
				});
			}else{
				holder.arrow.setVisibility(View.GONE);
				holder.generatelay.setOnClickListener(null);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	class ViewHolder {
		TextView voucher_name;
		TextView voucher_time;
		TextView showname_voucher;
		TextView showstarttime_voucher;
		TextView showendtime_voucher;
		Button generateBtn;
		LinearLayout generatelay;
		ImageView arrow;
	}

}
