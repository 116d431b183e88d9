/*
 * Links the logged-in member to the game profile kept by ProfileData and shows whether a game
 * profile exists. Without an app login, the game button opens LoginRegistActivity with
 * "isGameLogin" set to "true" instead of saving anything.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.ProfileData;

/**
 * 小木龙消消乐入口：已登录会员以会员号登录游戏（保存到 ProfileData），未登录时先去登录。
 */
public class DragonLoginActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private TextView dragonState;
	private ProfileData mProfileData;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_dragonlogin);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_dragonlogin;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("小木龙消消乐");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		dragonState = (TextView) findViewById(R.id.dragon_state);
		mProfileData = new ProfileData(this);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.dragon_login).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		showProfile();
	}

	private void showProfile() {
		ProfileData.Profile profile = mProfileData.getProfile();
		// A null or empty uid shows "not logged in to the game"; otherwise the stored name is
		// greeted.
		dragonState.setText(TextUtils.isEmpty(profile.uid) ? "未登录游戏" : "欢迎 " + profile.name + " 进入游戏");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.dragon_login:
			if (!LoginState.isLogin(this)) {
				Intent intent = new Intent(this, LoginRegistActivity.class);
				intent.putExtra("isGameLogin", "true");
				startActivity(intent);
				// The break inside the if skips the save when the member is not logged in.
				break;
			}
			// The app user id becomes the game uid and the login name becomes the display name;
			// showProfile then re-reads the saved profile, so the label updates at once.
			ProfileData.Profile profile = new ProfileData.Profile();
			profile.uid = LoginState.getUserId(this);
			profile.name = LoginState.getLoginName(this);
			mProfileData.saveProfile(profile);
			showProfile();
			break;
		}
	}
}
