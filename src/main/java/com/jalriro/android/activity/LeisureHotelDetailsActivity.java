/*
 * Shows one hotel's hourly rooms for the stored leisure check-in date, with saving as a favourite,
 * a map link and booking. process reads the intent extras, makes sure Constans.LEISURECHECKINDATE
 * is set, then fetches the details through Retrofit. onResponseLeisure stores the reply in detail,
 * which both the map button and bookHotel require. The star follows isCollectHotel, which changes
 * only on server replies to the add or delete helpers. bookHotel takes a room index, prepares the
 * order form's extras and the shared Constans fields, and sends the user through login first when
 * needed.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.LeisureHotelDetailsListAdapter;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.LeisureHotelDetailBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.JalriRoDialog;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.CollectNetHelper;
import com.jalriro.android.nethelper.LeisureDeleteCollectHotelNethelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.InitialDateCityTools;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 钟点房酒店详情（hotelId、longitude、latitude、price、activityId）：入住日期的钟点房房型与价格；
 * 可收藏或取消收藏、看地图、预订（未登录先去登录）。
 */
public class LeisureHotelDetailsActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private String hotelId, longitude, latitude, price, activityId;
	/** "1" 已收藏 */
	private String isCollectHotel = "0";
	/**
	 * Null until the detail request succeeds. The map button and bookHotel do nothing while it is
	 * null.
	 */
	private LeisureHotelDetailBean.ResponseData detail;

	private TextView hotelname, address, checkindate;
	private ImageView collectimg;
	private ListView listView;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.leisurehoteldetails);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.leisurehoteldetails;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("钟点房");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		hotelname = (TextView) findViewById(R.id.hotelname);
		address = (TextView) findViewById(R.id.address);
		checkindate = (TextView) findViewById(R.id.checkindate);
		collectimg = (ImageView) findViewById(R.id.collectimg);
		listView = (ListView) findViewById(R.id.listView);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.collectBtn).setOnClickListener(this);
		findViewById(R.id.addressBtn).setOnClickListener(this);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = getIntent();
		hotelId = intent.getStringExtra("hotelId");
		longitude = intent.getStringExtra("longitude");
		latitude = intent.getStringExtra("latitude");
		price = intent.getStringExtra("price");
		activityId = intent.getStringExtra("activityId");
		// Defaults the date when no earlier screen chose one, because both the label and the
		// request read it.
		if (Constans.LEISURECHECKINDATE == null || "".equals(Constans.LEISURECHECKINDATE)) {
			InitialDateCityTools.setInitialLeisureTime();
		}
		checkindate.setText(Constans.LEISURECHECKINDATE);
		getLeisureDetailsData();
	}

	private void getLeisureDetailsData() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("hotelId", hotelId);
		// A missing activityId is sent as an empty string rather than left out.
		params.put("activityId", activityId == null ? "" : activityId);
		params.put("userId", LoginState.getUserId(this));
		// The leisure check-in date is kept with slashes; the server takes dashes.
		params.put("startDate", Constans.LEISURECHECKINDATE.replace("/", "-"));
		RetrofitManager.getInstance(this).kosMosService.getLeisureHotelActiveDetailNew(params)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<LeisureHotelDetailBean>(new SubscriberOnNextListener<LeisureHotelDetailBean>() {
					@Override
					public void onNext(LeisureHotelDetailBean bean) {
						// Only result "0" with data counts as success. Any other reply passes the
						// server message to Utils.showDialogFinish.
						if ("0".equals(bean.getResult()) && bean.getResponseData() != null) {
							onResponseLeisure(bean.getResponseData());
						} else {
							Utils.showDialogFinish(LeisureHotelDetailsActivity.this, bean.getMessage());
						}
					}
				}, this, true));
	}

	private void onResponseLeisure(LeisureHotelDetailBean.ResponseData data) {
		detail = data;
		hotelname.setText(data.getName());
		address.setText(data.getAddress());
		// Any value other than "1", including null, counts as not saved.
		isCollectHotel = "1".equals(data.getIsCollectHotel()) ? "1" : "0";
		setStarIcon();
		LeisureHotelDetailsListAdapter adapter = new LeisureHotelDetailsListAdapter(this);
		adapter.setIsHotelDetail("0");
		// The list passes "满房" as the price of a full hotel: every room then shows full.
		adapter.setIsFull("满房".equals(price) ? "true" : "false");
		// With no rooms the list is hidden. The adapter is still built but never attached.
		if (data.getRooms() != null && data.getRooms().length > 0) {
			adapter.setRooms(data.getRooms());
			listView.setAdapter(adapter);
			listView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.GONE);
		}
	}

	private void setStarIcon() {
		collectimg.setBackgroundResource("1".equals(isCollectHotel) ? R.drawable.tvstarbshi : R.drawable.tvstarb);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.collectBtn:
			// Without a login only the login dialog shows and no request is made. Otherwise the
			// current star state picks between delete and add.
			if (!LoginState.isLogin(this)) {
				JalriRoDialog.getInstance().showLoginDialog(this);
			} else if ("1".equals(isCollectHotel)) {
				showLoadingDialog();
				LeisureDeleteCollectHotelNethelper netHelper = new LeisureDeleteCollectHotelNethelper(NetHeaderHelper.getInstance(), this);
				netHelper.setHotelId(hotelId);
				requestNetData(netHelper);
			} else {
				showLoadingDialog();
				CollectNetHelper netHelper = new CollectNetHelper(NetHeaderHelper.getInstance(), this);
				netHelper.setHotelId(hotelId);
				netHelper.setPageId(1);
				requestNetData(netHelper);
			}
			break;
		case R.id.addressBtn:
			// Waits for the details because the map gets the hotel name from them. Coordinates and
			// price come from the intent, so "满房" can reach the map as the price.
			if (detail != null) {
				Intent intent = new Intent(this, HotelGpsMapActivity.class);
				intent.putExtra("longitude", longitude);
				intent.putExtra("latitude", latitude);
				intent.putExtra("price", price);
				intent.putExtra("hotelName", detail.getName());
				intent.putExtra("hotelId", hotelId);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * 收藏返回（CollectNetHelper 已关闭加载框）
	 */
	public void onResponseCollect(CommonBean bean) {
		// A null reply changes nothing. On 1101 the message goes to Utils.isChangedPassword. Other
		// failures only toast, and the star stays as it was.
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				isCollectHotel = "1";
				setStarIcon();
				Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
			} else if ("1101".equals(bean.getResult())) {
				Utils.isChangedPassword(this, bean.getMessage());
			} else {
				Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 取消收藏成功
	 */
	public void collectDeleteSuccess() {
		isCollectHotel = "0";
		setStarIcon();
		Toast.makeText(this, "您已经取消了收藏", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 预订第 pos 个房型：未登录先去登录（pageType 22），登录后进入钟点房订单填写。
	 */
	public void bookHotel(int pos) {
		// Ignores a booking made before the details arrive, or one whose index is past the room
		// array.
		if (detail == null || detail.getRooms() == null || pos >= detail.getRooms().length) {
			return;
		}
		LeisureHotelDetailBean.Rooms room = detail.getRooms()[pos];
		Bundle bundle = new Bundle();
		// The hotel id comes from the reply, not from the intent extra.
		bundle.putString("hotelId", detail.getId());
		bundle.putString("hotelAddress", detail.getAddress());
		bundle.putString("hotelName", detail.getName());
		bundle.putString("hotelType", room.getRoomTypeName());
		bundle.putString("roomTypeId", room.getRoomType());
		bundle.putString("zhurudate", Constans.LEISURECHECKINDATE);
		// Only the hour of the check-in time, "14" from "14:00".
		bundle.putString("zhurutime", Constans.LEISURECHECKINTIME.split(":")[0]);
		bundle.putString("Price", room.getPrice());
		// Room types 100 and 101 are three-hour rooms, the others four.
		Constans.LEISURECHECKINDATEHS = "100".equals(room.getRoomType()) || "101".equals(room.getRoomType()) ? "3" : "4";
		// Set before the login branch, so both paths leave the same shared state. LEISUREFROM
		// marks the booking as started from this screen.
		Constans.LEISUREFROM = "hoteldetail";
		Intent intent;
		if (!LoginState.isLogin(this)) {
			intent = new Intent(this, LoginRegistActivity.class);
			// pageType 22 makes the login screen continue to LeisureOrderWriteActivity with these
			// same extras. That is why the bundle is attached on both paths.
			intent.putExtra("pageType", 22);
		} else {
			intent = new Intent(this, LeisureOrderWriteActivity.class);
			// eventName is added only when the user is already logged in.
			bundle.putString("eventName", "会员预订");
		}
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
