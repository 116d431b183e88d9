/*
 * Shows the banner picture and then makes two independent requests keyed on the banner id. One
 * fills the hotel list, the other reveals the introduction button once a page address arrives. The
 * list of hotels received is kept in the activity, and the list view's row positions index
 * straight into it. So a tap opens that hotel, and the introduction button opens the stored
 * address.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.HotelListAdapter;
import com.jalriro.android.bean.ActivitysDetailBean;
import com.jalriro.android.bean.SearchHotelBean;
import com.jalriro.android.common.Constans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 城区活动: a banner that covers many hotels ("bannerId", picture "bannerurl"): the hotels taking
 * part (other/getBannerDetail_Hotellist) and the activity's introduction page
 * (other/GetCityActivityIntroduce).
 */
public class CityActivitysActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private ListView hotelList;
	private TextView noData;
	private String bannerId;
	private String introduceUrl;
	/**
	 * Backs the adapter and the row-click handler, so a row position is always an index into this
	 * list.
	 */
	private final ArrayList<SearchHotelBean.Items> hotels = new ArrayList<>();

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_cityactivitys;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_cityactivitys);
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("城区活动");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		hotelList = (ListView) findViewById(R.id.hotellist);
		noData = (TextView) findViewById(R.id.nodata);
		// Kept hidden until requestIntroduce returns a non-empty address, so a click can never
		// pass a null url.
		findViewById(R.id.introducebtn).setVisibility(View.GONE);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.introducebtn).setOnClickListener(this);
		hotelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is valid here because the adapter was given this same list.
				SearchHotelBean.Items hotel = hotels.get(position);
				Intent intent = new Intent(CityActivitysActivity.this, HotelDetailsActivity.class);
				intent.putExtra("hotelId", hotel.getId());
				intent.putExtra("activityId", hotel.getActivityId());
				intent.putExtra("longitude", hotel.getLongitude());
				intent.putExtra("latitude", hotel.getLatitude());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// This must be read before the two requests, because both of their parameter maps put
		// bannerId.
		bannerId = getIntent().getStringExtra("bannerId");
		Glide.with(this).load(getIntent().getStringExtra("bannerurl")).into((ImageView) findViewById(R.id.bannerimg));
		// The two calls run side by side. The hotel call is made with true as the last
		// ProgressSubscriber argument, and the introduction call with false.
		requestHotels();
		requestIntroduce();
	}

	private void requestHotels() {
		HashMap<String, String> map = new HashMap<>();
		map.put("bannerId", bannerId);
		// The stay dates come from the shared Constans fields that the date screens set, not from
		// this screen's intent.
		map.put("checkintime", Constans.CHECKINTIME);
		map.put("days", Constans.CHECKOUTDAYS_ITEM);
		RetrofitManager.getInstance(this).kosMosService.cityactivity(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<SearchHotelBean>() {
					@Override
					public void onNext(SearchHotelBean bean) {
						// The list is filled only for result "0" with at least one item. A failure
						// code, a missing body or an empty array all show the no-data text
						// instead.
						if ("0".equals(bean.getResult()) && bean.getResponseData() != null
								&& bean.getResponseData().getItems() != null && bean.getResponseData().getItems().length > 0) {
							hotels.addAll(Arrays.asList(bean.getResponseData().getItems()));
							HotelListAdapter adapter = new HotelListAdapter(CityActivitysActivity.this,
									(int) (mDisplayMetrics.widthPixels / mDisplayMetrics.density));
							adapter.setAllList(hotels);
							hotelList.setAdapter(adapter);
						} else {
							noData.setVisibility(View.VISIBLE);
						}
					}
				}, this, true));
	}

	private void requestIntroduce() {
		HashMap<String, String> map = new HashMap<>();
		map.put("bannerId", bannerId);
		RetrofitManager.getInstance(this).kosMosService.GetCityActivityIntroduce(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<ActivitysDetailBean>() {
					@Override
					public void onNext(ActivitysDetailBean bean) {
						if ("0".equals(bean.getResult()) && bean.getResponseData() != null) {
							introduceUrl = bean.getResponseData().getUrl();
							// An empty or null address keeps the button hidden.
							findViewById(R.id.introducebtn).setVisibility(
									introduceUrl == null || "".equals(introduceUrl) ? View.GONE : View.VISIBLE);
						}
					}
				}, this, false));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.introducebtn:
			Intent intent = new Intent(this, AcBannerActivity.class);
			intent.putExtra("type", "城区活动");
			// introduceUrl is set whenever the button is visible, because visibility is decided
			// from it.
			intent.putExtra("url", introduceUrl);
			startActivity(intent);
			break;
		}
	}
}
