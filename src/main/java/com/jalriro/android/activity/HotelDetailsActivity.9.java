package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.Gson;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.activity.controllers.HotelDetailController;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.HotelDetailsBean;
import com.jalriro.android.bean.LoginBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.CollectNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.tools.JosonUtil;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotelDetailsActivity extends JalriRoBaseActivity implements View.OnClickListener,EasyPermissions.PermissionCallbacks,HotelDetailController.HotelDetailListener{
	private String isCollectHotel;
	private String backPhone;
	/**
	 * 注意事项
	 */
	private String disclaimer;
	/**
	 * 早餐
	 */
	private String breakfastStr;

	private boolean ischoseninght;
	private List<HotelDetailsBean.RActivityrooms> lists;
	private HotelDetailsBean hotelDetailsBean;

	// 用于判断当前用户是否是高会
	private CheckBox opennewmember;

	// 详细回来的开始时间 结束时间

	private String hotelId = "";
	private String startDate = "";
	private String endDate="";
	private String tel = "";

	// 地图参数
	private String longitude = "";
	private String latitude = "";
	private String parkStr ="";
	private String takeAwayStr="";

	private String mHotelBrand="";

	public void onResponseCollect(CommonBean userBean_) {
		if (userBean_ != null) {
			// Result "0" marks the hotel as collected and switches the star icon. "1101" goes to
			// the changed-password handling. Any other code only shows the server message. A null
			// response does nothing.
			if ("0".equals(userBean_.getResult())) {
				isCollectHotel = "1";
				setStarIcon(false);
				Toast.makeText(this, userBean_.getMessage(), Toast.LENGTH_SHORT).show();
			}else if ("1101".equals(userBean_.getResult())) {
				Utils.isChangedPassword(this, userBean_.getMessage());
			}else {
				Toast.makeText(this, userBean_.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * 收藏
	 */
		public void addCollect() {
			// The loading dialog is shown before the request is queued; its dismissal is left to
			// the response handling.
			showLoadingDialog();
			JalriRoTools.MobclickAgent(this,"KM187","收藏");
			CollectNetHelper collectNetHelper = new CollectNetHelper(
					NetHeaderHelper.getInstance(), this);
			collectNetHelper.setHotelId(hotelId);
			requestNetData(collectNetHelper);
		}

	/**
	 * 是否是998的房型 自动预订
	 *
	 * @param position
	 * @return
	 */
	public boolean is998Room(int position) {
		Date nowdate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd",
				Locale.CHINA);
		boolean flag = false;
		;
		try {
			Date d = sdf.parse(Constans.CHECKINTIME);
			flag = d.before(nowdate);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		String typeFor998 = "C0000001";
		// True only when the check-in date parses and falls before now, and the room is either
		// activity "C0000001" or a K-coin activity. If the parse fails, flag stays false and this
		// always returns false.
		return flag && lists.get(position).getActivityId().equals(typeFor998) ? true : flag &&isKCoinsActivity(position) ?true:false;
	}


	/**
	 * 主要是K房换房
	 * @param position
	 */
	@SuppressLint("NewApi")
	public void bookHotel998(int position) {
		if(hotelDetailsBean==null){
			return;
		}
		if(hotelDetailsBean.getResponseData()==null){
			return;
		}
		HotelDetailsBean.ResponseData responseData = hotelDetailsBean.getResponseData();
		Date startdate = new Date(JalriRoTools.getCurrentTime());
		// The deprecated Date(String) parser reads the "yyyy/MM/dd" form kept in CHECKINTIME. It
		// is compared below with the current time to count the days ahead.
		Date enddate = new Date(Constans.CHECKINTIME);
		Bundle bundle = new Bundle();
		Date nowdate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd",
				Locale.CHINA);
		boolean flag = false;
		try {
			Date d = sdf.parse(Constans.CHECKINTIME);
			flag = d.before(nowdate);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		int days = 1;// 间夜数量
		// The night count stays 1 when CHECKOUTDAYS_ITEM is empty. A non-numeric value throws
		// NumberFormatException here, before any checks run.
		if (!"".equals(Constans.CHECKOUTDAYS_ITEM)) {// 判断间夜数量
			days = Integer.parseInt(Constans.CHECKOUTDAYS_ITEM);
		}
		bundle.putBoolean("ischoseninght", ischoseninght);
		bundle.putString("isHasBox", responseData.getIsHasBox());
		bundle.putString("hotelId", responseData.getId());
		bundle.putString("hotelAddress", responseData.getAddress());
		bundle.putString("hotelName", responseData.getName());
		bundle.putString("hotelType", lists.get(position).getTypeName());
		bundle.putString("roomTypeId", lists.get(position).getId());

		bundle.putString("time", startDate);
		// The key "zhuruNumber" carries endDate, not a number of guests.
		bundle.putString("zhuruNumber", endDate);
		bundle.putString("activeId", lists.get(position).getActivityId());
		bundle.putString("Price", lists.get(position).getPrice());
		bundle.putString("id", lists.get(position).getId());
		bundle.putString("availableRms", lists.get(position).getAvailableRms());
		bundle.putString("eventName", "会员预订");
		bundle.putString("hotelPhone", tel);
		bundle.putString("park",parkStr);
		bundle.putString("take_away",takeAwayStr);
		bundle.putString("backPhone", backPhone);
		if (!TextUtils.isEmpty(mHotelBrand)) {
			bundle.putString("hotelBrand", mHotelBrand);
		}

		// The checkbox state is sent as the strings "true" or "false", not as a boolean.
		if (opennewmember.isChecked()) {
			bundle.putString("isnewmeber", "true");
		} else {
			bundle.putString("isnewmeber", "false");
		}

		if (!"".equals(disclaimer) && disclaimer != null) {
			bundle.putString("disclaimer", disclaimer);
		}

		String continuedays = lists.get(position).getDays();
		if (continuedays != null && !"".equals(continuedays)) {
			bundle.putString("continuedays", continuedays);
		}
		// getGreencoinrooms() must return a non-null object for every room. When a replacement
		// room is named, the order page is told to use green coins.
		String roomPlace = lists.get(position).getGreencoinrooms().getRoomReplace();
		if (roomPlace != null && !"".equals(roomPlace)) {
			bundle.putString("roomPlace", roomPlace);
			bundle.putBoolean("isUseGreencion", true);
		}
		if(isKCoinsActivity(position)){//K币活动换房
			bundle.putBoolean("isChooseGreencion", true);
			String isShowFreeVoucher=lists.get(position).getIsShowFreeVoucher();
			// A null or empty flag from the room is treated as "0" before the night check.
			if ("".equals(isShowFreeVoucher) || isShowFreeVoucher == null)
				isShowFreeVoucher = "0";
			// The free-voucher flag is sent as "1" only for a stay of exactly one night. Any other
			// CHECKOUTDAYS_ITEM value, including empty, forces it to "0".
			if (!"1".equals(Constans.CHECKOUTDAYS_ITEM))
				isShowFreeVoucher = "0";
			bundle.putString("isShowFreeVoucher",isShowFreeVoucher);
		}
		String typeFor998 = "C0000001";
		// Order matters because only the first matching branch runs. The date and night limits are
		// checked before login, so a guest sees the restriction alert rather than the login page.
		if (JalriRoTools.getGapCount(startdate, enddate) > 7 && lists.get(position).getActivityId().equals(typeFor998)) {
			showSimpleAlertDialog(this, "998特惠只能选择7天内的日期");
		}else if (flag && lists.get(position).getActivityId().equals(typeFor998)) {
			showSimpleAlertDialog("998特惠房不能预订当天房间！");
		}else if (days > 1 && lists.get(position).getActivityId().equals(typeFor998)) {
			showSimpleAlertDialog("998特惠只能预订1天");
		}else if(flag && isKCoinsActivity(position)){
			showSimpleAlertDialog("K房换房不能预订当天房间");
		}else if (!LoginState.isLogin(this)) {
			Intent intent = new Intent(this, LoginRegistActivity.class);
			intent.putExtra("eventName", 1);
			intent.putExtra("pageType", 1);
			// The bundle already holds "eventName" = "会员预订". Because putExtras runs after
			// putExtra("eventName", 1), the string replaces the int, so the login page receives
			// the string.
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (LoginState.getUserName(this) == null
				|| "".equals(LoginState.getUserName(this))
				|| JalriRoTools.checkPhone(LoginState.getUserName(this))) {
			int mTheme = 4;
			// Theme 4 is passed straight to the dialog builder. The dialog asks for a real name
			// when the stored user name is empty or looks like a phone number.
			final AlertDialog dialog = new AlertDialog.Builder(this, mTheme).create();
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.realnamecheckin, null);
			TextView msg = (TextView) view.findViewById(R.id.msg);
			msg.setText("为保证您的会员权益，请补全真实姓名");
			final EditText editname = (EditText) view.findViewById(R.id.editname);
			Button cancel = (Button) view.findViewById(R.id.cancel);
			cancel.setText("取消");
			Button ok = (Button) view.findViewById(R.id.ok);
			ok.setText("确定");
			dialog.setView(view);
			dialog.show();
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String realname = editname.getText().toString().trim();
					// The booking does not continue after the name is saved; the user has to tap
					// the room again.
					tosavename(realname);
					dialog.dismiss();
				}
			});
		} else {

			// The analytics event reports the square of the room price. For example, price "199"
			// is sent as "39601.0". A non-numeric price skips the event but still lets the booking
			// go ahead.
			try {
				double priceDouble = Double.parseDouble(lists.get(position).getPrice());
				JalriRoTools.MobclickAgent(this,"KM078",(priceDouble*priceDouble)+"");
			} catch (NumberFormatException e) {
				System.out.println("捕获转换异常：" + e);
			}

			Intent intent = new Intent(this, OrderWriteActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * 保存名字
	 */
	private void tosavename(String realname) {

		Map<String,String> hashmap = new HashMap<>();
		try {
			// If a LoginState getter throws, the map keeps only the entries put so far, and the
			// request is still sent.
			hashmap.put("userId", LoginState.getUserId(this));
			hashmap.put("name", realname);
			hashmap.put("sex", LoginState.getUserSex(this));
			hashmap.put("idCard", LoginState.getUserIdCard(this));
			hashmap.put("phone",LoginState.getUserPhone(this));
			hashmap.put("email", LoginState.getUserEmail(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RetrofitManager.getInstance(this).kosMosService.tosavemembername(hashmap)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ProgressSubscriber<LoginBean>(new SubscriberOnNextListener<LoginBean>() {
					@Override
					public void onNext(LoginBean httpResult) {
						String resultString = httpResult.getResult();
						if ("0".equals(resultString)) {
							// The response is serialised with Gson and parsed back into a fresh
							// LoginBean before it is stored.
							String jsonString = new Gson().toJson(httpResult);
							LoginBean bean=JosonUtil.jsonResolve(jsonString, LoginBean.class);
							savenamesuccess(bean);
						}else {
							Toast.makeText(HotelDetailsActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}, this, false));
	}

	/**
	 * 保存名字成功
	 * @param bean
	 */
	private void savenamesuccess(LoginBean bean){
		try{
			if (bean!=null) {
				if (bean.getResponseData()!=null) {
					// Each field arrives encrypted and is decrypted before it is stored. The first
					// exception stops the remaining setters, so the stored profile can be partly
					// updated.
					LoginState.setUserid(this,DesEncrypt.decrypt(bean.getResponseData().getUserId()));
					LoginState.setUserPhone(this,DesEncrypt.decrypt(bean.getResponseData().getPhone()));
					LoginState.setUserSex(this,DesEncrypt.decrypt(bean.getResponseData().getSex()));
					LoginState.setUserName(this,DesEncrypt.decrypt(bean.getResponseData().getName()));
					LoginState.setUserIdCard(this,DesEncrypt.decrypt(bean.getResponseData().getIdCard()));
					LoginState.setUserEmail(this,DesEncrypt.decrypt(bean.getResponseData().getEmail()));
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	public void bookHotel(int position) {
		// Unlike bookHotel998, there is no null guard here, so hotelDetailsBean and its response
		// data must be loaded before this is called.
		HotelDetailsBean.ResponseData responseData = hotelDetailsBean.getResponseData();
		Date startdate = new Date(JalriRoTools.getCurrentTime());// 获取当前时间
		// When no check-in date is set, today's date is written into the shared constant in
		// zero-padded "yyyy/MM/dd" form. For example, month 3, day 7 becomes ".../03/07". This
		// also affects later reads elsewhere.
		if (Constans.CHECKINTIME == null || "".equals(Constans.CHECKINTIME)) {
			Calendar calendar = Calendar.getInstance();
			Constans.CHECKINTIME = calendar.get(Calendar.YEAR) + "/"
					+ ((calendar.get(Calendar.MONTH) + 1) < 10 ? "0" + (calendar.get(Calendar.MONTH) + 1) : (calendar.get(Calendar.MONTH) + 1)) + "/"
					+ (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : calendar.get(Calendar.DAY_OF_MONTH));
		}
		Date enddate = new Date(Constans.CHECKINTIME);// 获取到达时间

		Bundle bundle = new Bundle();
		bundle.putBoolean("ischoseninght", ischoseninght);
		bundle.putString("isHasBox", responseData.getIsHasBox());
		bundle.putString("hotelId", responseData.getId());
		bundle.putString("hotelAddress", responseData.getAddress());
		bundle.putString("hotelName", responseData.getName());// 标题
		bundle.putString("hotelType", lists.get(position).getTypeName());// 产品的名字
		bundle.putString("roomTypeId", lists.get(position).getId());// 产品ID

		bundle.putString("time", startDate);// 到达时间
		bundle.putString("zhuruNumber", endDate);// 住几晚
		bundle.putString("Price", lists.get(position).getPrice());// 价格
		bundle.putString("id", lists.get(position).getId());// 找Id
		bundle.putString("availableRms", lists.get(position).getAvailableRms());

		// 详情条目数据
		bundle.putString("hotelPhone", tel);// 酒店电话
		bundle.putString("breakfastStr", breakfastStr);
		bundle.putString("park",parkStr);
		bundle.putString("take_away",takeAwayStr);
		bundle.putString("backPhone", backPhone);
		if (!TextUtils.isEmpty(mHotelBrand)) {
			bundle.putString("hotelBrand", mHotelBrand);
		}

		if (opennewmember.isChecked()) {// 高会
			bundle.putString("isnewmeber", "true");
		} else {
			bundle.putString("isnewmeber", "false");
		}

		if (!"".equals(disclaimer) && disclaimer != null) {
			bundle.putString("disclaimer", disclaimer);
		}
		String roomPlace = lists.get(position).getGreencoinrooms().getRoomReplace();
		if (roomPlace != null && !"".equals(roomPlace)) {
			bundle.putString("roomPlace", roomPlace);
			bundle.putBoolean("isUseGreencion", true);
		}

		// Member-only rooms require login and a real name before reaching the order page. Other
		// rooms let a guest go to the login page with the free-voucher flag already set.
		if("true".equals(lists.get(position).getIsOnlyMember())){// 会员房型
			if (LoginState.isLogin(this)) {
				if (LoginState.getUserName(this) == null||"".equals(LoginState.getUserName(this))||JalriRoTools.checkPhone(LoginState.getUserName(this))) {//用户名为空或者手机号
					int mTheme = 4;
					final AlertDialog dialog = new AlertDialog.Builder(this,mTheme).create();
					LayoutInflater inflater = LayoutInflater.from(this);
					View view = inflater.inflate(R.layout.realnamecheckin, null);
					TextView msg=(TextView) view.findViewById(R.id.msg);
					msg.setText("为保证您的会员权益，请补全真实姓名");
					final EditText editname = (EditText) view.findViewById(R.id.editname);
					Button cancel = (Button) view.findViewById(R.id.cancel);
					cancel.setText("取消");
					Button ok=(Button)view.findViewById(R.id.ok);
					ok.setText("确定");
					dialog.setView(view);
					dialog.show();
					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
					        dialog.dismiss();
						}
					    });
					ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String realname = editname.getText().toString().trim();
							tosavename(realname);
							dialog.dismiss();
						}
					});
				}else {
					try {
						double priceDouble = Double.parseDouble(lists.get(position).getPrice());
						JalriRoTools.MobclickAgent(this,"KM078",(priceDouble*priceDouble)+"");
					} catch (NumberFormatException e) {
						System.out.println("捕获转换异常：" + e);
					}

					Intent intent = new Intent(this, OrderWriteActivity.class);
					bundle.putString("eventName", "会员预订");
					// Map coordinates are passed only on the member-only room path.
					intent.putExtra("latitude", latitude);
					intent.putExtra("longitude", longitude);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			} else {
				Intent intent = new Intent(this, LoginRegistActivity.class);
				bundle.putString("eventName", "直接预订");
				intent.putExtras(bundle);
				// Here putExtra runs after putExtras, so the int 1 replaces the "直接预订" string
				// placed in the bundle just above.
				intent.putExtra("eventName", 1);
				intent.putExtra("pageType", 1);
				startActivity(intent);
			}

		} else {// 非会员房型
			if (!LoginState.isLogin(this)) {
				Intent intent = new Intent(this, LoginRegistActivity.class);// 直接预订

				String isShowFreeVoucher = lists.get(position).getIsShowFreeVoucher();
				if ("".equals(isShowFreeVoucher) || isShowFreeVoucher == null)
					isShowFreeVoucher = "0";
				if (!"1".equals(Constans.CHECKOUTDAYS_ITEM))
					isShowFreeVoucher = "0";
				bundle.putString("isShowFreeVoucher", isShowFreeVoucher);

				// Page type 21 marks a non-member room booking started while logged out. The
				// member-only path uses 1.
				intent.putExtra("pageType", 21);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				if (LoginState.getUserName(this) == null
						|| "".equals(LoginState.getUserName(this))
						|| JalriRoTools.checkPhone(LoginState.getUserName(this))) {
					int mTheme = 4;
					final AlertDialog dialog = new AlertDialog.Builder(this, mTheme).create();
					LayoutInflater inflater = LayoutInflater.from(this);
					View view = inflater.inflate(R.layout.realnamecheckin,
							null);
					TextView msg = (TextView) view
							.findViewById(R.id.msg);
					msg.setText("为保证您的会员权益，请补全真实姓名");
					final EditText editname = (EditText) view
							.findViewById(R.id.editname);
					Button cancel = (Button) view.findViewById(R.id.cancel);
					cancel.setText("取消");
					Button ok = (Button) view.findViewById(R.id.ok);
					ok.setText("确定");
					dialog.setView(view);
					dialog.show();
					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String realname = editname.getText().toString().trim();
							tosavename(realname);
							dialog.dismiss();
						}
					});
				} else {

					try {
						double priceDouble = Double.parseDouble(lists.get(position).getPrice());
						JalriRoTools.MobclickAgent(this,"KM078",(priceDouble*priceDouble)+"");
					} catch (NumberFormatException e) {
						System.out.println("捕获转换异常：" + e);
					}

					Intent intent = new Intent(this, OrderWriteActivity.class);
					bundle.putString("eventName", "会员预订");

					String isShowFreeVoucher = lists.get(position).getIsShowFreeVoucher();
					if ("".equals(isShowFreeVoucher) || isShowFreeVoucher == null)
						isShowFreeVoucher = "0";
					if (!"1".equals(Constans.CHECKOUTDAYS_ITEM))
						isShowFreeVoucher = "0";
					bundle.putString("isShowFreeVoucher", isShowFreeVoucher);

					intent.putExtras(bundle);
					startActivity(intent);
				}
			}

		}
	}
}
