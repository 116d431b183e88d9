/*
 * Collects the mailing details for an invoice request and submits them through
 * MySendAddressNetHelper. initPageView reads operateNo from the intent and pre-fills the recipient
 * and phone from LoginState, while the address, postal code and title are typed in. A submit tap
 * checks the five fields in order, copies them into the receipt fields and sends the request.
 * submitSuccess turns the parsed result into either a success dialog or a message dialog.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.MySendAddressNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;

/**
 * 开发票信息
 */
public class InvoiceInformationActivity extends JalriRoBaseActivity implements View.OnClickListener {
	private TextView getperson;
	private TextView getphone;
	private EditText getaddress;
	private EditText getcode;
	private EditText gettaitou;
	private Button commitBtn;
	private String receiptRecipient;
	private String receiptTitle;
	private String receiptZipcode;
	private String receiptTel;
	private String receiptDirection;
	private String operateNo;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_invoiceinformation);

	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

	@Override
	protected void initPageView() {
		if (getIntent() != null) {
			operateNo = getIntent().getStringExtra("operateNo");
		}
		((TextView)findViewById(R.id.title)).setText("发票单");
		findViewById(R.id.rightImg).setBackgroundResource(R.drawable.tvmain);
		getperson = (TextView) findViewById(R.id.getperson);
		getphone = (TextView) findViewById(R.id.getphone);
		getaddress = (EditText) findViewById(R.id.getaddress);
		getcode = (EditText) findViewById(R.id.getcode);
		gettaitou = (EditText) findViewById(R.id.gettaitou);
		commitBtn = (Button) findViewById(R.id.commit_btn);
		getperson.setText(LoginState.getUserName(this));
		getphone.setText(LoginState.getUserPhone(this));
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.rightBtn).setOnClickListener(this);
		commitBtn.setOnClickListener(this);
	}

	@Override
	protected int initPageLayoutID() {
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit_btn:
			String person = getperson.getText().toString();
			String phone = getphone.getText().toString();
			String address = getaddress.getText().toString();
			String taitou = gettaitou.getText().toString();
			String code = getcode.getText().toString();

			// Fields are checked in this order: recipient, phone, address, postal code, title. The
			// first empty one shows its dialog, and break ends the tap without sending.
			if (person == null || "".equals(person)) {
				Utils.showDialog(this, "收件人不能为空");
				break;
			}

			if (phone == null || "".equals(phone)) {
				Utils.showDialog(this, "联系电话不能为空");
				break;
			}

			if (address == null || "".equals(address)) {
				Utils.showDialog(this, "邮寄地址不能为空");
				break;
			}

			if (code == null || "".equals(code)) {
				Utils.showDialog(this, "邮政编码不能为空");
				break;
			}

			if (taitou == null || "".equals(taitou)) {
				Utils.showDialog(this, "发票抬头不能为空");
				break;
			}

			receiptTel = phone;
			receiptTitle = taitou;
			receiptZipcode = code;
			receiptRecipient = person;
			receiptDirection = address;

			showLoadingDialog();

			// The helper gets operateNo from the intent plus the five checked values through its
			// setters before requestNetData sends it.
			MySendAddressNetHelper netHelper = new MySendAddressNetHelper(
					NetHeaderHelper.getInstance(), this);
			netHelper.setOperateNo(operateNo);
			netHelper.setReceiptRecipient(receiptRecipient);
			netHelper.setReceiptTitle(receiptTitle);
			netHelper.setReceiptZipcode(receiptZipcode);
			netHelper.setReceiptTel(receiptTel);
			netHelper.setReceiptDirection(receiptDirection);
			requestNetData(netHelper);
			break;
		case R.id.rightBtn:
			// Any IndexActivity instance referenced by isExist is finished first; then a new one
			// is started and this screen closes.
			if (IndexActivity.isExist != null) {
				IndexActivity.isExist.finish();
			}
			Intent intent = new Intent(this, IndexActivity.class);
			startActivity(intent);
			finish();
			break;

		}

	}

	public void submitSuccess(MySendAddressNetHelper.MySendAddressParse parse) {
		// Result "0" shows a success dialog through Utils.showDialogFinish; any other result shows
		// the server's message.
		if ("0".equals(parse.result)) {
			Utils.showDialogFinish(this, "申请开票成功");
		} else {
			Utils.showDialog(this, parse.message);
		}
	}

}
