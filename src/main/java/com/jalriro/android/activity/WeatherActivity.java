/*
 * Finds the device location once with the Baidu location client, then fetches weather for it on a
 * background thread. The results fill today's panel and a horizontal list of forecast days. The
 * location callback stops the client after the first fix and builds the query. requestWeather
 * stores the raw bytes in weatherResult and signals the main-thread handler, which dismisses the
 * loading dialog and calls showWeather to decode and parse them. Any failure along the way leaves
 * the page empty instead of showing an error.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jalriro.android.HorizontalListView.HorizontalListView;
import com.jalriro.android.R;
import com.jalriro.android.adapter.HorizontalListViewAdapter;
import com.jalriro.android.bean.WeatherBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.WeatherUtils;
import com.jalriro.android.tools.GZipUtils;
import com.jalriro.android.tools.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 天气: today's weather where the user is (the same weather service as the home page) and the
 * days ahead.
 */
public class WeatherActivity extends JalriRoBaseActivity {

	private TextView districtText, temperatureText, weaText;
	private ImageView weaImage;
	private HorizontalListView dayList;
	private LocationClient mLocationClient;
	private String district = "";
	/**
	 * Written by the request thread and read by showWeather on the main thread after the handler
	 * message; null when the download threw.
	 */
	private byte[] weatherResult;

	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissLoadingDialog();
			showWeather();
		}
	};

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_weather;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_weather);
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("天气");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		districtText = (TextView) findViewById(R.id.weatherdistrict);
		temperatureText = (TextView) findViewById(R.id.weathertemperature);
		weaText = (TextView) findViewById(R.id.weathertext);
		weaImage = (ImageView) findViewById(R.id.weatherimage);
		dayList = (HorizontalListView) findViewById(R.id.weatherlist);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		showLoadingDialog();
		mLocationClient = new LocationClient(getApplicationContext());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// Address lookup is on because the query sends country, province, city, district and
		// street address, not coordinates.
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Stopped on the first callback so only one fix is used and only one weather
				// request is made.
				mLocationClient.stop();
				if (location == null) {
					// Without a location there is nothing to request, so the loading dialog is
					// closed and the page stays empty.
					dismissLoadingDialog();
					return;
				}
				district = location.getDistrict() == null ? "" : location.getDistrict();
				// The whole query, including callback=callback, which makes the answer JSONP, is
				// URL-encoded as one piece and appended to the request URL in requestWeather.
				requestWeather("Uid=" + Constans.WeatherUid + "&appId=" + Constans.WeatherAppId + "&ProcCode=2059&country="
						+ location.getCountry() + "&province=" + location.getProvince() + "&cityName=" + location.getCity()
						+ "&district=" + district + "&address=" + location.getAddrStr() + "&city=&callback=callback");
			}
		});
		mLocationClient.start();
	}

	private void requestWeather(final String query) {
		new Thread() {
			@Override
			public void run() {
				try {
					weatherResult = HttpUtil.loadFileFromURL(Constans.WeatherRequestUrl + URLEncoder.encode(query, "utf-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent even after an exception, so the loading dialog is always dismissed.
				handler.sendEmptyMessage(1);
			}
		}.start();
	}

	/**
	 * The answer is gzip'd JSONP ("callback(...)"): data[0].actual is today, data[0].forecast the
	 * days ahead.
	 */
	private void showWeather() {
		if (weatherResult == null || weatherResult.length == 0) {
			return;
		}
		try {
			// Decoded with the platform default charset.
			String result = new String(GZipUtils.decompress(weatherResult));
			// Strips the JSONP wrapper: the first 9 characters are "callback(" and the last is
			// ")", so "callback({...})" leaves "{...}".
			JSONObject json = new JSONObject(result.substring(9, result.length() - 1));
			JSONArray data = json.getJSONArray("data");
			// A non-"0" rtnCode or an empty data array leaves the views untouched; a missing data
			// key throws and is caught below.
			if (!"0".equals(json.getString("rtnCode")) || data.length() == 0) {
				return;
			}
			JSONObject actual = data.getJSONObject(0).getJSONObject("actual");
			districtText.setText(district);
			// optString returns "" for missing keys, so an absent field shows as an empty value
			// next to its unit, such as "℃".
			temperatureText.setText(actual.optString("tmp") + "℃");
			weaText.setText(actual.optString("wea") + "  " + actual.optString("low") + "～" + actual.optString("high") + "℃");
			WeatherUtils.setIndexWea(actual.optString("wea"), weaImage, "1");
			// A missing forecast array yields an empty day list instead of an error.
			JSONArray forecast = data.getJSONObject(0).optJSONArray("forecast");
			List<WeatherBean> days = new ArrayList<>();
			for (int i = 0; forecast != null && i < forecast.length(); i++) {
				JSONObject day = forecast.getJSONObject(i);
				WeatherBean bean = new WeatherBean();
				bean.setDate(day.optString("date"));
				bean.setWeek(day.optString("week"));
				bean.setIcon(day.optString("icon"));
				bean.setIsDay(day.optString("isDay"));
				bean.setIconPhrase(day.optString("iconPhrase"));
				bean.setTemperaturerange(day.optString("low") + "～" + day.optString("high") + "℃");
				bean.setWd(day.optString("wd"));
				bean.setWp(day.optString("wp"));
				days.add(bean);
			}
			dayList.setAdapter(new HorizontalListViewAdapter(this, days));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// stop is called only while the client is started, because the location callback normally
		// stops it already.
		if (mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
	}
}
