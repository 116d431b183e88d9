/*
 * Reuses HotelListMapActivity's map of listed hotels with its own title and target: a tapped
 * marker opens NightHotelDetailActivity.
 */
package com.jalriro.android.activity;

import android.content.Intent;

import com.jalriro.android.bean.SearchHotelBean;

/**
 * 凌晨房酒店-地图: the late-night hotels of NightHotelListActivity ("searchHotelBean") as price
 * markers; a marker opens the hotel's late-night rooms, the list button goes back to the list.
 */
public class NightHotelMapActivity extends HotelListMapActivity {

	@Override
	protected String mapTitle() {
		return "凌晨房酒店-地图";
	}

	@Override
	protected Intent hotelIntent(SearchHotelBean.Items hotel) {
		Intent intent = new Intent(this, NightHotelDetailActivity.class);
		intent.putExtra("hotelId", hotel.getId());
		intent.putExtra("longitude", hotel.getLongitude());
		intent.putExtra("latitude", hotel.getLatitude());
		// A full hotel sends "满房" as its price, which makes every room show as full on the detail
		// screen.
		intent.putExtra("price", "true".equals(hotel.getIsFull()) ? "满房" : hotel.getPrice());
		return intent;
	}
}
