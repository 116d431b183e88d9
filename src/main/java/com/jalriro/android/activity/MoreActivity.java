/*
 * Settings screen showing the app version, with links to About and Help and a logout action. The
 * logout button is shown only when LoginState reports a login. Logout, after a confirm dialog,
 * clears the push alias for the user, deletes the stored user id and password, and restarts
 * IndexActivity on its index-4 tab.
 */
package com.jalriro.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.gpush.GtPushManager;
import com.jalriro.android.tools.JalriRoTools;

/**
 * 设置：显示当前版本，进入关于我们（检查新版本）和使用帮助；已登录时可退出登录（解绑推送别名，清除会员号和密码，回到首页 "我的"）。
 */
public class MoreActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private TextView logoutBtn;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.more);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.more;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("设置");
		// Sets the back arrow image on the shared title bar's left button, whose click closes the
		// screen.
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		((TextView) findViewById(R.id.version_text)).setText("当前版本 " + JalriRoTools.getVersionCode(this));
		logoutBtn = (TextView) findViewById(R.id.logout_btn);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		logoutBtn.setOnClickListener(this);
		findViewById(R.id.about_btn).setOnClickListener(this);
		findViewById(R.id.help_btn).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Visibility is fixed when the screen starts and is not rechecked later.
		logoutBtn.setVisibility(LoginState.isLogin(this) ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.about_btn:
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case R.id.help_btn:
			startActivity(new Intent(this, HelpActivity.class));
			break;
		case R.id.logout_btn:
			Utils.showDialogNoClick(this, "确定要退出登录?", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					logout();
				}
			}, null);
			break;
		}
	}

	private void logout() {
		String userId = LoginState.getUserId(this);
		// The alias is cleared only when a user id is stored; it is the upper-cased MD5 of that
		// id, so it must match the form used when the alias was set.
		if (!"".equals(userId)) {
			GtPushManager.getInstance().clearAlias(getApplicationContext(), DesEncrypt.MD5(userId).toUpperCase());
		}
		// The id is read before it is deleted, because the alias step above needs it.
		LoginState.deleteUserId(this);
		LoginState.setLoginPass(this, "");
		if (IndexActivity.isExist != null) {
			// Finishes any running IndexActivity instance so the one started below replaces it.
			IndexActivity.isExist.finish();
		}
		Intent intent = new Intent(this, IndexActivity.class);
		// Tab index 4 is passed so the new home screen opens on that tab.
		intent.putExtra("index", 4);
		startActivity(intent);
		finish();
	}
}
