/*
 * Sends an email verification code for binding an agent number, then submits the typed code with
 * the agent details. A watchman device token is fetched on a background thread at start and again
 * after each use. A click on the code button sends that token, and when the server answers 1002
 * the request is resent with a captcha result instead. The isAction flag allows one code request
 * at a time, and a Handler-driven countdown re-enables the button. On success the bind call closes
 * AgentCheckActivity and AgentEmailActivity when their static references are set, then opens
 * AgentDetailActivity.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.PhoneVerifySmsBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.netease.mobsec.rjsb.watchman;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AgentEmailCodeActivity extends JalriRoBaseActivity implements
		View.OnClickListener {

	private LinearLayout leftBtn;
	private ImageView leftImg;
	private TextView title;

	private EditText emailcodeEdit;
	private TextView emailcodeBtn, bindagentbtn;

	/**
	 * Read from the launching Intent in process and sent with the bind request.
	 */
	private String agentNo;
	public String email = "";

	public String userId = "";
	public String version = "";
	// 是否在60秒内
	public boolean isAction = true;
	// 60秒倒计时的计时变量
	private int time = 60;
	/**
	 * Version returned by the last successful code request; bindAgent sends it, so it stays empty
	 * unless SMSSuccess has run.
	 */
	private String smsVersion = "";

	/**
	 * Created once in initPageView; torefreshcode starts it when the server asks for a captcha.
	 */
	Captcha mCaptcha = null;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_agent_emailcode);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			// getStringExtra yields null for a missing extra, so agentNo or email can be null here
			// even though email starts as an empty string.
			agentNo = getIntent().getStringExtra("agentNo");
			email = getIntent().getStringExtra("email");
		}
	}

	@Override
	protected void initPageView() {
		title = ((TextView) findViewById(R.id.title));
		title.setText("绑定协议单位");
		leftImg = ((ImageView) findViewById(R.id.leftImg));
		leftImg.setImageResource(R.drawable.tvbackb);
		leftBtn = ((LinearLayout) findViewById(R.id.leftBtn));
		bindagentbtn = (TextView) findViewById(R.id.bindagentbtn);
		emailcodeBtn = (TextView) findViewById(R.id.emailcodebtn);
		emailcodeEdit = (EditText) findViewById(R.id.emailcodeedit);
		final String testCaptchaId = "YOUR_CAPTCHA_ID";
		if (mCaptcha == null) {
			mCaptcha = new Captcha(AgentEmailCodeActivity.this);
		}
		mCaptcha.setCaptchaId(testCaptchaId);
		mCaptcha.setCaListener(myCaptchaListener);
		mCaptcha.setDebug(false);
		mCaptcha.setTimeout(10000);
		mCaptcha.setPosition(1, 200, 1040, -1);

		// 注意这里的getToken方法接受的是您的SecretId
		new Thread(new Runnable() {
			@Override
			public void run() {
				token = watchman
						.getToken("YOUR_WATCHMAN_SECRET_ID");
			}
		}).start();
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		bindagentbtn.setOnClickListener(this);
		emailcodeBtn.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			AgentEmailCodeActivity.this.finish();
			break;
		case R.id.bindagentbtn:
			// Only an empty field is rejected; the code's content is checked by the server.
			if (!"".equals(emailcodeEdit.getText().toString())) {
				bindAgent();
			} else {
				Utils.showDialog(this, "请输入验证码！");
			}
			break;
		case R.id.emailcodebtn:
			Utils.hideSoftKeyboard(this, emailcodeEdit);
			// The dialog is closed by SMSSuccess, SMSFail, the captcha's onCancel, the request's
			// error path or a failed token fetch.
			showLoadingDialog();
			// No token yet, either because the first background fetch has not finished or because
			// it failed. A new fetch runs, and message 556 sends the request only if a token comes
			// back. If the fetch returns null, the loading dialog closes and nothing is sent.
			if (token == null) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						token = watchman
								.getToken("YOUR_WATCHMAN_SECRET_ID");
						if (token != null) {
							// Hands off to mHandler so that requestCode runs on the main thread
							// instead of this worker thread.
							mHandler.sendEmptyMessage(556);
						} else {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dismissLoadingDialog();
								}
							});
						}
					}
				}).start();
			} else {
				// isAction stops a second request while one is in flight or the countdown is
				// running. It is reset only by SMSFail, onCancel, a network error or the end of the countdown.
				if (isAction) {
					isAction = false;
					requestCode("token", token);
					// A replacement token is fetched at once so that a later request has an unused
					// one ready.
					refreshcode();
				}

			}
			break;
		}
	}

	// 定义验证结果监听器
	CaptchaListener myCaptchaListener = new CaptchaListener() {

		@Override
		public void onReady(boolean arg0) {

		}

		@Override
		public void onCancel() {
			// Cancelling the captcha ends the 1002 retry and restores the button the same way the
			// end of the countdown does.
			emailcodeBtn.setClickable(true);
			emailcodeBtn.setText("获取验证码");
			emailcodeBtn.setTextColor(getResources().getColor(R.color.orange));
			dismissLoadingDialog();
			isAction = true;
		}

		@Override
		public void onValidate(String result, String validate, String message) {
			// 验证结果，valdate不为空，则验证成功
			if (validate.length() > 0) {
				// The request is sent again with NEType code and the captcha's validate string in
				// place of the token.
				requestCode("code", validate);
			} else {
				Toast.makeText(AgentEmailCodeActivity.this, "验证失败",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void closeWindow() {
		}

		@Override
		public void onError(String arg0) {
		}
	};

	private String token;
	/**
	 * Created as an activity field on the main thread, so handleMessage runs there too.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 556:
				// Several fetch threads can each send 556 if the button was clicked more than once
				// while token was null; isAction lets only the first of them request a code.
				if (isAction) {
					isAction = false;
					requestCode("token", token);
					refreshcode();
				}
				break;

			}
		}
	};

	// 重新获取token，一次性使用
	public void refreshcode() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				token = watchman
						.getToken("YOUR_WATCHMAN_SECRET_ID");
			}
		}).start();
	}

	/**
	 * 网络请求绑定协议单位
	 */
	private void bindAgent() {
		HashMap<String, RequestBody> userMap = new HashMap<String, RequestBody>();
		// cardno carries the logged-in user id.
		userMap.put("cardno", RequestBody.create(
				MediaType.parse("multipart/form-data"),
				LoginState.getUserId(this)));
		/** 协议单位信息 */
		userMap.put("agentNo",
				RequestBody.create(MediaType.parse("multipart/form-data"),
						agentNo));
		userMap.put("email",
				RequestBody.create(MediaType.parse("multipart/form-data"),
						email));
		userMap.put("needphotosFlg", RequestBody.create(
				MediaType.parse("multipart/form-data"), "0"));
		userMap.put("validcode",
				RequestBody.create(MediaType.parse("multipart/form-data"),
						emailcodeEdit.getText().toString()));
		// smsVersion is empty if no code request has succeeded yet.
		userMap.put("version", RequestBody.create(
				MediaType.parse("multipart/form-data"), smsVersion));

        File file = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator+"AgentBind.zip");
		RequestBody filesBody1 = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body1=MultipartBody.Part.createFormData("file", "");

		RetrofitManager.getInstance(this).kosMosService
				.BindMyAgentNo(userMap,body1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
            @Override
            public void onNext(CommonBean httpResult) {
                // Only result 1 counts as success; any other value, null included, shows the
                // failure toast and leaves this screen open.
                if ("1".equals(httpResult.getResult())) {
                    // Closing both earlier screens along with this one leaves AgentDetailActivity
                    // on top of whatever was open before them.
                    if (AgentCheckActivity.agentCheckActivity != null) {
                        AgentCheckActivity.agentCheckActivity.finish();
                    }
                    if (AgentEmailActivity.agentEmailActivity != null) {
                        AgentEmailActivity.agentEmailActivity.finish();
                    }
                    Toast.makeText(AgentEmailCodeActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(AgentEmailCodeActivity.this, AgentDetailActivity.class);
                    startActivity(intent);
                    AgentEmailCodeActivity.this.finish();
                } else {
                    Toast.makeText(AgentEmailCodeActivity.this, "邮箱验证失败！", Toast.LENGTH_SHORT).show();
                }
            }
        }, this, false));
	}

	private void requestCode(String NEType, String NEResult) {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// No phone is sent because the code goes to email. NEType tells the server whether
		// NEResult holds a watchman token or a captcha validate string.
		hashmap.put("phone", "");
		hashmap.put("email", email);
		hashmap.put("sendType", "13");
		hashmap.put("NEType", NEType);
		hashmap.put("NEResult", NEResult);
		hashmap.put("userId", LoginState.getUserId(this));
		try {
			// If encryption throws, the map has no version entry and the request is still sent.
			hashmap.put("version", DesEncrypt.encrypt(email));
		} catch (Exception e) {
			e.printStackTrace();
		}

		RetrofitManager
				.getInstance(this)
				.kosMosService
				.togetphonevalidate(hashmap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						new ProgressSubscriber<PhoneVerifySmsBean>(
								new SubscriberOnNextListener<PhoneVerifySmsBean>() {
									@Override
									public void onNext(
											PhoneVerifySmsBean parse) {
										// A null response changes nothing here.
										if (parse != null) {
											// 0 starts the countdown. 1002 opens the captcha and
											// keeps isAction false until the captcha passes or is
											// cancelled. Any other result ends the attempt and
											// shows the server's message.
											if ("0".equals(parse.getResult())) {
												SMSSuccess(parse);
											} else if ("1002".equals(parse
													.getResult())) {
												// 返回1002时弹出验证码重新验证
												torefreshcode(parse);
											} else {
												SMSFail(parse);
												Utils.showDialog(
														AgentEmailCodeActivity.this,
														parse.getMessage());
											}
										}
									}
								}, this, true) {
							@Override
							public void onError(Throwable e) {
								super.onError(e);
								dismissLoadingDialog();
								isAction = true;
							}
						});

	}

	// 重新获取短信认证码
	public void torefreshcode(PhoneVerifySmsBean parse) {
		// 执行验证
		mCaptcha.start();
		// The outcome arrives in myCaptchaListener, which resends the request or resets the
		// button.
		mCaptcha.Validate();
		// 重新获取token，一次性使用
		new Thread(new Runnable() {
			@Override
			public void run() {
				token = watchman
						.getToken("YOUR_WATCHMAN_SECRET_ID");
			}
		}).start();

	}

	/** 获取验证码失败 */
	public void SMSFail(PhoneVerifySmsBean parse) {
		dismissLoadingDialog();
		isAction = true;
	}

	/** 60秒的计时定时器 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// arg1 holds the remaining seconds. Above zero the count is shown and run is scheduled
			// one second later. At zero or below, the button is restored. From SMSSuccess with
			// time 60, run fires at once and sets 59, then fires each second, so the button comes
			// back about 59 seconds later with time at 0.
			if (msg.arg1 > 0) {
				emailcodeBtn.setText(time + "秒");
				handler.postDelayed(run, 1000);
			} else {
				isAction = true;
				// Drops any pending run so the count cannot go on below zero.
				handler.removeCallbacks(run);
				emailcodeBtn.setClickable(true);
				emailcodeBtn.setText("获取验证码");
				emailcodeBtn.setTextColor(getResources()
						.getColor(R.color.orange));
			}
		};
	};

	Runnable run = new Runnable() {
		@Override
		public void run() {
			// time is shared with the handler, and both run on the main thread.
			time--;
			Message msg = Message.obtain();
			msg.arg1 = time;
			handler.sendMessage(msg);
		}
	};

	/**
	 * 获取验证码成功
	 */
	public void SMSSuccess(PhoneVerifySmsBean parse) {
		dismissLoadingDialog();
		// Kept for bindAgent.
		smsVersion = parse.getVersion();

		// Resetting to 60 restarts the count from a full minute whatever value time had before.
		time = 60;
		Toast.makeText(this, "获取验证码成功", Toast.LENGTH_SHORT).show();
		emailcodeBtn.setText(time + "秒");
		emailcodeBtn.setTextColor(getResources().getColor(
				R.color.common_enable_gray));
		emailcodeBtn.setClickable(false);
		// post runs run with no delay, so the first number shown after 60 is 59.
		handler.post(run);
	}
}
