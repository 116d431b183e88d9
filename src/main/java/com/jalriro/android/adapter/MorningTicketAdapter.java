/*
 * Binds ticket orders to list rows. Each row shows the purchase date, use state, use date, ticket
 * number and price, plus a QR code built from the hotel code and the ticket number. Every
 * displayed value is stored encrypted in TicketOrderBean.Items and is passed through
 * DesEncrypt.decrypt each time a row is bound. Rows reuse their child views through a ViewHolder
 * kept in the view's tag. Tapping the QR image opens GenerateQRCodeActivity with the same
 * decrypted values as extras.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.jalriro.android.R;
import com.jalriro.android.activity.GenerateQRCodeActivity;
import com.jalriro.android.activity.MorningTicketListActivity;
import com.jalriro.android.bean.TicketOrderBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.scancode.EncodingHandler;

import java.io.IOException;
import java.util.ArrayList;

public class MorningTicketAdapter  extends BaseAdapter {
	
	ViewHolder holder;
	private LayoutInflater lin;
	private ArrayList<TicketOrderBean.Items> list;
	private MorningTicketListActivity context;
	/**
	 * The context must be a MorningTicketListActivity. It is cast here and later used to start the
	 * QR screen, so any other Context throws ClassCastException.
	 */
	public MorningTicketAdapter(Context context,ArrayList<TicketOrderBean.Items> list) {
		this.lin=LayoutInflater.from(context);
		this.list=list;
		this.context=(MorningTicketListActivity) context;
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
			holder = new ViewHolder();
			convertView = lin
					.inflate(R.layout.morningticketlistitem,
							null);

			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.amount = (TextView) convertView.findViewById(R.id.amount);
			holder.usetime = (TextView) convertView.findViewById(R.id.usetime);
			holder.checkticket = (TextView) convertView.findViewById(R.id.checkticket);
			holder.breakfstnum = (TextView) convertView.findViewById(R.id.breakfstnum);
			holder.iv_qr_image = (ImageView) convertView.findViewById(R.id.iv_qr_image);
			holder.bfcode = (TextView) convertView.findViewById(R.id.bfcode);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// An exception from any decrypt in this block is printed and ends the block. Fields after
		// the failing one are left as the view already had them.
		try {
			holder.time.setText(DesEncrypt.decrypt(list.get(position).getPurchaseDate()));
			
			// The decrypted use state maps as follows: 0 to unused, 1 to expired, 2 to used and 3
			// to voided. The state is decrypted again for each comparison.
			if("0".equals(DesEncrypt.decrypt(list.get(position).getUseState()))){
				holder.state.setText("未使用");
			}else if("1".equals(DesEncrypt.decrypt(list.get(position).getUseState()))){
				holder.state.setText("已过期");
			}else if("2".equals(DesEncrypt.decrypt(list.get(position).getUseState()))){
				holder.state.setText("已使用");
			}else if("3".equals(DesEncrypt.decrypt(list.get(position).getUseState()))){
				holder.state.setText("已作废");
			}
			
			holder.usetime.setText("使用日期:\t\t"+DesEncrypt.decrypt(list.get(position).getUseDate()));
			holder.breakfstnum.setText("券        码:\t\t"+DesEncrypt.decrypt(list.get(position).getTicketNo()));
			holder.amount.setText("金        额:\t\t"+DesEncrypt.decrypt(list.get(position).getPrice()));
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Starts empty so that a failed decrypt below leaves nothing to encode, and QR generation
		// is then skipped.
		String contentString = "";
		try {
			// The QR payload joins the hotel code and the ticket number with a pipe. For example,
			// hotel A1 and ticket 123 give "A1|123".
			contentString = DesEncrypt.decrypt(list.get(position).getHotelCode()) + "|"+ DesEncrypt.decrypt(list.get(position).getTicketNo());
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		if (!contentString.equals("")) {
			//根据字符串生成二维码图片并显示在界面上，第二个参数为图片的大小（450*450）
			Bitmap qrCodeBitmap;
			try {
				qrCodeBitmap = EncodingHandler.createQRCode(contentString, 450);
				holder.iv_qr_image.setImageBitmap(qrCodeBitmap);
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}
		
		try {
			holder.bfcode.setText("券码\t\t"+DesEncrypt.decrypt(list.get(position).getTicketNo()));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// A new listener is set on every bind and replaces the one from the row's previous
		// position. Because position is final, a click reads the entry this row was last bound to.
		holder.iv_qr_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent=new Intent(context, GenerateQRCodeActivity.class);
				// Extras are decrypted again at click time. If one fails, the activity still
				// starts with only the extras added before it.
				try {
					intent.putExtra("hotelName", DesEncrypt.decrypt(((TicketOrderBean.Items)list.get(position)).getHotelName()));
					intent.putExtra("shopTime", DesEncrypt.decrypt(((TicketOrderBean.Items)list.get(position)).getUseDate()));
					intent.putExtra("bfCode", DesEncrypt.decrypt(((TicketOrderBean.Items)list.get(position)).getTicketNo()));
					intent.putExtra("contentString", DesEncrypt.decrypt(((TicketOrderBean.Items)list.get(position)).getHotelCode())+ "|"+ DesEncrypt.decrypt(((TicketOrderBean.Items)list.get(position)).getTicketNo()));
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				context.startActivity(intent);							
			}
		});

		return convertView;
	}

	/**
	 * Caches a row's child views so that findViewById runs only when the row is first inflated.
	 */
	class ViewHolder {
		TextView time,state,checkticket,breakfstnum,amount,usetime,bfcode;
		ImageView iv_qr_image;
	}

}
