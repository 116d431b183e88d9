/*
 * Lets the user pick a check-in date on a range-mode calendar running from today to three months
 * ahead. The first selected date is split into year, month, day and weekday strings, which are
 * stored in Constans together with a "yyyy/MM/dd" form. Half a second after a selection, the
 * activity returns result code 1000 and finishes; the cancel button finishes without setting a
 * result.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.common.Constans;
import com.jalriro.android.tools.JalriRoTools;
import com.squareup.timessquare.CalendarPickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

public class LeisureCheckDateActivity extends JalriRoBaseActivity {

	CalendarPickerView dialogView;
	private ImageView cancel;
	@Override
	protected void loadLayout() {
		setContentView(R.layout.calendarlay);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Toast.makeText(this, "请选择入住日期", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void initPageView() {
		// 获取当前系统时间,一年后的一天
		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);
		Calendar month = Calendar.getInstance();// 获取当前日期
		month.add(Calendar.MONTH, 3);
		dialogView = (CalendarPickerView) findViewById(R.id.calendar_view);
		// Selectable dates run from the current moment to three months ahead, and RANGE mode lets
		// a start and an end date be marked.
		dialogView.init(new Date(),month.getTime())
		.inMode(CalendarPickerView.SelectionMode.RANGE);
		cancel = (ImageView) findViewById(R.id.cancel);
	}

	@Override
	protected void initPageViewListener() {
		dialogView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
			@Override
			public void onDateUnselected(Date date) {
			}

			@Override
			public void onDateSelected(Date date) {
				// Only the first date in the selection is read, and the first tap already
				// schedules the return, so the first pick becomes the check-in date.
				if (dialogView.getSelectedDates().size() > 0) {
					long sd = dialogView.getSelectedDates().get(0).getTime();
					Date dat = new Date(sd);
					GregorianCalendar gc = new GregorianCalendar();
					gc.setTime(dat);
					SimpleDateFormat formaty = new SimpleDateFormat("yyyy");// 年
					SimpleDateFormat formatm = new SimpleDateFormat("MM");// 月
					SimpleDateFormat formatd = new SimpleDateFormat("dd");// 日
					// Pattern "E" gives the abbreviated weekday name in the default locale, which
					// is then passed through normalWeekS.
					SimpleDateFormat formate = new SimpleDateFormat("E");// 周
					String sby = formaty.format(gc.getTime());
					String sbm = formatm.format(gc.getTime());
					String sbd = formatd.format(gc.getTime());
					String sbe = formate.format(gc.getTime());
					Constans.LEISURECHECKINDATEY = sby;
					Constans.LEISURECHECKINDATEM = sbm;
					Constans.LEISURECHECKINDATED = sbd;
					Constans.LEISURECHECKINDATEE = JalriRoTools.normalWeekS(sbe);
					Constans.LEISURECHECKINDATE = sby+"/"+sbm+"/"+sbd;
					// The result is set and the screen finished 500 ms later from a Timer thread,
					// not right away.
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							setResult(1000, new Intent());
							finish();
						}
					};
					Timer timer = new Timer();
					timer.schedule(task, 500);
				}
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
	protected int initPageLayoutID() {
		return R.layout.calendarlay;
	}
}
