/*
 * Turns the nearby list into its late-night variant by overriding the title, the hotel screen it
 * opens, the check-in date (taken from Constans.NIGHTCHECKINDATE) and the page type, which is 5.
 */
package com.jalriro.android.activity;

import com.jalriro.android.common.Constans;

/**
 * 附近凌晨房列表: the late-night hotels near the position the map passes ("longitude",
 * "latitude", "range").
 */
public class NightNearbyHotelListActivity extends NearbyHotelListActivity {

	@Override
	protected String pageTitle() {
		return "附近凌晨房";
	}

	@Override
	protected Class<?> hotelScreen() {
		return NightHotelDetailActivity.class;
	}

	@Override
	protected String checkinTime() {
		return Constans.NIGHTCHECKINDATE;
	}

	@Override
	protected int pageType() {
		return 5;
	}
}
