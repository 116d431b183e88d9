/*
 * Turns either of two created-extension-order response types into one on-screen summary, then
 * hands the order to the common payment page. process reads the bean chosen by the "type" extra
 * and copies its shared fields into local variables and into reOrderNo, totalPrice, subject and
 * endPayTime. onClick later packs those four fields into a CreateOrderBean, so process must have
 * run before the pay button is used. If the selected bean is absent, the page closes at once.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.ContinueCreateHistoryOrderBean;
import com.jalriro.android.bean.ContinueCreateOrderBean;
import com.jalriro.android.bean.CreateOrderBean;

/**
 * 续住订单生成成功：显示续住订单号、房间、入离日期、天数、每晚房价、总价和最晚支付时间，"去支付" 进入订单支付页。
 * "type" 为 "fromcontinue" 时订单在 "createorderbean"（ContinueCreateOrderBean.ResponseData），
 * 为 "fromhistory" 时在 "createhistoryorderbean"（ContinueCreateHistoryOrderBean.ResponseData）。
 */
public class ContinueOrderSuccessActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private LinearLayout leftBtn;
	private TextView orderNoText, nameText, roomNoText, dateText, daysText, priceListText, totalPriceText,
			endPayText;
	private View payBtn;

	/**
	 * These fields are filled only in process and read only when the pay button builds the payment
	 * bean.
	 */
	private String reOrderNo, totalPrice, subject, endPayTime;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.continueordersuccess);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.continueordersuccess;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("续住订单");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		orderNoText = (TextView) findViewById(R.id.orderno);
		nameText = (TextView) findViewById(R.id.username);
		roomNoText = (TextView) findViewById(R.id.roomno);
		dateText = (TextView) findViewById(R.id.checkdate);
		daysText = (TextView) findViewById(R.id.days);
		priceListText = (TextView) findViewById(R.id.pricelist);
		totalPriceText = (TextView) findViewById(R.id.totalprice);
		endPayText = (TextView) findViewById(R.id.endpaytime);
		payBtn = findViewById(R.id.paybtn);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		payBtn.setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Any type other than "fromhistory", including a missing extra, falls through to the
		// "createorderbean" extra.
		String type = getIntent().getStringExtra("type");
		// Each night becomes one line of the form "date  ¥price"; a null price list leaves this
		// empty.
		StringBuilder prices = new StringBuilder();
		String name, roomNo, checkIn, checkOut, days, needPayBy30;
		if ("fromhistory".equals(type)) {
			ContinueCreateHistoryOrderBean.ResponseData data = (ContinueCreateHistoryOrderBean.ResponseData) getIntent()
					.getSerializableExtra("createhistoryorderbean");
			// The method returns right after finish so that no view is filled from a missing
			// order.
			if (data == null) {
				finish();
				return;
			}
			reOrderNo = data.getReOrderNo();
			totalPrice = data.getTotalPrice();
			subject = data.getSubject();
			endPayTime = data.getDateTimeEndPay();
			name = data.getName();
			roomNo = data.getRoomNo();
			checkIn = data.getCheckInTime();
			checkOut = data.getCheckOutTime();
			days = data.getDays();
			needPayBy30 = data.getIsNeedPayBy30Minute();
			if (data.getRoomDaysPrice() != null) {
				for (ContinueCreateHistoryOrderBean.RoomPrice price : data.getRoomDaysPrice()) {
					prices.append(price.getPriceDate()).append("  ¥").append(price.getRoomPrice()).append("\n");
				}
			}
		} else {
			ContinueCreateOrderBean.ResponseData data = (ContinueCreateOrderBean.ResponseData) getIntent()
					.getSerializableExtra("createorderbean");
			if (data == null) {
				finish();
				return;
			}
			reOrderNo = data.getReOrderNo();
			totalPrice = data.getTotalPrice();
			subject = data.getSubject();
			endPayTime = data.getDateTimeEndPay();
			name = data.getName();
			roomNo = data.getRoomNo();
			checkIn = data.getCheckInTime();
			checkOut = data.getCheckOutTime();
			days = data.getDays();
			needPayBy30 = data.getIsNeedPayBy30Minute();
			if (data.getRoomDaysPrice() != null) {
				for (ContinueCreateOrderBean.RoomPrice price : data.getRoomDaysPrice()) {
					prices.append(price.getPriceDate()).append("  ¥").append(price.getRoomPrice()).append("\n");
				}
			}
		}
		orderNoText.setText(reOrderNo);
		nameText.setText(name);
		roomNoText.setText(roomNo);
		dateText.setText(day(checkIn) + " 至 " + day(checkOut));
		daysText.setText("续住" + days + "晚");
		// trim removes the newline after the last night, so "d1  ¥199\nd2  ¥199\n" shows as two
		// lines with nothing trailing.
		priceListText.setText(prices.toString().trim());
		totalPriceText.setText("¥" + totalPrice);
		// 需在 30 分钟内支付时才显示最晚支付时间
		if ("1".equals(needPayBy30) && endPayTime != null && !"".equals(endPayTime)) {
			// The "T" between date and time becomes a space, so a server value shown here reads as
			// "date time".
			endPayText.setText("请在" + endPayTime.replace("T", " ") + "前完成支付");
			endPayText.setVisibility(View.VISIBLE);
		} else {
			endPayText.setVisibility(View.GONE);
		}
	}

	/** 服务器日期形如 2024-03-05T12:00:00，只显示日期部分 */
	private String day(String time) {
		// A null time gives an empty string, so the date line still shows " 至 " without throwing.
		if (time == null) {
			return "";
		}
		// A value with no "T" is returned whole, because split then yields a single element.
		return time.split("T")[0];
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.paybtn:
			// 续住订单与普通订单走同一个支付页，订单号为续住订单号
			CreateOrderBean.ResponseData data = new CreateOrderBean.ResponseData();
			// The payment page gets the extension order number as orderId and the latest pay time
			// as effectiveTime; used and union money stay unset, so that page reads them as zero.
			data.setOrderId(reOrderNo);
			data.setTotalPrice(totalPrice);
			data.setSubject(subject);
			data.setEffectiveTime(endPayTime);
			CreateOrderBean bean = new CreateOrderBean();
			// The result is set to "0" explicitly, as a success response would carry it.
			bean.setResult("0");
			bean.setResponseData(data);
			Intent intent = new Intent(this, CreateOrderSucceedActivity.class);
			// The extra key is spelled "createOrederBean" because that is the key
			// CreateOrderSucceedActivity reads.
			intent.putExtra("createOrederBean", bean);
			startActivity(intent);
			// Finishing here means going back from the payment page skips this summary.
			finish();
			break;
		}
	}
}
