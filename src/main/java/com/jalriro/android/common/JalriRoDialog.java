/*
 * Lazily created singleton with no state; its one method asks a logged-out user to log in through
 * Utils.showDialogNoClick.
 */
package com.jalriro.android.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.jalriro.android.activity.LoginRegistActivity;

/**
 * 通用业务弹框（单例）.
 */
public class JalriRoDialog {

	private static JalriRoDialog instance;

	private JalriRoDialog() {
	}

	/**
	 * synchronized so that two threads making the first call cannot create two instances.
	 */
	public static synchronized JalriRoDialog getInstance() {
		if (instance == null) {
			instance = new JalriRoDialog();
		}
		return instance;
	}

	/**
	 * 未登录时提示先登录：确定打开登录页，取消只关闭弹框.
	 */
	public void showLoginDialog(final Activity activity) {
		Utils.showDialogNoClick(activity, "您还没有登录，请先登录", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Cancel passes a null listener, so that button only closes the dialog. OK
				// dismisses first, then opens the login screen over the current one without
				// finishing it.
				activity.startActivity(new Intent(activity, LoginRegistActivity.class));
			}
		}, null);
	}
}
