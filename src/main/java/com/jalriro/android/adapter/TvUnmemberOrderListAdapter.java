/*
 * Binds order items for the non-member order list to rows of nomemberneworder_item. It uses the
 * same decrypt-and-show steps for hotel, dates, state and price as the member list, but offers
 * only one action, an order detail link. That link opens OrderDetailsActivity with the decrypted
 * order id plus the phone and type values set through setPhone and setType, and first finishes any
 * existing instance. setList must be called before the adapter is shown. Each row's texts are
 * blanked before the decrypt block, so a failed field shows empty rather than a recycled row's
 * value.
 */
package com.jalriro.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.OrderDetailsActivity;
import com.jalriro.android.bean.OrderListBean.Items;
import com.jalriro.android.common.DesEncrypt;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

public class TvUnmemberOrderListAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<Items> list;
    /**
     * Holder of the row being bound right now; getView reassigns it on every call.
     */
    private ItemHolder item;
    private String phone = "";
    private String orderId = "";
    private String hotelId = "";
    private String type = "0";
	private String hotelName;
	private Fragment fragment;
    public TvUnmemberOrderListAdapter(Activity activity) {
        this.activity = activity;
    }

	@Override
	public int getCount() {
		// There is no null check, so setList must come first or this throws NullPointerException.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    private Items items;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is passed in; otherwise the holder saved in
		// the view tag is reused.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.nomemberneworder_item, null);
			item = new ItemHolder();
			item.hotelName = (TextView) convertView
					.findViewById(R.id.hotelName);
			item.ruzhutime = (TextView) convertView
					.findViewById(R.id.ruzhutime);
			item.days = (TextView) convertView.findViewById(R.id.days);
			item.roomsDescription  = (TextView) convertView
					.findViewById(R.id.roomsDescription);
			item.state = (TextView) convertView.findViewById(R.id.state);
			item.totalPrice = (TextView) convertView
					.findViewById(R.id.totalPrice);
            item.ordertime=(TextView) convertView.findViewById(R.id.ordertime);
            item.dikouPrice=(TextView) convertView.findViewById(R.id.dikouPrice);
            item.roomtypeimg=(ImageView)convertView
					.findViewById(R.id.roomtypeimg);

			item.orderdetail=(TextView)convertView.findViewById(R.id.orderdetail);
			

			convertView.setTag(item);
		} else {
			item = (ItemHolder) convertView.getTag();

		}
		items = list.get(position);


		item.roomtypeimg
                .setBackgroundResource(R.drawable.list_bg_200);

		try {
			String url=DesEncrypt.decrypt(items
					.getPhotoUrl());
            item.roomtypeimg
					.setTag(url);
            item.roomtypeimg.setImageBitmap(null);
            // The tag was just set to url, so Picasso runs only when the decrypted url is
            // non-null.
            if (item.roomtypeimg.getTag() != null
                    && item.roomtypeimg
                    .getTag().equals(url)) {

				Picasso.with(activity).load(url).placeholder(R.drawable.list_bg_200).into(item.roomtypeimg);

            }


		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Blanking every text here means a decrypt or parse failure in the block below leaves
		// empty fields instead of values from the item this recycled row showed before.
		item.hotelName.setText("");
		item.ruzhutime.setText("");
		item.days.setText("");
		item.ordertime.setText("");
		item.roomsDescription.setText("");
		item.state.setText("");
		item.totalPrice.setText("");
		item.dikouPrice.setText("");
		// The listener is set before the decrypt block, so the detail link is wired even when a
		// field below fails. It captures position and reads list.get(position) at click time.
		item.orderdetail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// A running OrderDetailsActivity, reached through its static instance, is
					// finished before the new one starts.
					if (OrderDetailsActivity.instance != null) {
						OrderDetailsActivity.instance.finish();
					}
					Intent intent = new Intent(activity,
							OrderDetailsActivity.class);
					// The id is decrypted at click time; if that throws, the exception is caught
					// and no activity starts.
					intent.putExtra(
							"orderid",
							DesEncrypt.decrypt(list.get(position)
									.getId()));
					// phone and type are read when the link is clicked, so later setPhone or
					// setType calls also affect rows already bound.
					intent.putExtra("phone", phone);
					intent.putExtra("type", type);
					activity.startActivity(intent);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		try {
			
			item.hotelName.setText(DesEncrypt.decrypt(items
					.getHotelName()));
			// With the decrypted other flag equal to "1", the check-in value "dayTclock" is split
			// on "T" into "day" and "clock". A value without "T" makes index 1 throw, and the rest
			// of the block is skipped.
			if("1".equals(DesEncrypt.decrypt(items.getOtherFlag()))) {
				item.ruzhutime
						.setText("入住日期: "
								+ DesEncrypt.decrypt(items
                                .getCheckinTime()).split("T")[0]);
				item.days
						.setText("入住时间: "
								+ DesEncrypt.decrypt(items
                                .getCheckinTime()).split("T")[1]);
			} else {
                item.ruzhutime
						.setText("入住时间: "
								+ DesEncrypt.decrypt(items
                                .getCheckinTime()));
				item.days
						.setText("离店时间: "
								+ DesEncrypt.decrypt(items
                                .getLeaveTime()));
			}

			// Unlike the other texts, this shows only the part before the first "T" of the
			// operator date, with no label.
			item.ordertime
					.setText( DesEncrypt.decrypt(items
							.getOperatordate()).split("T")[0]);
			item.roomsDescription.setText(DesEncrypt
					.decrypt(items.getRoomsDescription()));
			item.state.setText(DesEncrypt.decrypt(items.getState()));
            String usedMoney;
            // A null or empty decrypted used amount counts as "0".
            if (DesEncrypt.decrypt(items.getUsedMoney()) != null
                    && !"".equals(DesEncrypt
                    .decrypt(items.getUsedMoney()))) {
                usedMoney=DesEncrypt.decrypt(items
                        .getUsedMoney());
            } else
                usedMoney="0";
            // At "0" or below, only the total is shown, in gray_word at size 14. At "5",
            // dikouPrice shows the total and totalPrice shows "已抵扣5元" in gray_new at size 12.
            // Unparsable text throws and ends the block.
            if (Float.parseFloat(usedMoney)<=0) {
                item.totalPrice.setTextColor(activity.getResources()
                        .getColor(R.color.gray_word));
                item.totalPrice.setTextSize(14);
                item.totalPrice.setText("￥"
                        + DesEncrypt.decrypt(items
                        .getTotalPrice()));
                item.dikouPrice.setVisibility(View.GONE);
            } else {
                item.dikouPrice.setVisibility(View.VISIBLE);
                item.dikouPrice.setTextColor(activity.getResources()
                        .getColor(R.color.gray_word));
                item.dikouPrice.setTextSize(14);
                item.totalPrice.setTextColor(activity.getResources()
                        .getColor(R.color.gray_new));
                item.totalPrice.setTextSize(12);
                item.dikouPrice.setText("￥"
                        + DesEncrypt.decrypt(items
                        .getTotalPrice()));
                item.totalPrice.setText("已抵扣" + usedMoney + "元");
            }
			

		} catch (IOException e2) {
			e2.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		
		

		return convertView;
	}

    public void setList(ArrayList<Items> list) {
        this.list = list;
    }
	/**
	 * Caches each row's views in its tag, so findViewById runs once per inflated row.
	 */
	class ItemHolder {

		public TextView ruzhutime,days,roomsDescription,state,totalPrice,hotelName,ordertime,dikouPrice;

		public ImageView roomtypeimg;

   	
		public TextView orderdetail;
	}

	/**
	 * Read when a detail link is clicked, not when rows are bound.
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setType(String type) {
		this.type = type;
	}

}
