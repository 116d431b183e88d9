/*
 * Screen for buying breakfast vouchers: it loads the hotel's unit price and banner image URLs from
 * the server and lets the user pick a date range and a daily count before ordering. Dates live in
 * static Constans fields that this class reads and rewrites: defaults of today and tomorrow are
 * set when check-in is empty, setTime shifts the start one day later and writes it back, results
 * with code 11120 are read from them, and onDestroy resets them. The total is recomputed from unit
 * price, days and daily count whenever one of them changes. Ordering requires a login; otherwise
 * the order parameters go to BreakfastOrderNethelper.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.BreakfastBannerAdapter;
import com.jalriro.android.bean.BreakfastOrderbean;
import com.jalriro.android.bean.GetbPriceBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.BreakfastOrderNethelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.JalriRoTools;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 早餐券购买
 */

public class BreakfastActvity extends JalriRoBaseActivity implements
		View.OnClickListener {
	private LinearLayout leftBtn;
	private TextView hotelname,  breakfastprice, breaktotalprice, middleText;
	private TextView timestart, timeend, shoppingdays;
	private ImageView timeText, timeoutText, plusBtn, reduceBtn;
	private RelativeLayout timeBtn, timeoutBtn;
    private LinearLayout mHotelDayLayout;
	private Button breakorderbtn;
	/**
	 * Number of breakfasts per day; starts at 1 and the minus button never takes it below 1.
	 */
	private int breakfastCount = 1;
	/**
	 * Unit price as the server's string; null until the price reply arrives.
	 */
	private String breakfastPricepeer;
	private double totalprice;

	private String hotelId;

	private String hotelName;

	private String checkintime = "";

	/**
	 * Number of days in the range, parsed from Constans.CHECKOUTDAYS_ITEM; it multiplies into the
	 * total.
	 */
	private int bdays = 1;
	/**
	 * The date fields must be filled before setTime parses Constans.CHECKINTIME, and mImgList must
	 * exist before the price reply appends image URLs to it. The price request is only started
	 * here; its reply arrives later on the main thread.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {
		if (this.getIntent() != null) {
			hotelId = this.getIntent().getStringExtra("hotelId");
			hotelName = this.getIntent().getStringExtra("hotelName");
		}

		//初始化轮播图数据集合
		mImgList = new ArrayList<String>();
		// 获取星期、日、月，年
		initTime();
		toGetBreakfastPrice();
		setTime();
	}

	private ViewPager mViewPageBanner;
	private BreakfastBannerAdapter mBreakfastBannerAdapter;
	private List<String> mImgList;
    private TextView mTvImgSelect;

    /**
	 * 获取轮播图信息
	 */
    @SuppressLint("SetTextI18n")
    private void getImageList() {

		// Called after image URLs are appended; shows a counter such as '1/3' for three images, or
		// hides it when the list is empty. The adapter is built from mImgList on the first call,
		// and later calls only notify it of changes.
		mTvImgSelect.setVisibility(View.VISIBLE);
		if (mImgList != null && mImgList.size()>0 ) {
			mTvImgSelect.setText("1/" + mImgList.size());
		} else {
			mTvImgSelect.setVisibility(View.INVISIBLE);
		}
		if (mBreakfastBannerAdapter == null) {
			mBreakfastBannerAdapter = new BreakfastBannerAdapter(this, mImgList);
			mViewPageBanner.setAdapter(mBreakfastBannerAdapter);
		} else {
			mBreakfastBannerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Fills the shared date fields with defaults only when no check-in date is stored, so a date
	 * already stored is kept.
	 */
	private void initTime() {
		if (Constans.CHECKINTIME == null || "".equals(Constans.CHECKINTIME)) {
			checkInAndCheckOutTime();
		}
	}

	/**
	 * Resets the shared date fields to today as check-in and tomorrow as check-out, with a one-day
	 * stay. Months and days are zero-padded to two digits: Calendar months start at 0, so index 2
	 * becomes '03', and day 9 becomes '09'. CHECKINTIME joins them as yyyy/MM/dd, the form setTime
	 * later parses.
	 */
	private void checkInAndCheckOutTime() {
		Calendar calendar = Calendar.getInstance();
		Constans.CHECKINTIMEYEAR = calendar.get(Calendar.YEAR) + "";
		Constans.CHECKINTIMEMONTH = (calendar.get(Calendar.MONTH) + 1 < 10 ? "0"
				+ (calendar.get(Calendar.MONTH) + 1) : (calendar
				.get(Calendar.MONTH) + 1)) + "";
		Constans.CHECKINTIMEDAY = (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
				+ calendar.get(Calendar.DAY_OF_MONTH) : calendar
				.get(Calendar.DAY_OF_MONTH)) + "";
		Constans.CHECKINTIMEWEEK = JalriRoTools.normalWeek(calendar
				.get(Calendar.DAY_OF_WEEK)) + "";
		Constans.CHECKINTIME = calendar.get(Calendar.YEAR)
				+ "/"
				+ (calendar.get(Calendar.MONTH) + 1 < 10 ? "0"
						+ (calendar.get(Calendar.MONTH) + 1) : (calendar
						.get(Calendar.MONTH) + 1))
				+ "/"
				+ (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
						+ calendar.get(Calendar.DAY_OF_MONTH) : calendar
						.get(Calendar.DAY_OF_MONTH));
		// Calendar.add rolls over month and year ends, so the last day of a month gives day 01 of
		// the next month for the check-out fields.
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		// Check-out as 'MM月dd日' text; the other check-out fields keep year, month, day and weekday
		// apart.
		Constans.CHECKOUTTIME_BREAKFAST = (calendar.get(Calendar.MONTH) + 1 < 10 ? "0"
				+ (calendar.get(Calendar.MONTH) + 1)
				: (calendar.get(Calendar.MONTH) + 1))
				+ "月"
				+ (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
						+ calendar.get(Calendar.DAY_OF_MONTH) : calendar
						.get(Calendar.DAY_OF_MONTH)) + "日";
		Constans.CHECKOUTTIMEYEAR = calendar.get(Calendar.YEAR) + "";
		Constans.CHECKOUTTIMEMONTH = (calendar.get(Calendar.MONTH) + 1 < 10 ? "0"
				+ (calendar.get(Calendar.MONTH) + 1) : (calendar
				.get(Calendar.MONTH) + 1)) + "";
		Constans.CHECKOUTTIMEDAY = (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
				+ calendar.get(Calendar.DAY_OF_MONTH) : calendar
				.get(Calendar.DAY_OF_MONTH)) + "";
		Constans.CHECKOUTTIMEWEEK = JalriRoTools.normalWeek(calendar
				.get(Calendar.DAY_OF_WEEK)) + "";
		// Stay length of one day, matching the single day added above.
		Constans.CHECKOUTDAYS_ITEM = "1";
	}

	private String mStartTime;

    /**
     * The start date is the day after the stored check-in: the stored yyyy/MM/dd is parsed, one
     * day is added, and the result is formatted into mStartTime. End date and day count come
     * straight from the check-out fields without being recomputed from the new start. initDate
     * writes the shifted start back into the check-in fields, so a second call without a reset
     * moves the start forward again.
     */
    @SuppressLint("SetTextI18n")
	private void setTime() {
		String checkintime = Constans.CHECKINTIME;
		// new Date(String) relies on the slash-separated form written by checkInAndCheckOutTime
		// and initDate.
		Date dte = new Date(checkintime);
		Calendar cle = Calendar.getInstance();
		cle.setTime(dte);
		cle.add(Calendar.DAY_OF_MONTH, 1);
		SimpleDateFormat sdfu = new SimpleDateFormat("yyyy/MM/dd");
		mStartTime = sdfu.format(cle.getTime());

		timestart.setText(mStartTime + "开始");
		hotelname.setText(hotelName);
		enddate = Constans.CHECKOUTTIMEYEAR + "/"
				+ Constans.CHECKOUTTIMEMONTH + "/"
				+ Constans.CHECKOUTTIMEDAY;
		shoppingdays.setText(Constans.CHECKOUTDAYS_ITEM + "天"
				+ enddate + "结束");
		// Throws NumberFormatException if CHECKOUTDAYS_ITEM is not a plain integer.
		bdays = Integer.parseInt(Constans.CHECKOUTDAYS_ITEM);
		initDate(cle);
	}

	/**
	 * Writes the given calendar day into the check-in fields in the same padded formats as
	 * checkInAndCheckOutTime, then refreshes the date labels; the check-out fields are left
	 * unchanged.
	 */
	private void initDate(Calendar calendar) {
		Constans.CHECKINTIMEYEAR = calendar.get(Calendar.YEAR) + "";
		Constans.CHECKINTIMEMONTH = calendar.get(Calendar.MONTH) + 1 < 10 ? "0"
				+ (calendar.get(Calendar.MONTH) + 1) : (calendar
				.get(Calendar.MONTH) + 1) + "";
		Constans.CHECKINTIMEDAY = calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
				+ calendar.get(Calendar.DAY_OF_MONTH) : calendar
				.get(Calendar.DAY_OF_MONTH) + "";
		Constans.CHECKINTIMEWEEK = JalriRoTools.normalWeek(calendar
				.get(Calendar.DAY_OF_WEEK)) + "";
		Constans.CHECKINTIME = calendar.get(Calendar.YEAR)
				+ "/"
				+ (calendar.get(Calendar.MONTH) + 1 < 10 ? "0"
						+ (calendar.get(Calendar.MONTH) + 1) : (calendar
						.get(Calendar.MONTH) + 1))
				+ "/"
				+ (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0"
						+ calendar.get(Calendar.DAY_OF_MONTH) : calendar
						.get(Calendar.DAY_OF_MONTH));
		updateDate();
	}

	private TextView mTvCheckinDay, mTvCheckinMonth, mTvCheckinWeek;
	private TextView mBtCheckDayTimes;
	private TextView mTvCheckoutDay, mTvCheckoutMonth, mTvCheckoutWeek;

	/**
	 * Binds the views used by the other methods, which read these fields without null checks.
	 */
	@Override
	protected void initPageView() {
		leftBtn = (LinearLayout) findViewById(R.id.leftBtn);
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		TextView mtitletext = (TextView) findViewById(R.id.title);
		mtitletext.setText("早餐券购买");
		timestart = (TextView) findViewById(R.id.time);
		timeend = (TextView) findViewById(R.id.zhuruNumberEnd);
		hotelname = (TextView) findViewById(R.id.hotelname);
		breakorderbtn = (Button) findViewById(R.id.breakorderbtn);
		timeText = (ImageView) findViewById(R.id.timeText);
		shoppingdays = (TextView) findViewById(R.id.shoppingdays);
		timeoutText = (ImageView) findViewById(R.id.timeoutText);
		plusBtn = (ImageView) findViewById(R.id.plusBtn);
		reduceBtn = (ImageView) findViewById(R.id.reduceBtn);
		middleText = (TextView) findViewById(R.id.middleText);
		breakfastprice = (TextView) findViewById(R.id.breakfastprice);
		breaktotalprice = (TextView) findViewById(R.id.breaktotalprice);
		timeBtn = (RelativeLayout) findViewById(R.id.timeBtn);
		timeoutBtn = (RelativeLayout) findViewById(R.id.timeoutBtn);
		mTvCheckinDay = (TextView) findViewById(R.id.tv_checkin_day);
		mTvCheckinMonth = (TextView) findViewById(R.id.tv_checkin_month);
		mTvCheckinWeek = (TextView) findViewById(R.id.tv_checkin_week);
		mBtCheckDayTimes = (TextView) findViewById(R.id.bt_checkday_times);
		mTvCheckoutDay = (TextView) findViewById(R.id.tv_checkout_day);
		mTvCheckoutMonth = (TextView) findViewById(R.id.tv_checkout_month);
		mTvCheckoutWeek = (TextView) findViewById(R.id.tv_checkout_week);
		mViewPageBanner = (ViewPager) findViewById(R.id.banner_vp);
		mTvImgSelect = (TextView) findViewById(R.id.tv_img_select);
		mHotelDayLayout = (LinearLayout) findViewById(R.id.hotel_day_layout);
		//滑动监听
		mViewPageBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

            @SuppressLint("SetTextI18n")
            @Override
			public void onPageSelected(int position) {
				// The position is reduced modulo the list size so pages past the end still map to
				// an image: with three images, position 4 shows '2/3'. The size check avoids a
				// division by zero before any image has loaded.
				if (mImgList.size() != 0) {
					int newPosition = position % mImgList.size();
					mTvImgSelect.setText(newPosition + 1 + "/" + mImgList.size());
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * Every clickable view routes to onClick, which switches on the view id.
	 */
	@Override
	protected void initPageViewListener() {
		leftBtn.setOnClickListener(this);
		breakorderbtn.setOnClickListener(this);
		timeBtn.setOnClickListener(this);
		timeoutBtn.setOnClickListener(this);
		plusBtn.setOnClickListener(this);
		reduceBtn.setOnClickListener(this);
		mHotelDayLayout.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView(R.layout.breakfast);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.breakfast;
	}
	/**
	 * The Intent created first is only used in the login branch. Request code 88 sends the current
	 * start date to the time screen, and request code 1 opens the date range screen. Count changes
	 * update the label and the total at once.
	 */
	@SuppressLint("SetTextI18n")
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.timeBtn:// 开始时间
			Intent intent1 = new Intent(BreakfastActvity.this,
					CheckITimeActivity.class);
			intent1.putExtra("starttime", mStartTime);
			startActivityForResult(intent1, 88);
			break;
		case R.id.hotel_day_layout:
			Intent dateIntent = new Intent(this, BreakfastCheckDateActivity.class);
			startActivityForResult(dateIntent,1);
			break;
		case R.id.plusBtn:// 加
			breakfastCount++;
			middleText.setText(breakfastCount + "");
			counttotalprice();
			break;
		case R.id.reduceBtn:// 减
			if (breakfastCount > 1) {
				breakfastCount--;
				middleText.setText(breakfastCount + "");
				counttotalprice();
			}
			break;
		case R.id.timeoutBtn:// 结束时间
			showCheckOutTime(this, mStartTime, shoppingdays);
			break;
		case R.id.breakorderbtn:// 去支付
			showLoadingDialog();
			// Without a login, the login screen opens with request code 101 and no order is sent.
			// Otherwise the order carries start and end as yyyy/MM/dd, the hotel id, the daily
			// count and the unit price string as received from the server.
			if (!LoginState.isLogin(this)) {
				intent.setClass(this, LoginRegistActivity.class);
				startActivityForResult(intent, 101);
			} else {
				BreakfastOrderNethelper nethelper = new BreakfastOrderNethelper(
						NetHeaderHelper.getInstance(), this);
				nethelper.setStartDate(mStartTime);
				nethelper.setEndDate(enddate);
				nethelper.setHotelCode(hotelId);
				nethelper.setCountPerDay(breakfastCount + "");
				nethelper.setPrice(breakfastPricepeer);
				requestNetData(nethelper);
			}
			break;
		default:
			break;
		}
	}
	// 返程时间
	@SuppressLint("NewApi")
	public void showCheckOutTime(Activity context, String checkintime,
			TextView shoppingdays) {
	}

	/**
	 * Only result code 11120 is handled, whatever the request code. The new range is read from the
	 * shared Constans fields rather than from the returned Intent, so the returning screen must
	 * already have stored it there. Day count, start and end are reloaded, the labels refreshed
	 * and the total recomputed.
	 */
	@SuppressLint("SetTextI18n")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 11120) {
			bdays = Integer.parseInt(Constans.CHECKOUTDAYS_ITEM);
			mStartTime = Constans.CHECKINTIMEYEAR + "/"
					+ Constans.CHECKINTIMEMONTH + "/" + Constans.CHECKINTIMEDAY;
			enddate = Constans.CHECKOUTTIMEYEAR + "/"
					+ Constans.CHECKOUTTIMEMONTH + "/"
					+ Constans.CHECKOUTTIMEDAY;
			updateDate();
			counttotalprice();
		}
	}

	/**
	 * Resets the shared dates to today and tomorrow, so the start shift written by setTime does
	 * not carry over to the next screen that reads them.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		checkInAndCheckOutTime();
	}

	/**
	 * Copies the shared check-in and check-out fields and the day count into the date labels;
	 * months get '月' appended and the count is shown as '共N天'.
	 */
	@SuppressLint("SetTextI18n")
	private void updateDate() {
		mTvCheckinDay.setText(Constans.CHECKINTIMEDAY);
		mTvCheckinMonth.setText(Constans.CHECKINTIMEMONTH + "月");
		mTvCheckinWeek.setText(Constans.CHECKINTIMEWEEK);
		mBtCheckDayTimes.setText("共" + bdays + "天");
		mTvCheckoutDay.setText(Constans.CHECKOUTTIMEDAY);
		mTvCheckoutMonth.setText(Constans.CHECKOUTTIMEMONTH + "月");
		mTvCheckoutWeek.setText(Constans.CHECKOUTTIMEWEEK);
	}

	private String enddate;
	// 计算总价格
	@SuppressLint("SetTextI18n")
	public void counttotalprice() {
		// 单价尚未加载时无法计算
		if (breakfastPricepeer == null) {
			return;
		}
		// The total is unit price times days times daily count: a price of '12.5' over 2 days at 3
		// a day gives 75, shown as '¥75.00' and in the pay button text. A non-numeric price throws
		// NumberFormatException.
		totalprice = Double.parseDouble(breakfastPricepeer) * bdays
				* breakfastCount;
		String totalpriceStr = new DecimalFormat("#.00").format(totalprice);
		breaktotalprice.setText("¥" + totalpriceStr);
		breakorderbtn.setText(String.format(
				getString(R.string.break_fast_pay), totalpriceStr + ""));
	}

	/**
	 * Decrypts the order number and total amount from the reply and passes them to
	 * BreakfastSubmitActivity. If a decryption throws, the exception is only printed and the
	 * screen still opens, without that extra or any after it. A null reply opens nothing.
	 */
	public void createOrderSuccess(BreakfastOrderbean breakfastOrderbean) {
		if (breakfastOrderbean != null) {
			Intent intent = new Intent(this, BreakfastSubmitActivity.class);
			try {
				intent.putExtra(
						"orderNo",
						DesEncrypt.decrypt(breakfastOrderbean.getResponseData()
								.getBreakfastResvNo()));
				intent.putExtra(
						"totalPrice",
						DesEncrypt.decrypt(breakfastOrderbean.getResponseData()
								.getTotalMoney()));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			startActivity(intent);
		}

	}

	// 获取早餐券价格等返回信息
	private void toGetBreakfastPrice() {
		// Asks the server for this hotel's breakfast price and images, sending hotelId and the
		// logged-in user id; the call runs on the IO scheduler and the reply is handled on the
		// main thread.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("hotelId", hotelId);
		map.put("userId", LoginState.getUserId(this));
		RetrofitManager
				.getInstance(this)
				.kosMosService
				.getHotelBreakfastPrice(map)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						new ProgressSubscriber(
								new SubscriberOnNextListener<GetbPriceBean>() {
									@Override
									public void onNext(GetbPriceBean getbPriceBean) {
										// Only a result of '0' with response data is used; any
										// other reply is ignored here.
										if (null != getbPriceBean
												&& "0".equals(getbPriceBean
														.getResult())&& getbPriceBean.getResponseData()!=null) {
											ongetsuccess(getbPriceBean);

                                            System.out.println(getbPriceBean.getResponseData().getImageInfo());
											try {
												// imageInfo is a JSON array string whose items each
												// hold an 'imageList' field, itself a JSON array
												// string; only the 'img' of its first entry is kept,
												// giving one image per item. An empty inner array or
												// any other JSONException stops the loop and skips
												// the banner refresh, leaving already added URLs in
												// the list.
												JSONArray jsonArray = new JSONArray(getbPriceBean.getResponseData().getImageInfo());
												for (int i = 0 ; i<jsonArray.length() ;i++) {
													JSONObject jsonObject2 = jsonArray.getJSONObject(i);
													String s = jsonObject2.getString("imageList");
													JSONArray jsonArray1 = new JSONArray(s);
													JSONObject jsonObject3 = (JSONObject) jsonArray1.get(0);
													mImgList.add((String) jsonObject3.get("img"));
												}
												getImageList();
											} catch (JSONException e) {
												e.printStackTrace();
											}

										}
									}
								} , this ,false));
	}

	/**
	 * Stores the unit price and shows it with two decimals, so '12.5' appears as '¥12.50/份', then
	 * computes the first total now that the price exists. A result other than '0' shows the server
	 * message in a dialog.
	 */
	@SuppressLint({"DefaultLocale", "SetTextI18n"})
	public void ongetsuccess(GetbPriceBean bean) {
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				breakfastPricepeer = bean.getResponseData().getBreakfastPrice();
				breakfastprice.setText("¥"
						+ String.format("%.2f", Double
								.parseDouble(breakfastPricepeer)) + "/份");
				counttotalprice();
			} else {
				Utils.showDialog(this, bean.getMessage());
			}
		}
	}


	//自动轮播
	Handler mHandler = new Handler();
	/**
	 * Advances the banner by one page with animation and reposts itself every 4000 ms, so once
	 * posted it keeps running until removed from mHandler.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			mViewPageBanner.setCurrentItem(mViewPageBanner.getCurrentItem()+1, true);
			mHandler.postDelayed(this, 4000);
		}
	};
}
