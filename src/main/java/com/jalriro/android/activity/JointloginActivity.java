/*
 * Registers a new member tied to a third-party login, in two stages. Getting a code first fetches
 * a token from watchman on a worker thread, posts back to the main thread and calls requestCode,
 * which sends the SMS request through Retrofit. If the reply is 1002, the NetEase captcha starts,
 * and its validate string goes back into requestCode with the type "code". Registering reads the
 * form into the public fields that JointRegistHelper reads. On success, registSuccess decrypts the
 * member data into LoginState and restarts the main page.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.JointLoginBean;
import com.jalriro.android.bean.PhoneVerifySmsBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.gpush.GtPushManager;
import com.jalriro.android.nethelper.JointRegistHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.JalriRoTools;
import com.netease.mobsec.rjsb.watchman;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 联合登录注册：第三方账号（"openId"、"unionId"、"uniteType"）注册新会员并绑定：姓名、手机号、
 * 短信验证码（Member/SendValidateCode，sendType 1）、密码，提交 JointRegistHelper，成功后登录回到首页。
 */
public class JointloginActivity extends JalriRoBaseActivity implements View.OnClickListener {

	/** JointRegistHelper 读取的注册信息 */
	public String registName = "";
	public String phoneNum = "";
	public String passWordNum = "";
	public String smsNum = "";
	/**
	 * The version string returned by the SMS request; empty until a code has been sent.
	 */
	public String smsVersion = "";
	/**
	 * openId, unionId and uniteType are set from the Intent in process and stay null if an extra
	 * is missing, unlike activityCode.
	 */
	public String openId = "";
	public String unionId = "";
	public String uniteType = "";
	public String activityCode = "";

	private EditText nameEdit, phoneEdit, codeEdit, passwordEdit;
	private TextView getCodeBtn;
	private Captcha mCaptcha;
	/**
	 * Created on the main thread, so runnables posted from the token thread run on the UI thread.
	 */
	private final Handler handler = new Handler();

	@Override
	protected void loadLayout() {
		setContentView(R.layout.jointlogin);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.jointlogin;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("注册并绑定");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		nameEdit = (EditText) findViewById(R.id.name_input);
		phoneEdit = (EditText) findViewById(R.id.phone_input);
		codeEdit = (EditText) findViewById(R.id.sms_input);
		passwordEdit = (EditText) findViewById(R.id.password_input);
		getCodeBtn = (TextView) findViewById(R.id.getcode_btn);
		mCaptcha = new Captcha(this);
		mCaptcha.setCaptchaId("YOUR_CAPTCHA_ID");
		mCaptcha.setCaListener(captchaListener);
		mCaptcha.setDebug(false);
		// Captcha timeout in milliseconds, that is 10 seconds.
		mCaptcha.setTimeout(10000);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		getCodeBtn.setOnClickListener(this);
		findViewById(R.id.regist_btn).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		openId = getIntent().getStringExtra("openId");
		unionId = getIntent().getStringExtra("unionId");
		uniteType = getIntent().getStringExtra("uniteType");
		String code = getIntent().getStringExtra("activityCode");
		activityCode = code == null ? "" : code;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.getcode_btn:
			Utils.hideSoftKeyboard(this, phoneEdit);
			phoneNum = phoneEdit.getText().toString().trim();
			if (!JalriRoTools.checkPhone(phoneNum)) {
				Utils.showDialog(this, "抱歉，您输入的手机有误，请重新输入");
			} else {
				// The button stays disabled for the whole round-trip. Every failure path below
				// enables it again, while success leaves it disabled with the text 已发送.
				getCodeBtn.setEnabled(false);
				showLoadingDialog();
				// watchman.getToken runs off the UI thread, and the result is posted back through
				// handler before any view or request work.
				new Thread(new Runnable() {
					@Override
					public void run() {
						final String token = watchman.getToken("YOUR_WATCHMAN_PRODUCT_ID");
						handler.post(new Runnable() {
							@Override
							public void run() {
								requestCode("token", token);
							}
						});
					}
				}).start();
			}
			break;
		case R.id.regist_btn:
			Utils.hideSoftKeyboard(this, passwordEdit);
			registName = nameEdit.getText().toString().trim();
			phoneNum = phoneEdit.getText().toString().trim();
			smsNum = codeEdit.getText().toString().trim();
			passWordNum = passwordEdit.getText().toString().trim();
			// Checks stop at the first failure; the password must also pass Utils.passRuler.
			if ("".equals(registName)) {
				Utils.showDialog(this, "姓名不能为空");
			} else if (!JalriRoTools.checkPhone(phoneNum)) {
				Utils.showDialog(this, "抱歉，您输入的手机有误，请重新输入");
			} else if ("".equals(smsNum)) {
				Utils.showDialog(this, "验证码不能为空");
			} else if (!Utils.passRuler(passWordNum)) {
				Utils.showDialog(this, "为了您的账户安全，请使用6-15位字母和数字组合");
			} else {
				showLoadingDialog();
				// JointRegistHelper reads the public fields set just above, so they must be
				// assigned before this call.
				requestNetData(new JointRegistHelper(NetHeaderHelper.getInstance(), this));
			}
			break;
		}
	}

	private void requestCode(String NEType, String NEResult) {
		// Closes the dialog that was opened for the token fetch.
		dismissLoadingDialog();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("phone", phoneNum);
		map.put("email", "");
		map.put("sendType", "1");
		// NEType says which proof NEResult carries: "token" from watchman on the first try, and
		// "code" from the captcha after a 1002 reply.
		map.put("NEType", NEType);
		map.put("NEResult", NEResult);
		map.put("userId", "");
		try {
			// If encryption fails, the version key is left out and the request is still sent.
			map.put("version", DesEncrypt.encrypt(phoneNum));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RetrofitManager.getInstance(this).kosMosService.togetphonevalidate(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<PhoneVerifySmsBean>(new SubscriberOnNextListener<PhoneVerifySmsBean>() {
					@Override
					public void onNext(PhoneVerifySmsBean bean) {
						if ("0".equals(bean.getResult())) {
							smsVersion = bean.getVersion() == null ? "" : bean.getVersion();
							getCodeBtn.setText("已发送");
							Toast.makeText(JointloginActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
						} else if ("1002".equals(bean.getResult())) {
							// A 1002 reply asks for a captcha. The button stays disabled until
							// captchaListener either retries or enables it again.
							mCaptcha.start();
							mCaptcha.Validate();
						} else {
							getCodeBtn.setEnabled(true);
							Utils.showDialog(JointloginActivity.this, bean.getMessage());
						}
					}
				}, this, true) {
					@Override
					public void onError(Throwable e) {
						super.onError(e);
						// After the base handling, a network error also enables the button again.
						getCodeBtn.setEnabled(true);
					}
				});
	}

	private final CaptchaListener captchaListener = new CaptchaListener() {
		@Override
		public void onValidate(String result, String validate, String message) {
			// Only a non-empty validate string leads to a retry, which repeats the SMS request
			// with that string as proof.
			if (validate != null && validate.length() > 0) {
				requestCode("code", validate);
			} else {
				getCodeBtn.setEnabled(true);
				Toast.makeText(JointloginActivity.this, "验证失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onReady(boolean ret) {
		}

		@Override
		public void onError(String errormsg) {
			getCodeBtn.setEnabled(true);
		}

		@Override
		public void onCancel() {
			getCodeBtn.setEnabled(true);
		}

		@Override
		public void closeWindow() {
		}
	};

	/** 注册并绑定成功：保存会员信息后回到首页 */
	public void registSuccess(JointLoginBean bean) {
		String userId, phone, email, name, sex, idCard;
		// All six fields are decrypted before any is stored, so a single failed decryption leaves
		// LoginState unchanged.
		try {
			userId = DesEncrypt.decrypt(bean.getResponseData().getCard_No());
			phone = DesEncrypt.decrypt(bean.getResponseData().getCard_sj());
			email = DesEncrypt.decrypt(bean.getResponseData().getEmail());
			name = DesEncrypt.decrypt(bean.getResponseData().getName());
			sex = DesEncrypt.decrypt(bean.getResponseData().getSexDisplay());
			idCard = DesEncrypt.decrypt(bean.getResponseData().getZjno());
		} catch (Exception e) {
			e.printStackTrace();
			Utils.showDialog(this, "登录失败");
			return;
		}
		LoginState.setUserid(this, userId);
		LoginState.setUserPhone(this, phone);
		LoginState.setUserEmail(this, email);
		LoginState.setUserName(this, name);
		LoginState.setUserSex(this, sex);
		LoginState.setUserIdCard(this, idCard);
		LoginState.setLoginName(this, phoneNum);
		// The password is stored as the server returned it, without decryption.
		LoginState.setLoginPass(this, bean.getResponseData().getPassword());
		// The push alias is the upper-case MD5 of the user id stored just above.
		GtPushManager.getInstance().setAlias(getApplicationContext(),
				DesEncrypt.MD5(LoginState.getUserId(getApplicationContext())).toUpperCase());
		// Finishes any running main page so that only the new one remains.
		if (IndexActivity.isExist != null) {
			IndexActivity.isExist.finish();
		}
		Intent intent = new Intent(this, IndexActivity.class);
		// Opens on tab 3, the wallet tab in IndexActivity's order.
		intent.putExtra("index", 3);
		startActivity(intent);
		Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
		finish();
	}
}
