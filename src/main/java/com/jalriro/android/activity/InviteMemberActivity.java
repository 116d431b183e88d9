/*
 * Shows the signed-in member's id from LoginState as an invite code, and shares a ready-made
 * invite sentence through the system share sheet. process has nothing to do because everything
 * comes from local state.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.common.LoginState;

/**
 * 邀请好友：我的会员编号即邀请码，可分享给好友注册。
 */
public class InviteMemberActivity extends JalriRoBaseActivity implements View.OnClickListener {

	/**
	 * Built once in initPageView, so the shared text holds the id as it was when the page opened.
	 */
	private String inviteText;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_invitemember);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_invitemember;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("邀请好友");
		String code = LoginState.getUserId(this);
		((TextView) findViewById(R.id.invite_code)).setText(code == null ? "" : code);
		// A missing id gives an empty code in the sentence instead of the text "null".
		inviteText = "注册时填写我的邀请码 " + (code == null ? "" : code) + "，入住即可获得免费房间券";
		((TextView) findViewById(R.id.invite_rule)).setText(inviteText);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.back_layout).setOnClickListener(this);
		findViewById(R.id.invite_share).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.invite_share:
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_TEXT, inviteText);
			// createChooser shows the app chooser every time instead of going to a remembered
			// default app.
			startActivity(Intent.createChooser(send, "邀请好友"));
			break;
		}
	}
}
