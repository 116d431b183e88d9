/*
 * Requests a reset code for a phone number or an email address and hands it on to the reset
 * screen. Tapping get-code checks the account, disables the button, fetches a watchman token off
 * the main thread and passes it to requestCode. The reply leads to codeSent, openCaptcha or
 * codeFail; the email path reports through the public EmailSuccess, toopenemailcode and EmailFail
 * methods instead. After a passed captcha, requestCode runs again with the validate string.
 * codeSent starts a 60-second countdown on the shared handler that enables the button again, and
 * onDestroy removes that countdown.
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
import com.jalriro.android.bean.PhoneVerifySmsBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.EmailHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.JalriRoTools;
import com.netease.mobsec.rjsb.watchman;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 找回密码：输入注册的手机号或邮箱，取验证码（Member/SendValidateCode，sendType 4；邮箱用 EmailHelper），
 * 填入验证码后进入重置密码（ResetPassWordActivity，"phone" 为该账号，"validateCode"、"version" 由重置时交服务器核对）。
 * 先用易盾 token 请求，服务器返回 1002 时弹出图形验证，验证通过后以 "code" 重新请求。
 */
public class FindPassWordActivity extends JalriRoBaseActivity implements View.OnClickListener {

	/** 邮箱账号，EmailHelper 读取 */
	public String mail = "";

	private LinearLayout leftBtn;
	private EditText accountEdit, codeEdit;
	private TextView getCodeBtn, nextBtn;

	/**
	 * Holds the trimmed account from the last get-code tap. next_btn passes this value on, so
	 * editing the field after the code was sent does not change what is sent.
	 */
	private String account = "";
	/**
	 * Only codeSent sets this, and nothing here resets it. Once any code has been sent, next_btn
	 * accepts the typed code.
	 */
	private boolean codeSent = false;
	/** 验证码的版本，与验证码一起交给重置密码 */
	private String codeVersion = "";
	private Captcha mCaptcha;

	/**
	 * Seconds left before the code can be requested again; codeSent resets it to 60 before posting
	 * countDown.
	 */
	private int time = 60;
	private final Handler handler = new Handler();
	/**
	 * Runs once a second and lowers time by one each run. Starting from 60, the label reads "59秒"
	 * after the first second. When time reaches 0 the label goes back to the prompt and the button
	 * is enabled again.
	 */
	private final Runnable countDown = new Runnable() {
		@Override
		public void run() {
			time--;
			if (time > 0) {
				getCodeBtn.setText(time + "秒");
				handler.postDelayed(this, 1000);
			} else {
				getCodeBtn.setText("获取验证码");
				getCodeBtn.setEnabled(true);
			}
		}
	};

	@Override
	protected void loadLayout() {
		setContentView(R.layout.findpassword);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.findpassword;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("找回密码");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		accountEdit = (EditText) findViewById(R.id.account_input);
		codeEdit = (EditText) findViewById(R.id.code_input);
		getCodeBtn = (TextView) findViewById(R.id.getcode_btn);
		nextBtn = (TextView) findViewById(R.id.next_btn);
		mCaptcha = new Captcha(this);
		mCaptcha.setCaptchaId("YOUR_CAPTCHA_ID");
		mCaptcha.setCaListener(captchaListener);
		mCaptcha.setDebug(false);
		mCaptcha.setTimeout(10000);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		getCodeBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.getcode_btn:
			Utils.hideSoftKeyboard(this, accountEdit);
			account = accountEdit.getText().toString().trim();
			if ("".equals(account)) {
				Utils.showDialog(this, "请输入手机号或邮箱");
			} else if (!JalriRoTools.checkPhone(account) && !Utils.isTrueEmail(account)) {
				Utils.showDialog(this, "请输入正确的手机号或邮箱");
			} else {
				// Disabled before the request so repeated taps cannot start overlapping requests.
				// Every failure path enables it again: codeFail, onError, a captcha error or
				// cancel, and an empty validate.
				getCodeBtn.setEnabled(false);
				showLoadingDialog();
				// 易盾 token 一次有效，每次请求前重新取
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The token is fetched on a plain background thread, and requestCode is
						// posted back through handler so the request and its dialogs start on the
						// main thread.
						final String token = watchman.getToken("YOUR_WATCHMAN_SECRET_ID");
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
		case R.id.next_btn:
			String code = codeEdit.getText().toString().trim();
			// Because of this order, a missing code request is reported before an empty code
			// field.
			if (!codeSent) {
				Utils.showDialog(this, "请先获取验证码");
			} else if ("".equals(code)) {
				Utils.showDialog(this, "请输入验证码");
			} else {
				Intent intent = new Intent(this, ResetPassWordActivity.class);
				intent.putExtra("phone", account);
				intent.putExtra("validateCode", code);
				intent.putExtra("version", codeVersion);
				startActivity(intent);
				// finish removes this screen, so pressing back on the reset page does not come
				// back here.
				finish();
			}
			break;
		}
	}

	/** 邮箱走 EmailHelper，手机号走同一接口的 phone 参数 */
	private void requestCode(String NEType, String NEResult) {
		// For an email address the loading dialog shown by the caller stays up while the helper
		// request runs. The phone branch dismisses it before starting the Retrofit call.
		if (Utils.isTrueEmail(account)) {
			mail = account;
			EmailHelper helper = new EmailHelper(NetHeaderHelper.getInstance(), this);
			helper.setNEType(NEType);
			helper.setNEResult(NEResult);
			requestNetData(helper);
			return;
		}
		dismissLoadingDialog();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("phone", account);
		map.put("email", "");
		map.put("sendType", "4");
		map.put("NEType", NEType);
		map.put("NEResult", NEResult);
		map.put("userId", "");
		// version carries the account DES-encrypted. If encryption throws, the key is left out and
		// the request is still sent.
		try {
			map.put("version", DesEncrypt.encrypt(account));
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
							// The version from the reply is kept so the reset screen can send it
							// along with the code.
							codeSent(bean.getVersion());
						} else if ("1002".equals(bean.getResult())) {
							openCaptcha();
						} else {
							codeFail(bean.getMessage());
						}
					}
				}, this, true) {
					// Network errors enable the button again, in addition to the base handling in
					// super.onError.
					@Override
					public void onError(Throwable e) {
						super.onError(e);
						getCodeBtn.setEnabled(true);
					}
				});
	}

	/** 邮件验证码已发送 */
	public void EmailSuccess(EmailHelper.EmailParse parse) {
		codeSent(parse.smsVersion);
	}

	/** 返回 1002：重新做图形验证 */
	public void toopenemailcode(EmailHelper.EmailParse parse) {
		openCaptcha();
	}

	/** 发送失败 */
	public void EmailFail(EmailHelper.EmailParse parse) {
		codeFail(parse.message);
	}

	private void codeSent(String version) {
		codeSent = true;
		// A null version is stored as an empty string, so the "version" extra is never null.
		codeVersion = version == null ? "" : version;
		Toast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).show();
		time = 60;
		getCodeBtn.setText(time + "秒");
		handler.postDelayed(countDown, 1000);
	}

	private void openCaptcha() {
		// start followed by Validate opens the graphic check, and its outcome arrives through
		// captchaListener, which is registered in initPageView.
		mCaptcha.start();
		mCaptcha.Validate();
	}

	private void codeFail(String message) {
		getCodeBtn.setEnabled(true);
		Utils.showDialog(this, message);
	}

	private final CaptchaListener captchaListener = new CaptchaListener() {
		@Override
		public void onValidate(String result, String validate, String message) {
			// A non-empty validate string means the check passed. It is sent as NEResult with
			// NEType "code" in place of the token.
			if (validate != null && validate.length() > 0) {
				showLoadingDialog();
				requestCode("code", validate);
			} else {
				getCodeBtn.setEnabled(true);
				Toast.makeText(FindPassWordActivity.this, "验证失败", Toast.LENGTH_SHORT).show();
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

	@Override
	protected void onDestroy() {
		// Removes any pending countdown tick so it does not run after the screen is destroyed.
		handler.removeCallbacks(countDown);
		super.onDestroy();
	}
}
