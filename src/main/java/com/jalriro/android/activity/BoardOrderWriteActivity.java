/*
 * Meeting room booking form. process reads the hotel and room extras and takes the date and time
 * slot from Constans, shows an estimated price, and fills in contact name and phone from
 * LoginState. Checking the invoice box fetches saved invoice titles through VoiceListHelper with
 * type 7, and dealVoice handles such a reply; unchecking drops the choice. submit validates the
 * form and sends CreateMeetRoomResvHelper, whose ResvParse reply leads to BoardSubmitActivity. The
 * price shown is only an estimate; the server's TotalPrice is what gets passed on.
 */
package com.jalriro.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.VoiceItemBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.JalriRoNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.VoiceListHelper;
import com.jalriro.android.tools.JalriRoTools;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

/**
 * 会议室预订填写：会议室酒店详情选中会议室后进来（登录页 pageType 23 登录后也回到这里）。
 * 入参：hotelId、hotelName、hotelAddress、hotelType（桌型）、roomTypeId（会议室名）、id（会议室号 mrno）、
 * Price（每小时价格）、hotelPhone；日期取 Constans.BOARDCHECKINDATE，时段取 BOARDYMDSTART / BOARDYMDSTEND。
 * 填联系人、手机、会议主题和备注，可选常用发票抬头（来源 7），提交后去 BoardSubmitActivity 支付。
 */
public class BoardOrderWriteActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private LinearLayout back_layout;
	private TextView priceText, invoiceText;
	private EditText nameEdit, phoneEdit, subjectEdit, remarkEdit;
	private CheckBox invoiceCheck;

	/**
	 * Read once from the extras in process. hotelId and mrno go into the booking request;
	 * hotelName and roomName are passed on to the payment page.
	 */
	private String hotelId, hotelName, mrno, roomName, price;
	/**
	 * Set only by a pick in dealVoice and cleared when the box is unchecked; while null, an empty
	 * invoiceTitle is sent.
	 */
	private VoiceItemBean.InvoiceList invoice;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_board_orderwrite);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_board_orderwrite;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("会议室预订");
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		priceText = (TextView) findViewById(R.id.board_price);
		invoiceText = (TextView) findViewById(R.id.invoice_text);
		nameEdit = (EditText) findViewById(R.id.name_edit);
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		subjectEdit = (EditText) findViewById(R.id.subject_edit);
		remarkEdit = (EditText) findViewById(R.id.remark_edit);
		invoiceCheck = (CheckBox) findViewById(R.id.invoice_check);
	}

	@Override
	protected void initPageViewListener() {
		back_layout.setOnClickListener(this);
		findViewById(R.id.submit_btn).setOnClickListener(this);
		invoiceCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking shows the loading dialog and requests the saved titles. dealVoice
				// unchecks the box again when the reply holds none.
				if (isChecked) {
					showLoadingDialog();
					VoiceListHelper helper = new VoiceListHelper(NetHeaderHelper.getInstance(), BoardOrderWriteActivity.this);
					helper.setType(7);
					requestNetData(helper);
				} else {
					invoice = null;
					invoiceText.setText("");
				}
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		// With no extras there is nothing to book, so the page closes at once.
		if (bundle == null) {
			finish();
			return;
		}
		hotelId = bundle.getString("hotelId");
		hotelName = bundle.getString("hotelName");
		mrno = bundle.getString("id");
		roomName = bundle.getString("roomTypeId");
		price = bundle.getString("Price");
		((TextView) findViewById(R.id.board_hotelname)).setText(hotelName);
		((TextView) findViewById(R.id.board_hoteladdress)).setText(bundle.getString("hotelAddress"));
		((TextView) findViewById(R.id.board_roomname)).setText(roomName + "  " + bundle.getString("hotelType", ""));
		((TextView) findViewById(R.id.board_usetime)).setText(Constans.BOARDCHECKINDATE + " "
				+ Constans.BOARDYMDSTART + "-" + Constans.BOARDYMDSTEND);
		priceText.setText("¥" + estimate());
		String userName = LoginState.getUserName(this);
		// A member name that looks like a phone number is not used as the contact name.
		nameEdit.setText(JalriRoTools.checkPhone(userName) ? "" : userName);
		phoneEdit.setText(LoginState.getUserPhone(this));
	}

	/** 每小时价格乘使用小时数；时段不全时只显示单价 */
	private String estimate() {
		try {
			// Worked example: start 09:00 and end 11:30 give (11*60+30 - 9*60 - 0)/60 = 2.5 hours,
			// and at price 100 that shows 250.00. A null slot or price, a slot without ":", or a
			// non-numeric part throws a RuntimeException and falls back to the hourly price with
			// "/小时".
			String[] s = Constans.BOARDYMDSTART.split(":");
			String[] e = Constans.BOARDYMDSTEND.split(":");
			double hours = (Integer.parseInt(e[0]) * 60 + Integer.parseInt(e[1])
					- Integer.parseInt(s[0]) * 60 - Integer.parseInt(s[1])) / 60.0;
			// Locale.ROOT keeps a dot as the decimal separator whatever the device language.
			return String.format(Locale.ROOT, "%.2f", Double.parseDouble(price) * hours);
		} catch (RuntimeException ex) {
			return price + "/小时";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_layout:
				finish();
				break;
			case R.id.submit_btn:
				submit();
				break;
		}
	}

	private void submit() {
		// Checks run in order and stop at the first failure: contact, phone, then subject. Remarks
		// and invoice are optional.
		if ("".equals(nameEdit.getText().toString().trim())) {
			Utils.showDialog(this, "请填写联系人");
			return;
		}
		if (!JalriRoTools.checkPhone(phoneEdit.getText().toString())) {
			Utils.showDialog(this, "请填写正确的手机号");
			return;
		}
		if ("".equals(subjectEdit.getText().toString().trim())) {
			Utils.showDialog(this, "请填写会议主题");
			return;
		}
		showLoadingDialog();
		requestNetData(new CreateMeetRoomResvHelper(NetHeaderHelper.getInstance(), this));
	}

	/** 常用发票抬头返回（VoiceListHelper 来源 7）：选一个 */
	public void dealVoice(VoiceItemBean bean) {
		// A failed result, missing data and an empty list are all handled alike: the box is
		// unchecked, and its listener then also clears any chosen invoice.
		if (!"0".equals(bean.getResult()) || bean.getResponseData() == null
				|| bean.getResponseData().getInvoiceList() == null
				|| bean.getResponseData().getInvoiceList().length == 0) {
			invoiceCheck.setChecked(false);
			Utils.showDialog(this, "您还没有常用发票抬头");
			return;
		}
		final VoiceItemBean.InvoiceList[] list = bean.getResponseData().getInvoiceList();
		String[] names = new String[list.length];
		for (int i = 0; i < list.length; i++) {
			names[i] = list[i].getName();
		}
		// The dialog cannot be dismissed by back or an outside tap, so the user either picks a
		// title or presses cancel, which unchecks the box.
		new AlertDialog.Builder(this).setTitle("选择发票抬头").setCancelable(false)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the tapped position in names, and names was built in the same
						// order as list.
						invoice = list[which];
						invoiceText.setText(invoice.getName());
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						invoiceCheck.setChecked(false);
					}
				}).show();
	}

	/** 预订成功：带会议室订单号和金额去支付 */
	private void reserved(String resvNo, String totalPrice) {
		Intent intent = new Intent(this, BoardSubmitActivity.class);
		intent.putExtra("orderNo", resvNo);
		intent.putExtra("totalPrice", totalPrice);
		intent.putExtra("hotelName", hotelName);
		intent.putExtra("roomName", roomName);
		startActivity(intent);
		// finish takes the form off the back stack, so back from payment does not return to a
		// booking already submitted.
		finish();
	}

	/** 会议室预订下单 MeetRoom/CreateMeetRoomResv */
	private class CreateMeetRoomResvHelper extends JalriRoNetHelper {

		CreateMeetRoomResvHelper(HeaderInterface headers, Activity activity) {
			super(headers, activity);
		}

		@Override
		public String initServerUrl() {
			return Constans.NEWURL + "MeetRoom/CreateMeetRoomResv";
		}

		@Override
		public HashMap<String, String> initParameter() {
			HashMap<String, String> map = new HashMap<String, String>();
			try {
				// If encryption fails, the userId key is left out and the rest of the request is
				// still built.
				map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			map.put("hotelCode", hotelId);
			map.put("mrno", mrno);
			// Each time is the chosen date, a space, then the slot start or end time from
			// Constans.
			map.put("arriveTime", Constans.BOARDCHECKINDATE + " " + Constans.BOARDYMDSTART);
			map.put("departureTime", Constans.BOARDCHECKINDATE + " " + Constans.BOARDYMDSTEND);
			map.put("memberName", nameEdit.getText().toString().trim());
			map.put("mobile", phoneEdit.getText().toString().trim());
			map.put("subject", subjectEdit.getText().toString().trim());
			map.put("note", remarkEdit.getText().toString().trim());
			map.put("invoiceTitle", invoice == null ? "" : invoice.getName());
			return map;
		}

		@Override
		public Object initParser() {
			return new ResvParse();
		}

		@Override
		public void requestSuccess(Object obj) {
			dismissLoadingDialog();
			ResvParse parse = (ResvParse) obj;
			// A null result only hides the dialog and shows nothing.
			if (parse == null) {
				return;
			}
			// "0" opens payment with the server's order number and total, "1101" goes to
			// Utils.isChangedPassword, and anything else shows the server message.
			if ("0".equals(parse.result)) {
				reserved(parse.mrResvNo, parse.totalPrice);
			} else if ("1101".equals(parse.result)) {
				Utils.isChangedPassword(activity, parse.message);
			} else {
				Utils.showDialog(activity, parse.message);
			}
		}
	}

	/** {result, message, responseData:{MrResvNo, TotalPrice}} */
	private static class ResvParse implements DefaultJSONData {
		String result, message, mrResvNo, totalPrice;

		@Override
		public Object parse(String jsonData) {
			// If the JSON fails to parse, the fields stay null. optString gives an empty string
			// for absent keys, so a reply without a result falls to the message branch.
			try {
				JSONObject json = new JSONObject(jsonData);
				result = json.optString("result");
				message = json.optString("message");
				JSONObject data = json.optJSONObject("responseData");
				if (data != null) {
					mrResvNo = data.optString("MrResvNo");
					totalPrice = data.optString("TotalPrice");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return this;
		}

		@Override
		public Object parse(File json) {
			// Only string input is parsed; file input yields null.
			return null;
		}
	}
}
