/*
 * Lets a user set a new password for the phone number passed in the intent. onClick checks the two
 * entries in order. Once they pass, it stores the value in newPass, shows a loading dialog and
 * sends the request through ResetPassWordHelper. resetPassSuccess then shows a dialog whose click
 * listener closes the screen.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalriro.android.R;
import com.jalriro.android.bean.ResetPassBean;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.ResetPassWordHelper;

public class ResetPassWordActivity extends JalriRoBaseActivity implements
		View.OnClickListener {

	private LinearLayout back_layout;
	private EditText newpass_input, confirmpass_input;
	private Button submit_reset;
	public String phoneNum = "";
	public String newPass = "";

	@Override
	protected void loadLayout() {
		setContentView(R.layout.resetpasswords);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// A missing or empty extra leaves phoneNum empty, and onClick then reports an unknown
		// user.
		String phonen = getIntent().getStringExtra("phone");
		if (phonen != null && !"".equals(phonen)) {
			phoneNum = phonen;
		}
	}

	@Override
	protected void initPageView() {
		back_layout = (LinearLayout) super.findViewById(R.id.back_layout);
		newpass_input = (EditText) super.findViewById(R.id.newpass_input);
		confirmpass_input = (EditText) super.findViewById(R.id.confirmpass_input);
		submit_reset = (Button) super.findViewById(R.id.submit_reset);

	}

	@Override
	protected void initPageViewListener() {
		back_layout.setOnClickListener(this);
		submit_reset.setOnClickListener(this);

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.resetpasswords;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.submit_reset:
			Utils.hideSoftKeyboard(this, submit_reset);
			String str_newP = newpass_input.getText().toString();
			String str_confirP = confirmpass_input.getText().toString();

			// The checks stop at the first failure, in this order: phone, new entry present, its
			// length, confirm entry present, its length, then equality. Lengths count raw
			// characters, so spaces are included; 12345 fails on length, and abc123 against abc124
			// fails on equality.
			if (phoneNum != null && !"".equals(phoneNum)) {
				if (str_newP != null && !"".equals(str_newP)) {
					if (str_newP.length() < 6) {
						Utils.showDialog(this, "新密码不能小于6位");
						return;
					}
					if (str_confirP != null && !"".equals(str_confirP)) {
						if (str_confirP.length() < 6) {
							Utils.showDialog(this, "确认密码不能小于6位");
							return;
						}
						if (!str_newP.equals(str_confirP)) {
							Utils.showDialog(this, "两次输入不一致");
							return;
						}
						// newPass is set only after every check passes, just before the request is
						// sent.
						newPass = str_newP;
						showLoadingDialog();
						requestNetData(new ResetPassWordHelper(
								NetHeaderHelper.getInstance(), this));
					} else {
						Utils.showDialog(this, "确认密码不能为空");
						return;

					}

				} else {
					Utils.showDialog(this, "新密码不能为空");
					return;

				}

			} else {
				Utils.showDialog(this, "用户不存在");
				return;
			}

			break;
		default:
			break;
		}
	}

	public void resetPassSuccess(ResetPassBean bean) {
		// Tapping through the dialog's click listener finishes this screen.
		Utils.showDialogNoConfirmClick(this, "修改成功，请重新登录",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}
}
