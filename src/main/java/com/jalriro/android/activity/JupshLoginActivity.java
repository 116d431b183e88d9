/*
 * Asks the user to log in when a push needs a signed-in member, then opens the screen the push
 * type names. onCreate reads "jupshType" and shows a two-button dialog. Confirming starts the
 * login screen for result LOGIN. Declining closes this screen.
 */
package com.jalriro.android.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.jalriro.android.activity.friends.FirendCircleTopicActivity;
import com.jalriro.android.activity.friends.MainActivity;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;

/**
 * 推送未登录弹窗: a push that needs a member ("jupshType": the friends circle, its topics or the
 * member tasks) asks to log in first; once logged in, the screen the push names opens.
 */
public class JupshLoginActivity extends Activity {

	/**
	 * Request code for the login screen. onActivityResult routes onward only when this code comes
	 * back.
	 */
	private static final int LOGIN = 1;

	private String jupshType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		jupshType = getIntent().getStringExtra("jupshType");
		Utils.showDialogNoClick(this, "您还没有登录，请先登录", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				startActivityForResult(new Intent(JupshLoginActivity.this, LoginRegistActivity.class), LOGIN);
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String userId = LoginState.getUserId(this);
		// Success is judged by a non-empty stored user id, not by the result code. A cancelled
		// login leaves no id, so the screen just closes.
		if (requestCode == LOGIN && userId != null && !"".equals(userId)) {
			// An unknown or missing jupshType falls back to MainActivity. Either way the screen
			// finishes after the branch.
			Class<?> next = MainActivity.class;
			if ("JPushFirendCircleTopicAll".equals(jupshType)) {
				next = FirendCircleTopicActivity.class;
			} else if ("JPushMemberTaskAll".equals(jupshType)) {
				next = MemberTaskActivity.class;
			}
			startActivity(new Intent(this, next));
		}
		finish();
	}
}
