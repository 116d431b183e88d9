/*
 * Menu screen for a mini-game. It initializes the WM SDK in process and routes button clicks
 * through one onClick switch. The screen can leave, open DragonLoginActivity, start a game login,
 * or log out. Login state is read from the uid field of the ProfileData profile. An empty uid
 * means no game user is signed in.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.common.ProfileData;
import com.lannotra.sdk.WM;

public class Fivemiaoactivity extends JalriRoBaseActivity implements View.OnClickListener  {
	private LinearLayout leftBtn;
	private Button logout;
	private Button enter_5miao;
	private Button login_logout;
	private ProfileData mProfileData;

	@Override
	protected void process(Bundle savedInstanceState) {

		 // WM is set up with an app key before any button can be used.
		 WM.getInstance().init(this, "YOUR_WM_APP_KEY");
	}

	@Override
	protected void initPageView() {
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);;
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		enter_5miao =(Button)findViewById(R.id.enter_5miao);
		login_logout=(Button)findViewById(R.id.login_logout);
		logout=(Button)findViewById(R.id.logout);
		
		((TextView) findViewById(R.id.title)).setText("小木龙消消乐");
		mProfileData = new ProfileData(this);
	}

	@Override
	protected void initPageViewListener() {
		enter_5miao.setOnClickListener(this);
		login_logout.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		logout.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.fivemiaogame);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.fivemiaogame;
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.enter_5miao:
			i=new Intent(this,DragonLoginActivity.class);
			startActivity(i);
			break;
		case R.id.login_logout:
            // Each click reads the profile again, so a login finished in another screen is seen
            // here.
            ProfileData.Profile profile = mProfileData.getProfile();
            if (TextUtils.isEmpty(profile.uid)) {
            	i=new Intent(this,LoginRegistActivity.class);
            	// The extra is the string "true", not a boolean.
            	i.putExtra("isGameLogin", "true");
            	startActivity(i);
            }else {
            	Toast.makeText(this, "您已经登录木龙消消乐游戏", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.logout:
			ProfileData.Profile profile1 = mProfileData.getProfile();
             // The two checks cover both cases, so each click shows exactly one toast.
             if (TextUtils.isEmpty(profile1.uid)) {
            	 Toast.makeText(this, "您还未登录木龙消消乐游戏", Toast.LENGTH_SHORT).show();
             }
            if (!TextUtils.isEmpty(profile1.uid)) {
                // The profile is cleared only when a uid exists. This logs the user out of the
                // game only.
                mProfileData.clearProfile();
                Toast.makeText(this, "您已经退出木龙消消乐游戏", Toast.LENGTH_SHORT).show();
            }
			break;
		default:
			break;
		}

	}
}
