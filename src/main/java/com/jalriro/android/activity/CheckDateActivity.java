/*
 * Shows a CalendarPickerView spanning 90 days from the first selectable day. The selection
 * listener acts only once two dates are selected. It then writes both dates and the night count
 * into static Constans fields before setResults() closes the screen. Callers read the chosen range
 * from Constans, since the result Intent is empty.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.common.Constans;
import com.jalriro.android.tools.JalriRoTools;
import com.squareup.timessquare.CalendarPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 入住/离店日期选择: a range picked on the calendar is written to the Constans CHECKIN / CHECKOUT
 * fields and the number of nights, then the screen closes with result code 1000. An "openDate"
 * (yyyy-MM-dd, a hotel not yet open) moves the first selectable day to that date.
 */
public class CheckDateActivity extends JalriRoBaseActivity {

	CalendarPickerView dialogView;
	private ImageView cancel;

	@Override
	protected int initPageLayoutID() {
		return R.layout.calendarlay;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.calendarlay);
	}

	@Override
	protected void initPageView() {
		// The window always spans 90 days, measured from today or from openDate when that is
		// later.
		Calendar end = Calendar.getInstance();
		end.add(Calendar.DAY_OF_YEAR, 90);
		Date start = new Date();
		String openDate = getIntent().getStringExtra("openDate");
		if (openDate != null && !"".equals(openDate)) {
			try {
				Date date = new SimpleDateFormat("yyyy-MM-dd").parse(openDate);
				// An openDate of today or earlier is ignored; one 10 days ahead gives a window
				// from day 10 to day 100.
				if (date.getTime() > start.getTime()) {
					start = date;
					end.setTime(date);
					end.add(Calendar.DAY_OF_YEAR, 90);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		dialogView = (CalendarPickerView) findViewById(R.id.calendar_view);
		// RANGE mode lets the first tap mark one day and the second complete the range.
		dialogView.init(start, end.getTime()).inMode(CalendarPickerView.SelectionMode.RANGE);
		cancel = (ImageView) findViewById(R.id.cancel);
	}

	@Override
	protected void initPageViewListener() {
		dialogView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
			@Override
			public void onDateSelected(Date date) {
				// The first tap only marks check-in; the range is complete on the second tap.
				if (dialogView.getSelectedDates().size() > 1) {
					// The first and last selected dates are taken as check-in and check-out.
					long sd = dialogView.getSelectedDates().get(0).getTime();
					long sd1 = dialogView.getSelectedDates().get(dialogView.getSelectedDates().size() - 1).getTime();
					// Nights are the rounded day difference, so an hour lost to a clock change
					// does not drop a night: 2 days minus 1 hour is 47/24 ≈ 1.96, which rounds to
					// 2.
					String nights = Math.round((sd1 - sd) / (1000 * 60 * 60 * 24.0)) + "";
					// Both Constans fields get the same night count.
					Constans.CHECKOUTDAYS_ITEM = nights;
					Constans.CHECKOUTTIMES_ITEM = nights;
					checkInTime(sd);
					checkoutTime(sd1);
					setResults();
				}
			}

			@Override
			public void onDateUnselected(Date date) {
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Toast.makeText(this, "请选择入住和离店日期", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Result 1000 after 500 ms, so the chosen range shows briefly before the screen closes.
	 */
	private void setResults() {
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				// The Intent carries nothing; result code 1000 only signals that Constans now
				// holds the new dates.
				setResult(1000, new Intent());
				finish();
			}
		}, 500);
	}

	@SuppressLint("SimpleDateFormat")
	private void checkInTime(long sd) {
		Date date = new Date(sd);
		// CHECKINTIME is year/month/day with two-digit month and day, so month 5 and day 7 give
		// ".../05/07".
		String y = new SimpleDateFormat("yyyy").format(date);
		String m = new SimpleDateFormat("MM").format(date);
		String d = new SimpleDateFormat("dd").format(date);
		Constans.CHECKINTIMEYEAR = y;
		Constans.CHECKINTIMEMONTH = m;
		Constans.CHECKINTIMEDAY = d;
		// The weekday text comes from the locale's "E" pattern and is passed through
		// JalriRoTools.normalWeekS.
		Constans.CHECKINTIMEWEEK = JalriRoTools.normalWeekS(new SimpleDateFormat("E").format(date));
		Constans.CHECKINTIME = y + "/" + m + "/" + d;
	}

	@SuppressLint("SimpleDateFormat")
	private void checkoutTime(long sd1) {
		Date date = new Date(sd1);
		String m = new SimpleDateFormat("MM").format(date);
		String d = new SimpleDateFormat("dd").format(date);
		Constans.CHECKOUTTIMEYEAR = new SimpleDateFormat("yyyy").format(date);
		Constans.CHECKOUTTIMEMONTH = m;
		Constans.CHECKOUTTIMEDAY = d;
		Constans.CHECKOUTTIMEWEEK = JalriRoTools.normalWeekS(new SimpleDateFormat("E").format(date));
		// Unlike check-in, CHECKOUTTIME is the display form "MM月dd日", for example "05月07日".
		Constans.CHECKOUTTIME = m + "月" + d + "日";
	}
}
