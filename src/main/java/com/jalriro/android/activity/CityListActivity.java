/*
 * Fills three grids that share one CityListBean. The server call (CityListHelper) brings the hot
 * cities; the local database supplies the recent cities; a Baidu location lookup, reverse-geocoded
 * and then mapped to a city id, supplies the located city. The list and the location may arrive in
 * either order, so showLocationCity runs after each and only draws once the bean exists. A tap on
 * any grid goes through chooseCity.
 */
package com.jalriro.android.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.CityGridViewHotAdapter;
import com.jalriro.android.bean.CityIdBean;
import com.jalriro.android.bean.CityListBean;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.Utils;
import com.jalriro.android.db.CityOperate;
import com.jalriro.android.db.HistoryCity;
import com.jalriro.android.nethelper.JalriRoNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择城市: the located city, the cities searched lately (db/CityOperate) and the hot cities from
 * the server (the overseas ones when "isoversea"). A pick returns result 1003 with "cityid" and
 * "cityname"; when "where" is "HOTELBOOKING" it also becomes the booking city in CityState.
 */
public class CityListActivity extends JalriRoBaseActivity implements OnGetGeoCoderResultListener {

	private GridView gpsGrid, historyGrid, hotGrid;
	private String where;
	private boolean isoversea;
	/**
	 * One bean serves every grid; each adapter picks its section by key: "history", "hot",
	 * "hotforeign" or "gps".
	 */
	private CityListBean bean;
	/**
	 * This may be set before or after bean arrives; showLocationCity combines the two, whichever
	 * comes last.
	 */
	private CityListBean.Items locationCity;
	private LocationClient mLocationClient;
	private GeoCoder mSearch;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_citylist;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_citylist);
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("选择城市");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		gpsGrid = (GridView) findViewById(R.id.gpsgrid);
		historyGrid = (GridView) findViewById(R.id.historygrid);
		hotGrid = (GridView) findViewById(R.id.hotgrid);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A single handler serves all three grids, and it reads the item from whichever grid was
		// tapped.
		AdapterView.OnItemClickListener pick = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CityListBean.Items city = (CityListBean.Items) parent.getAdapter().getItem(position);
				chooseCity(city.getCityId(), city.getCityName());
			}
		};
		gpsGrid.setOnItemClickListener(pick);
		historyGrid.setOnItemClickListener(pick);
		hotGrid.setOnItemClickListener(pick);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		where = getIntent().getStringExtra("where");
		isoversea = getIntent().getBooleanExtra("isoversea", false);
		// The dialog is closed in CityListHelper.requestSuccess on both its branches.
		showLoadingDialog();
		requestNetData(new CityListHelper(NetHeaderHelper.getInstance(), this));
		String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
		// The location is started only when the permissions are already held, or below API 23
		// where they are granted at install. Nothing here asks for them.
		if (Build.VERSION.SDK_INT < 23 || EasyPermissions.hasPermissions(this, perms)) {
			currentLocation();
		}
	}

	/**
	 * The server gives the hot cities; the history comes from the local db and the located city
	 * from the location lookup.
	 */
	public void getCityListSuccess(CityListBean result) {
		bean = result;
		List<HistoryCity> all = new CityOperate(this).findAll();
		// The history array is rebuilt from the database rows on every load. The numeric city id
		// becomes a string through + "".
		CityListBean.Items[] history = new CityListBean.Items[all.size()];
		for (int i = 0; i < all.size(); i++) {
			history[i] = new CityListBean.Items();
			history[i].setCityId(all.get(i).getCityid() + "");
			history[i].setCityName(all.get(i).getName());
		}
		// This replaces any history the server might have sent.
		bean.getResponseData().setHistory(history);
		// Missing hot lists become empty arrays, so the adapters always get an array.
		if (bean.getResponseData().getHot() == null) {
			bean.getResponseData().setHot(new CityListBean.Items[0]);
		}
		if (bean.getResponseData().getHotForeign() == null) {
			bean.getResponseData().setHotForeign(new CityListBean.Items[0]);
		}
		historyGrid.setAdapter(new CityGridViewHotAdapter(this, bean, "history"));
		hotGrid.setAdapter(new CityGridViewHotAdapter(this, bean, isoversea ? "hotforeign" : "hot"));
		// Draws the located city too, in case the location arrived before this list.
		showLocationCity();
	}

	/**
	 * Is called after the list and after the location. When the location comes first, bean is
	 * still null, so nothing is drawn yet and locationCity simply waits.
	 */
	private void showLocationCity() {
		if (bean != null && bean.getResponseData() != null) {
			// The gps section holds zero or one city.
			bean.getResponseData().setRecent(locationCity == null ? new CityListBean.Items[0]
					: new CityListBean.Items[]{locationCity});
			gpsGrid.setAdapter(new CityGridViewHotAdapter(this, bean, "gps"));
		}
	}

	private void chooseCity(String cityId, String cityName) {
		// Only the hotel-booking caller also saves the pick into CityState and Constans. Every
		// caller gets the result.
		if ("HOTELBOOKING".equals(where)) {
			CityState.setCityId(this, cityId);
			CityState.setCityName(this, cityName);
			CityState.setISCITY(this, "true");
			Constans.CITYID = cityId;
			Constans.CITYNAME = cityName;
		}
		Intent intent = new Intent();
		intent.putExtra("cityid", cityId);
		intent.putExtra("cityname", cityName);
		setResult(1003, intent);
		finish();
	}

	private void currentLocation() {
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		mLocationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Asks for Baidu's bd09ll coordinates, the type passed to the reverse geocoder.
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Only GPS or network fixes go on to reverse geocoding. Other location types are
				// ignored, and the client stays started.
				if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
						|| location.getLocType() == BDLocation.TypeNetWorkLocation)) {
					mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(
							new LatLng(location.getLatitude(), location.getLongitude())));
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
		// The client stops after the first reverse-geocode answer, even one that failed, so the
		// location is resolved at most once.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getAddressDetail() == null) {
			return;
		}
		HashMap<String, String> params = new HashMap<>();
		// The server turns the district and city names into the app's city id and name.
		params.put("county", result.getAddressDetail().district);
		params.put("city", result.getAddressDetail().city);
		RetrofitManager.getInstance(this).kosMosService.GetCityIDbyName(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<CityIdBean>() {
					@Override
					public void onNext(CityIdBean cityIdBean) {
						if ("0".equals(cityIdBean.getResult()) && cityIdBean.getResponseData() != null) {
							locationCity = new CityListBean.Items();
							locationCity.setCityId(cityIdBean.getResponseData().getCityid());
							locationCity.setCityName(cityIdBean.getResponseData().getCityname());
							// A failed or non-"0" answer leaves locationCity unset, so the gps
							// grid stays empty.
							showLocationCity();
						}
					}
				}, this, false));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both the client and the geocoder are null when the permissions were missing, because
		// currentLocation never ran.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
		if (mSearch != null) {
			mSearch.destroy();
		}
	}

	/**
	 * 城市列表 (City/GetCityList): the hot domestic and overseas cities.
	 */
	static class CityListHelper extends JalriRoNetHelper {

		CityListHelper(HeaderInterface headers, CityListActivity activity) {
			super(headers, activity);
		}

		@Override
		public String initServerUrl() {
			return Constans.NEWURL + "City/GetCityList";
		}

		@Override
		public HashMap<String, String> initParameter() {
			// The city list request sends no parameters.
			return new HashMap<String, String>();
		}

		@Override
		public Object getModel() {
			return new CityListBean();
		}

		@Override
		public void requestSuccess(Object obj) {
			CityListActivity cityList = (CityListActivity) activity;
			// The dialog shown in process is closed before the result is checked, so it closes on
			// success and on error alike.
			cityList.dismissLoadingDialog();
			CityListBean result = (CityListBean) obj;
			// The grids are filled only for result "0" with a body; anything else shows the
			// server's message.
			if ("0".equals(result.getResult()) && result.getResponseData() != null) {
				cityList.getCityListSuccess(result);
			} else {
				Utils.showDialog(cityList, result.getMessage());
			}
		}
	}
}
