/*
 * Turns the nearby map into its late-night variant: its own title, NightHotelDetailActivity for
 * markers, the late-night check-in date, page type 4, and NightNearbyHotelListActivity as the list
 * screen opened with the same coordinates.
 */
package com.jalriro.android.activity;

import com.jalriro.android.common.Constans;

/**
 * 附近凌晨房-地图: the late-night hotels within 3 km of the user's position as price markers; a
 * marker opens the hotel's late-night rooms, the list button shows the same hotels as a list.
 */
public class NightNearbyHotelMapActivity extends NearbyHotelMapActivity {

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
		return 4;
	}

	@Override
	protected Class<?> listScreen() {
		return NightNearbyHotelListActivity.class;
	}
}
