/*
 * A hotel search screen that shows the chosen city, the keyword filter and the check-in and
 * check-out dates, and opens picker activities for each of them. Picker results come back through
 * onActivityResult and are written into the views, mostly from static fields of Constans rather
 * than from the returned Intent. Each time the screen resumes, it requests the server time. After
 * six o'clock it hides the hotel panel and starts a one-second countdown to midnight, driven by
 * the run Runnable and the handler. The Runnable and the Handler share the hour, minute and second
 * fields.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.CurrentTimeBean;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.nethelper.GetCurrentTimeNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.JalriRoTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SelectTimeAndPlaceActivity extends JalriRoBaseActivity
		implements View.OnClickListener {
	/**
	 * Holds the city id from the last city pick, or the stored id, or "226" when none is stored;
	 * the keyword picker is still launched with CityState's id.
	 */
	private String cityId = "";

	private RelativeLayout city_layout, keywords_layout, hotel_day_layout,
			accelately;
	private LinearLayout search_btn, nearby_btn, hotel_layout;

	private TextView city_show, keywords_show, checkin_day_show,
			checkin_month_show, checkin_week_show, checkout_day_show,
			checkout_month_show, checkout_week_show, bookdaynum;
	/**
	 * Zero-padded text forms of the countdown fields, rebuilt on every tick before they are shown
	 * in timeText.
	 */
	private String hourshow, minuteshow, secondshow;
	/**
	 * Countdown remaining until midnight; onResponse seeds these, run decrements them and
	 * handleMessage renders them, all on the main thread.
	 */
	private int hour, minute, second;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_selecttimeandplace);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	protected void initPageView() {
		findViewById(R.id.back_layout).setOnClickListener(this);

		city_layout = (RelativeLayout) findViewById(R.id.city_layout);
		city_show = (TextView) findViewById(R.id.city_show);
		// 初时城市默认上海
		String ciyId = CityState.getCityId(this);
		String ciyName = CityState.getCityName(this);

		// The default is applied twice, once for the local field and label and again below for
		// CityState, so that later reads of CityState.getCityId, such as the keyword launch, never
		// see an empty id.
		cityId = (ciyId == null || "".equals(ciyId)) ? "226" : ciyId;
		city_show.setText((ciyName == null || "".equals(ciyName)) ? "上海"
				: ciyName);

		ciyId = ciyId == null || "".equals(ciyId) ? "226" : ciyId;
		CityState.setCityId(this, ciyId);

		ciyName = (ciyName == null || "".equals(ciyName)) ? "上海" : ciyName;
		CityState.setCityName(this, ciyName);

		city_layout.setOnClickListener(this);
		keywords_layout = (RelativeLayout) findViewById(R.id.keywords_layout);
		keywords_show = (TextView) findViewById(R.id.keyword_show);
		// A null, empty or "全部" keyword counts as no filter, so the placeholder is shown in the
		// hint colour; a real keyword is shown in a fixed ARGB green.
		keywords_show
				.setText(Constans.CHOOSEKEYWORD == null
						|| "".equals(Constans.CHOOSEKEYWORD)
						|| "全部".equals(Constans.CHOOSEKEYWORD) ? "行政区/商圈/门店等"
						: Constans.CHOOSEKEYWORD);
		if (Constans.CHOOSEKEYWORD == null
				|| "".equals(Constans.CHOOSEKEYWORD)
				|| "全部".equals(Constans.CHOOSEKEYWORD)) {
			keywords_show.setTextColor(getResources().getColor(
					R.color.hintcol));
		} else {
			keywords_show.setTextColor(0xff27ba69);
		}
		keywords_layout.setOnClickListener(this);
		// 入住时间
		hotel_day_layout = (RelativeLayout) findViewById(R.id.hotel_day_layout);
		checkin_day_show = (TextView) findViewById(R.id.checkin_day_show);
		checkin_month_show = (TextView) findViewById(R.id.checkin_month_show);
		checkin_week_show = (TextView) findViewById(R.id.checkin_week_showi);
		checkout_day_show = (TextView) findViewById(R.id.checkout_day_show);
		checkout_month_show = (TextView) findViewById(R.id.checkout_month_show);
		checkout_week_show = (TextView) findViewById(R.id.checkout_week_show);
		bookdaynum = (TextView) findViewById(R.id.bookdaynum);
		hotel_day_layout.setOnClickListener(this);
		// Check-in defaults to today. Calendar.MONTH is zero-based, so each month value gets +1
		// before it is padded; for example, MONTH 2 becomes "03".
		Calendar now = Calendar.getInstance();
		checkin_day_show.setText(now.get(Calendar.DAY_OF_MONTH) < 10 ? ("0" + now
				.get(Calendar.DAY_OF_MONTH)) : now
				.get(Calendar.DAY_OF_MONTH) + "");

		checkin_month_show.setText((now.get(Calendar.MONTH) + 1) + "月");
		checkin_week_show
				.setText(JalriRoTools.normalWeek(now.get(Calendar.DAY_OF_WEEK)));
		// These shared NIGHTCHECKIN fields are set here only, and not by setCheckInTime, so later
		// screens read today's date split into parts and as one slash-joined string.
		Constans.NIGHTCHECKINDATEY = now.get(Calendar.YEAR) + "";
		Constans.NIGHTCHECKINDATEM = (now.get(Calendar.MONTH) + 1) < 10 ? "0"
				+ (now.get(Calendar.MONTH) + 1) : (now.get(Calendar.MONTH) + 1)
				+ "";
		Constans.NIGHTCHECKINDATED = now.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
				+ now.get(Calendar.DAY_OF_MONTH) : now
				.get(Calendar.DAY_OF_MONTH) + "";
		Constans.NIGHTCHECKINDATEE = JalriRoTools.normalWeek(now
				.get(Calendar.DAY_OF_WEEK)) + "";
		Constans.NIGHTCHECKINDATE = now.get(Calendar.YEAR)
				+ "/"
				+ ((now.get(Calendar.MONTH) + 1) < 10 ? "0"
						+ (now.get(Calendar.MONTH) + 1) : (now
						.get(Calendar.MONTH) + 1) + "")
				+ "/"
				+ (now.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
						+ now.get(Calendar.DAY_OF_MONTH) : now
						.get(Calendar.DAY_OF_MONTH) + "");

		search_btn = (LinearLayout) findViewById(R.id.search_btn);
		search_btn.setOnClickListener(this);
		nearby_btn = (LinearLayout) findViewById(R.id.nearby);
		nearby_btn.setOnClickListener(this);
		hotel_layout = (LinearLayout) findViewById(R.id.hotel_layout);
		accelately = (RelativeLayout) findViewById(R.id.accelately);

	}

	@Override
	protected void initPageViewListener() {
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.back_layout:
			finish();
			break;
		// The date, city and keyword pickers all share request code 2222; onActivityResult tells
		// them apart by result code instead.
		case R.id.hotel_day_layout:
			intent.setClass(SelectTimeAndPlaceActivity.this,
					CheckDateActivity.class);
			startActivityForResult(intent, 2222);
			break;

		case R.id.city_layout:// 选择城市
			intent.setClass(SelectTimeAndPlaceActivity.this,
					CityListActivity.class);
			intent.putExtra("where", "HOTELBOOKING");
			startActivityForResult(intent, 2222);
			break;
		case R.id.keywords_layout:// 行政区/商圈/门店
			intent.setClass(SelectTimeAndPlaceActivity.this,
					KeywordActivity.class);
			intent.putExtra("cityId", CityState.getCityId(this));
			startActivityForResult(intent, 2222);
			break;
		case R.id.search_btn:
			intent.setClass(SelectTimeAndPlaceActivity.this,
					NightHotelListActivity.class);
			// Search and nearby start without extras or a result, so the next screens must read
			// the selections from CityState and Constans.
			startActivity(intent);
			break;
		case R.id.nearby:
			intent.setClass(SelectTimeAndPlaceActivity.this,
					NightNearbyHotelMapActivity.class);
			startActivity(intent);

			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1003 carries the city in extras, 1001 means a keyword was chosen and 1000
		// means the dates were picked. data is read only for the first two.
		if (requestCode == 2222 && resultCode == 1003) {
			setCityName(data.getStringExtra("cityid"),
					data.getStringExtra("cityname"));
		}
		if (requestCode == 2222 && resultCode == 1001) {
			setChooseKeyword(data.getStringExtra("choosekeyword"));
		}
		if (requestCode == 2222 && resultCode == 1000) {
			setCheckInTime();
		}

	}

	// 获取入住日期、日期数的日期返回值处理
	public void setCheckInTime() {
		checkin_day_show.setText(Constans.CHECKINTIMEDAY);
		checkin_month_show.setText(Constans.CHECKINTIMEMONTH + "月");
		checkin_week_show.setText(Constans.CHECKINTIMEWEEK);
		checkout_day_show.setText(Constans.CHECKOUTTIMEDAY);
		checkout_month_show.setText(Constans.CHECKOUTTIMEMONTH + "月");
		checkout_week_show.setText(Constans.CHECKOUTTIMEWEEK);
		bookdaynum.setText(Html
				.fromHtml("<font color=#5b5b5b >住</font><font color=#ff8f36>"
						+ Constans.CHECKOUTDAYS_ITEM
						+ "</font><font  color=#5b5b5b>天</font>"));
	}

	// 获取城市properties的城市返回数据处理
	public void setCityName(String cityid, String cityname) {
		city_show.setText(cityname);
		this.cityId = cityid;
		Constans.CHOOSEKEYWORD = "全部";
		Constans.CHOOSEKEYID = "";

		Constans.KEYWORDS_LATITUDE = "";
		Constans.KEYWORDS_LONGITUDE = "";
		keywords_show.setText("行政区/商圈/门店等");
		keywords_show.setTextColor(getResources().getColor(R.color.hintcol));
	}

	// 获取关键字properties的关键字返回处理
	public void setChooseKeyword(String keyword) {
		keywords_show
				.setText(Constans.CHOOSEKEYWORD == null
						|| "".equals(Constans.CHOOSEKEYWORD)
						|| "全部".equals(Constans.CHOOSEKEYWORD) ? "行政区/商圈/门店等"
						: Constans.CHOOSEKEYWORD);
		if (Constans.CHOOSEKEYWORD == null
				|| "".equals(Constans.CHOOSEKEYWORD)
				|| "全部".equals(Constans.CHOOSEKEYWORD)) {
			keywords_show.setTextColor(getResources().getColor(
					R.color.hintcol));
		} else {
			keywords_show.setTextColor(0xff27ba69);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResponse is expected as the callback of this request; it hides nothing if the bean is
		// null.
		showLoadingDialog();
		requestNetData(new GetCurrentTimeNetHelper(
				NetHeaderHelper.getInstance(), this));

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The countdown is restarted from the server time requested in onResume.
		handler.removeCallbacksAndMessages(null);
	}

	// 6点以后显示到午夜的倒计时
	@SuppressLint("SimpleDateFormat")
	public void onResponse(CurrentTimeBean bean) {
		// Removes a pending tick before a new countdown is seeded, so repeated resumes don't run
		// two chains that each decrement the same fields.
		handler.removeCallbacks(run);
		if (bean != null) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
			try {

				Date begin = simpleDateFormat.parse(bean.getResponseData()
						.getDate());
				// Both times are parsed with one formatter and so share the same epoch day and
				// time zone, which keeps the comparison and the subtraction consistent.
				Date base = simpleDateFormat.parse("6:00:00");
				Boolean isLarge = begin.getTime() > base.getTime();
				if (isLarge) {
					accelately.setVisibility(View.VISIBLE);
					hotel_layout.setVisibility(View.GONE);
					Date now = simpleDateFormat.parse(bean.getResponseData()
							.getDate());

					// A lenient SimpleDateFormat takes "24:00:00" as midnight at the end of the
					// parsed day. For example, a server time of 18:30:15 gives l = 19785 seconds
					// in ms, hour = 5, min = 329 - 300 = 29 and s = 19785 - 18000 - 1740 = 45.
					Date end = simpleDateFormat.parse("24:00:00");
					long l = end.getTime() - now.getTime();
					long hour = l / (60 * 60 * 1000);
					long min = ((l / (60 * 1000)) - hour * 60);
					long s = (l / 1000 - hour * 60 * 60 - min * 60);
					this.hour = (int) (hour);
					this.minute = (int) min;
					this.second = (int) s;
					// The first run happens at once, so the first value shown is one second below
					// the computed remainder.
					handler.post(run);
				} else {
					accelately.setVisibility(View.GONE);
					hotel_layout.setVisibility(View.VISIBLE);
				}

			} catch (ParseException e) {

				e.printStackTrace();
			}

		}
	}

	/**
	 * Each message shows the current fields as HH : MM : SS, then either schedules the next tick
	 * or, on the end marker, swaps the panels back.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (hour < 10) {

				hourshow = "0" + hour;
			} else {

				hourshow = hour + "";
			}
			if (minute < 10) {

				minuteshow = "0" + minute;
			} else {

				minuteshow = minute + "";
			}
			if (second < 10) {

				secondshow = "0" + second;
			} else {

				secondshow = second + "";
			}

			((TextView) findViewById(R.id.timeText)).setText(hourshow + " : "
					+ minuteshow + " : " + secondshow);

			// arg1 is set to 5 only when run finds all three fields at zero; any other message
			// keeps the one-second chain going.
			if (msg.arg1 != 5) {
				handler.postDelayed(run, 1000);
			} else {
				accelately.setVisibility(View.GONE);
				hotel_layout.setVisibility(View.VISIBLE);
			}

		}

	};
	/**
	 * Moves the countdown back one second with borrow. Seconds at 0 wrap to 59 and take one
	 * minute, and minutes at 0 wrap to 59 and take one hour.
	 */
	Runnable run = new Runnable() {

		@Override
		public void run() {
			Message message = Message.obtain();
			if (second > 0) {
				second -= 1;
			} else {
				second = 59;
				if (minute > 0) {
					minute -= 1;
				} else {
					minute = 59;
					// When hour is already 0, the wrapped values are reset to 00:00 and the
					// message is marked to end, so 00:00:00 is the last display.
					if (hour > 0) {
						hour -= 1;
					} else {
						// 倒计时结束
						minute = 0;
						second = 0;
						message.arg1 = 5;
					}
				}
			}
			handler.sendMessage(message);

		}

	};

}
