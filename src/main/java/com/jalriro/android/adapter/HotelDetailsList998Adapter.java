/*
 * Fills the room-type list on the hotel detail screen from an Activityrooms array given through
 * setRooms, which must be called before the list asks for getCount. Each row shows type name and
 * price, and hides the coupon labels and member icon. The book button takes either a full-room
 * state with no listener or an active state. In the active state a click calls bookHotel998 on the
 * hosting HotelDetailsActivity with the row index.
 */
package com.jalriro.android.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriro.android.R;

import com.jalriro.android.activity.HotelDetailsActivity;
import com.jalriro.android.bean.HotelDetailsBean.Activityrooms;

/**
 * 酒店详情里面的房型列表适配器
 * 
 */
public class HotelDetailsList998Adapter extends BaseAdapter {

	private Activity activity;
	private Activityrooms[] rooms;

	private ItemHodler hodler;

	/**
	 * The activity supplies the layout inflater and must be a HotelDetailsActivity, since book
	 * clicks cast it to call bookHotel998.
	 */
	public HotelDetailsList998Adapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return rooms.length;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_hoteldetailslist, null);
			hodler = new ItemHodler();
			hodler.member = (ImageView) convertView.findViewById(R.id.member);
			hodler.typeName = (TextView) convertView.findViewById(R.id.typeName);
			hodler.price = (TextView) convertView.findViewById(R.id.price);
			hodler.bookBtn = (Button) convertView.findViewById(R.id.bookBtn);
			// The layout's button text is saved once per inflated row, before any bind can replace
			// it with the full-room text.
			hodler.bookText = hodler.bookBtn.getText();
			hodler.coupon10 = (TextView) convertView.findViewById(R.id.coupon10);
			hodler.coupon20 = (TextView) convertView.findViewById(R.id.coupon20);
			hodler.coupon30 = (TextView) convertView.findViewById(R.id.coupon30);
			convertView.setTag(hodler);
		} else {
			hodler = (ItemHodler) convertView.getTag();
		}
		final int pos = position;
		// Coupons and the member badge are hidden on every bind so none carry over from a recycled
		// row; INVISIBLE keeps the member icon's space in the layout.
		hodler.coupon10.setVisibility(View.GONE);
		hodler.coupon20.setVisibility(View.GONE);
		hodler.coupon30.setVisibility(View.GONE);
		hodler.member.setVisibility(View.INVISIBLE);

		hodler.typeName.setText(rooms[position].getTypeName());
		// The price is shown as returned, prefixed with the yuan sign, so 299 becomes ¥299.
		hodler.price.setText("¥" + rooms[position].getPrice());

		// 满房状态
		if ("true".equals(rooms[position].getIsFull())) {
			hodler.bookBtn.setText("满房");
			hodler.bookBtn.setBackgroundResource(R.drawable.book_n);
			// a recycled row may still carry the booking listener of an available room
			hodler.bookBtn.setOnClickListener(null);
		} else {
			// For rooms that can be booked, the button text from the layout is restored here.
			hodler.bookBtn.setText(hodler.bookText);
			hodler.bookBtn.setBackgroundResource(R.drawable.btn_book_selector);
			hodler.bookBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.i("--------------", "" + rooms.length);
					((HotelDetailsActivity) activity).bookHotel998(pos);
				}
			});
		}
		return convertView;
	}

	class ItemHodler {
		public ImageView member;
		public TextView typeName, price;
		public Button bookBtn;
		public CharSequence bookText;
		public TextView coupon10, coupon20, coupon30;
	}

	public void setRooms(Activityrooms[] rooms) {
		this.rooms = rooms;
	}
}
