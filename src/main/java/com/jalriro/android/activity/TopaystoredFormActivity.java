/*
 * Collects a stored-value card choice, a six-digit pay password and an SMS code, then pays either
 * an order-like item or a membership card upgrade. payIntent builds the launching intent from the
 * card list. process reads the extras, decides which card rows to show and whether this is an
 * upgrade. sendSmsCode stamps create_time and starts the countdown. toPay validates the input,
 * builds the parameter map and sends it through payOrder or payCardUpdate, whose replies lead to a
 * success page or a RESULT_OK finish. The create_time sent with a payment is the one stamped by
 * the last code request.
 */
package com.jalriro.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.CardUpdateStoredCardBean;
import com.jalriro.android.bean.IsOpenStoreCardDeatailBean;
import com.jalriro.android.bean.ToStorePayBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.PhoneTopayStoreHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 储值卡支付表单：选一张储值卡（cardOne 现金卡 / cardTwo 虚拟卡，各带余额 cardOneMoney / cardTwoMoney，
 * cardSum 为张数），输入支付密码和短信验证码后付款。
 * 付的是什么由调用方决定：订单（operateNo、hotelcode、totalPrice）、早餐券（breakfast、orderNo、totalPrice）、
 * 会议室订单（meetroom、orderNo、totalPrice）、
 * 储值卡付款单（from = "1"、tradeNo、operateNo、hotelcode）走 PayCard/StoredCardPay_Comm；
 * 会员卡升级（cardUpdate、oldCardKind、newCardKind、cardUpdateMoney）走
 * PurchaseMembershipCard/StoredCardPayUpgradeCard，成功后以 RESULT_OK 返回。
 */
public class TopaystoredFormActivity extends JalriRoBaseActivity implements View.OnClickListener {

	/** 去储值卡支付：带上卡数和各卡（现金卡 0 为 cardOne，另一张为 cardTwo）的卡号与余额 */
	public static Intent payIntent(Activity activity, IsOpenStoreCardDeatailBean bean) {
		// Card type, number and balance arrive DES-encrypted and are decrypted here. A decrypted
		// type of "0" fills the cardOne extras and any other type fills cardTwo, so a second card
		// of the same kind overwrites the first. If a decryption throws, the loop stops and the
		// intent keeps only the extras added so far.
		IsOpenStoreCardDeatailBean.StoredCard[] cards = bean.getResponseData().getStoredCardList();
		Intent intent = new Intent(activity, TopaystoredFormActivity.class);
		intent.putExtra("cardSum", String.valueOf(cards.length));
		try {
			for (IsOpenStoreCardDeatailBean.StoredCard card : cards) {
				String which = "0".equals(DesEncrypt.decrypt(card.getCardType())) ? "cardOne" : "cardTwo";
				intent.putExtra(which, DesEncrypt.decrypt(card.getCardNo()));
				intent.putExtra(which + "Money", DesEncrypt.decrypt(card.getAvailableMoney()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return intent;
	}


	/** 短信验证码请求参数，PhoneTopayStoreHelper 读取 */
	public String phoneNum = "";
	/**
	 * Stamped in sendSmsCode and sent again in the payment map.
	 */
	public String create_time = "";
	public String pictureCode = "";
	public String version = "";

	private LinearLayout leftBtn;
	private TextView orderNoText, totalPriceText, getCodeBtn, payBtn;
	private RadioButton cardOneRadio, cardTwoRadio;
	private EditText passwordEdit, codeEdit;

	private String cardSum, cardOne, cardOneMoney, cardTwo, cardTwoMoney;
	private String operateNo, tradeNo, hotelcode, totalPrice, breakfast, meetroom, from;
	private String cardUpdate, oldCardKind, newCardKind;

	/** 60 秒内不能重发验证码 */
	private int time = 60;
	private final Handler handler = new Handler();
	/**
	 * Runs once a second on the main thread. Starting from 60, the first tick shows 59秒, and after
	 * the 60th tick the button is enabled again.
	 */
	private final Runnable countDown = new Runnable() {
		@Override
		public void run() {
			time--;
			if (time > 0) {
				getCodeBtn.setText(time + "秒");
				handler.postDelayed(this, 1000);
			} else {
				getCodeBtn.setText("获取验证码");
				getCodeBtn.setEnabled(true);
			}
		}
	};

	@Override
	protected void loadLayout() {
		setContentView(R.layout.topaystoredform);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.topaystoredform;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("储值卡支付");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		orderNoText = (TextView) findViewById(R.id.orderNumber);
		totalPriceText = (TextView) findViewById(R.id.totalPrice);
		cardOneRadio = (RadioButton) findViewById(R.id.cardone_radio);
		cardTwoRadio = (RadioButton) findViewById(R.id.cardtwo_radio);
		passwordEdit = (EditText) findViewById(R.id.store_password);
		codeEdit = (EditText) findViewById(R.id.sms_input);
		getCodeBtn = (TextView) findViewById(R.id.getsms_btn);
		payBtn = (TextView) findViewById(R.id.pay_btn);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		cardOneRadio.setOnClickListener(this);
		cardTwoRadio.setOnClickListener(this);
		getCodeBtn.setOnClickListener(this);
		payBtn.setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = getIntent();
		cardSum = intent.getStringExtra("cardSum");
		cardOne = intent.getStringExtra("cardOne");
		cardOneMoney = intent.getStringExtra("cardOneMoney");
		cardTwo = intent.getStringExtra("cardTwo");
		cardTwoMoney = intent.getStringExtra("cardTwoMoney");
		operateNo = intent.getStringExtra("operateNo");
		// Breakfast and meeting-room callers pass orderNo instead of operateNo. Either way the
		// value ends up in operateNo, which is sent encrypted and handed on to the success page.
		if (operateNo == null || "".equals(operateNo)) {
			operateNo = intent.getStringExtra("orderNo");
		}
		tradeNo = intent.getStringExtra("tradeNo");
		hotelcode = intent.getStringExtra("hotelcode");
		totalPrice = intent.getStringExtra("totalPrice");
		breakfast = intent.getStringExtra("breakfast");
		meetroom = intent.getStringExtra("meetroom");
		from = intent.getStringExtra("from");
		cardUpdate = intent.getStringExtra("cardUpdate");
		oldCardKind = intent.getStringExtra("oldCardKind");
		newCardKind = intent.getStringExtra("newCardKind");
		// For an upgrade the amount comes from cardUpdateMoney and replaces any totalPrice extra.
		if (isCardUpdate()) {
			totalPrice = intent.getStringExtra("cardUpdateMoney");
			orderNoText.setText("会员卡升级");
		} else {
			orderNoText.setText(operateNo != null ? operateNo : tradeNo);
		}
		totalPriceText.setText(totalPrice == null ? "" : "¥" + totalPrice);

		// 只显示已开通的卡；两张都有时默认现金卡
		boolean hasOne = hasCard(cardOne);
		boolean hasTwo = hasCard(cardTwo);
		cardOneRadio.setVisibility(hasOne ? View.VISIBLE : View.GONE);
		cardTwoRadio.setVisibility(hasTwo ? View.VISIBLE : View.GONE);
		cardOneRadio.setText("现金卡 " + cardOne + "  余额¥" + cardOneMoney);
		cardTwoRadio.setText("虚拟卡 " + cardTwo + "  余额¥" + cardTwoMoney);
		cardOneRadio.setChecked(hasOne);
		cardTwoRadio.setChecked(!hasOne && hasTwo);
		// With no usable card the page goes to Utils.showDialogFinish. A cardSum of "0" triggers
		// this even when card numbers were passed.
		if ("0".equals(cardSum) || (!hasOne && !hasTwo)) {
			Utils.showDialogFinish(this, "您还没有可用的储值卡");
		}
		// Read at the end of set-up, so that sendSmsCode and PhoneTopayStoreHelper use the
		// logged-in phone.
		phoneNum = LoginState.getUserPhone(this);
	}

	private boolean isCardUpdate() {
		return cardUpdate != null && !"".equals(cardUpdate);
	}

	/** 调用方对没有的卡传 null 或 "0" */
	private boolean hasCard(String cardNo) {
		return cardNo != null && !"".equals(cardNo) && !"0".equals(cardNo);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		// The two radios are not grouped, so each click unchecks the other one by hand.
		case R.id.cardone_radio:
			cardTwoRadio.setChecked(false);
			break;
		case R.id.cardtwo_radio:
			cardOneRadio.setChecked(false);
			break;
		case R.id.getsms_btn:
			sendSmsCode();
			break;
		case R.id.pay_btn:
			Utils.hideSoftKeyboard(this, payBtn);
			toPay();
			break;
		}
	}

	/** 向绑定手机发送支付验证码 */
	private void sendSmsCode() {
		// Without a bound phone no request is sent and the countdown does not start.
		if (phoneNum == null || "".equals(phoneNum)) {
			Utils.showDialog(this, "请先绑定手机号");
			return;
		}
		// Set before the helper is built so the code request carries it. toPay later sends the
		// same value.
		create_time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
		showLoadingDialog();
		requestNetData(new PhoneTopayStoreHelper(NetHeaderHelper.getInstance(), this));
		// Stays disabled until the countdown reaches zero, so a second request cannot be sent
		// within 60 seconds.
		getCodeBtn.setEnabled(false);
		time = 60;
		getCodeBtn.setText(time + "秒");
		handler.postDelayed(countDown, 1000);
	}

	private void toPay() {
		String password = passwordEdit.getText().toString().trim();
		String code = codeEdit.getText().toString().trim();
		// Card and balance follow cardOneRadio. When it is unchecked the cardTwo values are taken,
		// and the next check rejects the case where neither radio is checked.
		String cardNo = cardOneRadio.isChecked() ? cardOne : cardTwo;
		String money = cardOneRadio.isChecked() ? cardOneMoney : cardTwoMoney;
		if (!cardOneRadio.isChecked() && !cardTwoRadio.isChecked()) {
			Utils.showDialog(this, "请选择储值卡");
			return;
		}
		// Needs exactly six digits after trimming, so "12345" and "12a456" are both refused.
		if (!password.matches("\\d{6}")) {
			Utils.showDialog(this, "请输入6位数字支付密码");
			return;
		}
		if ("".equals(code)) {
			Utils.showDialog(this, "请输入验证码");
			return;
		}
		// Runs only when both amounts exist. A balance of "80" against a price of "100.5" stops
		// here. A value that is not a number skips this check.
		try {
			if (totalPrice != null && money != null
					&& Double.parseDouble(money) < Double.parseDouble(totalPrice)) {
				Utils.showDialog(this, "储值卡余额不足");
				return;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		Map<String, String> map = new HashMap<String, String>();
		// userId, cardNo, password and amount are DES-encrypted, while phone, code and create_time
		// are sent as typed.
		try {
			map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
			map.put("cardNo", DesEncrypt.encrypt(cardNo));
			map.put("payPassword", DesEncrypt.encrypt(password));
			map.put("payMoney", DesEncrypt.encrypt(totalPrice));
			map.put("phone", phoneNum);
			map.put("validate", code);
			map.put("create_time", create_time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Upgrade payments send the two card kinds as plain text and carry no order fields.
		if (isCardUpdate()) {
			map.put("oldCardKind", oldCardKind);
			map.put("newCardKind", newCardKind);
			payCardUpdate(map);
		} else {
			try {
				map.put("operateNo", DesEncrypt.encrypt(operateNo));
				map.put("tradeNo", tradeNo == null ? "" : tradeNo);
				map.put("hotelCode", hotelcode == null ? "" : hotelcode);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 早餐券、储值卡付款单、酒店订单
			map.put("payFor", "breakfast".equals(breakfast) ? "breakfast" : "meetroom".equals(meetroom) ? "meetroom" : "1".equals(from) ? "storepay" : "order");
			payOrder(map);
		}
	}

	/** 储值卡付订单 */
	private void payOrder(Map<String, String> map) {
		RetrofitManager.getInstance(this).kosMosService.togiveorderpay(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<ToStorePayBean>(new SubscriberOnNextListener<ToStorePayBean>() {
					@Override
					public void onNext(ToStorePayBean bean) {
						// Result "0" opens the success page and "1101" goes to
						// Utils.isChangedPassword. Any other result shows the server message and
						// leaves the form open to try again.
						if ("0".equals(bean.getResult())) {
							paySuccess();
						} else if ("1101".equals(bean.getResult())) {
							Utils.isChangedPassword(TopaystoredFormActivity.this, bean.getMessage());
						} else {
							Utils.showDialog(TopaystoredFormActivity.this, bean.getMessage());
						}
					}
				}, this, true));
	}

	/** 储值卡付会员卡升级 */
	private void payCardUpdate(Map<String, String> map) {
		RetrofitManager.getInstance(this).kosMosService.StoredCardPayUpgradeCard(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<CardUpdateStoredCardBean>(new SubscriberOnNextListener<CardUpdateStoredCardBean>() {
					@Override
					public void onNext(CardUpdateStoredCardBean bean) {
						if ("0".equals(bean.getResult())) {
							// There is no success page for an upgrade; the caller learns of it
							// only through RESULT_OK.
							setResult(Activity.RESULT_OK);
							finish();
						} else if ("1101".equals(bean.getResult())) {
							Utils.isChangedPassword(TopaystoredFormActivity.this, bean.getMessage());
						} else {
							Utils.showDialog(TopaystoredFormActivity.this, bean.getMessage());
						}
					}
				}, this, true));
	}

	/** 支付成功：各自的成功页 */
	private void paySuccess() {
		Class<?> next;
		// Follows the same order as payFor, and meeting rooms share the breakfast success page.
		if ("breakfast".equals(breakfast) || "meetroom".equals(meetroom)) {
			next = BreakfastPaySucceedActivity.class;
		} else if ("1".equals(from)) {
			next = StorePaySucceedActivity.class;
		} else {
			next = PaySucceedActivity.class;
		}
		Intent intent = new Intent(this, next);
		// For breakfast and meeting rooms operateNo holds the passed orderNo, so every success
		// page gets the paid number under "orderNo".
		intent.putExtra("orderNo", operateNo);
		intent.putExtra("totalPrice", totalPrice);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Removes any pending tick so the countdown never touches getCodeBtn after the page is
		// gone.
		handler.removeCallbacks(countDown);
		super.onDestroy();
	}
}
