/*
 * Handles self check-in for one order with two request kinds that share CheckInHelper. With no
 * reservation number it fetches the guest list; with one, it checks that guest in. onGuests
 * rebuilds one row per guest and tags each bookable button with its reservation number. A click on
 * any view carrying a String tag starts the check-in, and a successful check-in reloads the list
 * so the row shows its new state. A failed list load closes the page through showDialogFinish.
 */
package com.jalriro.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.bean.AutoCheckInOneBean;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.JalriRoNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.yek.android.net.HeaderInterface;

import java.util.HashMap;

/**
 * 自助入住第一步：列出订单里的入住人（姓名、房型、到店日期、说明），可入住且未入住的一人点"自助入住"办理。
 * "orderId" 为列表里加密的订单号，"phone" 为预订手机。
 */
public class AutoCheckInOneActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private String orderId;
	private LinearLayout guests;
	private TextView remark;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.autocheckinone);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.autocheckinone;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("自助入住");
		guests = (LinearLayout) findViewById(R.id.autocheckin_guests);
		remark = (TextView) findViewById(R.id.autocheckin_remark);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		orderId = getIntent().getStringExtra("orderId");
		requestGuests();
	}

	private void requestGuests() {
		showLoadingDialog();
		requestNetData(new CheckInHelper(NetHeaderHelper.getInstance(), this, null));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.leftBtn) {
			finish();
		} else if (v.getTag() instanceof String) {
			// Only the check-in buttons carry a String tag and this listener, so the tag
			// identifies which reservation was tapped.
			showLoadingDialog();
			requestNetData(new CheckInHelper(NetHeaderHelper.getInstance(), this, (String) v.getTag()));
		}
	}

	/** 入住人列表返回 */
	public void onGuests(AutoCheckInOneBean bean) {
		// Without a usable list the page has nothing to show, so the message dialog also finishes
		// the activity.
		if (!"0".equals(bean.getResult()) || bean.getResponseData() == null) {
			Utils.showDialogFinish(this, bean.getMessage());
			return;
		}
		StringBuilder text = new StringBuilder();
		for (String r : bean.getResponseData().getRemark()) {
			text.append(r).append('\n');
		}
		remark.setText(text.toString().trim());
		// Old rows are cleared first because the list is reloaded after every successful check-in.
		guests.removeAllViews();
		for (AutoCheckInOneBean.Items item : bean.getResponseData().getItems()) {
			View row = getLayoutInflater().inflate(R.layout.autocheckinone_item, guests, false);
			((TextView) row.findViewById(R.id.guest_name)).setText(item.getName());
			((TextView) row.findViewById(R.id.guest_room)).setText(item.getHotelName() + " " + item.getRoomTypeName());
			((TextView) row.findViewById(R.id.guest_date)).setText("到店日期 " + item.getArriveDate());
			Button checkIn = (Button) row.findViewById(R.id.guest_checkin);
			// "Already checked in" takes precedence over "can check in". A guest who can do
			// neither sees the server's room remark on a disabled button.
			if ("1".equals(item.getIsCheckIn())) {
				checkIn.setText("已入住");
				checkIn.setEnabled(false);
			} else if ("1".equals(item.getIsCanCheckIn())) {
				checkIn.setText("自助入住");
				// The plain reservation number is stored on the button; it is encrypted only when
				// the request is built.
				checkIn.setTag(item.getCRSResvNo());
				checkIn.setOnClickListener(this);
			} else {
				checkIn.setText(item.getRoomRemark());
				checkIn.setEnabled(false);
			}
			guests.addView(row);
		}
	}

	/** 办理入住返回 */
	public void onCheckIn(CommonBean bean) {
		if ("0".equals(bean.getResult())) {
			Toast.makeText(this, "入住成功", Toast.LENGTH_SHORT).show();
			requestGuests();
		} else {
			Utils.showDialog(this, bean.getMessage());
		}
	}

	/** 取入住人（crsResvNo 为空）或为一间房办理入住 */
	private class CheckInHelper extends JalriRoNetHelper {

		private final String crsResvNo;

		CheckInHelper(HeaderInterface headers, Activity activity, String crsResvNo) {
			super(headers, activity);
			this.crsResvNo = crsResvNo;
		}

		@Override
		public String initServerUrl() {
			// The same helper chooses the endpoint, parameters and reply type by whether crsResvNo
			// is null, so the list path and the check-in path must stay consistent across these
			// methods.
			return Constans.NEWURL + (crsResvNo == null ? "AbUser/GetAutoCheckInInfo" : "AbUser/AutoCheckIn");
		}

		@Override
		public HashMap<String, String> initParameter() {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("orderId", orderId);
			if (crsResvNo != null) {
				try {
					// If encryption throws, crsResvNo is left out and the request is sent without
					// it.
					params.put("crsResvNo", DesEncrypt.encrypt(crsResvNo));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return params;
		}

		@Override
		public Object getModel() {
			return crsResvNo == null ? new AutoCheckInOneBean() : new CommonBean();
		}

		@Override
		public void requestSuccess(Object obj) {
			dismissLoadingDialog();
			// This null test must match the one in getModel, or the cast below fails.
			if (crsResvNo == null) {
				onGuests((AutoCheckInOneBean) obj);
			} else {
				onCheckIn((CommonBean) obj);
			}
		}
	}
}
