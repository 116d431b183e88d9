/*
 * Stand-in replacement for the maker's yek.bi analytics (part of the com.yek.android framework),
 * written from the app's callers (HotelBooking, MyOrderListActivity). Events are only logged.
 */
package yek.bi;

import android.util.Log;

import yek.bi.event.LabelEvent;

/** Analytics tracker. */
public class Tracker {

	private static final String TAG = "Tracker";

	public static void onEvent(LabelEvent event) {
		if (event != null) {
			Log.d(TAG, event.getLabel() + "/" + event.getName());
		}
	}
}
