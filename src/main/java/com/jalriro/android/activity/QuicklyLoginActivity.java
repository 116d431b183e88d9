/*
 * Runs a phone-number quick login screen. The user gets an SMS code, then submits the phone number
 * and the code. A successful login goes through a risk check before the session is saved and the
 * screen moves on. SMS requests carry a watchman token fetched on worker threads, or a captcha
 * validate string when toreFreshCode starts the captcha. Each send is gated by isAction and
 * followed by a 60-tick countdown on the send button, driven by handler and run. successPhoneLogin
 * decrypts the account fields and tosendTongdunBlackcode posts them with netip; only an accepted
 * decision stores the user in LoginState and chooses the next screen from pageType and the launch
 * flags.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.LoginBean;
import com.jalriro.android.bean.PictureCodeBean;
import com.jalriro.android.bean.TongDunBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.PhoneLoginPictureNethelper;
import com.jalriro.android.nethelper.PhoneLoginSMSNetHelper;
import com.jalriro.android.nethelper.QuickLoginNetHelper;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.tools.HttpUtil;
import com.netease.mobsec.rjsb.watchman;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 快速登录
 */
public class QuicklyLoginActivity extends JalriRoBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
	private Button login_btn, login_getsms_btn;
	private ImageView phonecodeimg;
	private LinearLayout leftBtn;/* 返回按钮 */
	/**
	 * Set from the picture-code response in pictureSMSSuccess.
	 */
	private String create_time;/* 图片验证码生成时长 */
	/**
	 * Version returned by a successful SMS send and passed to QuickLoginNetHelper.setVersion on
	 * login; it stays null until smsSuccess has run, and a null goes to the login request as it
	 * is.
	 */
	private String smsVersion;/* 验证码版本号---验证码 */
	private ImageView phoneimg, phone_line, phone_delete, phonekeyimg,
			phonecodeline, phoneloginpassword,phonepassword_line;
	private EditText phonenun, phonepasswordlogin;
	/**
	 * Phone or email passed in by the launching screen; it is used only to prefill the phone
	 * field, and only when it passes checkPhone.
	 */
	public String phoneoremail;
	/**
	 * Becomes true once the phone field holds text; nothing here sets it back to false.
	 */
	private boolean hasphone = false;
	private boolean haspicturecode = false;
	private boolean hasphonepassword = false;
	/**
	 * Version from the last picture-code response, kept apart from smsVersion, which is the one
	 * the login request carries.
	 */
	public String version = "";
	/**
	 * Gate against duplicate SMS sends. A token-based send clears it. SMS failure, captcha cancel
	 * and the end of the countdown set it again.
	 */
	public boolean isAction = true;
	/**
	 * Seconds shown on the send button; smsSuccess resets it to 60 and each run tick decrements it
	 * by one.
	 */
	private int time = 60;
	/**
	 * Routing code from the launching intent. After an accepted login it picks the next step; for
	 * example, 1 opens OrderWriteActivity, 20 reopens IndexActivity on index 4 and 1024 returns a
	 * result to the caller.
	 */
	private int pageType = 0;
	/**
	 * Trimmed phone text captured when an SMS is requested; it is later saved as the login name,
	 * so it reflects the number used for the SMS, not the field's text at login time.
	 */
	public String phoneNum = "";
	/**
	 * All launch extras, forwarded to the order-writing screens after login so they receive the
	 * same extras this screen got.
	 */
	private Bundle bundle;

	/**
	 * Decrypted account fields filled by successPhoneLogin; they are replaced with "" when null,
	 * so the risk-check map built from them holds no null values.
	 */
	private String userPhone;
	private String userEmail;
	private String userCardId;
    private String activityCode;

	/**
	 * Launch flags consulted only when pageType matches none of the explicit codes: the first
	 * opens MemberMessageActivity, the second opens StoreCardRechargeActivity.
	 */
	private boolean isfrommemmesg = false;
	private boolean isformad = false;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The first focus gain sets HasFoucs to "1" and it never goes back; a failed risk-check
		// login shows its message dialog only after this.
		if (hasFocus) {
			HasFoucs = "1";
		}
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.quicklylogin);

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Reads the launch extras. phonenun is written below, so initPageView must already have
		// bound it.
		pageType = getIntent().getIntExtra("pageType", 0);
		isfrommemmesg = getIntent().getBooleanExtra("isfrommemmesg", false);
		isformad = getIntent().getBooleanExtra("isformad", false);
		bundle = getIntent().getExtras();
        activityCode = getIntent().getStringExtra("activityCode");
		phoneoremail = getIntent().getStringExtra("phoneoremail");
		// A non-empty phoneoremail prefills the field only when it passes checkPhone, so an email
		// leaves the field empty; with no value at all, the phone saved in LoginState is used
		// instead.
		if (phoneoremail != null && !"".equals(phoneoremail)) {
			if (JalriRoTools.checkPhone(phoneoremail)) {
				phonenun.setText(phoneoremail);
			}
		} else {
			phonenun.setText(LoginState.getUserPhone(this));
		}

		// The IP lookup does blocking network I/O, so it runs off the main thread. netip stays ""
		// until it finishes, and that empty value is what the risk check sends if login completes
		// first.
		new Thread(new Runnable() {

			@Override
			public void run() {

				netip = getNetIp();

			}
		}).start();

	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("快捷登录");
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		findViewById(R.id.leftImg)
				.setBackgroundResource(R.drawable.tvbackb);

		login_btn = (Button) super.findViewById(R.id.login_btn);

		 phoneimg= (ImageView) findViewById(R.id.phoneimg);
			phone_line=(ImageView) findViewById(R.id.phone_line);
			phone_delete=(ImageView) findViewById(R.id.phone_delete);
		 phonekeyimg=(ImageView) findViewById(R.id.phonekeyimg);
			phonecodeline=(ImageView) findViewById(R.id.phonecodeline);
		login_getsms_btn = (Button) findViewById(R.id.login_getsms_btn);

		phonecodeimg = (ImageView) findViewById(R.id.phonecodeimg);
		phonenun = (EditText) findViewById(R.id.phonenun);
		phonepasswordlogin = (EditText) findViewById(R.id.phonepasswordlogin);
		phoneloginpassword = (ImageView) findViewById(R.id.phoneloginpassword);
		phonepassword_line = (ImageView) findViewById(R.id.phonepassword_line);

		String testCaptchaId = "YOUR_CAPTCHA_ID"; // 验证码Id
		// The captcha is created once and reused; myCaptchaListener turns a passed captcha into a
		// code-based SMS send.
		if (mCaptcha == null)
			mCaptcha = new Captcha(this);
		mCaptcha.setCaptchaId(testCaptchaId);
		mCaptcha.setCaListener(myCaptchaListener);
		mCaptcha.setDebug(false);
		mCaptcha.setTimeout(10000);
		mCaptcha.setPosition(1, 200, 1040,-1); // 设置位置和偏移量
		// Prefetches a watchman token in the background, so toSendSms can use it directly if it
		// has arrived by the first tap.
		new Thread(new Runnable() {
			@Override
			public void run() {
				token=watchman.getToken("YOUR_PRODUCT_ID");
			}
		}).start();
	}

	@Override
	protected void initPageViewListener() {
		login_btn.setOnClickListener(this);
		login_getsms_btn.setOnClickListener(this);
		phonecodeimg.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		phonenun.setOnClickListener(this);

		phone_delete.setOnClickListener(this);
		// The code field and the phone field each swap icon and underline between green drawables
		// while focused and grey ones when not.
		phonepasswordlogin.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean isfoucs) {
				if (isfoucs) {
					phoneloginpassword
							.setImageResource(R.drawable.loginpassword);
					phonepassword_line.setImageResource(R.drawable.line_green);
				} else {
					phoneloginpassword
							.setImageResource(R.drawable.loginpasswordoff);
					phonepassword_line.setImageResource(R.drawable.line_gray);
				}
			}
		});
		phonenun.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean isfoucs) {
				if (isfoucs) {
					phoneimg.setImageResource(R.drawable.boardgreenphone);
					phone_line.setImageResource(R.drawable.line_green);
					
					// On focus the delete icon appears only if the field already holds text;
					// losing focus always hides it.
					if (phonenun.getText().length() > 0) {
						phone_delete.setVisibility(View.VISIBLE);
					}else{
						phone_delete.setVisibility(View.INVISIBLE);
					}
				} else {
					phone_line.setImageResource(R.drawable.line_gray);
					phoneimg.setImageResource(R.drawable.boardgreyphone);
					phone_delete.setVisibility(View.INVISIBLE);
				}
			}
		});
		phonenun.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only non-empty text changes state here; clearing the field leaves hasphone true
				// and the delete icon as it was.
				if (s.length() > 0) {

					phone_delete.setVisibility(View.VISIBLE);
					hasphone = true;
				} 
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		// The layout comes from loadLayout instead, so this returns 0.
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.leftBtn: // 左返回键
			finish();
			break;
		case R.id.login_getsms_btn:
			toSendSms();
			break;

		// Login sends the phone number, the SMS code, smsVersion from the last successful send and
		// activityCode. Nothing is checked locally, so an empty code or a null smsVersion reaches
		// the request as it is.
		case R.id.login_btn:
			JalriRoTools.MobclickAgent(this, "KM084");// 统计事件, 用户点击了快捷登录
			Utils.hideSoftKeyboard(this, login_btn);// 隐藏键盘
			QuickLoginNetHelper qlhelper = new QuickLoginNetHelper(
					NetHeaderHelper.getInstance(), this);
			String phone = phonenun.getText().toString().trim();
			String phoneValidateCode = phonepasswordlogin.getText().toString()
					.trim();

			qlhelper.setPhone(phone);
			qlhelper.setVersion(smsVersion);
			qlhelper.setPhoneValidateCode(phoneValidateCode);
            qlhelper.setActivityCode(activityCode);
			requestNetData(qlhelper);
			break;

		case R.id.phone_delete:
			// Setting "" fires onTextChanged with length 0, which changes nothing in the watcher.
			phonenun.setText("");
			break;
		case R.id.phonecodeimg:

			// Tapping the picture requests a new image code; the loading dialog opens before the
			// request starts.
			showLoadingDialog();
			PhoneLoginPictureNethelper pictruehelper = new PhoneLoginPictureNethelper(
					NetHeaderHelper.getInstance(), this);
			requestNetData(pictruehelper);
			break;

		default:
			break;
		}

	}



	/**
	 * Stores time and version from the picture-code response and loads the image with a
	 * placeholder. An empty or null URL leaves the current image; the null test comes second, but
	 * "".equals(null) is false, so a null still reaches it and is skipped.
	 */
	public void pictureSMSSuccess(PictureCodeBean bean) {

		create_time = bean.getResponseData().getTime();
		version = bean.getResponseData().getVersion();
		String imgurl = bean.getResponseData().getImgUrl();
		// 图片url
		if (!"".equals(imgurl) && imgurl != null) {
			Picasso.with(this).load(imgurl)
					.placeholder(R.drawable.list_bg_200).into(phonecodeimg);
		}

	}

	/**
	 * Reopens the SMS gate so the user can try again; the button and the countdown are left
	 * untouched.
	 */
	public void smsFail(PhoneLoginSMSNetHelper.SMSRegistParse parse) {

		isAction = true;
	}

	/**
	 * Starts the countdown: time goes back to 60, the button stops taking clicks and run is posted
	 * at once. The first tick shows 59秒 right away, each later tick comes a second after the last,
	 * and on the 60th tick time is 0 and the button is restored, about 59 seconds after the send.
	 */
	public void smsSuccess(PhoneLoginSMSNetHelper.SMSRegistParse parse) {
		time = 60;
		Toast.makeText(QuicklyLoginActivity.this, "获取验证码成功", Toast.LENGTH_SHORT)
				.show();
		smsVersion = parse.smsVersion;
		login_getsms_btn.setText(time + "秒");
		login_getsms_btn.setTextColor(getResources().getColor(
				R.color.green_new));
		login_getsms_btn.setClickable(false);
		handler.post(run);

	}

	@SuppressLint("InflateParams")
	public void successPhoneLogin(LoginBean bean) {

		// Only a result of "0" continues; any other result is dropped here without a message.
		if (bean != null && "0".equals(bean.getResult())) {

			// All three decryptions share one try, so a failure skips the remaining fields, which
			// keep whatever value they held before.
			try {
				userPhone = DesEncrypt.decrypt(bean.getResponseData().getPhone());
				userEmail = DesEncrypt.decrypt(bean.getResponseData().getEmail());
				userCardId = DesEncrypt
						.decrypt(bean.getResponseData().getUserId());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (userPhone == null) {
				userPhone = "";
			}
			if (userEmail == null) {
				userEmail = "";
			}
			if (userCardId == null) {
				userCardId = "";
			}
			tosendTongdunBlackcode(bean);

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Created in initPageView only when still null, then reused by toreFreshCode.
	 */
	Captcha mCaptcha = null;

	CaptchaListener myCaptchaListener = new CaptchaListener() {

		@Override
		public void onReady(boolean ready) {
		}

		@Override
		public void onValidate(String result, String validate, String message) {

			// A non-empty validate string counts as a pass. It goes out as NEResult with NEType
			// "code", after the same empty and checkPhone tests as the token path; this path
			// leaves isAction as it is.
			if (validate.length() > 0) {
				phoneNum = phonenun.getText().toString().trim();
				if (phoneNum == null || "".equals(phoneNum)) {
					Utils.showDialog(QuicklyLoginActivity.this,
							"手机号码不能为空!");
				} else {
					if (JalriRoTools.checkPhone(phoneNum) == false) {
						Utils.showDialog(QuicklyLoginActivity.this,
								"抱歉，您输入的手机有误，请重新输入");
					} else {
						PhoneLoginSMSNetHelper phonenethepler = new PhoneLoginSMSNetHelper(
								NetHeaderHelper.getInstance(),
								QuicklyLoginActivity.this);
						phonenethepler.setPhone(phoneNum);
						phonenethepler.setNEType("code");// netype值固定为 code
						phonenethepler.setNEResult(validate);
						requestNetData(phonenethepler);

					}
				}

			} else {
				Toast.makeText(QuicklyLoginActivity.this, "验证失败",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onCancel() {

			// Cancelling the captcha restores the send button and reopens the SMS gate.
			login_getsms_btn.setClickable(true);
			login_getsms_btn.setText("发送验证码");
			login_getsms_btn.setTextColor(getResources().getColor(
					R.color.green_new));
			isAction = true;

		}

		@Override
		public void onError(String s) {

		}

		@Override
		public void closeWindow() {

		}
	};

	/**
	 * Runs on the main thread that builds this activity. For each tick from run it either
	 * schedules the next tick one second later or, when arg1 reaches 0, removes pending ticks and
	 * restores the button.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.arg1 > 0) {
				login_getsms_btn.setText(time + "秒");
				handler.postDelayed(run, 1000);
			} else {
				isAction = true;
				handler.removeCallbacks(run);
				login_getsms_btn.setClickable(true);
				login_getsms_btn.setText("发送验证码");
				login_getsms_btn.setTextColor(getResources().getColor(
						R.color.green_new));
			}
		}
	};

	/**
	 * One tick: it decrements time and passes the new value to handler in arg1; the text change
	 * happens in handleMessage.
	 */
	Runnable run = new Runnable() {
		@Override
		public void run() {
			time--;
			Message msg = Message.obtain();
			msg.arg1 = time;
			handler.sendMessage(msg);

		}
	};
	/*************************** 防伪 **********************************/

	private String token = null;


	/**
	 * Starts the captcha through start and Validate, and fetches a fresh watchman token in the
	 * background; the captcha result comes back through myCaptchaListener.onValidate.
	 */
	public void toreFreshCode(PhoneLoginSMSNetHelper.SMSRegistParse parse) {

		mCaptcha.start();
		mCaptcha.Validate();
		new Thread(new Runnable() {
			@Override
			public void run() {
				token=watchman.getToken("YOUR_PRODUCT_ID");
			}
		}).start();

	}

	/**
	 * Replaces token after each token-based send. Until the worker finishes, token still holds the
	 * value just used.
	 */
	public void refreshcode() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				token=watchman.getToken("YOUR_PRODUCT_ID");
			}
		}).start();
	}

	/******************************** 动态获取权限问题 *******************************/
	private static final int MSG_SET_ALIAS = 1001;

	@Override
	public void onPermissionsGranted(int requestCode,
			List<String> perms) {
		// Once the permission is granted, the SMS send is attempted again.
		toSendSms();
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		Toast.makeText(QuicklyLoginActivity.this,"拒绝该权限会影响APP部分功能使用，请您前去设置中打开",Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Hands the platform result to EasyPermissions, which calls onPermissionsGranted or
		// onPermissionsDenied on this activity.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	/**
	 * Main-thread handler for message 556, sent by the toSendSms worker once a token exists. It
	 * repeats the phone checks here because dialogs and the request start on the UI thread.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 556:
				// isAction is checked again because a send may have started while the token was
				// loading.
				if (isAction) {
					phoneNum = phonenun.getText().toString().trim();
					if (phoneNum == null || "".equals(phoneNum)) {
						Utils.showDialog(QuicklyLoginActivity.this,
								"手机号码不能为空!");
					} else {
						if (JalriRoTools.checkPhone(phoneNum) == false) {
							Utils
									.showDialog(QuicklyLoginActivity.this,
											"抱歉，您输入的手机有误，请重新输入");
						} else {
							isAction = false;
							PhoneLoginSMSNetHelper phonenethepler = new PhoneLoginSMSNetHelper(
									NetHeaderHelper.getInstance(),
									QuicklyLoginActivity.this);
							phonenethepler.setPhone(phoneNum);
							phonenethepler.setNEType("token");// netype值固定为 token

							phonenethepler.setNEResult(token);

							requestNetData(phonenethepler);
							refreshcode();
						}
					}
				}

				break;
			default:
				break;
			}
		};
	};
	/******************************** 动态获取权限问题 *******************************/

	/******************************* 天盾新接口 **************************************************/
	private void toSendSms() {
		// With no token yet, a worker fetches one and hands off to mHandler with message 556. If
		// the fetch returns null, only the loading dialog closes and the user must tap again; with
		// a token already held, the checks run right away.
		Utils.hideSoftKeyboard(QuicklyLoginActivity.this, login_getsms_btn);
		if (token == null) {
			showLoadingDialog();
			new Thread(new Runnable() {
				@Override
				public void run() {
					token=watchman.getToken("YOUR_PRODUCT_ID");
					if (token != null) {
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
			// An empty or invalid phone shows a dialog and keeps isAction true. A valid number
			// closes the gate before the request, so repeated taps send nothing until it reopens.
			if (isAction) {
				phoneNum = phonenun.getText().toString().trim();
				if (phoneNum == null || "".equals(phoneNum)) {
					Utils.showDialog(QuicklyLoginActivity.this,
							"手机号码不能为空!");
				} else {
					if (JalriRoTools.checkPhone(phoneNum) == false) {
						Utils
								.showDialog(QuicklyLoginActivity.this,
										"抱歉，您输入的手机有误，请重新输入");
					} else {
						isAction = false;
						PhoneLoginSMSNetHelper phonenethepler = new PhoneLoginSMSNetHelper(
								NetHeaderHelper.getInstance(),
								QuicklyLoginActivity.this);
						phonenethepler.setPhone(phoneNum);
						phonenethepler.setNEType("token");// netype值固定为 token

						phonenethepler.setNEResult(token);

						requestNetData(phonenethepler);
						refreshcode();
					}
				}
			}
		}

	}

	/******************************* 天盾新接口 *****************************************************/

	// 获取用户ip
	private String getresylt;
	private String netip = "";

	/**
	 * Does a blocking HTTPS GET, called here only from the worker in process. It reads data.ip
	 * from the JSON reply and returns "" for an empty reply or one without that path.
	 */
	public String getNetIp() {
		String geturl = Constans.UrlIpInfo;
		getresylt = HttpUtil.httpsGet(geturl);
		String ipLine = "";
		if (getresylt != null && getresylt.length() > 0) {
			try {
				ipLine = new JSONObject(getresylt).getJSONObject("data")
						.getString("ip");

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return ipLine;
	}

	/***************************** 同盾黑盒接口 *****************************/
	private String HasFoucs = "0";// 窗口是否已获得焦点

	/**
	 * Builds the risk-check request from the decrypted fields, netip and Constans.BLACKBOX, plus
	 * fixed appSource, eventType, state and login_type values. The call is subscribed on an io
	 * scheduler and observed on the main thread, where an accepted decision saves the user and
	 * moves on.
	 */
	private void tosendTongdunBlackcode(final LoginBean bean) {

		Map<String, String> map = new HashMap<String, String>();

		try {

			map.put("appSource", "and");// appSource app类型 值and（ios/android）
			map.put("eventType", "Login");
			map.put("ip_address", netip);// 黑盒公网ip
			map.put("blackBox", Constans.BLACKBOX);

			map.put("account_mobile", userPhone);

			map.put("account_login", userCardId);
			map.put("account_email", userEmail);
			map.put("state", "0");
			map.put("login_type", "2");

		} catch (Exception e) {

			e.printStackTrace();
		}

		RetrofitManager
				.getInstance(this)
				.kosMosService
				.togetTongdunBlackcode(map)//
				.subscribeOn(Schedulers.io())//
				.observeOn(AndroidSchedulers.mainThread())//
				.subscribe(
						new ProgressSubscriber(

								new SubscriberOnNextListener<TongDunBean>() {

									@Override
									public void onNext(TongDunBean httpResult) {

										// Only the exact string "true" counts as accepted; any
										// other value, including null, ends the handler with no
										// feedback.
										boolean equals = "true"
												.equals(httpResult.getAccept());
										// 0、决策接受：true or false

										try {

											if (equals == true) {// 决策接受
												// Accepted login with response data. The fields are
												// decrypted again and written to LoginState; the
												// name is saved as "" when the decrypted name passes
												// checkPhone, so a phone number is never stored as
												// the name. Password and image URL are stored as
												// received, without decryption.
												if (bean != null
														&& bean.getResponseData() != null) {
													userPhone = DesEncrypt
															.decrypt(bean
																	.getResponseData()
																	.getPhone());
													userEmail = DesEncrypt.decrypt(bean
															.getResponseData()
															.getEmail());
													userCardId = DesEncrypt
															.decrypt(bean
																	.getResponseData()
																	.getUserId());

													// 将手机号、密码等信息写入到配置文件中
													LoginState
															.setUserid(
																	QuicklyLoginActivity.this,
																	DesEncrypt
																			.decrypt(bean
																					.getResponseData()
																					.getUserId()));
													LoginState
															.setUserEmail(
																	QuicklyLoginActivity.this,
																	DesEncrypt.decrypt(bean
																			.getResponseData()
																			.getEmail()));
													// 将身份证信息写入配置文件
													LoginState
															.setUserIdCard(
																	QuicklyLoginActivity.this,
																	DesEncrypt.decrypt(bean
																			.getResponseData()
																			.getIdCard()));
													if (JalriRoTools
															.checkPhone(DesEncrypt
																	.decrypt(bean
																			.getResponseData()
																			.getName()))) {
														LoginState
																.setUserName(
																		QuicklyLoginActivity.this,
																		"");
													} else {
														LoginState
																.setUserName(
																		QuicklyLoginActivity.this,
																		DesEncrypt
																				.decrypt(bean
																						.getResponseData()
																						.getName()));
													}

													LoginState
															.setUserPhone(
																	QuicklyLoginActivity.this,
																	DesEncrypt.decrypt(bean
																			.getResponseData()
																			.getPhone()));
													// 将用户属性写入配置文件
													LoginState
															.setUserSex(
																	QuicklyLoginActivity.this,
																	DesEncrypt.decrypt(bean
																			.getResponseData()
																			.getSex()));
													// 将登陆的账号和密码写入配置文件中
													LoginState
															.setLoginName(
																	QuicklyLoginActivity.this,
																	phoneNum);
													LoginState
															.setLoginPass(
																	QuicklyLoginActivity.this,
																	bean.getResponseData()
																			.getPassword());
													LoginState
															.setIMAGEURL(
																	QuicklyLoginActivity.this,
																	bean.getResponseData()
																			.getImgUrl());

													LoginState.getUserId(QuicklyLoginActivity.this.getApplicationContext());

													// 1024 returns straight to the caller with
													// LOGINREGISTRESULTCODE; every other code first
													// finishes any open LoginRegistActivity.
													if (1024 == pageType) {

														QuicklyLoginActivity.this.setResult(Constans.LOGINREGISTRESULTCODE, getIntent());
														finish();

													} else {
														if (LoginRegistActivity.instance != null) {
															LoginRegistActivity.instance.finish();
														}

														// Codes pair up by target, each forwarding bundle: 1
														// and 21 open OrderWriteActivity (21 also puts
														// eventName into bundle), 11 and 22 open
														// LeisureOrderWriteActivity, 12 and 24 open
														// NightOrderWriteActivity, and 13 and 23 open
														// BoardOrderWriteActivity.
														if (1 == pageType) {

															Intent intent = new Intent(
																	QuicklyLoginActivity.this,
																	OrderWriteActivity.class);

															intent.putExtras(bundle);
															startActivity(intent);
															finish();
														} else if (111 == pageType) {

															// 111 returns result code 111 with an intent naming
															// HotelDetailsActivity, without starting it.
															Intent intent = new Intent(QuicklyLoginActivity.this, HotelDetailsActivity.class);
															setResult(111, intent);
															finish();

														} else if (11 == pageType) {

															Intent intent = new Intent(
																	QuicklyLoginActivity.this,
																	LeisureOrderWriteActivity.class);

															intent.putExtras(bundle);
															startActivity(intent);
															finish();
														} else if (12 == pageType) {

															Intent intent = new Intent(
																	QuicklyLoginActivity.this,
																	NightOrderWriteActivity.class);
															intent.putExtras(bundle);
															startActivity(intent);
															finish();
														} else if (13 == pageType) {

															Intent intent = new Intent(
																	QuicklyLoginActivity.this,
																	BoardOrderWriteActivity.class);
															intent.putExtras(bundle);
															startActivity(intent);
															finish();
														} else if (20 == pageType) {
															// 首页主心跳跳到首页我的，登录后进入首页我的
															if (IndexActivity.isExist != null) {
																// Any existing IndexActivity is finished first, so
																// the new one opened on index 4 replaces it.
																IndexActivity.isExist
																		.finish();

															}

															Intent intentt = new Intent(
																	QuicklyLoginActivity.this,
																	IndexActivity.class);

															intentt.putExtra(
																	"index", 4);
															startActivity(intentt);
															finish();
														} else if (21 == pageType) {
															// 由我的会员主心跳跳过来的

															Intent intent1 = new Intent(
																	QuicklyLoginActivity.this,
																	OrderWriteActivity.class);
															bundle.putString(
																	"eventName",
																	"会员预订");
															intent1.putExtras(bundle);
															startActivity(intent1);
															finish();

														} else if (22 == pageType) {

															Intent intent1 = new Intent(
																	QuicklyLoginActivity.this,
																	LeisureOrderWriteActivity.class);

															intent1.putExtras(bundle);
															startActivity(intent1);
															finish();
														} else if (23 == pageType) {

															Intent intent1 = new Intent(
																	QuicklyLoginActivity.this,
																	BoardOrderWriteActivity.class);

															intent1.putExtras(bundle);
															startActivity(intent1);
															finish();
														} else if (24 == pageType) {

															Intent intent1 = new Intent(
																	QuicklyLoginActivity.this,
																	NightOrderWriteActivity.class);

															intent1.putExtras(bundle);
															startActivity(intent1);
															finish();
														} else if (isfrommemmesg) {
															Intent intent1 = new Intent(
																	QuicklyLoginActivity.this,
																	MemberMessageActivity.class);
															startActivity(intent1);
															finish();
														} else if (isformad) {

															Intent intent1 = new Intent(
																	QuicklyLoginActivity.this,
																	StoreCardRechargeActivity.class);
															startActivity(intent1);
															finish();

														} else {
															// Fallback when no code or flag matches: the login
															// result goes back to the caller.
															QuicklyLoginActivity.this.setResult(Constans.LOGINREGISTRESULTCODE, getIntent());
															finish();
														}
													}

												} else if ("1".equals(bean
														.getResult())) {
													// Reached only when bean or its response data is
													// null. Result "1" saves what it can and opens
													// BasicInforActivity flagged isqulcklogin; any
													// result not handled below shows bean's message only
													// after HasFoucs is "1".
													try {

														if (bean != null
																&& bean.getResponseData() != null) {

															// 将手机号、密码等信息写入到配置文件中
															LoginState
																	.setUserid(
																			QuicklyLoginActivity.this,
																			DesEncrypt
																					.decrypt(bean
																							.getResponseData()
																							.getUserId()));
															LoginState
																	.setUserEmail(
																			QuicklyLoginActivity.this,
																			DesEncrypt
																					.decrypt(bean
																							.getResponseData()
																							.getEmail()));
															// 将身份证信息写入配置文件
															LoginState
																	.setUserIdCard(
																			QuicklyLoginActivity.this,
																			DesEncrypt
																					.decrypt(bean
																							.getResponseData()
																							.getIdCard()));
															if (JalriRoTools
																	.checkPhone(DesEncrypt
																			.decrypt(bean
																					.getResponseData()
																					.getName()))) {
																LoginState
																		.setUserName(
																				QuicklyLoginActivity.this,
																				"");
															} else {
																LoginState
																		.setUserName(
																				QuicklyLoginActivity.this,
																				DesEncrypt
																						.decrypt(bean
																								.getResponseData()
																								.getName()));
															}

															LoginState
																	.setUserPhone(
																			QuicklyLoginActivity.this,
																			DesEncrypt
																					.decrypt(bean
																							.getResponseData()
																							.getPhone()));
															// 将用户属性写入配置文件
															LoginState
																	.setUserSex(
																			QuicklyLoginActivity.this,
																			DesEncrypt.decrypt(bean
																					.getResponseData()
																					.getSex()));
															// 将登陆的账号和密码写入配置文件中
															LoginState
																	.setLoginName(
																			QuicklyLoginActivity.this,
																			phoneNum);
															LoginState
																	.setLoginPass(
																			QuicklyLoginActivity.this,
																			bean
																					.getResponseData()
																					.getPassword());

															LoginState
																	.getUserId(QuicklyLoginActivity.this
																			.getApplicationContext());

														}
													} catch (Exception e) {
														e.printStackTrace();
													}
													// 跳转到基本信息页面
													Intent intent = new Intent(
															QuicklyLoginActivity.this,
															BasicInforActivity.class);
													intent.putExtra("isqulcklogin",
															"isqulcklogin");
													startActivity(intent);
													finish();
												} else if ("1102".equals(bean
														.getResult())) {
													// Result "1102" shows a two-button dialog with the
													// server message. OK opens FindPassWordActivity and
													// closes this screen, Cancel only dismisses, and
													// setCancelable(false) means one of the two must be
													// tapped.
													int mTheme=4;
													final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
															QuicklyLoginActivity.this,
															mTheme);
													final AlertDialog dialog = dialogBuilder
															.create();
													View view = LayoutInflater
															.from(QuicklyLoginActivity.this)
															.inflate(
																	R.layout.dialog_twobutton,
																	null);
													TextView msg = (TextView) view
															.findViewById(R.id.msg);
													msg.setText(bean.getMessage());
													Button cancel = (Button) view
															.findViewById(R.id.cancel);
													cancel.setText(R.string.Cancel);
													Button ok = (Button) view
															.findViewById(R.id.ok);
													ok.setText(R.string.dialog_confirm);
													dialog.setView(view);
													dialog.setCancelable(false);
													dialog.show();
													cancel.setOnClickListener(new View.OnClickListener() {

														@Override
														public void onClick(View view) {
															dialog.dismiss();
														}
													});
													ok.setOnClickListener(new View.OnClickListener() {
														@Override
														public void onClick(
																View view) {
															Intent intent = new Intent(
																	QuicklyLoginActivity.this,
																	FindPassWordActivity.class);
															startActivity(intent);
															dialog.dismiss();
															finish();
														}
													});

												} else if ("1".equals(HasFoucs)) {
													// 提示用户登录失败
													Utils.showDialog(
															QuicklyLoginActivity.this,
															bean.getMessage());
												}
											}

										} catch (Exception e) {

											// Exceptions from decryption or LoginState writes end
											// here, so the handler stops without navigating or
											// showing a message.
											e.printStackTrace();
										}
									}
								}, QuicklyLoginActivity.this, false)

				);
	}

}
