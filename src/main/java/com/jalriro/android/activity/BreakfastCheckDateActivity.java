/*
 * Lets the user pick a stay on a calendar and publishes the result through static fields on
 * Constans. initPageView sets up the picker in range mode, running from a start day to 365 days
 * ahead. Picking a second day, or tapping OK after picking a single day, fills the check-in,
 * check-out and day-count fields. setResults then closes the screen after a short delay. The
 * result intent carries no extras, so the chosen dates are only in those Constans fields.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.common.Constans;
import com.jalriro.android.tools.JalriRoTools;
import com.squareup.timessquare.CalendarPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

public class BreakfastCheckDateActivity extends JalriRoBaseActivity {

	private ImageView cancel;
	CalendarPickerView dialogView;
	private String openDate="";
	private TextView mTvOk;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.calendarlay);
	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void initPageView() {
		// Only end90date is used below as the picker's last day. Setting DAY_OF_YEAR past the
		// year's length rolls into the next year because Calendar is lenient.
		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);
		Calendar end = Calendar.getInstance();
		end.add(Calendar.MONTH, 12);
		Calendar end90date = Calendar.getInstance();
		end90date.set(Calendar.DAY_OF_YEAR, end90date.get(Calendar.DAY_OF_YEAR) + 365);
		dialogView = (CalendarPickerView) findViewById(R.id.calendar_view);
		// openDate is an optional "yyyy-MM-dd" extra; when it is absent, getStringExtra returns
		// null and the else branch below handles it.
		if(getIntent()!=null){
			openDate=getIntent().getStringExtra("openDate");
		}
		if(!"".equals(openDate)&&openDate!=null){
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
			Date date = null;
			try {
				date = sdf.parse(openDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// A start day earlier than now would offer past days, so the picker then starts at
			// today; otherwise it starts at openDate.
			if(new Date().getTime()>date.getTime()){
				dialogView.init(new Date(), end90date.getTime())
						.inMode(CalendarPickerView.SelectionMode.RANGE);
			}else{
				dialogView.init(date,end90date.getTime())
						.inMode(CalendarPickerView.SelectionMode.RANGE);
			}
		}else{
			dialogView.init(new Date(), end90date.getTime())
					.inMode(CalendarPickerView.SelectionMode.RANGE);
		}
		cancel = (ImageView) findViewById(R.id.cancel);
		mTvOk = (TextView) findViewById(R.id.tvok);
		mTvOk.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initPageViewListener() {
		dialogView
				.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {

					@Override
					public void onDateUnselected(Date date) {
					}

					@Override
					public void onDateSelected(Date date) {
						// In RANGE mode the first tap selects one day, so nothing is stored until
						// a second tap makes a range. The first and last entries are the range
						// ends.
						if(dialogView.getSelectedDates().size()>1){
							long sd = dialogView.getSelectedDates().get(0).getTime();
							long sd1 = dialogView.getSelectedDates().get(dialogView.getSelectedDates().size()-1).getTime();
							// Counts both end days: ends two days apart give 2*86400000 / 86400000
							// + 1 = 3. The count is stored as a string.
							Constans.CHECKOUTDAYS_ITEM=((sd1 - sd) / (1000 * 60 * 60 * 24) + 1)+"";
							checkInTime(sd);
							checkoutTime(sd1);
							setResults();
						}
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
				// OK with one day picked means a one-day stay, so check-in and check-out both get
				// that day. With no selection the screen just closes.
				Constans.CHECKOUTDAYS_ITEM = "1";
				if (dialogView.getSelectedDates().size() > 0) {
					long sd = dialogView.getSelectedDates().get(0).getTime();
					checkInTime(sd);
					checkoutTime(sd);
					setResults();
				} else {
					finish();
				}
			}
		});
	}
	/**
	 * Waits 500 ms on a Timer thread, then sets result code 11120 and finishes. The data is
	 * already in Constans when this is called.
	 */
	private void setResults(){
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				setResult(11120, new Intent());
				finish();
			}
		};
		Timer timer = new Timer();
		timer.schedule(task, 500);

	}
	@SuppressLint("SimpleDateFormat")
	private void checkoutTime(long sd1) {
		Date dat1 = new Date(sd1);
		GregorianCalendar gc1 = new GregorianCalendar();
		gc1.setTime(dat1);
		SimpleDateFormat format1y = new SimpleDateFormat("yyyy");
		SimpleDateFormat format1m = new SimpleDateFormat("MM");
		SimpleDateFormat format1d = new SimpleDateFormat("dd");
		SimpleDateFormat format1e = new SimpleDateFormat("E");
		String sb1y = format1y.format(gc1.getTime());
		String sb1m = format1m.format(gc1.getTime());
		String sb1d = format1d.format(gc1.getTime());
		String sb1e = format1e.format(gc1.getTime());
		Constans.CHECKOUTTIMEYEAR = sb1y;
		Constans.CHECKOUTTIMEMONTH = sb1m;
		Constans.CHECKOUTTIMEDAY = sb1d;
		Constans.CHECKOUTTIMEWEEK = JalriRoTools.normalWeekS(sb1e);
		Constans.CHECKOUTTIME = sb1m + "月" + sb1d + "日";
	}

	@SuppressLint("SimpleDateFormat")
	private void checkInTime(long sd) {
		Date dat = new Date(sd);
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(dat);
		SimpleDateFormat formaty = new SimpleDateFormat("yyyy");
		SimpleDateFormat formatm = new SimpleDateFormat("MM");
		SimpleDateFormat formatd = new SimpleDateFormat("dd");
		SimpleDateFormat formate = new SimpleDateFormat("E");
		String sby = formaty.format(gc.getTime());
		String sbm = formatm.format(gc.getTime());
		String sbd = formatd.format(gc.getTime());
		String sbe = formate.format(gc.getTime());
		Constans.CHECKINTIMEYEAR = sby;
		Constans.CHECKINTIMEMONTH = sbm;
		Constans.CHECKINTIMEDAY = sbd;
		Constans.CHECKINTIMEWEEK = JalriRoTools.normalWeekS(sbe);
		Constans.CHECKINTIME = sby + "/" + sbm + "/" + sbd;
	}

	@Override
	protected int initPageLayoutID() {

		// Same layout that loadLayout sets.
		return R.layout.calendarlay;
	}

}
