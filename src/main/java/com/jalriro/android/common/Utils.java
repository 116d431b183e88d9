/*
 * Dialog helpers and input checks used across screens. Every one-button dialog goes through
 * showOneButtonDialog, which inflates dialog_onebutton, dismisses when its button is pressed and
 * then runs the caller's listener. Every dialog helper first returns silently when the context is
 * null or an activity that is finishing. The check-out helpers share Constans.CHECKOUTDAYS_ITEM:
 * showCheckOutTime reads it to preselect a row, writes the chosen night count back, and calls
 * formatCheckOutTime to fill the view.
 */
package com.jalriro.android.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.IndexActivity;
import com.jalriro.android.activity.LoginRegistActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 通用弹框与校验.
 */
public class Utils {

	/** AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, as the base activity uses. */
	private static final int DIALOG_THEME = 4;
	/** 入住天数可选的最多晚数. */
	private static final int MAX_NIGHTS = 15;
	/**
	 * Parsing and formatting share this pattern, so check-in text in any other form makes
	 * formatCheckOutTime return "".
	 */
	private static final String DATE_FORMAT = "yyyy/MM/dd";

	/**
	 * Requires text before the @ and a dot-separated ending of at least two letters after it.
	 * isTrueEmail trims first, so surrounding spaces still pass.
	 */
	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
	/** 6-15位字母和数字组合. */
	private static final Pattern PASSWORD = Pattern
			.compile("^(?![0-9]+$)(?![A-Za-z]+$)[0-9A-Za-z]{6,15}$");

	/**
	 * 单按钮提示框.
	 */
	public static void showDialog(Context context, String msg) {
		showOneButtonDialog(context, msg, true, null);
	}

	/**
	 * 单按钮提示框, 确定后关闭当前页面.
	 */
	public static void showDialogFinish(final Activity activity, String msg) {
		showOneButtonDialog(activity, msg, false, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	/**
	 * 单按钮提示框, 不能取消, 确定时执行listener.
	 */
	public static void showDialogNoConfirmClick(Context context, String msg, View.OnClickListener listener) {
		showOneButtonDialog(context, msg, false, listener);
	}

	/**
	 * 确定/取消提示框.
	 */
	public static void showDialogNoClick(Context context, String msg, DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		if (isGone(context)) {
			return;
		}
		// Not cancelable, so the user must press one of the buttons. A null cancelListener makes
		// 取消 just close the dialog.
		new AlertDialog.Builder(context, DIALOG_THEME).setMessage(msg).setCancelable(false)
				.setPositiveButton("确定", okListener).setNegativeButton("取消", cancelListener).show();
	}

	/**
	 * 密码已修改或失效 (result 1101): 提示后清除登录状态并打开登录页.
	 */
	public static void isChangedPassword(final Activity activity, String msg) {
		showOneButtonDialog(activity, msg, false, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the stored user id and password before opening login, but leaves this
				// activity running underneath the login screen.
				LoginState.deleteUserId(activity);
				LoginState.setLoginPass(activity, "");
				activity.startActivity(new Intent(activity, LoginRegistActivity.class));
			}
		});
	}

	/**
	 * 提示后回到首页 (支付成功).
	 */
	public static void isOpenIndex(final Activity activity, String msg) {
		showOneButtonDialog(activity, msg, false, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes the home screen held in IndexActivity.isExist, if there is one, before
				// starting a new home screen and closing this activity.
				if (IndexActivity.isExist != null) {
					IndexActivity.isExist.finish();
				}
				activity.startActivity(new Intent(activity, IndexActivity.class));
				activity.finish();
			}
		});
	}

	/**
	 * 隐藏软键盘.
	 */
	public static void hideSoftKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Does nothing when the service or the view is missing. The view's window token tells the
		// system which window's keyboard to hide.
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 邮箱格式校验.
	 */
	public static boolean isTrueEmail(String email) {
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	/**
	 * 密码规则: 6-15位字母和数字组合.
	 */
	public static boolean passRuler(String password) {
		// The lookaheads reject text that is all digits or all letters, so "abc123" passes while
		// "123456" and "abcdef" fail. Nothing is trimmed, so spaces fail.
		return password != null && PASSWORD.matcher(password).matches();
	}

	/**
	 * 离店日期 (yyyy/MM/dd): check-in (yyyy/MM/dd) plus the nights; "" when check-in is not a date.
	 */
	public static String formatCheckOutTime(String checkInTime, String days) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
		try {
			// checkInTime must not be null: only parse and number errors are caught.
			// SimpleDateFormat is lenient by default, so an impossible day rolls over instead of
			// failing.
			Date checkIn = sdf.parse(checkInTime);
			// Null or blank days means one night. "0" keeps the same date, and a negative count
			// moves backwards, since nothing bounds the value.
			int nights = 1;
			if (days != null && !"".equals(days.trim())) {
				nights = Integer.parseInt(days.trim());
			}
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(checkIn);
			// Adding days rolls the month and year as needed: the last day of a 31-day month plus
			// 1 night gives the first day of the next month.
			calendar.add(Calendar.DAY_OF_MONTH, nights);
			return sdf.format(calendar.getTime());
		} catch (ParseException e) {
			return "";
		} catch (NumberFormatException e) {
			return "";
		}
	}

	/**
	 * 选择入住晚数: sets Constans.CHECKOUTDAYS_ITEM and shows the check-out date in the view.
	 */
	public static void showCheckOutTime(Context context, final String checkInTime, final TextView checkOutView) {
		if (isGone(context)) {
			return;
		}
		// Rows read 1晚 to 15晚. Row i stands for i + 1 nights, which is why the click handler
		// stores which + 1.
		String[] items = new String[MAX_NIGHTS];
		for (int i = 0; i < MAX_NIGHTS; i++) {
			items[i] = (i + 1) + "晚";
		}
		int checked = 0;
		try {
			// Turns the stored night count into a row index clamped to 0..14: "3" gives row 2,
			// "20" gives 14, "0" gives 0, and text that is not a number falls back to row 0.
			checked = Math.max(0, Math.min(MAX_NIGHTS, Integer.parseInt(Constans.CHECKOUTDAYS_ITEM)) - 1);
		} catch (NumberFormatException e) {
			checked = 0;
		}
		new AlertDialog.Builder(context, DIALOG_THEME).setTitle("入住天数")
				.setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Constans.CHECKOUTDAYS_ITEM = String.valueOf(which + 1);
						// The view gets "" when the check-in text cannot be parsed as a date.
						checkOutView.setText(formatCheckOutTime(checkInTime.trim(), Constans.CHECKOUTDAYS_ITEM));
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * dialog_onebutton 布局的单按钮框; the button dismisses it and then runs onOk.
	 */
	private static void showOneButtonDialog(Context context, String msg, boolean cancelable,
			final View.OnClickListener onOk) {
		if (isGone(context)) {
			return;
		}
		// Built with create and a custom view rather than the builder's message, so the layout's
		// button is the only way to close it, apart from back when the dialog is cancelable.
		final AlertDialog dialog = new AlertDialog.Builder(context, DIALOG_THEME).create();
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_onebutton, null);
		TextView msgText = (TextView) view.findViewById(R.id.dialog_msg);
		msgText.setText(msg);
		Button ok = (Button) view.findViewById(R.id.dialog_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses before running the listener, so the dialog is already closed when the
				// listener finishes the activity or starts another screen.
				dialog.dismiss();
				if (onOk != null) {
					onOk.onClick(v);
				}
			}
		});
		dialog.setView(view);
		dialog.setCancelable(cancelable);
		// A touch outside never closes the dialog, even when back is allowed to.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	private static boolean isGone(Context context) {
		// A context that is not an activity only has to pass the null check. A finishing activity
		// is skipped, so no dialog is shown on a screen that is closing.
		return context == null || (context instanceof Activity && ((Activity) context).isFinishing());
	}
}
