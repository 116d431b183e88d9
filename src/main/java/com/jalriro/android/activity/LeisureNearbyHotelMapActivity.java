/*
 * Fills in the hourly-room choices of the nearby hotel map. These are its title, the detail and
 * list screens it opens, and page type 2.
 */
package com.jalriro.android.activity;

import com.jalriro.android.common.Constans;

/**
 * 附近时租房-地图: the hourly-room hotels within 3 km of the user's position as price markers; a
 * marker opens the hotel's hourly rooms, the list button shows the same hotels as a list.
 */
public class LeisureNearbyHotelMapActivity extends NearbyHotelMapActivity {

	@Override
	protected String pageTitle() {
		return "附近时租房";
	}

	@Override
	protected Class<?> hotelScreen() {
		return LeisureHotelDetailsActivity.class;
	}

	@Override
	protected String checkinTime() {
		// Turns the stored slashed leisure date into the dashed form used for the request.
		return Constans.LEISURECHECKINDATE.replaceAll("/", "-");
	}

	@Override
	protected int pageType() {
		return 2;
	}

	@Override
	protected Class<?> listScreen() {
		return LeisureNearbyHotelListActivity.class;
	}
}
