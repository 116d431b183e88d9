/*
 * Changes the member's email in two steps: request a code sent to the new address, then submit the
 * code with the address. Requesting a code first gets a watchman token on a worker thread and
 * posts it back to the main thread for requestCode. If the server replies "1002", the captcha is
 * shown, and its validate string is sent through requestCode again. email, SMSCode and userId are
 * filled before EmailInfoHelper is built. editSuccess saves the address locally and, when
 * countflag is "true", reports the member task.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.LoginBean;
import com.jalriro.android.bean.PhoneVerifySmsBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.EmailInfoHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.netease.mobsec.rjsb.watchman;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改邮箱：输入新邮箱，取邮件验证码（Member/SendValidateCode，sendType 5），填入后提交（EmailInfoHelper）。
 * 从会员任务进入时（Member 为 "MemberTask"，countflag 为 "true"）成功后上报任务完成（活动类型 2）。
 */
public class EmailModifyActivity extends JalriRoBaseActivity implements View.OnClickListener {

	/** EmailInfoHelper 读取 */
	public String userId = "";
	public String email = "";
	public String SMSCode = "";
	/**
	 * Set from the code reply's version, or empty when the reply has none.
	 */
	public String smsVersion = "";

	private EditText emailEdit, codeEdit;
	private TextView getCodeBtn;
	/**
	 * This becomes null when the extra is missing; only exactly "true" triggers the task report.
	 */
	private String countflag = "";
	private Captcha mCaptcha;
	/**
	 * Created on the main thread and used to bring the watchman token back from the worker thread.
	 */
	private final Handler handler = new Handler();

	@Override
	protected void loadLayout() {
		setContentView(R.layout.email_modify);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.email_modify;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("修改邮箱");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		emailEdit = (EditText) findViewById(R.id.email_input);
		codeEdit = (EditText) findViewById(R.id.code_input);
		getCodeBtn = (TextView) findViewById(R.id.getcode_btn);
		// The captcha is built once per page, with listener captchaListener and a 10000 ms
		// timeout.
		mCaptcha = new Captcha(this);
		mCaptcha.setCaptchaId("YOUR_CAPTCHA_ID");
		mCaptcha.setCaListener(captchaListener);
		mCaptcha.setDebug(false);
		mCaptcha.setTimeout(10000);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		getCodeBtn.setOnClickListener(this);
		findViewById(R.id.submit_btn).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		countflag = getIntent().getStringExtra("countflag");
		userId = LoginState.getUserId(this);
		// The field is prefilled with the stored email so the user can edit it.
		emailEdit.setText(LoginState.getUserEmail(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.getcode_btn:
			Utils.hideSoftKeyboard(this, emailEdit);
			email = emailEdit.getText().toString().trim();
			if (!Utils.isTrueEmail(email)) {
				Utils.showDialog(this, "抱歉，您输入的邮箱有误，请重新输入");
			} else {
				// The button stays disabled until a failure, an error or a cancelled captcha
				// re-enables it; after a successful send it stays disabled and reads "已发送".
				getCodeBtn.setEnabled(false);
				showLoadingDialog();
				new Thread(new Runnable() {
					@Override
					public void run() {
						// getToken runs off the main thread, and its result is sent to requestCode
						// as NEType "token".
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
		case R.id.submit_btn:
			Utils.hideSoftKeyboard(this, codeEdit);
			email = emailEdit.getText().toString().trim();
			// SMSCode holds the emailed code; an empty code is rejected before any request is
			// made.
			SMSCode = codeEdit.getText().toString().trim();
			if (!Utils.isTrueEmail(email)) {
				Utils.showDialog(this, "抱歉，您输入的邮箱有误，请重新输入");
			} else if ("".equals(SMSCode)) {
				Utils.showDialog(this, "验证码不能为空");
			} else {
				showLoadingDialog();
				requestNetData(new EmailInfoHelper(NetHeaderHelper.getInstance(), this));
			}
			break;
		}
	}

	private void requestCode(String NEType, String NEResult) {
		// This dismisses the loading dialog shown by the click before the code request starts.
		dismissLoadingDialog();
		HashMap<String, String> map = new HashMap<String, String>();
		// phone is sent empty; the address goes as email and, DES-encrypted, as version.
		map.put("phone", "");
		map.put("email", email);
		map.put("sendType", "5");
		map.put("NEType", NEType);
		map.put("NEResult", NEResult);
		map.put("userId", userId);
		try {
			map.put("version", DesEncrypt.encrypt(email));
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
							Toast.makeText(EmailModifyActivity.this, "验证码已发送到邮箱", Toast.LENGTH_SHORT).show();
						} else if ("1002".equals(bean.getResult())) {
							mCaptcha.start();
							mCaptcha.Validate();
						} else {
							getCodeBtn.setEnabled(true);
							Utils.showDialog(EmailModifyActivity.this, bean.getMessage());
						}
					}
				}, this, true) {
					@Override
					public void onError(Throwable e) {
						// A network error keeps the base error handling and also re-enables the
						// code button.
						super.onError(e);
						getCodeBtn.setEnabled(true);
					}
				});
	}

	private final CaptchaListener captchaListener = new CaptchaListener() {
		@Override
		public void onValidate(String result, String validate, String message) {
			// A non-empty validate string repeats the code request with NEType "code"; an empty
			// one shows a failure toast and re-enables the button.
			if (validate != null && validate.length() > 0) {
				requestCode("code", validate);
			} else {
				getCodeBtn.setEnabled(true);
				Toast.makeText(EmailModifyActivity.this, "验证失败", Toast.LENGTH_SHORT).show();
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

	/** 修改成功：保存新邮箱，会员任务进入时上报完成 */
	public void editSuccess(LoginBean bean) {
		// The new address is saved locally before the optional task report is sent.
		LoginState.setUserEmail(this, email);
		if ("true".equals(countflag)) {
			Map<String, String> map = new HashMap<String, String>();
			try {
				map.put("userId", DesEncrypt.encrypt(userId));
			} catch (Exception e) {
				e.printStackTrace();
			}
			map.put("participatein", "1");
			map.put("clicks", "0");
			map.put("activitytype", "2");
			RetrofitManager.getInstance(this).kosMosService.tocheckmembernum(map)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
						// The report's reply is ignored, so a failed report does not change the
						// success flow.
						@Override
						public void onNext(CommonBean bean) {
						}
					}, this, false));
		}
		// The page closes only when the user clicks the success dialog.
		Utils.showDialogNoConfirmClick(this, "邮箱修改成功", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
