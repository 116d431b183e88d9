/*
 * Activates an email address in three steps: load a picture code, request an email code with it,
 * then submit the emailed code. Each step shows the loading dialog and passes a helper built with
 * this activity to requestNetData. The values a request needs are copied into public fields just
 * before it starts. The public methods pictureSMSSuccess, SMSSuccess, activateFail and
 * activateSuccess take the results and update the screen. isAction allows one code request at a
 * time, and a Handler-driven countdown re-enables the code button.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.bean.PictureCodeBean;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.ActivateEmailHelper;
import com.jalriro.android.nethelper.GetAliveEmailPictureCodeHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.SMSActiveEmailHelper;
import com.jalriro.android.tools.InterfaceUtil;
import com.squareup.picasso.Picasso;

public class AliveEmailActivity extends JalriRoBaseActivity implements
		View.OnClickListener {
	/** 返回 */
	private LinearLayout back_layout;
	/** 邮箱地址 */
	private EditText email_input;
	/** 获取验证码按钮 */
	private Button getidentifycode_btn;
	/** 提交 */
	private Button activate_phone;
	/** 图形验证码 */
	private EditText registSms_input;
	/** 邮箱验证码 */
	private EditText identifycode_phone;

	// 是否在60秒内
	public boolean isAction = true;
	public String userID = "";
	public String emailNum = "";
	/**
	 * Set from the code field in submit.
	 */
	public String smsNum = "";
	public String pictureCode;
	public String create_time;
	public String version = "";
	/**
	 * Version from the last successful code request.
	 */
	public String smsVersion = "";
	private int time = 60;
	/**
	 * Starts as the phoneNum extra and is replaced by the field's text on each accepted code
	 * request.
	 */
	private String emailNumber = "";
	/**
	 * Set on each code-button click; SMSSuccess measures the elapsed time from it.
	 */
	private long starttime;
	private ImageView regist_view;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.alive_email);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			// The address to activate arrives under the phoneNum key.
			emailNumber = getIntent().getStringExtra("phoneNum");
			userID = getIntent().getStringExtra("userId");
		}
		// email_input has to be bound by initPageView before this line runs.
		email_input.setText(emailNumber);
		showLoadingDialog();
		// A picture code is loaded at once because the email code request needs one.
		requestNetData(new GetAliveEmailPictureCodeHelper(NetHeaderHelper
				.getInstance(), AliveEmailActivity.this));
	}

	@Override
	protected void initPageView() {
		// 激活邮箱
		back_layout = (LinearLayout) super.findViewById(R.id.back_layout);
		email_input = (EditText) super.findViewById(R.id.phonenum_phone);
		identifycode_phone = (EditText) super
				.findViewById(R.id.identifycode_phone);
		getidentifycode_btn = (Button) super
				.findViewById(R.id.getidentifycode_btn);
		activate_phone = (Button) super.findViewById(R.id.activate_phone);

		// 获取验证码所需的图形验证码
		registSms_input = (EditText) super
				.findViewById(R.id.registSms_input);
		regist_view = (ImageView) super.findViewById(R.id.regist_view);
	}

	@Override
	protected void initPageViewListener() {
		back_layout.setOnClickListener(this);
		getidentifycode_btn.setOnClickListener(this);
		activate_phone.setOnClickListener(this);// 激活邮箱
		regist_view.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String st_pictureCode;
		switch (v.getId()) {
		case R.id.back_layout:
			this.finish();
			break;
		case R.id.regist_view:// 刷新图形验证码
			showLoadingDialog();
			requestNetData(new GetAliveEmailPictureCodeHelper(NetHeaderHelper
					.getInstance(), AliveEmailActivity.this));
			break;
		case R.id.getidentifycode_btn:// 获取邮箱验证码
			starttime = System.currentTimeMillis();
			st_pictureCode = registSms_input.getText().toString();
			// While a request or countdown is running, the click does nothing and shows no
			// message.
			if (isAction) {
				emailNumber = email_input.getText().toString();
				if (emailNumber == null || "".equals(emailNumber)) {
					Utils.showDialog(AliveEmailActivity.this, "邮箱不能为空");
					return;

				}

				if (!Utils.isTrueEmail(emailNumber)) {
					Utils.showDialog(AliveEmailActivity.this, "抱歉，您输入的邮箱有误，请重新输入");
					return;
				}

				if (st_pictureCode == null || "".equals(st_pictureCode)) {
					Utils.showDialog(AliveEmailActivity.this, "附加码不能为空");
					return;
				}

				// Cleared before the request; the end of the countdown or activateFail sets it
				// back to true.
				isAction = false;
				emailNum = emailNumber;
				pictureCode = st_pictureCode;
				showLoadingDialog();
				requestNetData(new SMSActiveEmailHelper(NetHeaderHelper
						.getInstance(), AliveEmailActivity.this));
			}
			break;
		case R.id.activate_phone:// 提交激活
			submit();
			break;
		case R.id.complete_layout:// 提交激活
			submit();
			break;
		}
	}

	/**
	 * 提交
	 */
	public void submit() {
		Utils.hideSoftKeyboard(this, activate_phone);
		// 验证码
		String str_sms = identifycode_phone.getText().toString();
		if (str_sms == null || "".equals(str_sms)) {
			Utils.showDialog(AliveEmailActivity.this, "验证码不能为空");
			return;
		}
		smsNum = str_sms;

		// emailNumber holds the address from the last accepted code request, or the intent value
		// if none was made, not necessarily the field's current text.
		emailNum = emailNumber;
		// Setting time to 0 stops a running countdown: the next run makes it -1, and the handler
		// sees a value not above 0, so it restores the button and isAction.
		time = 0;
		showLoadingDialog();
		requestNetData(new ActivateEmailHelper(NetHeaderHelper.getInstance(),
				AliveEmailActivity.this));
	}

	/** 激活成功 */
	public void activateSuccess() {
		// The activated address becomes the stored user email.
		LoginState.setUserEmail(this, emailNum);
		Utils.showDialogNoConfirmClick(this, "激活成功", new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				AliveEmailActivity.this.finish();

			}
		});
	}

	/** 激活失败 */
	public void activateFail(SMSActiveEmailHelper.SMSParse parse) {
		// The used picture code is cleared and a new image is loaded, so the next code request has
		// a fresh one.
		registSms_input.setText("");
		showLoadingDialog();
		requestNetData(new GetAliveEmailPictureCodeHelper(NetHeaderHelper
				.getInstance(), AliveEmailActivity.this));
		Utils.showDialog(AliveEmailActivity.this, parse.message);
		isAction = true;
	}

	/**
	 * 获取验证码成功
	 * 
	 * @param parse
	 */
	public void SMSSuccess(SMSActiveEmailHelper.SMSParse parse) {
		// Reset to 60 before run is posted, so the button counts 59, 58 and so on, and becomes
		// clickable when time reaches 0.
		time = 60;
		Toast.makeText(AliveEmailActivity.this, "获取验证码成功", Toast.LENGTH_SHORT)
				.show();
		smsVersion = parse.smsVersion;
		getidentifycode_btn.setBackgroundResource(R.drawable.get_back);
		getidentifycode_btn.setText(time + "秒");
		getidentifycode_btn.setBackgroundResource(R.drawable.code_delay);
		getidentifycode_btn.setTextColor(getResources().getColor(R.color.black));
		getidentifycode_btn.setClickable(false);
		handler.post(run);
		long endtime = System.currentTimeMillis();
		// Elapsed seconds as text; for example, a start at 10000 ms and an end at 11250 ms gives
		// 1.25.
		String times = (endtime - starttime) / 1000.0 + "";
		new InterfaceUtil().Statisticsinterfaceinfor(
				"Member/getModifyEmailValidateCode", times, "修改邮箱验证码接口",
				AliveEmailActivity.this);
	}

	/** 60秒的计时定时器 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// arg1 and time hold the same value, since run copies time into arg1 just before
			// sending.
			if (msg.arg1 > 0) {
				getidentifycode_btn.setText(time + "秒");
				handler.postDelayed(run, 1000);
			} else {
				isAction = true;
				handler.removeCallbacks(run);
				getidentifycode_btn.setClickable(true);
				getidentifycode_btn.setBackgroundResource(R.drawable.smsbtnpress);
				getidentifycode_btn.setText("获取");
				getidentifycode_btn.setTextColor(getResources().getColor(
						R.color.white));

			}
		};
	};
	Runnable run = new Runnable() {
		@Override
		public void run() {
			time--;
			Message msg = Message.obtain();
			msg.arg1 = time;
			handler.sendMessage(msg);
		}
	};

	/** 图形验证码消息处理 */
	public void pictureSMSSuccess(PictureCodeBean bean) {
		// create_time and version are kept from the latest picture code; loading a new image
		// replaces them.
		create_time = bean.getResponseData().getTime();
		version = bean.getResponseData().getVersion();
		String imgurl = bean.getResponseData().getImgUrl();
		// An empty or null URL loads nothing, and the view keeps its previous picture.
		if (!"".equals(imgurl) && imgurl != null) {
			Picasso.with(this).load(imgurl).placeholder(R.drawable.list_bg_200)
					.into(regist_view);
		}
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.alive_email;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
