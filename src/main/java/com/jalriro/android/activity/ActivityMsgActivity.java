/*
 * Hosts an ActivityMessage page as its whole screen. loadLayout builds the page and uses the
 * page's view as content, so the page exists before the listener and process steps run. On start
 * it loads the saved city if there is one; otherwise it asks the page to request the activity list
 * itself.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.view.FlipperLayout;

/**
 * 活动中心: the ActivityMessage page (activities of a city, paged) as a screen of its own; its city
 * button picks another city through CityListActivity.
 */
public class ActivityMsgActivity extends JalriRoBaseActivity {

	private ActivityMessage activityMessage;

	@Override
	protected int initPageLayoutID() {
		// No layout resource is used; loadLayout supplies the content view from ActivityMessage.
		return 0;
	}

	@Override
	protected void loadLayout() {
		activityMessage = new ActivityMessage((JalriRoApplication) getApplication(), this, this);
		setContentView(activityMessage.getView());
	}

	@Override
	protected void initPageView() {
	}

	@Override
	protected void initPageViewListener() {
		activityMessage.setOnOpenListener(new FlipperLayout.OnOpenListener() {
			@Override
			public void open() {
				// The page's open callback closes this screen.
				finish();
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		String cityId = CityState.getCityId(this);
		if (cityId != null && !"".equals(cityId)) {
			activityMessage.setCityName(cityId, CityState.getCityName(this));
		} else {
			activityMessage.requestActivityMsg(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the city-list request with result code 1003 is handled; the chosen city id and name
		// then reload the page.
		if (requestCode == Constans.ACTIVITYMSG && resultCode == 1003) {
			activityMessage.setCityName(data.getStringExtra("cityid"), data.getStringExtra("cityname"));
		}
	}
}
