/*
 * Supplies the hourly-room version of the hotel list map: its title and the intent each marker
 * opens. A marker opens LeisureHotelDetailsActivity with the hotel's id, activity and coordinates.
 */
package com.jalriro.android.activity;

import android.content.Intent;

import com.jalriro.android.bean.SearchHotelBean;

/**
 * 时租房列表-地图: the hourly-room hotels of the list ("searchHotelBean") as price markers; a marker
 * opens the hotel's hourly rooms, the list button goes back to the list.
 */
public class LeisureHotelListMapActivity extends HotelListMapActivity {

	@Override
	protected String mapTitle() {
		return "时租房-地图";
	}

	@Override
	protected Intent hotelIntent(SearchHotelBean.Items hotel) {
		Intent intent = new Intent(this, LeisureHotelDetailsActivity.class);
		intent.putExtra("hotelId", hotel.getId());
		intent.putExtra("activityId", hotel.getActivityId());
		intent.putExtra("longitude", hotel.getLongitude());
		intent.putExtra("latitude", hotel.getLatitude());
		// A full hotel passes "满房" in place of its price. The detail screen reads this to show
		// every room as full.
		intent.putExtra("price", "true".equals(hotel.getIsFull()) ? "满房" : hotel.getPrice());
		return intent;
	}
}
