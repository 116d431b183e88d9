/*
 * Resets the stored-value card payment password through a chain of requests. Tapping get-code
 * checks the phone and starts GetStoreResetCodeHelper. pictureResetSMSSuccess then keeps the
 * returned time and sends the SMS through PhoneResetStoreHelper, which reads the public phoneNum
 * and create_time fields. resetphoneSMSSuccess keeps the smsVersion it gets back and locks the
 * button for 60 seconds. Submitting checks the code and password and posts them, with smsVersion,
 * through ResetPasswordNetHelper, whose parsed reply goes to onReset.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.bean.PictureCodeBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.GetStoreResetCodeHelper;
import com.jalriro.android.nethelper.JalriRoNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.PhoneResetStoreHelper;
import com.yek.android.parse.DefaultJSONData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

/**
 * 重置储值卡支付密码：手机号收验证码，设置新的 6 位支付密码。
 */
public class ResetStorePasswordActivity extends JalriRoBaseActivity implements View.OnClickListener {

	/** 以下字段由 PhoneResetStoreHelper 读取 */
	public String phoneNum = "";
	public String create_time = "";

	/**
	 * Version token from the SMS response, sent with the reset. It stays empty if no code was sent
	 * from this screen.
	 */
	private String smsVersion = "";
	private EditText phoneEdit, codeEdit, passEdit, passAgainEdit;
	private Button getCodeBtn;
	private CountDownTimer timer;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_resetstorepassword);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_resetstorepassword;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("重置支付密码");
		phoneEdit = (EditText) findViewById(R.id.reset_phone);
		codeEdit = (EditText) findViewById(R.id.reset_code);
		passEdit = (EditText) findViewById(R.id.reset_password);
		passAgainEdit = (EditText) findViewById(R.id.reset_password_again);
		getCodeBtn = (Button) findViewById(R.id.reset_getcode);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.back_layout).setOnClickListener(this);
		getCodeBtn.setOnClickListener(this);
		findViewById(R.id.reset_submit).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Pre-fills the logged-in user's phone and treats a missing number as empty, so the user
		// can type one in.
		String phone = LoginState.getUserPhone(this);
		phoneEdit.setText(phone == null ? "" : phone);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.reset_getcode:
			// phoneNum is captured here, not at submit. The reset therefore sends the number the
			// code was requested for, even if the field is edited later. Only the length is
			// checked, so any 11 characters pass.
			phoneNum = phoneEdit.getText().toString().trim();
			if (phoneNum.length() != 11) {
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				return;
			}
			showLoadingDialog();
			requestNetData(new GetStoreResetCodeHelper(NetHeaderHelper.getInstance(), this));
			break;
		case R.id.reset_submit:
			String code = codeEdit.getText().toString().trim();
			String pass = passEdit.getText().toString().trim();
			// The checks run in order and stop at the first failure. First an empty code, then a
			// password that is not exactly six digits after trimming ("12345" and "12345a" fail,
			// "123456" passes), then a confirmation that does not match.
			if ("".equals(code)) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			} else if (!pass.matches("\\d{6}")) {
				Toast.makeText(this, "请设置6位数字支付密码", Toast.LENGTH_SHORT).show();
			} else if (!pass.equals(passAgainEdit.getText().toString().trim())) {
				Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			} else {
				showLoadingDialog();
				requestNetData(new ResetPasswordNetHelper(code, pass));
			}
			break;
		}
	}

	/** 取得验证码的时间戳后发短信 */
	public void pictureResetSMSSuccess(PictureCodeBean bean) {
		// create_time must be stored before the SMS request is built, because
		// PhoneResetStoreHelper reads it from this activity.
		create_time = bean.getResponseData().getTime();
		showLoadingDialog();
		requestNetData(new PhoneResetStoreHelper(NetHeaderHelper.getInstance(), this));
	}

	/** 验证码已发送 */
	public void resetphoneSMSSuccess(PhoneResetStoreHelper.PhoneResetParse parse) {
		smsVersion = parse.smsVersion == null ? "" : parse.smsVersion;
		getCodeBtn.setEnabled(false);
		// Locks the button for 60000 ms and ticks every 1000 ms. The label shows whole seconds
		// left, so 59400 ms shows 59秒, and onFinish re-enables the button. The button stays
		// disabled during the countdown, so it cannot start a second timer.
		timer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				getCodeBtn.setText(millisUntilFinished / 1000 + "秒");
			}

			@Override
			public void onFinish() {
				getCodeBtn.setEnabled(true);
				getCodeBtn.setText("获取验证码");
			}
		}.start();
	}

	public void resetphoneSMSFail(PhoneResetStoreHelper.PhoneResetParse parse) {
		Utils.showDialog(this, parse.message);
	}

	private void onReset(String result, String message) {
		dismissLoadingDialog();
		// Result "0" means the password was reset and the screen closes. Any other result shows
		// the server message and keeps what the user entered.
		if ("0".equals(result)) {
			Toast.makeText(this, "支付密码已重置", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Utils.showDialog(this, message);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a running countdown so its callbacks no longer update the button of this
		// destroyed screen.
		if (timer != null) {
			timer.cancel();
		}
	}

	/** 提交新的支付密码 */
	private class ResetPasswordNetHelper extends JalriRoNetHelper implements DefaultJSONData {
		private final String code;
		private final String pass;
		private String result;
		private String message;

		ResetPasswordNetHelper(String code, String pass) {
			super(NetHeaderHelper.getInstance(), ResetStorePasswordActivity.this);
			this.code = code;
			this.pass = pass;
		}

		@Override
		public HashMap<String, String> initParameter() {
			HashMap<String, String> params = new HashMap<String, String>();
			try {
				// The user id, phone, new password and code are each DES-encrypted before they are
				// sent.
				params.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));
				params.put("phone", DesEncrypt.encrypt(phoneNum));
				params.put("payPassword", DesEncrypt.encrypt(pass));
				params.put("validateCode", DesEncrypt.encrypt(code));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// version is put outside the try, so it is included even when an encryption step
			// throws.
			params.put("version", smsVersion);
			return params;
		}

		/**
		 * Returning this makes the helper its own parser. parse fills result and message from the
		 * reply, and requestSuccess passes them to onReset.
		 */
		@Override
		public Object initParser() {
			return this;
		}

		@Override
		public String initServerUrl() {
			return Constans.NEWURL + "PayCard/ResetStoredCardPassword";
		}

		@Override
		public void requestSuccess(Object obj) {
			onReset(result, message);
		}

		@Override
		public Object parse(String jsonText) {
			try {
				JSONObject json = new JSONObject(jsonText);
				result = json.getString("result");
				message = json.getString("message");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return this;
		}

		@Override
		public Object parse(File jsonFile) {
			return null;
		}
	}
}
