/*
 * Collects a city and a date for a meeting-room search, then opens the hotel list with the city.
 * When the screen starts it shows the date held in Constans and requests a location fix. A good
 * fix is reverse-geocoded, and the city and district go to GetCityDetailForBoardroomNetHelper;
 * getcityidsuccess takes the returned city number. Picking from the city list also sets cityId.
 * Both automatic steps stop once cityId is set, so a late location reply never replaces the user's
 * choice.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jalriro.android.R;
import com.jalriro.android.bean.CityIdBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.nethelper.GetCityDetailForBoardroomNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;

/**
 * 会议室查询：城市（默认定位城市，经 GetCityDetailForBoardroomNetHelper 换成城市编号；可去会议室城市列表换）
 * 和使用日期（BoardCheckDateActivity），查询进会议室酒店列表（locationCityId、locationCityName）。
 */
public class HotelSelectBoardroomActivity extends JalriRoBaseActivity implements View.OnClickListener,
		OnGetGeoCoderResultListener {

	/**
	 * Request codes that tell the two pickers apart in onActivityResult.
	 */
	private static final int REQUEST_CITY = 1;
	private static final int REQUEST_DATE = 2;

	private LinearLayout back_layout;
	private TextView cityText, dateText;
	private LocationClient mLocationClient;
	private GeoCoder mSearch;
	/**
	 * Both stay null until a city is located or picked. The search button refuses to continue
	 * while cityId is null.
	 */
	private String cityId, cityName;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_hotelselect_boardroom);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_hotelselect_boardroom;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("会议室查询");
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		cityText = (TextView) findViewById(R.id.board_city);
		dateText = (TextView) findViewById(R.id.board_date);
	}

	@Override
	protected void initPageViewListener() {
		back_layout.setOnClickListener(this);
		cityText.setOnClickListener(this);
		dateText.setOnClickListener(this);
		findViewById(R.id.board_search).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		showDate();
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		mLocationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		// The fix is requested in bd09ll coordinates with address detail, and is passed straight
		// into reverseGeoCode.
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// 61 GPS 定位成功，161 网络定位成功
				if (location != null && (location.getLocType() == 61 || location.getLocType() == 161)) {
					mSearch.reverseGeoCode(new ReverseGeoCodeOption()
							.location(new LatLng(location.getLatitude(), location.getLongitude())));
				}
			}
		});
		mLocationClient.start();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Location stops at the first geocode reply, whether it succeeded or failed, so only one
		// fix is ever used.
		if (mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		// Besides failed or empty results, this drops the lookup when cityId is already set,
		// meaning the user has picked a city.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getAddressDetail() == null
				|| cityId != null) {
			return;
		}
		GetCityDetailForBoardroomNetHelper helper = new GetCityDetailForBoardroomNetHelper(NetHeaderHelper.getInstance(), this);
		helper.setCityname(result.getAddressDetail().city);
		helper.setCountryname(result.getAddressDetail().district);
		requestNetData(helper);
	}

	/** 定位城市的编号返回 */
	public void getcityidsuccess(CityIdBean bean) {
		// Only result "0" with data is accepted, and only while no city is chosen, because the
		// lookup can finish after the user has picked one.
		if (bean != null && "0".equals(bean.getResult()) && bean.getResponseData() != null && cityId == null) {
			setCity(bean.getResponseData().getCityid(), bean.getResponseData().getCityname());
		}
	}

	private void setCity(String id, String name) {
		cityId = id;
		cityName = name;
		cityText.setText(name);
	}

	private void showDate() {
		// An empty BOARDCHECKINDATE means no date has been chosen. Otherwise the month, day and
		// BOARDCHECKINDATEE fields are joined as M月D日 E.
		dateText.setText("".equals(Constans.BOARDCHECKINDATE) ? "请选择使用日期"
				: Constans.BOARDCHECKINDATEM + "月" + Constans.BOARDCHECKINDATED + "日 " + Constans.BOARDCHECKINDATEE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_layout:
				finish();
				break;
			case R.id.board_city:
				startActivityForResult(new Intent(this, BoardRoomCityListActivity.class), REQUEST_CITY);
				break;
			case R.id.board_date:
				startActivityForResult(new Intent(this, BoardCheckDateActivity.class), REQUEST_DATE);
				break;
			case R.id.board_search:
				// Only the city is checked before searching; the date is not required.
				if (cityId == null) {
					showToast("请选择城市");
					return;
				}
				Intent intent = new Intent(this, BoardroomHotelListActivity.class);
				intent.putExtra("locationCityId", cityId);
				intent.putExtra("locationCityName", cityName);
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 1003 with data carries a city. Any other result, including back, keeps the
		// current city. Result 1000 from the date screen just redisplays the Constans date.
		if (requestCode == REQUEST_CITY && resultCode == 1003 && data != null) {
			setCity(data.getStringExtra("cityid"), data.getStringExtra("cityname"));
		} else if (requestCode == REQUEST_DATE && resultCode == 1000) {
			showDate();
		}
	}

	@Override
	protected void onDestroy() {
		// The null checks cover a destroy that happens before process has created these objects.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		if (mSearch != null) {
			mSearch.destroy();
		}
		super.onDestroy();
	}
}
