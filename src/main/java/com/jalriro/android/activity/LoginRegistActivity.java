/*
 * Signs a member in with a member number or phone and a password, then routes onward as the caller
 * asked. process snapshots the intent extras and flags. onClick either validates input and sends
 * LoginHelper, or opens SMS login, registration, password recovery or the WEIXIN authorisation.
 * loginSuccess stores the member fields in LoginState, sets a push alias from the user id, and
 * hands off to afterLogin. afterLogin either sets a result code or opens a follow-on screen with
 * the caller's extras, and always finishes. The static instance is set in process and cleared in
 * onDestroy.
 */
package com.jalriro.android.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.bean.LoginBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.gpush.GtPushManager;
import com.jalriro.android.nethelper.LoginHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.PhoneLoginSMSNetHelper;
import com.jalriro.android.tools.JalriRoTools;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 登录: member number or phone with password (Member/Login), with ways on to SMS login, register
 * and password recovery. After login the member is kept in LoginState and the screen goes where
 * the caller asked: "pageType" 1/21, 22, 23 open the order form of that booking with the caller's
 * extras, 3003 reopens the hotel questions, 111 answers 111; "isfromhoteldetailcollect" answers
 * 9306, "isfrommemmesg" 9502, "isformad" 3033; otherwise Constans.LOGINREGISTRESULTCODE.
 * WeChat sign-in (Umeng) goes on to link the WeChat account to a member or to register one (the
 * joint screens, "uniteType" 1).
 */
public class LoginRegistActivity extends JalriRoBaseActivity implements View.OnClickListener {

	/** The open login screen, closed by the screens that finish a login in its place. */
	public static LoginRegistActivity instance;
	/**
	 * Request code for SMS login. onActivityResult passes results through only for this code.
	 */
	private static final int QUICKLOGIN = 1025;
	private EditText loginName, loginPassword;
	private int pageType;
	private boolean isfrommemmesg, isformad, isfromhoteldetailcollect;
	private String activityCode;
	/**
	 * The caller's extras, or an empty Bundle when there are none. Follow-on screens receive it,
	 * so booking details given to this screen reach the order form.
	 */
	private Bundle bundle;
	/**
	 * The login name as submitted. loginSuccess saves this value, not whatever is in the field by
	 * then.
	 */
	private String phoneNum = "";

	@Override
	protected int initPageLayoutID() {
		return R.layout.loginregist;
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.loginregist);
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("登录");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		loginName = (EditText) findViewById(R.id.loginname);
		loginPassword = (EditText) findViewById(R.id.loginpassword);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.login_btn).setOnClickListener(this);
		findViewById(R.id.regist_btn).setOnClickListener(this);
		findViewById(R.id.quicklogin_btn).setOnClickListener(this);
		findViewById(R.id.forgetpassword).setOnClickListener(this);
		findViewById(R.id.wxlogin_btn).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		instance = this;
		bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
		pageType = getIntent().getIntExtra("pageType", 0);
		isfrommemmesg = getIntent().getBooleanExtra("isfrommemmesg", false);
		isformad = getIntent().getBooleanExtra("isformad", false);
		isfromhoteldetailcollect = getIntent().getBooleanExtra("isfromhoteldetailcollect", false);
		activityCode = getIntent().getStringExtra("activityCode");
		// Fills in the last saved login name.
		loginName.setText(LoginState.getLoginName(this));
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.login_btn:
			phoneNum = loginName.getText().toString().trim();
			String password = loginPassword.getText().toString().trim();
			// The name is checked before the password. The first empty one shows a dialog and no
			// request is sent.
			if ("".equals(phoneNum)) {
				Utils.showDialog(this, "请输入会员卡号或手机号");
			} else if ("".equals(password)) {
				Utils.showDialog(this, "请输入密码");
			} else {
				Utils.hideSoftKeyboard(this, loginPassword);
				showLoadingDialog();
				LoginHelper netHelper = new LoginHelper(NetHeaderHelper.getInstance(), this);
				netHelper.setPhoneNum(phoneNum);
				netHelper.setPassWordNum(password);
				netHelper.setType("1");
				netHelper.setActivityCode(activityCode);
				requestNetData(netHelper);
			}
			break;
		case R.id.regist_btn:
			intent = new Intent(this, Regist.class);
			intent.putExtra("activityCode", activityCode);
			intent.putExtra("phoneoremail", loginName.getText().toString().trim());
			startActivity(intent);
			break;
		case R.id.quicklogin_btn:
			intent = new Intent(this, QuicklyLoginActivity.class);
			// SMS login gets the same extras, so it can carry out the same routing. It is started
			// for result so it can report back through this screen.
			intent.putExtras(bundle);
			intent.putExtra("phoneoremail", loginName.getText().toString().trim());
			startActivityForResult(intent, QUICKLOGIN);
			break;
		case R.id.forgetpassword:
			startActivity(new Intent(this, FindPassWordActivity.class));
			break;
		case R.id.wxlogin_btn:
			UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, wxAuthListener);
			break;
		}
	}

	/** Signed in with WeChat: the user links the account to a member or registers a new one. */
	private final UMAuthListener wxAuthListener = new UMAuthListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data) {
			// Both choices carry the same openId, unionId and uniteType "1". Index 0 opens
			// JointGreenMemmberActivity and index 1 opens JointloginActivity.
			new AlertDialog.Builder(LoginRegistActivity.this).setTitle("微信登录")
					.setItems(new String[] { "绑定已有账号", "注册新会员" }, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(LoginRegistActivity.this,
									which == 0 ? JointGreenMemmberActivity.class : JointloginActivity.class);
							intent.putExtra("openId", data.get("openid"));
							intent.putExtra("unionId", data.get("unionid"));
							intent.putExtra("uniteType", "1");
							intent.putExtra("activityCode", activityCode);
							startActivity(intent);
						}
					}).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(LoginRegistActivity.this, "微信登录失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
		}
	};

	/**
	 * Keeps the member (decrypting what the server sends encrypted), then leaves as the caller
	 * asked.
	 */
	public void loginSuccess(LoginBean bean) {
		// A reply without data does nothing and leaves the screen open.
		if (bean.getResponseData() == null) {
			return;
		}
		// A failure on any field skips the fields after it and is only printed. The login still
		// goes on to afterLogin.
		try {
			LoginState.setUserid(this, DesEncrypt.decrypt(bean.getResponseData().getUserId()));
			LoginState.setUserEmail(this, DesEncrypt.decrypt(bean.getResponseData().getEmail()));
			LoginState.setUserIdCard(this, DesEncrypt.decrypt(bean.getResponseData().getIdCard()));
			String name = DesEncrypt.decrypt(bean.getResponseData().getName());
			LoginState.setUserName(this, JalriRoTools.checkPhone(name) ? "" : name);
			LoginState.setUserPhone(this, DesEncrypt.decrypt(bean.getResponseData().getPhone()));
			LoginState.setUserSex(this, DesEncrypt.decrypt(bean.getResponseData().getSex()));
			LoginState.setLoginName(this, phoneNum);
			// The password is stored as received; unlike the fields above, it is not decrypted.
			LoginState.setLoginPass(this, bean.getResponseData().getPassword());
			LoginState.setIMAGEURL(this, bean.getResponseData().getImgUrl());
		} catch (Exception e) {
			e.printStackTrace();
		}
		String userId = LoginState.getUserId(getApplicationContext());
		if (userId != null && !"".equals(userId)) {
			// The push alias is the upper-case MD5 of the stored user id. It is set only when an
			// id was stored.
			GtPushManager.getInstance().setAlias(getApplicationContext(), DesEncrypt.MD5(userId).toUpperCase());
		}
		Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
		afterLogin();
	}

	private void afterLogin() {
		Class<?> next = null;
		// The flags take precedence over pageType in this order: hotel-detail collect, ad, member
		// message, then pageType.
		if (isfromhoteldetailcollect) {
			setResult(9306);
		} else if (isformad) {
			setResult(3033);
		} else if (isfrommemmesg) {
			setResult(9502);
		} else if (pageType == 111) {
			setResult(111);
		} else if (pageType == 1 || pageType == 21) {
			// 21 is the member room; on 1 the caller's "eventName" may have been replaced by an int,
			// so the booking name is put back as the order form reads it.
			if (pageType == 21) {
				bundle.putString("eventName", "会员预订");
			} else if (!(bundle.get("eventName") instanceof String)) {
				bundle.putString("eventName", "直接预订");
			}
			next = OrderWriteActivity.class;
		} else if (pageType == 22) {
			next = LeisureOrderWriteActivity.class;
		} else if (pageType == 23) {
			next = BoardOrderWriteActivity.class;
		} else if (pageType == 3003) {
			next = QuestionListActivity.class;
		} else {
			// A zero or unknown pageType returns the original intent with the shared login result
			// code.
			setResult(Constans.LOGINREGISTRESULTCODE, getIntent());
		}
		// Follow-on screens get the whole caller bundle. For example, pageType 22 from the
		// hourly-room details carries hotelId, roomTypeId and zhurutime on to the hourly order
		// form.
		if (next != null) {
			Intent intent = new Intent(this, next);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SMS login answers for this screen when it only had to report back.
		if (requestCode == QUICKLOGIN && (resultCode == Constans.LOGINREGISTRESULTCODE || resultCode == 111)) {
			// Any other result code leaves this screen open for another attempt.
			setResult(resultCode, data);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears instance only if it still points here, so a newer login screen that replaced it
		// stays reachable.
		if (instance == this) {
			instance = null;
		}
	}

	/** SMS code sent (PhoneLoginSMSNetHelper). */
	public void smsSuccess(PhoneLoginSMSNetHelper.SMSRegistParse parse) {
		Toast.makeText(this, "获取验证码成功", Toast.LENGTH_SHORT).show();
	}

	/** The server asks for the picture check again (result 1002). */
	public void toreFreshCode(PhoneLoginSMSNetHelper.SMSRegistParse parse) {
		Utils.showDialog(this, parse.message);
	}

	/** Sending failed; PhoneLoginSMSNetHelper has already shown the server's message. */
	public void smsFail(PhoneLoginSMSNetHelper.SMSRegistParse parse) {
	}
}
