/*
 * Builds and sends a hotel order creation request. OrderWriteActivity fills the booking, guest,
 * payment, coupon, invoice and extra-goods values through the setters, and initParameter turns
 * them into a form map, with most values encrypted and some flags sent as plain text. The reply
 * text is parsed by a MyCreatOrderBean made in initParser into a CreateOrderBean. requestSuccess
 * then hides the loading dialog and passes that bean to the activity's onResponseCreateOrder.
 * Every setter must run before initParameter, because that method only reads the stored fields.
 */
package com.jalriro.android.nethelper;

import android.app.Activity;

import com.google.gson.Gson;
import com.jalriro.android.activity.OrderWriteActivity;
import com.jalriro.android.bean.CreateOrderBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.tools.JalriRoTools;
import com.yek.android.net.HeaderInterface;
import com.yek.android.parse.DefaultJSONData;

import java.io.File;
import java.util.HashMap;

/**
 * 创建订单
 */
public class CreateOrderNetHelper extends JalriRoNetHelper {

	private String hotelId;
	private String roomTypeId;
	private String checkinTime;
	private String days;
	private String roomCount;
	private String checkinUserName;
	private String checkinUserPhone;
	private String checkinUserEmail;
	private String commen;
	private String payType;
	private String roomCouponPair;
	private String activityId;
	private String hotelName;
	private String roomName;
	private String hotelPhone;
	private String hotelAddress;
	private String totalPrice;
	private String breakfastStr;
	/**
	 * initParser sets this to the parser it creates, and requestSuccess reassigns it to the object
	 * delivered back.
	 */
	private MyCreatOrderBean bean;
	private String pictureCode;
	private String create_time;
	private OrderWriteActivity activity;
	private String usedMoney;
	private String unionMoney; // 银联
	private String isUseGreencion;
	private String isCityManager;
	private String agreementId;
	private String end;
	private String counpymap;
	private String isUseCoupons;
	/**
	 * The invoice fields default to "", so they are never null when encrypted, even when no
	 * invoice is requested.
	 */
	private String InvoiceType = "";// 发票类型
	private String Name = "";// 抬头
	private String Address = "";// 地址
	private String Phone = "";// 收件电话
	private String IndentityNo = "";// 纳税人识别号
	private String BankName = "";// 开户行
	private String BankAccountNo = ""; // 开户行帐号
	private String peoplenum = "";
	private String version = "";// 版本号
	private String freeVouchersCode = ""; // 会员卡劵的id
	private String isUserFreeCoupon = "0"; // 是否使用会员卡劵1是
	private String goodsIds = "";// 商品
	private String isMorningRoom = "0";

	private String breakfastPrice;
	private String breakfastCountPerDay;
	private String isCommpanySign;
	private String bagoodsIds;

	/**
	 * These start as "" and are overwritten in initParameter only by non-null LoginState values,
	 * so a value read once stays in place for later calls on the same instance.
	 */
	private String orderFrom = "";
	private String orderFromType = "";
	private String orderFromid = "";
	private String guestMessage = ""; // 给管家留言

	public CreateOrderNetHelper(HeaderInterface dataservice, Activity context) {
		super(dataservice, context);
		// The cast ties this helper to OrderWriteActivity, whose isSendMSG field and callbacks are
		// used later.
		this.activity = (OrderWriteActivity) context;
	}

	public String getGuestMessage() {
		return guestMessage;
	}

	public void setGuestMessage(String guestMessage) {
		this.guestMessage = guestMessage;
	}

	public void setBagoodsIds(String bagoodsIds) {
		this.bagoodsIds = bagoodsIds;
	}

	public void setIsCommpanySign(String isCommpanySign) {
		this.isCommpanySign = isCommpanySign;
	}

	public void setBreakfastPrice(String breakfastPrice) {
		this.breakfastPrice = breakfastPrice;
	}

	public void setBreakfastCountPerDay(String breakfastCountPerDay) {
		this.breakfastCountPerDay = breakfastCountPerDay;
	}

	public void setIsMorningRoom(String isMorningRoom) {
		this.isMorningRoom = isMorningRoom;
	}

	public void setGoodsIds(String goodsIds) {
		this.goodsIds = goodsIds;
	}

	public void setFreeVouchersCode(String freeVouchersCode) {
		this.freeVouchersCode = freeVouchersCode;
	}

	public void setIsUserFreeCoupon(String isUserFreeCoupon) {
		this.isUserFreeCoupon = isUserFreeCoupon;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setPeoplenum(String peoplenum) {
		this.peoplenum = peoplenum;
	}

	@Override
	public String initServerUrl() {
		return Constans.NEWURL + "Hotel/createOrder_new";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> data = new HashMap<String, String>();
		try {
			// Guests prove themselves with the picture code, sent under validate, plus create_time
			// and an unencrypted version. Logged-in users send only their encrypted userId.
			if (!LoginState.isLogin(activity)) {
				data.put("create_time", DesEncrypt.encrypt(create_time));
				data.put("validate", DesEncrypt.encrypt(pictureCode));
				data.put("version", version);
			} else {
				data.put("userId", DesEncrypt.encrypt(LoginState.getUserId(activity)));
			}
			// Using green coins also needs the picture code, so the same three keys are added for
			// logged-in users too. For guests they only overwrite identical values.
			if (isUseGreencion != null && !"".equals(isUseGreencion)) {
				data.put("create_time", DesEncrypt.encrypt(create_time));
				data.put("validate", DesEncrypt.encrypt(pictureCode));
				data.put("version", version);
			}
			data.put("peoplenum", DesEncrypt.encrypt(peoplenum));
			data.put("hotelId", DesEncrypt.encrypt(hotelId));
			data.put("roomTypeId", DesEncrypt.encrypt(roomTypeId));
			data.put("checkinTime", DesEncrypt.encrypt(checkinTime));
			data.put("days", DesEncrypt.encrypt(days));
			data.put("roomCount", DesEncrypt.encrypt(roomCount));
			data.put("checkinUserName",
					DesEncrypt.encrypt(checkinUserName));
			data.put("checkinUserPhone",
					DesEncrypt.encrypt(checkinUserPhone));
			data.put("checkinUserEmail",
					DesEncrypt.encrypt(checkinUserEmail));
			data.put("comment", DesEncrypt.encrypt(commen));
			data.put("guestMessage", DesEncrypt.encrypt(guestMessage));
			data.put("totalPrice", DesEncrypt.encrypt(totalPrice));
			data.put("usedMoney", DesEncrypt.encrypt(usedMoney));
			data.put("usedUnionMoney", DesEncrypt.encrypt(unionMoney));
			// isUseCoupons goes out unencrypted, unlike the booking fields around it.
			data.put("isUseCoupons", isUseCoupons);
			data.put("payType", DesEncrypt.encrypt(payType));
			data.put("roomCouponPair",
					DesEncrypt.encrypt(roomCouponPair));
			data.put("activityId",
					DesEncrypt.encrypt(activityId));
			data.put("hotelName",
					DesEncrypt.encrypt(hotelName));
			data.put("roomName",
					DesEncrypt.encrypt(roomName));
			// resvSource is a fixed constant, identical on every order sent by this helper.
			data.put("resvSource", DesEncrypt.encrypt("D003"));
			data.put("hotelPhone",
					DesEncrypt.encrypt(hotelPhone));
			data.put("hotelAddress",
					DesEncrypt.encrypt(hotelAddress));
			data.put("end", DesEncrypt.encrypt(end));
			data.put("agreementId",
					DesEncrypt.encrypt(agreementId));
			// The coupon JSON from setCounpymap is sent exactly as given, without encryption.
			data.put("chosenCouponsjson", counpymap);
			data.put("InvoiceType", DesEncrypt.encrypt(InvoiceType));
			data.put("Name", DesEncrypt.encrypt(Name));
			data.put("Address", DesEncrypt.encrypt(Address));
			data.put("Phone", DesEncrypt.encrypt(Phone));
			data.put("IndentityNo", DesEncrypt.encrypt(IndentityNo));
			data.put("BankName", DesEncrypt.encrypt(BankName));
			data.put("BankAccountNo",
					DesEncrypt.encrypt(BankAccountNo));
			// The breakfast text is added only when JalriRoTools.hasContent accepts it, and it is
			// sent unencrypted.
			if (JalriRoTools.hasContent(breakfastStr)) {

				data.put("breakfast", breakfastStr);
			}
			// isUseGreencion and isCityManager are left out of the map entirely when null or
			// empty, rather than sent blank.
			if (isUseGreencion != null && !"".equals(isUseGreencion)) {

				data.put("isUseGreencion", isUseGreencion);
			}
			if (isCityManager != null && !"".equals(isCityManager)) {

				data.put("isCityManager", isCityManager);
			}
			// isSendMSG is read straight off the activity's field, so the request uses whatever
			// value it holds at build time.
			data.put("isSendMSG", activity.isSendMSG);

			data.put("freeVouchersCode",
					DesEncrypt.encrypt(freeVouchersCode));

			data.put("isUserFreeCoupon", isUserFreeCoupon);
			// goodsIdList carries the goodsIds field while the goodsIds key carries bagoodsIds, so
			// the key names do not match the field names one to one.
			data.put("goodsIdList", goodsIds);
			data.put("isMorningRoom",
					DesEncrypt.encrypt(isMorningRoom));
			data.put("breakfastPrice",
					DesEncrypt.encrypt(breakfastPrice));
			data.put("breakfastCountPerDay",
					DesEncrypt.encrypt(breakfastCountPerDay));
			data.put("isCommpanyInternalSign", isCommpanySign);
			data.put("goodsIds", bagoodsIds);
			// Each source part is replaced only when LoginState returns non-null; otherwise the
			// earlier value, "" at first, is kept.
			if (LoginState.getORDERFROM(activity) != null) {
				orderFrom = LoginState.getORDERFROM(activity);
			}
			if (LoginState.getORDERFROMTYPE(activity) != null) {
				orderFromType = LoginState.getORDERFROMTYPE(activity);
			}
			if (LoginState.getORDERFROMID(activity) != null) {
				orderFromid = LoginState.getORDERFROMID(activity);
			}
			// Example: on a fresh instance, if LoginState gives "A", null and "7", orderSourceList
			// is "A&&7"; if all three are null, it is "&&".
			data.put("orderSourceList", orderFrom + "&" + orderFromType + "&"
					+ orderFromid);
		} catch (Exception e) {
			// Any exception stops the filling, and the map is still returned with only the keys
			// put before the failure.
			e.printStackTrace();
		}
		return data;
	}

	@Override
	public void requestSuccess(Object data) {
		// The dialog is hidden before the null check, so it closes even when no bean arrives.
		activity.dismissLoadingDialog();
		// The cast requires the delivered object to be this helper's MyCreatOrderBean.
		// onResponseCreateOrder is skipped when that object is null.
		bean = (MyCreatOrderBean) data;
		if (bean != null)
			activity.onResponseCreateOrder(bean.orderBean);
	}

	public void setInvoiceType(String invoiceType) {
		InvoiceType = invoiceType;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public void setIndentityNo(String indentityNo) {
		IndentityNo = indentityNo;
	}

	public void setBankName(String bankName) {
		BankName = bankName;
	}

	public void setBankAccountNo(String bankAccountNo) {
		BankAccountNo = bankAccountNo;
	}

	public void setCounpymap(String counpymap) {
		this.counpymap = counpymap;
	}

	public void setIsUseCoupons(String isUseCoupons) {
		this.isUseCoupons = isUseCoupons;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public void setRoomTypeId(String roomTypeId) {
		this.roomTypeId = roomTypeId;
	}

	public void setCheckinTime(String checkinTime) {
		this.checkinTime = checkinTime;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public void setRoomCount(String roomCount) {
		this.roomCount = roomCount;
	}

	public void setCheckinUserName(String checkinUserName) {
		this.checkinUserName = checkinUserName;
	}

	public void setCheckinUserPhone(String checkinUserPhone) {
		this.checkinUserPhone = checkinUserPhone;
	}

	public void setCheckinUserEmail(String checkinUserEmail) {
		this.checkinUserEmail = checkinUserEmail;
	}

	public void setCommen(String commen) {
		this.commen = commen;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setRoomCouponPair(String roomCouponPair) {
		this.roomCouponPair = roomCouponPair;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public void setHotelPhone(String hotelPhone) {
		this.hotelPhone = hotelPhone;
	}

	public void setHotelAddress(String hotelAddress) {
		this.hotelAddress = hotelAddress;
	}

	public void setBreakfastStr(String breakfastStr) {
		this.breakfastStr = breakfastStr;
	}

	public void setPictureCode(String pictureCode) {
		this.pictureCode = pictureCode;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setUsedMoney(String usedMoney) {
		this.usedMoney = usedMoney;
	}

	@Override
	public Object initParser() {
		// Each call makes a fresh parser and also keeps it in bean. getModel returns null for this
		// helper.
		bean = new MyCreatOrderBean();
		return bean;
	}

	@Override
	public Object getModel() {
		return null;
	}

	public void setUnionMoney(String unionMoney) {
		this.unionMoney = unionMoney;
	}

	public String getIsUseGreencion() {
		return isUseGreencion;
	}

	public void setIsUseGreencion(String isUseGreencion) {
		this.isUseGreencion = isUseGreencion;
	}

	public void setAgreementId(String agreementId) {
		this.agreementId = agreementId;
	}

	public String getIsCityManager() {
		return isCityManager;
	}

	public void setIsCityManager(String isCityManager) {
		this.isCityManager = isCityManager;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	/**
	 * Adapts the reply to DefaultJSONData. parse(String) maps the whole reply text with Gson and
	 * keeps the result in orderBean, where requestSuccess reads it. Parsing from a File is not
	 * supported and yields null.
	 */
	private class MyCreatOrderBean implements DefaultJSONData {

		public CreateOrderBean orderBean;

		@Override
		public Object parse(String jsonText) {
			Gson json = new Gson();
			// If the text is malformed, Gson throws JsonSyntaxException, and nothing here catches
			// it.
			orderBean = json.fromJson(jsonText, CreateOrderBean.class);
			return orderBean;
		}

		@Override
		public Object parse(File jsonFile) {
			return null;
		}
	}
}
