/*
 * Pays a meeting-room order with the stored-value card. orderNo and totalPrice are read from the
 * Intent in process() and kept in fields for every later step. Tapping the pay button sends a
 * payment-log request through ToStorepayLogNetHelper3. When ToInsertlogSuccess2 receives a log
 * reply with result "0", it queries the user's card. That reply then leads to one of three
 * outcomes: the card payment form, an offer to open a card, or the server message.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.IsOpenStoreCardDeatailBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.ToStorepayLogNetHelper3;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 会议室订单支付：显示会议室订单号（orderNo）和金额（totalPrice），储值卡支付。
 * 先记支付日志（ToStorepayLogNetHelper3，支付方式 16），再带储值卡去储值卡支付表单。
 */
public class BoardSubmitActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private String orderNo;
	private String totalPrice;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_board_submit);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_board_submit;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("支付会议室订单");
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.back_layout).setOnClickListener(this);
		findViewById(R.id.board_storepay).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Both values are read once here and reused unchanged by the pay click and the card form;
		// if the Intent lacks them they stay null and are passed on as null.
		orderNo = getIntent().getStringExtra("orderNo");
		totalPrice = getIntent().getStringExtra("totalPrice");
		((TextView) findViewById(R.id.orderNo)).setText(orderNo);
		((TextView) findViewById(R.id.totalPrice)).setText("¥" + totalPrice);
		((TextView) findViewById(R.id.board_hotelname)).setText(getIntent().getStringExtra("hotelName"));
		((TextView) findViewById(R.id.board_roomname)).setText(getIntent().getStringExtra("roomName"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_layout:
				finish();
				break;
			case R.id.board_storepay:
				// A new helper is built on every tap, so each click logs a fresh attempt with the
				// current order number and amount.
				ToStorepayLogNetHelper3 helper = new ToStorepayLogNetHelper3(NetHeaderHelper.getInstance(), this);
				helper.setOrderNo(orderNo);
				helper.setPayAmount(totalPrice);
				showLoadingDialog();
				requestNetData(helper);
				break;
		}
	}

	/** 支付日志已记：查储值卡 */
	public void ToInsertlogSuccess2(ToStorepayLogNetHelper3.ToAliLogParse parse) {
		// Any result other than "0" stops here with the server message, so no card lookup runs
		// after a failed log.
		if (!"0".equals(parse.result)) {
			Utils.showDialog(this, parse.message);
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		try {
			map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
			map.put("cardType", DesEncrypt.encrypt("-1"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The query runs on the io scheduler and onNext is delivered on the main thread, so the
		// dialogs and startActivity below run on the UI thread.
		RetrofitManager.getInstance(this).kosMosService.GetStoredCardInfoByCardNo(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<IsOpenStoreCardDeatailBean>(new SubscriberOnNextListener<IsOpenStoreCardDeatailBean>() {
					@Override
					public void onNext(IsOpenStoreCardDeatailBean bean) {
						// "0" means a card was found and "1" that none is open; any other code
						// only shows the message.
						if ("0".equals(bean.getResult())) {
							toStorePayForm(bean);
						} else if ("1".equals(bean.getResult())) {
							askOpenStoreCard();
						} else {
							Utils.showDialog(BoardSubmitActivity.this, bean.getMessage());
						}
					}
				}, this, true));
	}

	/** 已开通储值卡：带上卡号与余额去储值卡支付 */
	private void toStorePayForm(IsOpenStoreCardDeatailBean bean) {
		// The "meetroom" extra tags the order type for the card form, the same way the breakfast
		// screen passes "breakfast"; orderNo and totalPrice carry the amount to pay.
		Intent intent = TopaystoredFormActivity.payIntent(this, bean);
		intent.putExtra("meetroom", "meetroom");
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("totalPrice", totalPrice);
		startActivity(intent);
	}

	/** 未开通储值卡：询问是否去开通 */
	@SuppressLint("NewApi")
	private void askOpenStoreCard() {
		// Cancel only closes the dialog; confirming opens OpenStoreCardActivity without finishing
		// this screen, so the user can come back to pay.
		new AlertDialog.Builder(this, 4).setMessage("您还没有开通储值卡，是否去开通？")
				.setNegativeButton("取消", null)
				.setPositiveButton("去开通", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(BoardSubmitActivity.this, OpenStoreCardActivity.class));
					}
				}).show();
	}
}
