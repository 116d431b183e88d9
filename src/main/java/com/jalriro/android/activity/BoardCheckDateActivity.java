/*
 * Calendar screen for choosing one meeting room date from today to 90 days ahead. A date already
 * stored in Constans.BOARDCHECKINDATE in yyyy/MM/dd form is preselected when it is in range.
 * Picking a day writes it into the shared Constans fields, and a Timer closes the screen 500 ms
 * later with result code 1000. The cancel icon closes without a result and leaves the Constans
 * fields as they were.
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
 * 会议室日期选择：选中的一天写入 Constans 的 BOARDCHECKINDATE 各字段（yyyy/MM/dd、年、月、日、周），
 * 然后以 1000 关闭，会议室酒店列表和详情据此刷新。
 */
public class BoardCheckDateActivity extends JalriRoBaseActivity {

	CalendarPickerView dialogView;
	private ImageView cancel;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.calendarlay);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.calendarlay;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void initPageView() {
		// 只能预订 90 天内
		Calendar end = Calendar.getInstance();
		end.add(Calendar.DAY_OF_YEAR, 90);
		dialogView = (CalendarPickerView) findViewById(R.id.calendar_view);
		CalendarPickerView.FluentInitializer init = dialogView.init(new Date(), end.getTime())
				.inMode(CalendarPickerView.SelectionMode.SINGLE);
		if (Constans.BOARDCHECKINDATE != null && !"".equals(Constans.BOARDCHECKINDATE)) {
			try {
				Date current = new SimpleDateFormat("yyyy/MM/dd").parse(Constans.BOARDCHECKINDATE);
				// A stored date is preselected only if it is later than the current moment and
				// before the end date. A date that fails this, or that does not parse, leaves the
				// calendar with no selection.
				if (current.getTime() > System.currentTimeMillis() && current.before(end.getTime())) {
					init.withSelectedDate(current);
				}
			} catch (ParseException e) {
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
				setDate(date);
				// 500 ms 后关闭，让选中的日期显示一下
				new Timer().schedule(new TimerTask() {
					@Override
					public void run() {
						// An empty Intent with code 1000 is the whole result; callers read the
						// chosen date from Constans.
						setResult(1000, new Intent());
						finish();
					}
				}, 500);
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
		Toast.makeText(this, "请选择使用日期", Toast.LENGTH_SHORT).show();
	}

	@SuppressLint("SimpleDateFormat")
	private void setDate(Date date) {
		String y = new SimpleDateFormat("yyyy").format(date);
		String m = new SimpleDateFormat("MM").format(date);
		String d = new SimpleDateFormat("dd").format(date);
		Constans.BOARDCHECKINDATEY = y;
		Constans.BOARDCHECKINDATEM = m;
		Constans.BOARDCHECKINDATED = d;
		// The weekday is formatted with pattern E in the default locale and passed through
		// JalriRoTools.normalWeekS before it is stored.
		Constans.BOARDCHECKINDATEE = JalriRoTools.normalWeekS(new SimpleDateFormat("E").format(date));
		// Built from the same three pieces, so it keeps the yyyy/MM/dd form that initPageView
		// parses the next time.
		Constans.BOARDCHECKINDATE = y + "/" + m + "/" + d;
	}
}
