/*
 * Renders a hotel's room types as rows with name, price and a booking control. The state of that
 * control comes from each room's full-state flag and from the adapter-wide isFull flag. setRooms
 * must be called before the list asks for its count. Tapping an open room's button logs an event
 * and passes the row index to the hosting activity, which is cast to LeisureHotelDetailsActivity
 * or HotelDetailsActivity depending on IsHotelDetail.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.HotelDetailsActivity;
import com.jalriro.android.activity.LeisureHotelDetailsActivity;
import com.jalriro.android.bean.LeisureHotelDetailBean;
import com.jalriro.android.tools.JalriRoTools;

public class LeisureHotelDetailsListAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * The default "0" sends bookings to LeisureHotelDetailsActivity.bookHotel, and any other value
	 * sends them to HotelDetailsActivity.bookLeisureHotel, so the constructor's activity must be
	 * of the matching type.
	 */
	private String IsHotelDetail = "0";
	/**
	 * When this is "true", every room whose own state is not "2" is drawn as full.
	 */
	private String isFull;
	private LeisureHotelDetailBean.Rooms[] rooms;

	public LeisureHotelDetailsListAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setIsHotelDetail(String isHotelDetail) {
		IsHotelDetail = isHotelDetail;
	}

	public String getIsFull() {
		return isFull;
	}

	public void setIsFull(String isFull) {
		this.isFull = isFull;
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

	@SuppressLint({ "InflateParams", "SetTextI18n" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int pos = position;
		ItemHodler mItemHodler = null;
		// Rows are recycled, and the holder caches the child views so findViewById runs only when
		// a row is first inflated.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_leisurehoteldetailslist, null);
			mItemHodler = new ItemHodler();
			mItemHodler.typeName = (TextView) convertView.findViewById(R.id.typeName); // 房间类型(例：高级大床房)
			mItemHodler.price = (TextView) convertView.findViewById(R.id.price); // 价格
			mItemHodler.bookBtn = (Button) convertView.findViewById(R.id.bookBtn); // 预订按钮
			mItemHodler.bookBtns = (RelativeLayout) convertView.findViewById(R.id.bookBtns); // 预订按钮
			mItemHodler.member = (ImageView) convertView.findViewById(R.id.member); // 会员专享房
			convertView.setTag(mItemHodler);
		} else {
			mItemHodler = (ItemHodler) convertView.getTag();
		}
		mItemHodler.typeName.setText(rooms[position].getRoomTypeName());
		mItemHodler.price.setText("¥" + rooms[position].getPrice());
		// The member badge is hidden on every row, whatever the room data holds.
		mItemHodler.member.setVisibility(View.GONE);
		String isFullState = rooms[position].getIsFullState();
		// State "2" hides the button but keeps its space, shows the bookBtns layout instead, and
		// makes both unclickable.
		if (!TextUtils.isEmpty(isFullState) && "2".equals(isFullState)) {
			mItemHodler.bookBtn.setVisibility(View.INVISIBLE);
			mItemHodler.bookBtns.setVisibility(View.VISIBLE);
			mItemHodler.bookBtns.setClickable(false);
			mItemHodler.bookBtn.setClickable(false);
		} else if(!TextUtils.isEmpty(isFullState) && "1".equals(isFullState) || "true".equals(isFull)){//满房
			mItemHodler.bookBtn.setVisibility(View.VISIBLE);
			mItemHodler.bookBtns.setVisibility(View.GONE);
			mItemHodler.bookBtn.setText("满房");
			mItemHodler.bookBtn.setBackgroundResource(R.drawable.book_n);
			mItemHodler.bookBtn.setClickable(false);
		}else{//正常预订
			mItemHodler.bookBtn.setVisibility(View.VISIBLE);
			mItemHodler.bookBtns.setVisibility(View.INVISIBLE);
			mItemHodler.bookBtn.setText("预订");
			mItemHodler.bookBtn.setBackgroundResource(R.drawable.btn_book_selector);
			// The listener captures pos, so the callback reports the index of the row it was bound
			// for, even after the row view is recycled.
			mItemHodler.bookBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					JalriRoTools.MobclickAgent(activity, "KM167"); // 预订
					if ("0".equals(IsHotelDetail)) {
						((LeisureHotelDetailsActivity) activity).bookHotel(pos);
					} else {
						((HotelDetailsActivity) activity).bookLeisureHotel(pos);
					}
				}
			});
		}
		return convertView;
	}

	public void setRooms(LeisureHotelDetailBean.Rooms[] rooms) {
		this.rooms = rooms;
	}

	class ItemHodler {
		public TextView typeName;
		public TextView price;
		public Button bookBtn;
		public RelativeLayout bookBtns;
		public ImageView member;
	}
}
