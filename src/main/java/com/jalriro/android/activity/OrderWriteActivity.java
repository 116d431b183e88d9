/*
 * Holds a booking form in which every pricing change asks the server for a fresh quote, and an
 * order can be submitted only after at least one quote has come back. process fills the fields
 * from the extras and the dates in Constans. Room count, K-coin use, coupons, free-room vouchers,
 * goods and a return from agent binding each call requestDealOrder, and dealOrder keeps the answer
 * in dealOrderBean and totalPrice. createOrder validates the form, copies the quoted total and
 * every chosen discount into CreateOrderNetHelper, and onResponseCreateOrder hands the created
 * order to the payment page. readBooking, arriveTimes and invoiceListType are protected hooks a
 * subclass can override to change the dates, the arrival choices and the invoice list type.
 */
package com.jalriro.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.ScenicGoodsAdapter;
import com.jalriro.android.bean.BeautyBean;
import com.jalriro.android.bean.CounpyCanUseBean;
import com.jalriro.android.bean.CreateOrderBean;
import com.jalriro.android.bean.DealOrderBean;
import com.jalriro.android.bean.RequestScenicGoodBeans;
import com.jalriro.android.bean.ScenicGoodBeans;
import com.jalriro.android.bean.Updateinitcounpybean;
import com.jalriro.android.bean.VoiceItemBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.CoinsSMScodeHelper;
import com.jalriro.android.nethelper.CounpyAllNetHelper;
import com.jalriro.android.nethelper.CreateOrderNetHelper;
import com.jalriro.android.nethelper.DealOrderNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.VoiceListHelper;
import com.jalriro.android.tools.JalriRoTools;

import org.json.JSONArray;
import org.json.JSONException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 填写订单：酒店详情选中房型后进来。选房间数、入住人、手机、最晚到店时间、备注（常用备注 HistoryTips）、发票
 * （常用发票抬头）、房间代金券（ChoseCouponActivity）、免房券（OrderFreeRoomVoucherActivity）、K币换房、
 * 酒店商品，每次改动都重新核算价格（dealOrder_url），提交后创建订单（Hotel/createOrder_new）
 * 并进入订单支付页 CreateOrderSucceedActivity。
 * 入参见 HotelDetailsActivity.bookHotel：hotelId、hotelName、hotelAddress、hotelType、roomTypeId、Price、
 * availableRms、activeId、hotelPhone、breakfastStr、disclaimer、isShowFreeVoucher、ischoseninght、
 * roomPlace / isUseGreencion、isChooseGreencion、latitude、longitude；日期取 Constans。
 */
public class OrderWriteActivity extends JalriRoBaseActivity implements View.OnClickListener {

	/**
	 * Request codes that let onActivityResult tell the remark, coupon, free-voucher and goods
	 * pages apart.
	 */
	private static final int REQUEST_REMARK = 1001;
	private static final int REQUEST_COUPON = 1002;
	private static final int REQUEST_FREEVOUCHER = 1003;
	private static final int REQUEST_GOODS = 1004;
	/**
	 * Upper limit on rooms per order; availableRms can only lower it.
	 */
	private static final int MAX_ROOMS = 5;

	/** 是否给入住人发订单短信，"1" 发；CreateOrderNetHelper 读取 */
	public String isSendMSG = "1";

	private LinearLayout leftBtn;
	private TextView hotelNameText, roomNameText, dateText, roomCountText, arriveTimeText, totalPriceText,
			couponText, freeVoucherText, invoiceText, disclaimerText, coinsCodeBtn, submitBtn, moreGoodsBtn;
	private EditText nameEdit, phoneEdit, remarkEdit, coinsCodeEdit;
	private CheckBox sendMsgCheck, invoiceCheck, coinsCheck;
	private View freeVoucherLayout, coinsLayout, coinsCodeLayout, goodsLayout;
	private RecyclerView goodsList;

	protected String roomTypeId;
	private String hotelId, hotelName, hotelAddress, roomName, price, activeId, hotelPhone,
			breakfastStr, latitude, longitude;
	/** 入住日期（yyyy/MM/dd）、晚数、离店日期 */
	protected String checkinTime, days, endDate;
	/** 凌晨房 */
	protected boolean isMorningRoom;
	/** 最晚到店时间 */
	protected String arriveLabel = "最晚到店时间";
	protected String arriveTime = "18:00";
	/**
	 * Lies between 1 and MAX_ROOMS once process has run; room_plus stops at this value.
	 */
	private int maxRooms = MAX_ROOMS;
	private int roomCount = 1;

	private DealOrderBean dealOrderBean;
	/**
	 * Total from the latest successful quote. It is sent as the order's total and, encrypted, as
	 * storePrice to the voucher page.
	 */
	private String totalPrice = "";
	/**
	 * JSON array of per-night coupon choices from ChoseCouponActivity. "" means no choice is
	 * stored, which leaves the choice to the server and also lets onResponse show the available
	 * count.
	 */
	private String counpymap = "";
	/**
	 * Voucher codes from the free-room voucher page. "" means none, which also sends the
	 * isUserFreeCoupon flag as 0 in both requests.
	 */
	private String freeVouchersCode = "";
	private int freeVoucherAmount = 0;
	private VoiceItemBean.InvoiceList invoice;
	/**
	 * Filled when a K-coin code is requested and when it arrives; both values go out with the
	 * order when K-coin is checked.
	 */
	private String coinsVersion = "", coinsCreateTime = "";
	/**
	 * Every goods item with its chosen count. Only the first two are shown inline, and the goods
	 * page edits the whole list.
	 */
	private List<ScenicGoodBeans> goods = new ArrayList<ScenicGoodBeans>();
	private ScenicGoodsAdapter goodsAdapter;

	/** 最晚到店时间 */
	private static final String[] ARRIVE_TIMES = { "14:00", "16:00", "18:00", "20:00", "22:00", "23:59", "次日06:00" };
	/** 常用备注 */
	private static final String[] REMARKS = { "尽量安排无烟房", "尽量安排高楼层", "尽量安排安静的房间", "尽量安排相邻房间",
			"需要加床", "会晚到，请保留房间" };

	/**
	 * Seconds left on the K-coin code countdown; reset to 60 each time a code is sent.
	 */
	private int time = 60;
	private final Handler handler = new Handler();
	/**
	 * Runs on the handler once a second, reposting itself while time is above zero and re-enabling
	 * the button at zero. After a send, the first run turns 60 into 59 and shows "59秒"; the 60th
	 * run reaches 0 and restores the label.
	 */
	private final Runnable countDown = new Runnable() {
		@Override
		public void run() {
			time--;
			if (time > 0) {
				coinsCodeBtn.setText(time + "秒");
				handler.postDelayed(this, 1000);
			} else {
				coinsCodeBtn.setText("获取验证码");
				coinsCodeBtn.setEnabled(true);
			}
		}
	};

	@Override
	protected void loadLayout() {
		setContentView(R.layout.orderwrite);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.orderwrite;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("填写订单");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		hotelNameText = (TextView) findViewById(R.id.hotelname);
		roomNameText = (TextView) findViewById(R.id.roomname);
		dateText = (TextView) findViewById(R.id.checkdate);
		roomCountText = (TextView) findViewById(R.id.roomcount);
		nameEdit = (EditText) findViewById(R.id.username_input);
		phoneEdit = (EditText) findViewById(R.id.phone_input);
		arriveTimeText = (TextView) findViewById(R.id.arrivetime);
		remarkEdit = (EditText) findViewById(R.id.remark_input);
		sendMsgCheck = (CheckBox) findViewById(R.id.sendmsg_check);
		invoiceCheck = (CheckBox) findViewById(R.id.invoice_check);
		invoiceText = (TextView) findViewById(R.id.invoice_text);
		couponText = (TextView) findViewById(R.id.coupon_text);
		freeVoucherLayout = findViewById(R.id.freevoucher_layout);
		freeVoucherText = (TextView) findViewById(R.id.freevoucher_text);
		coinsLayout = findViewById(R.id.coins_layout);
		coinsCheck = (CheckBox) findViewById(R.id.coins_check);
		coinsCodeLayout = findViewById(R.id.coinscode_layout);
		coinsCodeEdit = (EditText) findViewById(R.id.coinscode_input);
		coinsCodeBtn = (TextView) findViewById(R.id.coinscode_btn);
		goodsLayout = findViewById(R.id.goods_layout);
		goodsList = (RecyclerView) findViewById(R.id.goods_list);
		goodsList.setLayoutManager(new LinearLayoutManager(this));
		// Makes the goods list scroll with the page instead of on its own.
		goodsList.setNestedScrollingEnabled(false);
		moreGoodsBtn = (TextView) findViewById(R.id.moregoods_btn);
		disclaimerText = (TextView) findViewById(R.id.disclaimer);
		totalPriceText = (TextView) findViewById(R.id.totalprice);
		submitBtn = (TextView) findViewById(R.id.submit_btn);
	}

	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		findViewById(R.id.room_minus).setOnClickListener(this);
		findViewById(R.id.room_plus).setOnClickListener(this);
		arriveTimeText.setOnClickListener(this);
		findViewById(R.id.remark_history).setOnClickListener(this);
		findViewById(R.id.coupon_layout).setOnClickListener(this);
		freeVoucherLayout.setOnClickListener(this);
		findViewById(R.id.agent_layout).setOnClickListener(this);
		coinsCodeBtn.setOnClickListener(this);
		moreGoodsBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		sendMsgCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// CreateOrderNetHelper reads this flag; process checks the box, so the default
				// stays "1".
				isSendMSG = isChecked ? "1" : "0";
			}
		});
		invoiceCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking fetches the saved invoice titles, and dealVoice then asks the user to
				// pick one. Unchecking drops the chosen title, so no invoice fields are sent.
				if (isChecked) {
					showLoadingDialog();
					VoiceListHelper helper = new VoiceListHelper(NetHeaderHelper.getInstance(), OrderWriteActivity.this);
					helper.setType(invoiceListType());
					requestNetData(helper);
				} else {
					invoice = null;
					invoiceText.setText("");
				}
			}
		});
		coinsCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Toggling K-coin also asks for a new quote, because isUseGreencion is part of the
				// quote request.
				coinsCodeLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
				requestDealOrder();
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();
		// Without extras nothing can be priced, so the page closes at once.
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
		activeId = bundle.getString("activeId", "");
		hotelPhone = bundle.getString("hotelPhone");
		breakfastStr = bundle.getString("breakfastStr");
		latitude = bundle.getString("latitude");
		longitude = bundle.getString("longitude");
		try {
			// Clamps availableRms to the range 1..MAX_ROOMS: "3" gives 3, "0" gives 1 and "9"
			// gives 5. A missing or non-numeric value throws NumberFormatException and also gives
			// 5.
			maxRooms = Math.max(1, Math.min(MAX_ROOMS, Integer.parseInt(bundle.getString("availableRms"))));
		} catch (NumberFormatException e) {
			maxRooms = MAX_ROOMS;
		}
		readBooking(bundle);
		// Empty dates from readBooking fall back to today and one night, before the check-out date
		// is derived from them.
		if (checkinTime == null || "".equals(checkinTime)) {
			checkinTime = JalriRoTools.getCurrentTime();
		}
		if (days == null || "".equals(days)) {
			days = "1";
		}
		// endDate is derived from check-in and nights here, and both the quote and the order send
		// it.
		endDate = Utils.formatCheckOutTime(checkinTime, days);

		hotelNameText.setText(hotelName);
		roomNameText.setText(roomName);
		dateText.setText(checkinTime + " 至 " + endDate + "  共" + days + "晚");
		roomCountText.setText(String.valueOf(roomCount));
		((TextView) findViewById(R.id.arrivetime_label)).setText(arriveLabel);
		arriveTimeText.setText(arriveTime);
		String userName = LoginState.getUserName(this);
		// A stored user name that passes checkPhone is left out of the guest-name field, which
		// then starts empty.
		nameEdit.setText(JalriRoTools.checkPhone(userName) ? "" : userName);
		phoneEdit.setText(LoginState.getUserPhone(this));
		sendMsgCheck.setChecked(true);
		// The voucher row is shown only when isShowFreeVoucher is exactly "1".
		freeVoucherLayout.setVisibility("1".equals(bundle.getString("isShowFreeVoucher")) ? View.VISIBLE : View.GONE);
		// K币换房：详情页给了换房房型或是K币活动房
		boolean coins = bundle.getBoolean("isUseGreencion", false) || bundle.getBoolean("isChooseGreencion", false);
		coinsLayout.setVisibility(coins ? View.VISIBLE : View.GONE);
		coinsCodeLayout.setVisibility(View.GONE);
		String disclaimer = bundle.getString("disclaimer");
		disclaimerText.setVisibility(disclaimer == null ? View.GONE : View.VISIBLE);
		disclaimerText.setText(disclaimer);
		totalPriceText.setText("¥" + (price == null ? "" : price));

		if (bundle.getBoolean("isUseGreencion", false)) {
			// 详情页指定了K币换房房型：默认用K币，勾选即触发核算
			coinsCheck.setChecked(true);
		} else {
			requestDealOrder();
		}
		// Asks for the available-coupon count on the check-in date; onResponse(CounpyCanUseBean)
		// shows the answer.
		CounpyAllNetHelper counpyHelper = new CounpyAllNetHelper(NetHeaderHelper.getInstance(), this);
		counpyHelper.setStarttime(checkinTime);
		requestNetData(counpyHelper);
		requestGoods();
	}

	/** 入住日期和晚数：凌晨房用凌晨房的日期，其余用 Constans 的入离日期 */
	protected void readBooking(Bundle bundle) {
		// ischoseninght sets isMorningRoom, which is also sent as the night-room flag in both the
		// quote and the order.
		isMorningRoom = bundle.getBoolean("ischoseninght", false);
		if (isMorningRoom) {
			checkinTime = Constans.NIGHTCHECKINDATE;
			days = Constans.NIGHTCHECKOUTDAYS_ITEM;
		} else {
			checkinTime = Constans.CHECKINTIME;
			days = Constans.CHECKOUTDAYS_ITEM;
		}
	}

	/** 可选的到店时间 */
	protected String[] arriveTimes() {
		return ARRIVE_TIMES;
	}

	/** 常用发票列表请求的来源类型，见 VoiceListHelper */
	protected int invoiceListType() {
		return 1;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从订单页去绑定协议公司回来后重新核算价格
		if ("true".equals(LoginState.getOrderWriteUpdate(this))) {
			LoginState.setOrderWriteUpdate(this, "");
			requestDealOrder();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.room_minus:
			// Room count stays between 1 and maxRooms. Every actual change asks for a new quote;
			// pressing plus at the limit only shows a toast.
			if (roomCount > 1) {
				roomCount--;
				roomCountText.setText(String.valueOf(roomCount));
				requestDealOrder();
			}
			break;
		case R.id.room_plus:
			if (roomCount < maxRooms) {
				roomCount++;
				roomCountText.setText(String.valueOf(roomCount));
				requestDealOrder();
			} else {
				showToast("最多可订" + maxRooms + "间");
			}
			break;
		case R.id.arrivetime:
			final String[] times = arriveTimes();
			new AlertDialog.Builder(this).setTitle(arriveLabel)
					.setItems(times, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only updates the label; the chosen time reaches the server inside
							// the order comment, not in the quote.
							arriveTime = times[which];
							arriveTimeText.setText(arriveTime);
						}
					}).show();
			break;
		case R.id.remark_history:
			// REMARKS is passed as the list of choices, and the picked tip comes back as "tips" in
			// onActivityResult.
			startActivityForResult(new Intent(this, HistoryTips.class).putExtra("remark", REMARKS), REQUEST_REMARK);
			break;
		case R.id.coupon_layout:
			// The coupon page needs the nightly price list from a successful quote, so it stays
			// blocked until one has arrived.
			if (dealOrderBean == null || dealOrderBean.getResponseData() == null) {
				showToast("价格核算中，请稍候");
				break;
			}
			ArrayList<DealOrderBean.PriceList> listprice = new ArrayList<DealOrderBean.PriceList>();
			if (dealOrderBean.getResponseData().getPriceList() != null) {
				for (DealOrderBean.PriceList item : dealOrderBean.getResponseData().getPriceList()) {
					listprice.add(item);
				}
			}
			Intent couponIntent = new Intent(this, ChoseCouponActivity.class);
			couponIntent.putExtra("listprice", listprice);
			couponIntent.putExtra("starttime", checkinTime);
			startActivityForResult(couponIntent, REQUEST_COUPON);
			break;
		case R.id.freevoucher_layout:
			Intent vfIntent = new Intent(this, OrderFreeRoomVoucherActivity.class);
			try {
				// The latest quoted total goes to the voucher page encrypted; if encryption
				// throws, the extra is simply left out.
				vfIntent.putExtra("storePrice", DesEncrypt.encrypt(totalPrice));
			} catch (Exception e) {
				e.printStackTrace();
			}
			vfIntent.putExtra("hotelcode", hotelId);
			// Tells the voucher page whether vouchers are already chosen, based on
			// freeVouchersCode being non-empty.
			vfIntent.putExtra("haschosevf", !"".equals(freeVouchersCode));
			startActivityForResult(vfIntent, REQUEST_FREEVOUCHER);
			break;
		case R.id.agent_layout:
			// 绑定协议公司，回来时 onResume 据 OrderWriteUpdate 刷新价格
			LoginState.setAgentBindFrom(this, "order");
			startActivity(new Intent(this, AgentCheckActivity.class));
			break;
		case R.id.coinscode_btn:
			String phone = phoneEdit.getText().toString().trim();
			if (!JalriRoTools.checkPhone(phone)) {
				Utils.showDialog(this, "请输入正确的手机号");
				break;
			}
			// Send time at second precision in yyyyMMddHHmmss form, kept so it can be sent again
			// with the order.
			coinsCreateTime = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
			CoinsSMScodeHelper smsHelper = new CoinsSMScodeHelper(NetHeaderHelper.getInstance(), this);
			smsHelper.setCoinsuserPhone(phone);
			smsHelper.setConiscreate_time(coinsCreateTime);
			smsHelper.setConispictureCode("");
			showLoadingDialog();
			requestNetData(smsHelper);
			// The button is disabled as soon as the request goes out; conissmsfail re-enables it,
			// and after a success the countdown restores it.
			coinsCodeBtn.setEnabled(false);
			break;
		case R.id.moregoods_btn:
			// The goods page opens only when there are more goods than the two shown inline; it
			// gets the first two separately plus the full list.
			if (goods.size() > 2) {
				Intent goodsIntent = new Intent(this, SecnicGoodActivity.class);
				goodsIntent.putExtra("senicGoodOne", goods.get(0));
				goodsIntent.putExtra("senicGoodTwo", goods.get(1));
				Bundle goodsBundle = new Bundle();
				goodsBundle.putSerializable("senicGoodList", new ArrayList<ScenicGoodBeans>(goods));
				goodsIntent.putExtras(goodsBundle);
				startActivityForResult(goodsIntent, REQUEST_GOODS);
			}
			break;
		case R.id.submit_btn:
			Utils.hideSoftKeyboard(this, submitBtn);
			createOrder();
			break;
		}
	}

	/** 核算价格：房间数、代金券、免房券、K币、商品变化后都重新请求 */
	private void requestDealOrder() {
		DealOrderNetHelper helper = new DealOrderNetHelper(NetHeaderHelper.getInstance(), this);
		helper.setHotelId(hotelId);
		helper.setRoomTypeId(roomTypeId);
		helper.setCheckinTime(checkinTime);
		helper.setDays(days);
		helper.setEndDate(endDate);
		helper.setRoomCount(String.valueOf(roomCount));
		helper.setCheckinUserName(nameEdit.getText().toString().trim());
		helper.setCheckinUserPhone(phoneEdit.getText().toString().trim());
		helper.setCheckinUserEmail(LoginState.getUserEmail(this));
		helper.setPayType("1");
		helper.setActiveId(activeId);
		helper.setDealnum("");
		// The discount fields here match what createOrder sends later: counpymap, the free-voucher
		// code and flag, K-coin, the night-room flag and goods.
		helper.setIsUseCoupons(1);
		helper.setCounpymap(counpymap);
		helper.setIsUserFreeCoupon("".equals(freeVouchersCode) ? 0 : 1);
		helper.setFreeVouchersCode(freeVouchersCode);
		helper.setIsUseGreencion(coinsCheck.isChecked() ? "1" : "0");
		helper.setIsMorningRoom(isMorningRoom ? "1" : "0");
		helper.setGoodsids(goodsJson());
		showLoadingDialog();
		requestNetData(helper);
	}

	/** 价格核算返回 */
	public void dealOrder(DealOrderBean bean) {
		if (bean == null) {
			return;
		}
		// Only a successful quote replaces dealOrderBean and totalPrice; after a failure the
		// previous quote stays in place.
		if ("0".equals(bean.getResult()) && bean.getResponseData() != null) {
			dealOrderBean = bean;
			totalPrice = bean.getResponseData().getTotalPrice();
			showTotal();
			StringBuilder used = new StringBuilder();
			int amount = 0;
			if (bean.getResponseData().getPriceList() != null) {
				for (DealOrderBean.PriceList item : bean.getResponseData().getPriceList()) {
					try {
						// Each night's coupon amount is cut to whole yuan and added up, so "30.5"
						// and "20" give 50. A night with no amount or an unparsable one throws and
						// is skipped by the catch.
						amount += (int) Double.parseDouble(item.getAmount());
					} catch (Exception e) {
						// 当晚没有用代金券
					}
				}
			}
			// A sum of zero leaves couponText as it was, for example the available count set by
			// onResponse.
			if (amount > 0) {
				used.append("已抵用¥").append(amount);
				couponText.setText(used.toString());
			}
		} else if ("1101".equals(bean.getResult())) {
			Utils.isChangedPassword(this, bean.getMessage());
		} else {
			Utils.showDialog(this, bean.getMessage());
		}
	}

	/** 核算的总价已扣除代金券、免房券 */
	private void showTotal() {
		totalPriceText.setText("¥" + totalPrice);
	}

	/** 可用代金券张数 */
	public void onResponse(CounpyCanUseBean bean) {
		// The count is shown only while no coupon choice is stored, so it never overwrites the
		// label after a choice.
		if (bean.getResponseData() != null && bean.getResponseData().getCouponsList() != null
				&& "".equals(counpymap)) {
			couponText.setText(bean.getResponseData().getCouponsList().length + "张可用");
		}
	}

	/** 常用发票抬头返回：选一个 */
	public void dealVoice(VoiceItemBean bean) {
		// A failed request or an empty list unchecks the box, which runs its listener and clears
		// the invoice.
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
		// The dialog cannot be dismissed, so the box stays checked only if a title is picked;
		// Cancel unchecks it.
		new AlertDialog.Builder(this).setTitle("选择发票抬头").setCancelable(false)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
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

	/** K币换房验证码已发送 */
	public void conissmssuccess(CoinsSMScodeHelper.ConisSMSParse parse) {
		coinsVersion = parse.smsVersion;
		showToast("验证码已发送");
		// Restarts the countdown from 60; the first tick runs one second later.
		time = 60;
		coinsCodeBtn.setText(time + "秒");
		handler.postDelayed(countDown, 1000);
	}

	/** K币换房验证码发送失败 */
	public void conissmsfail(CoinsSMScodeHelper.ConisSMSParse parse) {
		coinsCodeBtn.setEnabled(true);
		Utils.showDialog(this, parse.message);
	}

	/** 价格核算好且不是K币换房时才能加购商品 */
	public boolean isCanBuy() {
		// Goods can be added only once a quote exists and K-coin is off; each refusal is explained
		// in a toast.
		if (dealOrderBean == null) {
			showToast("价格核算中，请稍候");
			return false;
		}
		if (coinsCheck.isChecked()) {
			showToast("K币换房不能加购商品");
			return false;
		}
		return true;
	}

	/** 酒店商品：前两件显示在订单页，更多进入商品页 */
	private void requestGoods() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("hotelCode", hotelId);
		RetrofitManager.getInstance(this).kosMosService.togetbeautyinfo(map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<BeautyBean>(new SubscriberOnNextListener<BeautyBean>() {
					@Override
					public void onNext(BeautyBean bean) {
						// goods is cleared before refilling, and every item starts at count 0, so
						// nothing is bought until a count is changed.
						goods.clear();
						if ("0".equals(bean.getResult()) && bean.getResponseData() != null) {
							for (BeautyBean.Good good : bean.getResponseData().getHotelGoodInfos()) {
								ScenicGoodBeans item = new ScenicGoodBeans(good);
								item.setCount("0");
								goods.add(item);
							}
						}
						showGoods();
					}
				}, this, false));
	}

	private void showGoods() {
		goodsLayout.setVisibility(goods.isEmpty() ? View.GONE : View.VISIBLE);
		moreGoodsBtn.setVisibility(goods.size() > 2 ? View.VISIBLE : View.GONE);
		// subList returns a view of the first two items, so count changes made through the adapter
		// land in the same beans that goodsJson reads.
		goodsAdapter = new ScenicGoodsAdapter(this, goods.size() > 2 ? goods.subList(0, 2) : goods);
		goodsAdapter.setListener(new ScenicGoodsAdapter.ScenicGoodsListener() {
			@Override
			public void onGoodCountClick(ScenicGoodBeans mCurrentGood) {
				// Every count change asks for a new quote with the updated goods.
				requestDealOrder();
			}

			@Override
			public void onScenicGoodItemClick(int position) {
			}
		});
		goodsList.setAdapter(goodsAdapter);
	}

	/** 所购商品，形如 [{"GoodsId":"1","Count":"2"}] */
	private String goodsJson() {
		List<RequestScenicGoodBeans> request = new ArrayList<RequestScenicGoodBeans>();
		for (ScenicGoodBeans item : goods) {
			try {
				// Items with a count of 0 or a count that does not parse are left out, and an
				// empty selection is sent as "" rather than "[]".
				if (Integer.parseInt(item.getCount()) > 0) {
					RequestScenicGoodBeans r = new RequestScenicGoodBeans();
					r.setGoodsId(item.getGood().getGoodsId());
					r.setCount(item.getCount());
					request.add(r);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return request.isEmpty() ? "" : JSONObject.toJSONString(request);
	}

	private void createOrder() {
		String name = nameEdit.getText().toString().trim();
		String phone = phoneEdit.getText().toString().trim();
		if ("".equals(name)) {
			Utils.showDialog(this, "请填写入住人姓名");
			return;
		}
		if (!JalriRoTools.checkPhone(phone)) {
			Utils.showDialog(this, "请输入正确的手机号");
			return;
		}
		if (dealOrderBean == null) {
			Utils.showDialog(this, "价格核算中，请稍候");
			return;
		}
		if (coinsCheck.isChecked() && "".equals(coinsCodeEdit.getText().toString().trim())) {
			Utils.showDialog(this, "请输入验证码");
			return;
		}
		CreateOrderNetHelper helper = new CreateOrderNetHelper(NetHeaderHelper.getInstance(), this);
		helper.setHotelId(hotelId);
		helper.setHotelName(hotelName);
		helper.setHotelAddress(hotelAddress);
		helper.setHotelPhone(hotelPhone);
		helper.setRoomTypeId(roomTypeId);
		helper.setRoomName(roomName);
		helper.setCheckinTime(checkinTime);
		helper.setDays(days);
		helper.setEnd(endDate);
		helper.setRoomCount(String.valueOf(roomCount));
		// The guest count is the number of names split on ASCII or full-width commas and
		// whitespace, so "张三，李四 王五" gives 3.
		helper.setPeoplenum(String.valueOf(name.split("[,，\\s]+").length));
		helper.setCheckinUserName(name);
		helper.setCheckinUserPhone(phone);
		helper.setCheckinUserEmail(LoginState.getUserEmail(this));
		String remark = remarkEdit.getText().toString().trim();
		// The arrival label and time go into the comment field, with any remark added after "；",
		// for example "最晚到店时间：18:00；需要加床".
		helper.setCommen(arriveLabel + "：" + arriveTime + ("".equals(remark) ? "" : "；" + remark));
		helper.setTotalPrice(totalPrice);
		helper.setUsedMoney("0");
		helper.setUnionMoney("0");
		helper.setPayType("1");
		helper.setRoomCouponPair("");
		helper.setActivityId(activeId);
		helper.setAgreementId("");
		helper.setBreakfastStr(breakfastStr);
		helper.setIsUseCoupons("1");
		helper.setCounpymap(counpymap);
		helper.setFreeVouchersCode(freeVouchersCode);
		helper.setIsUserFreeCoupon("".equals(freeVouchersCode) ? "0" : "1");
		helper.setIsMorningRoom(isMorningRoom ? "1" : "0");
		helper.setGoodsIds(goodsJson());
		// K-coin values are set on the helper only when the box is checked; otherwise
		// isUseGreencion is never set on it.
		if (coinsCheck.isChecked()) {
			// K币换房要短信验证：验证码、发送时间和服务器给的版本号随订单提交
			helper.setIsUseGreencion("1");
			helper.setCreate_time(coinsCreateTime);
			helper.setPictureCode(coinsCodeEdit.getText().toString().trim());
			helper.setVersion(coinsVersion);
		}
		if (invoice != null) {
			helper.setInvoiceType(invoice.getInvoiceType());
			helper.setName(invoice.getName());
			helper.setAddress(invoice.getAddress());
			helper.setPhone(invoice.getPhone());
			helper.setIndentityNo(invoice.getIndentityNo());
			helper.setBankName(invoice.getBankName());
			helper.setBankAccountNo(invoice.getBankAccountNo());
		}
		showLoadingDialog();
		requestNetData(helper);
	}

	/** 订单创建返回：成功进入支付页 */
	public void onResponseCreateOrder(CreateOrderBean bean) {
		if (bean == null) {
			return;
		}
		if ("0".equals(bean.getResult()) && bean.getResponseData() != null) {
			// Stores the hotel code in LoginState before leaving, and the form then finishes, so
			// Back skips past it.
			LoginState.setHotelCodeId(this, hotelId);
			Intent intent = new Intent(this, CreateOrderSucceedActivity.class);
			intent.putExtra("createOrederBean", bean);
			intent.putExtra("hotelId", hotelId);
			intent.putExtra("activeId", activeId);
			intent.putExtra("latitude", latitude);
			intent.putExtra("longitude", longitude);
			startActivity(intent);
			finish();
		} else if ("1101".equals(bean.getResult())) {
			Utils.isChangedPassword(this, bean.getMessage());
		} else {
			Utils.showDialog(this, bean.getMessage());
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_REMARK && data != null && data.getStringExtra("tips") != null) {
			String remark = remarkEdit.getText().toString().trim();
			// A picked tip fills an empty field, or is added after "，" to the text already there.
			remarkEdit.setText("".equals(remark) ? data.getStringExtra("tips") : remark + "，" + data.getStringExtra("tips"));
		} else if (requestCode == REQUEST_COUPON && resultCode == -1 && data != null) {
			// 每晚选定的代金券，形如 [{"date":"2024/03/05","couponId":"..."}]；id 为 "0" 是不用
			List<Updateinitcounpybean> chosen = (List<Updateinitcounpybean>) data.getSerializableExtra("updateinitcounpy");
			// Each chosen night becomes a {"date", "couponId"} object. A null list yields "[]",
			// which, unlike "", counts as a stored choice.
			JSONArray array = new JSONArray();
			if (chosen != null) {
				for (Updateinitcounpybean item : chosen) {
					try {
						org.json.JSONObject one = new org.json.JSONObject();
						one.put("date", item.getDate());
						one.put("couponId", item.getCounpyid());
						array.put(one);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			counpymap = array.toString();
			// The label is cleared so that the next quote's used amount, if any, replaces it.
			couponText.setText("");
			requestDealOrder();
		} else if (requestCode == REQUEST_COUPON && resultCode == 7777) {
			// 自动选择：交给服务器挑
			counpymap = "";
			couponText.setText("");
			requestDealOrder();
		} else if (requestCode == REQUEST_FREEVOUCHER && resultCode == 5567 && data != null) {
			// The voucher page returns the codes, the amount and a count for the label; a 5568
			// result clears them instead, and both cases ask for a new quote.
			freeVouchersCode = data.getStringExtra("choselist");
			freeVoucherAmount = data.getIntExtra("mianfanquan", 0);
			freeVoucherText.setText("已选" + data.getIntExtra("mianfanquanCount", 0) + "张，抵扣¥" + freeVoucherAmount);
			requestDealOrder();
		} else if (requestCode == REQUEST_FREEVOUCHER && resultCode == 5568) {
			freeVouchersCode = "";
			freeVoucherAmount = 0;
			freeVoucherText.setText("不使用");
			requestDealOrder();
		} else if (requestCode == REQUEST_GOODS && resultCode == Activity.RESULT_OK && data != null) {
			List<ScenicGoodBeans> list = (List<ScenicGoodBeans>) data.getSerializableExtra("senicGoodList");
			if (list != null) {
				// The returned list replaces goods, so showGoods rebuilds the inline adapter over
				// the new beans before the new quote is requested.
				goods = new ArrayList<ScenicGoodBeans>(list);
				showGoods();
				requestDealOrder();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Removes any pending countdown tick so it does not run after the page is destroyed.
		handler.removeCallbacks(countDown);
		super.onDestroy();
	}
}
