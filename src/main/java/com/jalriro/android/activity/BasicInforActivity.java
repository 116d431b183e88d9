/*
 * Member profile page. It fills the form from values kept in LoginState and lets the user edit
 * name, sex and ID card, saving them through tosavemembername. It then stores the decrypted reply
 * back in LoginState and redraws. Taps on phone and email open other pages. Logout clears the push
 * alias, the member id and the password, then restarts IndexActivity on tab 4. The static isExist
 * points at the live instance and is cleared in onDestroy only if it still points at this one.
 * fromQuickLogin makes both the title back button and the back key go to IndexActivity instead of
 * just closing.
 */
package com.jalriro.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.LoginBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.gpush.GtPushManager;
import com.jalriro.android.tools.JalriRoTools;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 基本信息：显示并修改会员的姓名、性别、证件号（Member/changeUserInfo），手机号进入更换手机，邮箱进入激活邮箱；
 * 退出登录清除登录状态后回到首页 "我的"。
 * 快捷登录后首次进来带 "isqulcklogin"，返回时回到首页 "我的"。
 */
public class BasicInforActivity extends JalriRoBaseActivity implements View.OnClickListener {

	/** 当前打开的基本信息页，换手机号后由 ModifyErrorPhoneActivity 关掉重开 */
	public static BasicInforActivity isExist;

	private LinearLayout leftBtn;
	private EditText nameEdit, idCardEdit;
	private RadioButton maleRadio, femaleRadio;
	private TextView phoneText, emailText, saveBtn, logoutBtn;

	private boolean fromQuickLogin = false;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.basicinfor);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.basicinfor;
	}

	@Override
	protected void initPageView() {
		// Assigned on every creation, so a newer instance replaces an older one here.
		isExist = this;
		((TextView) findViewById(R.id.title)).setText("基本信息");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		nameEdit = (EditText) findViewById(R.id.name_input);
		idCardEdit = (EditText) findViewById(R.id.idcard_input);
		maleRadio = (RadioButton) findViewById(R.id.sex_male);
		femaleRadio = (RadioButton) findViewById(R.id.sex_female);
		phoneText = (TextView) findViewById(R.id.phone_show);
		emailText = (TextView) findViewById(R.id.email_show);
		saveBtn = (TextView) findViewById(R.id.save_btn);
		logoutBtn = (TextView) findViewById(R.id.logout_btn);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		phoneText.setOnClickListener(this);
		emailText.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
		logoutBtn.setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		fromQuickLogin = "isqulcklogin".equals(getIntent().getStringExtra("isqulcklogin"));
		showUser();
	}

	private void showUser() {
		String name = LoginState.getUserName(this);
		// 用手机号注册的会员名字就是手机号，需补全真实姓名
		nameEdit.setText(JalriRoTools.checkPhone(name) ? "" : name);
		idCardEdit.setText(LoginState.getUserIdCard(this));
		String sex = LoginState.getUserSex(this);
		// Any stored sex other than "女", including null or empty, checks the male button.
		maleRadio.setChecked(!"女".equals(sex));
		femaleRadio.setChecked("女".equals(sex));
		phoneText.setText(LoginState.getUserPhone(this));
		String email = LoginState.getUserEmail(this);
		emailText.setText(email == null || "".equals(email) ? "未绑定" : email);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			back();
			break;
		case R.id.phone_show:
			startActivity(new Intent(this, PhoneModifyActivity.class));
			break;
		case R.id.email_show:
			Intent intent = new Intent(this, AliveEmailActivity.class);
			// The stored email is passed under the key "phoneNum", together with the member id.
			intent.putExtra("phoneNum", LoginState.getUserEmail(this));
			intent.putExtra("userId", LoginState.getUserId(this));
			startActivity(intent);
			break;
		case R.id.save_btn:
			Utils.hideSoftKeyboard(this, nameEdit);
			save();
			break;
		case R.id.logout_btn:
			Utils.showDialogNoClick(this, "确定要退出登录?", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					logout();
				}
			}, null);
			break;
		}
	}

	private void save() {
		String name = nameEdit.getText().toString().trim();
		// Both checks run on the trimmed name. A name that passes JalriRoTools.checkPhone is
		// refused, in line with showUser, which hides such names.
		if ("".equals(name)) {
			Utils.showDialog(this, "请输入真实姓名");
			return;
		}
		if (JalriRoTools.checkPhone(name)) {
			Utils.showDialog(this, "姓名不能是手机号");
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", LoginState.getUserId(this));
		map.put("name", name);
		// Sex is sent as "女" when the female button is checked and "男" otherwise. Phone and email
		// are sent again from LoginState, since this page does not edit them.
		map.put("sex", femaleRadio.isChecked() ? "女" : "男");
		map.put("idCard", idCardEdit.getText().toString().trim());
		map.put("phone", LoginState.getUserPhone(this));
		map.put("email", LoginState.getUserEmail(this));
		// The request runs on the io scheduler and its reply is handled on the main thread, where
		// onNext may touch views. Result "0" saves, "1101" goes to Utils.isChangedPassword, and
		// anything else shows the server message.
		RetrofitManager.getInstance(this).kosMosService.tosavemembername(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<LoginBean>(new SubscriberOnNextListener<LoginBean>() {
					@Override
					public void onNext(LoginBean bean) {
						if ("0".equals(bean.getResult())) {
							saveSuccess(bean);
						} else if ("1101".equals(bean.getResult())) {
							Utils.isChangedPassword(BasicInforActivity.this, bean.getMessage());
						} else {
							Utils.showDialog(BasicInforActivity.this, bean.getMessage());
						}
					}
				}, this, true));
	}

	/** 服务器返回的会员信息是加密的，解密后保存 */
	private void saveSuccess(LoginBean bean) {
		if (bean.getResponseData() != null) {
			// One try covers all five fields. A decrypt failure stops the fields after it from
			// being stored, while those already set stay; the form is still redrawn and the toast
			// still shown.
			try {
				LoginState.setUserName(this, DesEncrypt.decrypt(bean.getResponseData().getName()));
				LoginState.setUserSex(this, DesEncrypt.decrypt(bean.getResponseData().getSex()));
				LoginState.setUserIdCard(this, DesEncrypt.decrypt(bean.getResponseData().getIdCard()));
				LoginState.setUserPhone(this, DesEncrypt.decrypt(bean.getResponseData().getPhone()));
				LoginState.setUserEmail(this, DesEncrypt.decrypt(bean.getResponseData().getEmail()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		showUser();
		Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
	}

	/** 退出登录：解绑推送别名，清除会员号和密码，回到首页 "我的" */
	private void logout() {
		String userId = LoginState.getUserId(this);
		// A push alias is cleared only for a non-empty id; the alias is the upper-case MD5 of the
		// member id.
		if (!"".equals(userId)) {
			GtPushManager.getInstance().clearAlias(getApplicationContext(), DesEncrypt.MD5(userId).toUpperCase());
		}
		LoginState.deleteUserId(this);
		LoginState.setLoginPass(this, "");
		toIndex();
	}

	private void toIndex() {
		// Finishing any existing IndexActivity before starting a new one with index 4 leaves a
		// single home page, opened on that tab.
		if (IndexActivity.isExist != null) {
			IndexActivity.isExist.finish();
		}
		Intent intent = new Intent(this, IndexActivity.class);
		intent.putExtra("index", 4);
		startActivity(intent);
		finish();
	}

	private void back() {
		if (fromQuickLogin) {
			toIndex();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key event is handled; repeats fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Cleared only while it still points here, so a newer instance that has already taken its
		// place is kept.
		if (isExist == this) {
			isExist = null;
		}
		super.onDestroy();
	}
}
