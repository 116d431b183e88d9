/*
 * Lets the guest pick a stay's start day on a calendar that runs from today to 365 days ahead, and
 * preselects the incoming date when it falls inside that span. Picking a day runs setDates.
 * setDates writes the start and end fields of Constans that other screens read, then returns the
 * start to the caller after a short pause. The activity keeps no state of its own beyond its two
 * views.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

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
 * 开始日期选择: one day picked on the calendar becomes the start (Constans CHECKIN fields); the end
 * (CHECKOUT fields) moves with it so the count of days (CHECKOUTDAYS_ITEM, first and last day both
 * counted) stays the same. The current start comes in "starttime" or "ymd" (yyyy/MM/dd). The screen
 * closes with result 11120, the code the breakfast screen reads its dates back on, and "ymd".
 */
public class CheckITimeActivity extends JalriRoBaseActivity {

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

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void initPageView() {
		Calendar end = Calendar.getInstance();
		// The upper bound of the calendar. It is also reused below to decide whether the incoming
		// date may be preselected.
		end.add(Calendar.DAY_OF_YEAR, 365);
		dialogView = (CalendarPickerView) findViewById(R.id.calendar_view);
		CalendarPickerView.FluentInitializer init = dialogView.init(new Date(), end.getTime())
				.inMode(CalendarPickerView.SelectionMode.SINGLE);
		String current = getIntent().getStringExtra("starttime");
		// "starttime" wins when it is non-empty; "ymd" is only the fallback.
		if (current == null || "".equals(current)) {
			current = getIntent().getStringExtra("ymd");
		}
		if (current != null && !"".equals(current)) {
			try {
				Date date = new SimpleDateFormat("yyyy/MM/dd").parse(current);
				// The date must be strictly after now. A string naming today parses to midnight,
				// which is earlier than the current time, so today itself is never preselected.
				if (date.getTime() > System.currentTimeMillis() && date.before(end.getTime())) {
					init.withSelectedDate(date);
				}
			} catch (ParseException e) {
				// An unparseable string just leaves the calendar with no selection.
				e.printStackTrace();
			}
		}
		cancel = (ImageView) findViewById(R.id.cancel);
	}

	@Override
	protected void initPageViewListener() {
		dialogView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
			@Override
			public void onDateSelected(Date date) {
				setDates(date);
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
	}

	@SuppressLint("SimpleDateFormat")
	private void setDates(Date date) {
		Constans.CHECKINTIMEYEAR = new SimpleDateFormat("yyyy").format(date);
		Constans.CHECKINTIMEMONTH = new SimpleDateFormat("MM").format(date);
		Constans.CHECKINTIMEDAY = new SimpleDateFormat("dd").format(date);
		Constans.CHECKINTIMEWEEK = JalriRoTools.normalWeekS(new SimpleDateFormat("E").format(date));
		Constans.CHECKINTIME = new SimpleDateFormat("yyyy/MM/dd").format(date);
		// Defaults to one day. A stored count that is not a number is also reset to "1", so later
		// readers see a valid value.
		int days = 1;
		try {
			days = Integer.parseInt(Constans.CHECKOUTDAYS_ITEM);
		} catch (NumberFormatException e) {
			Constans.CHECKOUTDAYS_ITEM = "1";
		}
		Calendar end = Calendar.getInstance();
		end.setTime(date);
		// The end day is the start plus (days - 1), because both ends are counted. For example, a
		// start on the 10th with days 3 ends on the 12th. Math.max makes a count of 0 or less end
		// on the start day.
		end.add(Calendar.DAY_OF_YEAR, Math.max(days, 1) - 1);
		Date out = end.getTime();
		Constans.CHECKOUTTIMEYEAR = new SimpleDateFormat("yyyy").format(out);
		Constans.CHECKOUTTIMEMONTH = new SimpleDateFormat("MM").format(out);
		Constans.CHECKOUTTIMEDAY = new SimpleDateFormat("dd").format(out);
		Constans.CHECKOUTTIMEWEEK = JalriRoTools.normalWeekS(new SimpleDateFormat("E").format(out));
		// Unlike CHECKINTIME (yyyy/MM/dd), this field is stored as "MM月dd日".
		Constans.CHECKOUTTIME = Constans.CHECKOUTTIMEMONTH + "月" + Constans.CHECKOUTTIMEDAY + "日";
		final Intent data = new Intent().putExtra("ymd", Constans.CHECKINTIME);
		// Closes after 500 ms so the picked day shows briefly.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				// This runs once on the Timer's own thread. Only "ymd" travels in the result; the
				// other values are passed through Constans.
				setResult(11120, data);
				finish();
			}
		}, 500);
	}
}
