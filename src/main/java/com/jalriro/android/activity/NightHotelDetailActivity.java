/*
 * Shows one hotel's late-night rooms for the date in Constans.NIGHTCHECKINDATE. process fires two
 * NightDetailHelper requests, for the static part and the active part. Both replies pass through
 * onResponse, which fills only the fields each reply carries, so they can arrive in either order.
 * The rooms array is the single source for the list adapter, the row click that asks for a room
 * description, and bookHotel; row positions index it directly. Collecting and booking check
 * LoginState first.
 */
package com.jalriro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.HotelDetailsBean;
import com.jalriro.android.bean.RoomDescripeBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.JalriRoDialog;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.CollectNetHelper;
import com.jalriro.android.nethelper.GetRoomDescripeHelper;
import com.jalriro.android.nethelper.HotelBaseNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.InitialDateCityTools;

/**
 * 夜间房酒店详情（hotelId、longitude、latitude、price、activityId）：夜间入住日期的房型与价格；
 * 点房型看房型介绍，可收藏、看地图、预订（未登录先去登录）。
 */
public class NightHotelDetailActivity extends JalriRoBaseActivity implements View.OnClickListener {

	private String hotelId, longitude, latitude, price, activityId;
	/**
	 * These start empty so the map and booking extras are never null before the static reply
	 * arrives.
	 */
	private String hotelName = "", hotelAddress = "", phone = "", backPhone = "";
	/** "1" 已收藏 */
	private String isCollectHotel = "0";
	/**
	 * Empty until the active reply arrives, so the list starts with no rows.
	 */
	private HotelDetailsBean.Rooms[] rooms = new HotelDetailsBean.Rooms[0];

	private TextView hotelname, address, checkindate;
	private ImageView collectimg;
	private ListView listView;
	private RoomAdapter adapter;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.nighthoteldetail);
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.nighthoteldetail;
	}

	@Override
	protected void initPageView() {
		((TextView) findViewById(R.id.title)).setText("夜间房");
		findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
		hotelname = (TextView) findViewById(R.id.hotelname);
		address = (TextView) findViewById(R.id.address);
		checkindate = (TextView) findViewById(R.id.checkindate);
		collectimg = (ImageView) findViewById(R.id.collectimg);
		listView = (ListView) findViewById(R.id.listView);
		// The adapter reads the rooms field on every call, so replacing the array and notifying is
		// enough to refresh it.
		adapter = new RoomAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftBtn).setOnClickListener(this);
		findViewById(R.id.collectBtn).setOnClickListener(this);
		findViewById(R.id.addressBtn).setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 房型介绍，返回 myResponse
				showLoadingDialog();
				// position travels with the request and comes back to myResponse, which uses it to
				// title the dialog with the same room.
				GetRoomDescripeHelper netHelper = new GetRoomDescripeHelper(NetHeaderHelper.getInstance(),
						NightHotelDetailActivity.this, position);
				netHelper.setType(6);
				netHelper.setStrHotelCode(hotelId);
				netHelper.setRoomType(rooms[position].getId());
				requestNetData(netHelper);
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = getIntent();
		hotelId = intent.getStringExtra("hotelId");
		longitude = intent.getStringExtra("longitude");
		latitude = intent.getStringExtra("latitude");
		price = intent.getStringExtra("price");
		activityId = intent.getStringExtra("activityId");
		// If no late-night date has been chosen yet, the default date and nights are filled in
		// before they are shown and sent.
		if (Constans.NIGHTCHECKINDATE == null || "".equals(Constans.NIGHTCHECKINDATE)) {
			InitialDateCityTools.setInitialNightTime();
		}
		checkindate.setText(Constans.NIGHTCHECKINDATE);
		// One loading dialog covers both requests; each success dismisses it.
		showLoadingDialog();
		// 静态部分给名称、地址、电话，房态部分给房型与收藏状态
		requestNetData(new NightDetailHelper("GetHotelStaticPartDetail"));
		requestNetData(new NightDetailHelper("GetHotelActivePartDetail"));
	}

	/**
	 * 酒店详情请求，入住日期与晚数取夜间房的，isMorningRoom 为 "1"。
	 */
	private class NightDetailHelper extends HotelBaseNetHelper {
		private final String action;

		NightDetailHelper(String action) {
			super(NetHeaderHelper.getInstance(), NightHotelDetailActivity.this);
			this.action = action;
			String activityCode = NightHotelDetailActivity.this.activityId;
			setHotelId(NightHotelDetailActivity.this.hotelId);
			// A missing activityId is sent as an empty string.
			setActivityId(activityCode == null ? "" : activityCode);
			setStartDate(Constans.NIGHTCHECKINDATE);
			// The end-date field carries the number of nights, not a date.
			setEndDate(Constans.NIGHTCHECKOUTDAYS_ITEM);
			setFlag("1");
			setIsMorningRoom("1");
		}

		@Override
		public String initServerUrl() {
			return Constans.NEWURL + "Hotel/" + action;
		}

		@Override
		public void requestSuccess(Object obj) {
			dismissLoadingDialog();
			onResponse((HotelDetailsBean) obj);
		}
	}

	private void onResponse(HotelDetailsBean bean) {
		if (bean == null) {
			return;
		}
		// Result 1101 goes to Utils.isChangedPassword. Any other failure shows the message and
		// keeps the current data.
		if (!"0".equals(bean.getResult()) || bean.getResponseData() == null) {
			if ("1101".equals(bean.getResult())) {
				Utils.isChangedPassword(this, bean.getMessage());
			} else {
				Utils.showDialog(this, bean.getMessage());
			}
			return;
		}
		HotelDetailsBean.ResponseData data = bean.getResponseData();
		// Only a reply with a non-empty name updates the name, address and phones, so the other
		// part's reply cannot blank them.
		if (data.getName() != null && !"".equals(data.getName())) {
			hotelName = data.getName();
			hotelAddress = data.getAddress();
			phone = data.getPhone();
			backPhone = data.getBackPhone();
			hotelname.setText(hotelName);
			address.setText(hotelAddress);
		}
		if (data.getIsCollectHotel() != null) {
			// Any value except "1" counts as not collected.
			isCollectHotel = "1".equals(data.getIsCollectHotel()) ? "1" : "0";
			collectimg.setBackgroundResource("1".equals(isCollectHotel) ? R.drawable.tvstarbshi : R.drawable.tvstarb);
		}
		if (data.getRooms() != null) {
			rooms = data.getRooms();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 房型介绍返回（GetRoomDescripeHelper，type 6）
	 */
	public void myResponse(RoomDescripeBean bean, int position) {
		dismissLoadingDialog();
		if (bean == null) {
			return;
		}
		if ("0".equals(bean.getResult()) && bean.getResponseData() != null) {
			RoomDescripeBean.ResponseData d = bean.getResponseData();
			// Breakfast is appended right after the other facilities, with no separator.
			showSimpleAlertDialog(rooms[position].getTypeName(), "面积：" + d.getArea() + "\n床型：" + d.getRoomType()
					+ "\n楼层：" + d.getFloor() + "\n窗户：" + d.getDow() + "\n网络：" + d.getNetwork()
					+ "\n其他：" + d.getOther() + d.getBreakfast(), "确定");
		} else {
			Utils.showDialog(this, bean.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.collectBtn:
			if (!LoginState.isLogin(this)) {
				JalriRoDialog.getInstance().showLoginDialog(this);
			} else if ("1".equals(isCollectHotel)) {
				Toast.makeText(this, "您已经收藏了该酒店", Toast.LENGTH_SHORT).show();
			} else {
				showLoadingDialog();
				CollectNetHelper netHelper = new CollectNetHelper(NetHeaderHelper.getInstance(), this);
				netHelper.setHotelId(hotelId);
				netHelper.setPageId(2);
				requestNetData(netHelper);
			}
			break;
		case R.id.addressBtn:
			Intent intent = new Intent(this, HotelGpsMapActivity.class);
			intent.putExtra("longitude", longitude);
			intent.putExtra("latitude", latitude);
			intent.putExtra("price", price);
			intent.putExtra("hotelName", hotelName);
			intent.putExtra("hotelId", hotelId);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 收藏返回（CollectNetHelper 已关闭加载框）
	 */
	public void onResponseCollect(CommonBean bean) {
		if (bean != null) {
			if ("0".equals(bean.getResult())) {
				// Success sets the local flag, so a second tap only shows the toast.
				isCollectHotel = "1";
				collectimg.setBackgroundResource(R.drawable.tvstarbshi);
				Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
			} else if ("1101".equals(bean.getResult())) {
				Utils.isChangedPassword(this, bean.getMessage());
			} else {
				Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 预订第 position 个房型：未登录先去登录（pageType 21），登录后进入订单填写。
	 */
	private void bookHotel(int position) {
		HotelDetailsBean.Rooms room = rooms[position];
		Bundle bundle = new Bundle();
		bundle.putBoolean("ischoseninght", true);
		bundle.putString("hotelId", hotelId);
		bundle.putString("hotelAddress", hotelAddress);
		bundle.putString("hotelName", hotelName);
		bundle.putString("hotelType", room.getTypeName());
		bundle.putString("roomTypeId", room.getId());
		// The date and nights come from the same Constans fields the detail requests used.
		bundle.putString("time", Constans.NIGHTCHECKINDATE);
		bundle.putString("zhuruNumber", Constans.NIGHTCHECKOUTDAYS_ITEM);
		bundle.putString("Price", room.getPrice());
		bundle.putString("id", room.getId());
		bundle.putString("availableRms", room.getAvailableRms());
		bundle.putString("hotelPhone", phone);
		bundle.putString("backPhone", backPhone);
		Intent intent;
		// The booking extras go along in both cases. Without a login, the login screen opens with
		// pageType 21 instead of the order form.
		if (!LoginState.isLogin(this)) {
			intent = new Intent(this, LoginRegistActivity.class);
			intent.putExtra("pageType", 21);
		} else {
			intent = new Intent(this, OrderWriteActivity.class);
			bundle.putString("eventName", "会员预订");
		}
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private boolean isFull(HotelDetailsBean.Rooms room) {
		// A price extra of "满房" marks every room full; this is what the late-night map sends for
		// full hotels. Otherwise a room is full if isFull is "true" or isFullState is "1" or "2".
		return "满房".equals(price) || "true".equals(room.getIsFull()) || "1".equals(room.getIsFullState())
				|| "2".equals(room.getIsFullState());
	}

	/** 房型行：名称、价格、预订按钮（满房不可订） */
	private class RoomAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return rooms.length;
		}

		@Override
		public Object getItem(int position) {
			return rooms[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are recycled, so every view and listener below is reset on each bind.
				convertView = getLayoutInflater().inflate(R.layout.item_nighthoteldetail, parent, false);
			}
			HotelDetailsBean.Rooms room = rooms[position];
			((TextView) convertView.findViewById(R.id.typeName)).setText(room.getTypeName());
			((TextView) convertView.findViewById(R.id.price)).setText("¥" + room.getPrice());
			Button bookBtn = (Button) convertView.findViewById(R.id.bookBtn);
			// The button takes its own clicks; the rest of the row opens the room description.
			bookBtn.setFocusable(false);
			if (isFull(room)) {
				bookBtn.setText("满房");
				bookBtn.setBackgroundResource(R.drawable.book_n);
				// The listener is cleared too, so a recycled row never keeps a previous room's
				// booking action.
				bookBtn.setOnClickListener(null);
				bookBtn.setClickable(false);
			} else {
				bookBtn.setText("预订");
				bookBtn.setBackgroundResource(R.drawable.btn_book_selector);
				bookBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// position is the row index captured at bind time; it indexes rooms when
						// the button is tapped.
						bookHotel(position);
					}
				});
			}
			return convertView;
		}
	}
}
