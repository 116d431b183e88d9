/*
 * Fills in and submits an hourly-room order. process reads the booking extras, supplies a default
 * date or hour when one is missing, fills in the guest from LoginState, and at once asks the
 * server to price the stay. Each change of check-in hour asks again. The dealt flag gates
 * submission: it is cleared before every pricing request and set only when a priced reply arrives,
 * so createOrder never sends a stale or missing total. A successful order stores the hotel in
 * LoginState and moves on to CreateOrderSucceedActivity.
 */
package com.jalriro.android.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.CreateOrderBean;
import com.jalriro.android.bean.LeisureDealOrderBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.LeisureCreateOrderNetHelper;
import com.jalriro.android.nethelper.LeisureDealOrderNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.JalriRoTools;

/**
 * 钟点房填写订单：入住日期 "zhurudate"（yyyy/MM/dd）、入住钟点 "zhurutime"（如 "14"），可住小时数取
 * Constans.LEISURECHECKINDATEHS。先核算（LeisureRoom/dealLeisureOrder），填入住人和手机后创建订单
 * （LeisureRoom/createLeisureOrder），成功进入订单支付页。
 * 其他入参：hotelId、hotelName、hotelAddress、hotelType（房型名）、roomTypeId、Price、hotelPhone。
 */
public class LeisureOrderWriteActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private LinearLayout leftBtn;
	private TextView hotelNameText, roomNameText, dateText, checkinTimeText, totalPriceText, submitBtn;
	private EditText nameEdit, phoneEdit, remarkEdit;
	private CheckBox sendMsgCheck;

	private String hotelId, hotelName, hotelAddress, roomName, roomTypeId, price, hotelPhone;
	private String checkinDate, checkinTime;
	/**
	 * The total from the last successful pricing. This value, not the Price extra, is sent with
	 * the order.
	 */
	private String totalPrice = "";
	private boolean dealt = false;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.leisureorderwrite);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.leisureorderwrite;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("填写订单");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		hotelNameText = (TextView) findViewById(R.id.hotelname);
		roomNameText = (TextView) findViewById(R.id.roomname);
		dateText = (TextView) findViewById(R.id.checkdate);
		checkinTimeText = (TextView) findViewById(R.id.checkintime);
		nameEdit = (EditText) findViewById(R.id.username_input);
		phoneEdit = (EditText) findViewById(R.id.phone_input);
		remarkEdit = (EditText) findViewById(R.id.remark_input);
		sendMsgCheck = (CheckBox) findViewById(R.id.sendmsg_check);
		totalPriceText = (TextView) findViewById(R.id.totalprice);
		submitBtn = (TextView) findViewById(R.id.submit_btn);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		checkinTimeText.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			finish();
			return;
		}
		hotelId = bundle.getString("hotelId");
		hotelName = bundle.getString("hotelName");
		hotelAddress = bundle.getString("hotelAddress");
		roomName = bundle.getString("hotelType");
		roomTypeId = bundle.getString("roomTypeId");
		price = bundle.getString("Price");
		hotelPhone = bundle.getString("hotelPhone");
		checkinDate = bundle.getString("zhurudate");
		checkinTime = bundle.getString("zhurutime");
		// Without a date, JalriRoTools.getCurrentTime supplies one. Without an hour, 14 is
		// assumed.
		if (checkinDate == null || "".equals(checkinDate)) {
			checkinDate = JalriRoTools.getCurrentTime();
		}
		if (checkinTime == null || "".equals(checkinTime)) {
			checkinTime = "14";
		}
		hotelNameText.setText(hotelName);
		// Shows the room name followed by its stay length, for example roomName plus "（4小时）" when
		// no length was stored.
		roomNameText.setText(roomName + "（" + hours() + "小时）");
		dateText.setText(checkinDate);
		checkinTimeText.setText(checkinTime + ":00");
		String userName = LoginState.getUserName(this);
		// A saved user name that passes the phone check is left out, so the guest field never
		// shows a phone number as a name.
		nameEdit.setText(JalriRoTools.checkPhone(userName) ? "" : userName);
		phoneEdit.setText(LoginState.getUserPhone(this));
		sendMsgCheck.setChecked(true);
		// Shows the passed price until pricing replies with the server total.
		totalPriceText.setText("¥" + (price == null ? "" : price));
		requestDealOrder();
	}

	/** 房型 100、101 可住 3 小时，其余 4 小时 */
	private String hours() {
		// Falls back to "4" when no earlier screen stored a stay length.
		return Constans.LEISURECHECKINDATEHS == null || "".equals(Constans.LEISURECHECKINDATEHS) ? "4"
				: Constans.LEISURECHECKINDATEHS;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.checkintime:
			// 入住钟点 08 至 20 点
			final String[] items = new String[13];
			for (int i = 0; i < items.length; i++) {
				// Index i gives hour i + 8, zero-padded below 10. Index 0 gives "08:00" and index
				// 12 gives "20:00".
				items[i] = (i + 8 < 10 ? "0" : "") + (i + 8) + ":00";
			}
			new AlertDialog.Builder(this).setTitle("入住时间")
					.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Keeps only the hour, for example "09" from "09:00", in the same form
							// as the "zhurutime" extra. It then prices the stay again for the new
							// hour.
							checkinTime = items[which].split(":")[0];
							checkinTimeText.setText(items[which]);
							requestDealOrder();
						}
					}).show();
			break;
		case R.id.submit_btn:
			Utils.hideSoftKeyboard(this, submitBtn);
			createOrder();
			break;
		}
	}

	private void requestDealOrder() {
		// Cleared first, so a submit made while this request is in flight is refused.
		dealt = false;
		LeisureDealOrderNetHelper helper = new LeisureDealOrderNetHelper(NetHeaderHelper.getInstance(), this);
		helper.setHotelId(hotelId);
		helper.setRoomTypeId(roomTypeId);
		helper.setCheckinDate(checkinDate);
		helper.setCheckinTime(checkinTime);
		showLoadingDialog();
		requestNetData(helper);
	}

	/** 核算返回 */
	public void dealOrder(LeisureDealOrderBean bean) {
		// A null reply leaves dealt false, so submitting stays blocked until a later pricing
		// succeeds.
		if (bean == null) {
			return;
		}
		if ("0".equals(bean.getResult()) && bean.getResponseData() != null) {
			dealt = true;
			totalPrice = bean.getResponseData().getTotalPrice();
			totalPriceText.setText("¥" + totalPrice);
		} else if ("1101".equals(bean.getResult())) {
			Utils.isChangedPassword(this, bean.getMessage());
		} else {
			Utils.showDialog(this, bean.getMessage());
		}
	}

	private void createOrder() {
		String name = nameEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		// Name, phone and pricing are checked in that order. The first failure shows its own
		// dialog and sends nothing.
		if ("".equals(name)) {
			Utils.showDialog(this, "请填写入住人姓名");
			return;
		}
		if (!JalriRoTools.checkPhone(phone)) {
			Utils.showDialog(this, "请输入正确的手机号");
			return;
		}
		if (!dealt) {
			Utils.showDialog(this, "价格核算中，请稍候");
			return;
		}
		LeisureCreateOrderNetHelper helper = new LeisureCreateOrderNetHelper(NetHeaderHelper.getInstance(), this);
		helper.setHotelId(hotelId);
		helper.setHotelName(hotelName);
		helper.setHotelAddress(hotelAddress);
		helper.setHotelPhone(hotelPhone);
		helper.setRoomTypeId(roomTypeId);
		helper.setRoomName(roomName);
		helper.setCheckinDate(checkinDate);
		helper.setCheckinTime(checkinTime);
		helper.setCheckinUserName(name);
		helper.setCheckinUserPhone(phone);
		helper.setCommen(remarkEdit.getText().toString().trim());
		helper.setTotalPrice(totalPrice);
		// The message checkbox, checked by default in process, is sent as "1" or "0".
		helper.setMsgFlag(sendMsgCheck.isChecked() ? "1" : "0");
		showLoadingDialog();
		requestNetData(helper);
	}

	/** 订单创建返回：成功进入支付页 */
	public void onResponseCreateOrder(CreateOrderBean bean) {
		if (bean == null) {
			return;
		}
		if ("0".equals(bean.getResult()) && bean.getResponseData() != null) {
			LoginState.setHotelCodeId(this, hotelId);
			Intent intent = new Intent(this, CreateOrderSucceedActivity.class);
			intent.putExtra("createOrederBean", bean);
			intent.putExtra("hotelId", hotelId);
			startActivity(intent);
			// Finishing removes the form from the back stack, so going back from the next screen
			// does not return here.
			finish();
		} else if ("1101".equals(bean.getResult())) {
			Utils.isChangedPassword(this, bean.getMessage());
		} else {
			Utils.showDialog(this, bean.getMessage());
		}
	}
}
