/*
 * Shows the withdrawable balance passed in by the caller and collects payee name, bank, branch,
 * account and amount. It checks these locally, then sends them as one request through
 * WithdrawCashNetHelper. The history button opens a bank picker for a result, and the chosen item
 * fills bank, branch and account. submitSuccess handles the parsed reply: result "0" closes the
 * page, and any other result shows the server's message. unionMoney is both the displayed balance
 * and the upper limit for the amount.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.bean.WithdrawBankHistoryBean;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.WithdrawCashNetHelper;

/**
 * 联盟奖励金提现：姓名、银行、支行、卡号、金额；可选常用卡号。
 */
public class WithdrawCashActivity extends JalriRoBaseActivity implements View.OnClickListener {

	/**
	 * Links the bank picker's answer back to this page in onActivityResult.
	 */
	private static final int REQUEST_BANK = 1;

	private EditText nameEdit, bankEdit, branchEdit, accountEdit, moneyEdit;
	/**
	 * Balance string from the "unionMoney" extra. It is parsed as the upper limit in submit and is
	 * also sent unchanged with the request.
	 */
	private String unionMoney;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_withdrawcash);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_withdrawcash;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("提现");
		unionMoney = getIntent().getStringExtra("unionMoney");
		if (unionMoney == null) {
			// With no extra the limit is 0, so no amount can pass the check 0 < amount <= limit
			// and every submission is refused.
			unionMoney = "0";
		}
		((TextView) findViewById(R.id.withdraw_total)).setText("可提现金额：￥" + unionMoney);
		nameEdit = (EditText) findViewById(R.id.withdraw_name);
		bankEdit = (EditText) findViewById(R.id.withdraw_bank);
		branchEdit = (EditText) findViewById(R.id.withdraw_branch);
		accountEdit = (EditText) findViewById(R.id.withdraw_account);
		moneyEdit = (EditText) findViewById(R.id.withdraw_money);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.back_layout).setOnClickListener(this);
		findViewById(R.id.withdraw_history).setOnClickListener(this);
		findViewById(R.id.withdraw_submit).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.withdraw_history:
			// The picker's choice comes back through onActivityResult under REQUEST_BANK.
			startActivityForResult(new Intent(this, WithdrawBankHistoryActivity.class), REQUEST_BANK);
			break;
		case R.id.withdraw_submit:
			submit();
			break;
		}
	}

	private void submit() {
		String money = moneyEdit.getText().toString().trim();
		// Only emptiness is checked on the untrimmed text, so a field holding only spaces counts
		// as filled here but is sent as an empty string after trim.
		if (TextUtils.isEmpty(nameEdit.getText()) || TextUtils.isEmpty(bankEdit.getText())
				|| TextUtils.isEmpty(branchEdit.getText()) || TextUtils.isEmpty(accountEdit.getText())) {
			Utils.showDialog(this, "请填写完整的收款信息");
			return;
		}
		double amount;
		try {
			amount = Double.parseDouble(money);
		} catch (NumberFormatException e) {
			// Unparseable input such as "abc" becomes 0, so it is refused by the same check as a
			// zero entry.
			amount = 0;
		}
		// Accepts 0 < amount <= balance. For example, with balance "100" an entry of "100" passes,
		// while "100.01" or "0" shows the dialog.
		if (amount <= 0 || amount > Double.parseDouble(unionMoney)) {
			Utils.showDialog(this, "请输入正确的提现金额");
			return;
		}
		WithdrawCashNetHelper helper = new WithdrawCashNetHelper(NetHeaderHelper.getInstance(), this);
		helper.setCardNo(LoginState.getUserId(this));
		helper.setUserName(nameEdit.getText().toString().trim());
		helper.setSplitBankName(bankEdit.getText().toString().trim());
		helper.setBankFullName(branchEdit.getText().toString().trim());
		helper.setAccountNumber(accountEdit.getText().toString().trim());
		// The trimmed text is sent, not the parsed double, so the server receives exactly what was
		// typed.
		helper.setCashMoney(money);
		helper.setUnionMoney(unionMoney);
		showLoadingDialog();
		requestNetData(helper);
	}

	public void submitSuccess(WithdrawCashNetHelper.MyWithdrawParse parse) {
		// Result "0" means accepted. Any other result keeps the form open so the user can correct
		// it.
		if ("0".equals(parse.result)) {
			Toast.makeText(this, "提现申请已提交", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Utils.showDialog(this, parse.message);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed pick that carries data fills the fields. Backing out of the picker
		// leaves them as typed, and the name field is never touched.
		if (requestCode == REQUEST_BANK && resultCode == RESULT_OK && data != null) {
			// The picker returns a serialized WithdrawBankHistoryBean.Item under the "bank" key.
			WithdrawBankHistoryBean.Item item = (WithdrawBankHistoryBean.Item) data.getSerializableExtra("bank");
			bankEdit.setText(item.getBankname());
			branchEdit.setText(item.getSubbranchname());
			accountEdit.setText(item.getBankAccount());
		}
	}
}
