/*
 * Lets the user pick a late-night check-in on a calendar that runs from today to 90 days ahead,
 * and stores the choice in static Constans fields that other screens read afterwards. Both ways of
 * choosing end the same way: checkInTime and checkoutTime write the date parts, then setResults
 * closes the screen after a short delay.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.common.Constans;
import com.jalriro.android.tools.JalriRoTools;
import com.squareup.timessquare.CalendarPickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 凌晨房日期选择: a range picked on the calendar is written to the Constans NIGHTCHECKIN /
 * NIGHTCHECKOUT fields and the number of nights; the confirm button takes a single day (check-out
 * on the same date, one night, as the late-night defaults are). The screen closes with result 1112.
 */
public class NightCheckDateActivity extends JalriRoBaseActivity {

	CalendarPickerView dialogView;
	private ImageView cancel;
	private TextView mTvOk;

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
		Calendar end = Calendar.getInstance();
		// The last selectable day is 90 days from now.
		end.add(Calendar.DAY_OF_YEAR, 90);
		dialogView = (CalendarPickerView) findViewById(R.id.calendar_view);
		dialogView.init(new Date(), end.getTime()).inMode(CalendarPickerView.SelectionMode.RANGE);
		cancel = (ImageView) findViewById(R.id.cancel);
		mTvOk = (TextView) findViewById(R.id.tvok);
		mTvOk.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initPageViewListener() {
		dialogView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
			@Override
			public void onDateSelected(Date date) {
				// The first tap only marks check-in; the range is complete on the second tap.
				if (dialogView.getSelectedDates().size() > 1) {
					// The first and last selected dates bound the range, however many days lie
					// between them.
					long sd = dialogView.getSelectedDates().get(0).getTime();
					long sd1 = dialogView.getSelectedDates().get(dialogView.getSelectedDates().size() - 1).getTime();
					// Nights are the millisecond gap divided by one day, then rounded. Days two
					// apart give 2.0. A 23-hour day across a clock change gives about 0.96, which
					// still rounds to 1.
					Constans.NIGHTCHECKOUTDAYS_ITEM = Math.round((sd1 - sd) / (1000 * 60 * 60 * 24.0)) + "";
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
		mTvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing chosen, confirm just closes the screen without a result.
				if (dialogView.getSelectedDates().size() > 0) {
					long sd = dialogView.getSelectedDates().get(0).getTime();
					Constans.NIGHTCHECKOUTDAYS_ITEM = "1";
					checkInTime(sd);
					checkoutTime(sd);
					setResults();
				} else {
					finish();
				}
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Toast.makeText(this, "请选择入住日期", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Result 1112 after 500 ms, so the chosen range shows briefly before the screen closes.
	 */
	private void setResults() {
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				// The empty Intent carries nothing; callers read the Constans fields instead.
				setResult(1112, new Intent());
				finish();
			}
		}, 500);
	}

	@SuppressLint("SimpleDateFormat")
	private void checkInTime(long sd) {
		Date date = new Date(sd);
		// Each part is formatted separately in the default locale with zero padding, so the stored
		// date reads year/MM/dd.
		String y = new SimpleDateFormat("yyyy").format(date);
		String m = new SimpleDateFormat("MM").format(date);
		String d = new SimpleDateFormat("dd").format(date);
		Constans.NIGHTCHECKINDATEY = y;
		Constans.NIGHTCHECKINDATEM = m;
		Constans.NIGHTCHECKINDATED = d;
		// normalWeekS receives the locale's short weekday name.
		Constans.NIGHTCHECKINDATEE = JalriRoTools.normalWeekS(new SimpleDateFormat("E").format(date));
		Constans.NIGHTCHECKINDATE = y + "/" + m + "/" + d;
	}

	@SuppressLint("SimpleDateFormat")
	private void checkoutTime(long sd1) {
		Date date = new Date(sd1);
		String y = new SimpleDateFormat("yyyy").format(date);
		String m = new SimpleDateFormat("MM").format(date);
		String d = new SimpleDateFormat("dd").format(date);
		Constans.NIGHTCHECKOUTDATEY = y;
		Constans.NIGHTCHECKOUTDATEM = m;
		Constans.NIGHTCHECKOUTDATED = d;
		Constans.NIGHTCHECKOUTDATEE = JalriRoTools.normalWeekS(new SimpleDateFormat("E").format(date));
		Constans.NIGHTCHECKOUTDATE = y + "/" + m + "/" + d;
	}
}
